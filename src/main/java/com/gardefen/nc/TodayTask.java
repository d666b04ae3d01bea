/*
 * Shows today's tasks in a grid and the user's point balance, and refreshes both each time the
 * screen comes to the foreground. The list is fetched by a background task that posts to the
 * server with the stored user_id, parses numbered JSON entries into models, and hands them to the
 * grid adapter on the main thread. The balance comes from a separate Retrofit call that also saves
 * point and amount into the default shared preferences. The background fetch, its UI runnable and
 * onPostExecute share the arrayList1, success and dialog1 fields, and dialog1 still showing in
 * onPostExecute means the grid was never filled.
 */
package com.gardefen.nc;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Adapter.TodayTask_Adapter;
import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Model.TodayTask_Model;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayTask extends AppCompatActivity {
    GridView Today_Task_Data;
    /**
     * Replaced at the start of every fetch and filled on the background thread, then passed to the
     * adapter from the main thread.
     */
    ArrayList<TodayTask_Model> arrayList1 = new ArrayList<>();
    /**
     * Written by the background fetch and read in the posted runnable to choose between filling
     * the grid and showing the not-found views.
     */
    String success;
    ProgressDialog dialog1;
    SharedPreferences sp;
    TextView titel_social_news,Data_Not_Found_Text,point;
    SharedPreferences.Editor ed;
    ImageView Data_Not_Found;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_task);
        Today_Task_Data=findViewById(R.id.today_task_item);
        Data_Not_Found=findViewById(R.id.data_not_found);
        Data_Not_Found_Text=findViewById(R.id.data_found);
        point=findViewById(R.id.point);
        titel_social_news=findViewById(R.id.titel_social_news);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        // Only the value "0" selects the English title and empty-list text. Any other value,
        // including a key that was never saved, selects the Hindi strings.
        String status = sp.getString("status1", "");
        if (status.equalsIgnoreCase("0")) {
            titel_social_news.setText(R.string.Social_News_engi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_engi);

        } else {
            titel_social_news.setText(R.string.Social_News_hindi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_hindi);
        }

        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from a task screen reloads both
        // the list and the points shown.
        new getTodayTaskAll().execute();
        getPoint("get_point",sp.getString("user_id",""));
    }

    /**
     * Builds a Retrofit client for each call and enqueues the request, so the callbacks run later
     * on the main thread. The local dialog is only dismissed, never shown. A failed request leaves
     * the point text and saved preferences unchanged.
     */
    public void getPoint(String request_for, String user_id)
    {
        String url="http://news-app.example/AndroidClass/";
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("Loading...");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create());

        // create a client using the builder
        Retrofit retrofit = builder.build();
        Api client=retrofit.create(Api.class);


        Call<Login_Model> call = client.getPoint(request_for, user_id);
        call.enqueue(new retrofit2.Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode",response.toString());
                if (response.code() == 200) {


                    // The screen and preferences change only when the HTTP code is 200 and the
                    // body's success field is "1". Any other answer is ignored silently.
                    if (response.body().getSuccess().equals("1")) {

                        point.setText(response.body().getPoint());
                        // Both values are saved with string concatenation, so they are always
                        // stored as strings, whatever type the model returns.
                        ed.putString("point",""+response.body().getPoint()).commit();
                        ed.putString("amount",""+response.body().getAmount()).commit();

                    }

                }

                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    private class getTodayTaskAll extends AsyncTask<Void,Integer,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog1=new ProgressDialog(TodayTask.this);
            dialog1.setMessage("Loading...");
            dialog1.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            return fetchList();
        }

        /**
         * Returns the raw body on HTTP 200, an error message for any other status, or the
         * exception text. onPostExecute shows that value only when the grid was not filled.
         */
        private String fetchList() {

            // A fresh list on each call keeps repeated resumes from appending the same tasks
            // twice.
            arrayList1=new ArrayList<>();
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            // The query string is appended straight to the base URL from resources, with the
            // user_id read from preferences at fetch time.
            HttpPost httppost = new HttpPost(getString(R.string.comman_url)+"request_for=today_task&user_id="+sp.getString("user_id",""));

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                Log.e("response11",""+response.toString());

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jsonObject=new JSONObject(responseString);
                    success=jsonObject.getString("success");


                    // Expects a success key plus task objects keyed "1" to "N". For example, keys
                    // success, 1, 2 and 3 give a length of 4, so i runs 1, 2, 3. When only success
                    // is present, the loop is skipped and the list stays empty. A missing numbered
                    // key throws JSONException, which is caught below.
                    for(int i=1;i<jsonObject.length();i++)
                    {
                        TodayTask_Model model=new TodayTask_Model();
                        JSONObject object=jsonObject.getJSONObject(""+i);

                        model.setId(object.getString("id"));
                        model.setFb_url(object.getString("fb_url"));
                        model.setPoint(object.getString("point"));
                        model.setCreated(object.getString("created"));
                        model.setStatus(object.getString("status"));
                        model.setTitle(object.getString("title"));
                        model.setViewstatus(object.getString("viewstatus"));
                        arrayList1.add(model);
                    }

                    // Views may only be touched on the main thread. This runnable is queued there
                    // before doInBackground returns, so it runs ahead of onPostExecute and
                    // dismisses dialog1 first.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(success.equals("1")){
                                Log.e("dtaa",""+arrayList1);


                                Today_Task_Data.setAdapter(new TodayTask_Adapter(TodayTask.this,arrayList1));
                                Animation animation = AnimationUtils.loadAnimation(TodayTask.this,R.anim.grid_item_anim);
                                GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
                                Today_Task_Data.setLayoutAnimation(controller);

                                dialog1.dismiss();

                            }else{

                                Data_Not_Found.setVisibility(View.VISIBLE);
                                Data_Not_Found_Text.setVisibility(View.VISIBLE);
                                dialog1.dismiss();
                            }

                        }
                    });


                }
                else{
                    // No runnable is posted on this path, so dialog1 stays showing and
                    // onPostExecute shows this message.
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString =e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                responseString = e.toString();
            } finally {
                // A new client is created for each fetch, so its connections are closed here
                // whether the request succeeded or threw.
                httpclient.getConnectionManager().shutdown();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Still loading means the answer never reached the list: say why.
            if (dialog1.isShowing()) {
                dialog1.dismiss();
                Data_Not_Found.setVisibility(View.VISIBLE);
                Data_Not_Found_Text.setVisibility(View.VISIBLE);
                Toast.makeText(TodayTask.this, result, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Public and takes a View, so it can serve as a click handler. It only delegates to the normal
     * back behaviour.
     */
    public void back(View view)
    {
        onBackPressed();
    }

}
