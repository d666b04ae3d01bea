/*
 * Lists special tasks with a title, points and an image loaded by Picasso, and sets each row's
 * behaviour from its status string. An empty status hides the status label, and tapping the card
 * then reports the view to the server through getviewspecialtask and opens the task URL in an
 * external viewer. Status "0" shows Pending and sets no click handler. The report is an
 * asynchronous Retrofit call behind a progress dialog that both callbacks dismiss, so the viewer
 * opens while the request is still in flight.
 */
package com.gardefen.nc.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Model.Special_Task_Model;
import com.gardefen.nc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Special_Task_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Special_Task_Model> list;
    TextView point,status,title;

    CardView special_task_card;
    ImageView image;

    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public Special_Task_Adapter(Context context, ArrayList<Special_Task_Model> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        view= LayoutInflater.from(context).inflate(R.layout.special_task_item,null,true);

        point=view.findViewById(R.id.point);
        status=view.findViewById(R.id.status);
        special_task_card=view.findViewById(R.id.special_task_card);
        title=view.findViewById(R.id.title);
        image=view.findViewById(R.id.image);

        sp= PreferenceManager.getDefaultSharedPreferences(context);
        ed=sp.edit();

        title.setText(list.get(i).getTitle());
        point.setText(list.get(i).getPoint());

        // Picasso loads the image URL asynchronously into this row's ImageView, which is new on
        // every call because the row is freshly inflated.
        Picasso.with(context).load(list.get(i).getImage()).into(image);
        
        // Any status other than empty or "0" keeps the label visible with no click handler, and a
        // null status throws here.
        if (list.get(i).getStatus().equalsIgnoreCase("")){

            status.setVisibility(View.GONE);
            
            special_task_card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The intent is built first but started only after the request has been
                    // enqueued below.
                    Intent urlIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(i).getUrl()));

                    // Passes the action name, the saved user id (an empty string when none is
                    // stored), then the row's id, stask id, title, URL and points, in the order
                    // getViewSpecialTask takes them.
                    getviewspecialtask("viewspecial_task",sp.getString("user_id",""),list.get(i).getId(),
                            list.get(i).getStask_id(),list.get(i).getTitle(),list.get(i).getUrl(),
                            list.get(i).getPoint());

                    context.startActivity(urlIntent);

                }
            });
            
        }else if (list.get(i).getStatus().equalsIgnoreCase("0")){

            status.setText("Pending");
            status.setTextColor(Color.parseColor("#C248BE"));

        }


        return view;
    }

    /**
     * Builds a new Retrofit client on each call, with Gson mapping the reply into Login_Model; the
     * six parameters are passed through unchanged.
     */
    public void getviewspecialtask(String viewspecial_task, String param1, String param2, String param3, String param4, String param5, String param6) {

        // The progress dialog uses the adapter's context, so that context must be able to host a
        // dialog.
        final ProgressDialog progressBar = new ProgressDialog(context);
        progressBar.setMessage("Loading...");
        progressBar.show();
        new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/").addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class).getViewSpecialTask(viewspecial_task,param1,param2,param3,param4,param5,param6)
                .enqueue(new Callback<Login_Model>() {
                    @Override
                    public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                        Log.e("responsecode", response.toString());
                        // Only an HTTP 200 reply reaches the success check, and there body() is
                        // assumed to be non-null.
                        if (response.code() == 200) {

                            if (response.body().getSuccess().equals("1")){
                            }
                        }
                        // Dismissed for every response code, so a non-200 reply closes the dialog
                        // silently.
                        progressBar.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Login_Model> call, Throwable t) {
                        // Retrofit calls onFailure for transport or conversion errors; both paths
                        // close the dialog.
                        progressBar.dismiss();
                        Toast.makeText(context, "Please check network", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
