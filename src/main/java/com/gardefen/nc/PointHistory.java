/*
 * Fetches the signed-in user's point history from the server on a background AsyncTask and lists
 * it in a grid, alongside a banner ad loaded in onCreate. The request carries the "user_id" that
 * Login stores in default shared preferences. fetchList parses the JSON reply on the background
 * thread, fills the list and posts the grid update to the UI thread. onPostExecute shows an error
 * toast only when that update never dismissed the progress dialog. Titles follow "status1", with
 * "0" for English and any other value for Hindi.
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
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Adapter.PointHistory_Adapter;
import com.gardefen.nc.Model.Point_History_Model;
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

import pl.droidsonroids.gif.GifImageView;

public class PointHistory extends AppCompatActivity {
    GridView Point_History_Data;
    PointHistory_Adapter adapter;
    /**
     * Replaced with a fresh list at the start of each fetch, filled on the background thread, then
     * passed to the adapter by the UI runnable.
     */
    ArrayList<Point_History_Model> arrayList = new ArrayList<>();
    ProgressDialog dialog1;
    /**
     * Written on the background thread and read in the UI runnable; only "1" shows the grid, and
     * any other value shows the not-found views.
     */
    String success;
    GifImageView Data_Not_Found;
    TextView Data_Not_Found_Text,txt_title;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        Point_History_Data = findViewById(R.id.point_history_data);
        Data_Not_Found = findViewById(R.id.data_not_found);
        Data_Not_Found_Text = findViewById(R.id.data_found);
        txt_title=findViewById(R.id.txt_title);
        sp=PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();
        // An empty "status1", before any language has been saved, falls into the Hindi branch.
        if (sp.getString("status1","").equalsIgnoreCase("0")){
            txt_title.setText(R.string.Point_history_engi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_engi);
        } else {
            txt_title.setText(R.string.Point_history_hindi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_hindi);
        }
        // The Mobile Ads SDK is initialised before the banner request is built; the ad loads
        // separately from the history fetch started below.
        MobileAds.initialize(this);
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs once per onCreate, so the history is fetched again whenever the activity is
        // recreated.
        new getPointHistory().execute();

    }

    public void back(View view) {
        onBackPressed();
    }

    private class getPointHistory extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread; it is closed by the UI runnable on a parsed reply, or by
            // onPostExecute in every other case.
            dialog1 = new ProgressDialog(PointHistory.this);
            dialog1.setMessage("Loading...");
            dialog1.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchList();
        }

        @SuppressWarnings("deprecation")
        private String fetchList() {
            // Ends as the raw body after a 200 reply, an HTTP status message for other codes, or
            // the exception text when the request or parse fails.
            String responseString = null;
            arrayList = new ArrayList<Point_History_Model>();
            HttpClient httpclient = new DefaultHttpClient();
            // user_id is empty when no login has stored one, and the request is still sent; the
            // POST carries no body, only the query string.
            HttpPost httppost = new HttpPost(getString(R.string.comman_url)
                    + "request_for=point_history&user_id=" + sp.getString("user_id",""));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                Log.e("response11", "" + response.toString());
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jObject = new JSONObject(responseString);
                    success = jObject.getString("success");
                    // Expects "success" plus entries keyed "1" to "n", so the entry count is the
                    // key count minus one: with five keys the loop reads entries 1 to 4.
                    for (int i = 1; i < jObject.length(); i++) {
                        Point_History_Model bean = new Point_History_Model();
                        // Each entry must hold all ten string fields; one missing field throws
                        // JSONException, abandons the whole list and skips the UI runnable.
                        JSONObject jobjt = jObject.getJSONObject("" + i);
                        String id1 = jobjt.getString("id");
                        String user_id = jobjt.getString("user_id");
                        String username = jobjt.getString("username");
                        String transactionid = jobjt.getString("transactionid");
                        String trannsaction_type = jobjt.getString("trannsaction_type");
                        String amount = jobjt.getString("amount");
                        String points = jobjt.getString("points");
                        String status = jobjt.getString("status");
                        String point_type = jobjt.getString("point_type");
                        String created = jobjt.getString("created");

                        bean.setId(id1);
                        bean.setUser_id(user_id);
                        bean.setUsername(username);
                        bean.setTransactionid(transactionid);
                        bean.setTrannsaction_type(trannsaction_type);
                        bean.setAmount(amount);
                        bean.setPoints(points);
                        bean.setStatus(status);
                        bean.setPoint_type(point_type);
                        bean.setCreated(created);
                        arrayList.add(bean);
                    }
                    // Posted before doInBackground returns, so it normally runs before
                    // onPostExecute and has already closed the dialog when that checks it.
                    PointHistory.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success.equals("1")) {
                                Log.e("dtaa", "" + arrayList);
                                adapter = new PointHistory_Adapter(PointHistory.this, arrayList);
                                Point_History_Data.invalidateViews();
                                Point_History_Data.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                Animation animation = AnimationUtils.loadAnimation(PointHistory.this, R.anim.grid_item_anim);
                                // The column and row delays of 0.2 are fractions of the item
                                // animation's duration, so rows and columns appear one after
                                // another.
                                GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
                                Point_History_Data.setLayoutAnimation(controller);
                                dialog1.dismiss();
                            } else {
                                // A success value other than "1" shows the not-found views, and
                                // the grid gets no adapter.
                                Data_Not_Found.setVisibility(View.VISIBLE);
                                Data_Not_Found_Text.setVisibility(View.VISIBLE);
                                dialog1.dismiss();
                            }
                        }
                    });
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                responseString = e.toString();
            } finally {
                // Shutting down the connection manager in finally releases the connection on
                // success, error code or exception alike.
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
                // The toast text is the HTTP status message or exception text returned by
                // fetchList.
                Toast.makeText(PointHistory.this, result, Toast.LENGTH_SHORT).show();
            }
        }


    }
}
