/*
 * Lists Play Store entries as rows that show points and a title, and uses each row's status string
 * to decide whether the row can be tapped. An empty status hides the status label, and tapping the
 * card then opens the entry's store URL in an external viewer and reports the subscription through
 * getsubscribeplaystoreurl. Status "0" shows a Pending label and sets no click handler. The report
 * is an asynchronous Retrofit call shown behind a progress dialog that both callbacks dismiss.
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
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Model.Playstore_model;
import com.gardefen.nc.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Playstore_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Playstore_model> list;
    TextView play_point,playstore_status,title;
    CardView Playstore_card;

    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public Playstore_Adapter(Context context, ArrayList<Playstore_model> list) {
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

        view= LayoutInflater.from(context).inflate(R.layout.play_store_item,null,true);

        play_point=view.findViewById(R.id.play_point);
        playstore_status=view.findViewById(R.id.playstore_status);
        Playstore_card=view.findViewById(R.id.Playstore_card);
        title=view.findViewById(R.id.title);

        sp= PreferenceManager.getDefaultSharedPreferences(context);
        ed=sp.edit();

        play_point.setText(list.get(i).getPlay_point());
        title.setText(list.get(i).getTitle());

        // Compared case-insensitively with the empty string and "0". Any other value leaves the
        // label visible with no click handler, and a null status throws here.
        if (list.get(i).getStatus().equalsIgnoreCase("")){
            playstore_status.setVisibility(View.GONE);

            Playstore_card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The viewer is started before the request is enqueued; because enqueue is
                    // asynchronous, the server call runs while the user is away in the viewer.
                    Intent urlIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(i).getPlay_url()));
                    context.startActivity(urlIntent);

                    // Arguments are the action name, then the saved user id (an empty string when
                    // none is stored), the entry id and its points.
                    getsubscribeplaystoreurl("subscribe_playstore_url",sp.getString("user_id",""),
                            list.get(i).getPlay_id(),list.get(i).getPlay_point());
                }
            });

        }else if (list.get(i).getStatus().equalsIgnoreCase("0")){

            playstore_status.setText("Pending");
            playstore_status.setTextColor(Color.parseColor("#FFCC00"));

        }

        return view;
    }


    /**
     * Builds a new Retrofit client on each call, with Gson mapping the reply into Login_Model, and
     * sends the action name and the three parameters through the Api method.
     */
    public void getsubscribeplaystoreurl(String subscribe_playstore_url, String param1, String param2, String param3) {

        // The progress dialog uses the adapter's context, so that context must be able to host a
        // dialog when this runs.
        final ProgressDialog progressBar = new ProgressDialog(context);
        progressBar.setMessage("Loading...");
        progressBar.show();
        new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/").addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class).getsubscribe_playstore_url(subscribe_playstore_url,param1,param2,param3)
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
                        // without showing any message.
                        progressBar.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Login_Model> call, Throwable t) {
                        // Retrofit calls onFailure for transport errors or a failed conversion;
                        // the user sees a fixed network message.
                        progressBar.dismiss();
                        Toast.makeText(context, "Please check network", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
