/*
 * Shows a privacy policy text fetched from the server. onCreate picks the title string from the
 * "status1" preference and then starts one asynchronous Retrofit request. Its callback fills the
 * detail view with the HTML description, and the loading dialog closes whether the call succeeds,
 * fails or returns an unexpected answer.
 */
package com.gardefen.nc;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PrivacyPolicy extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView Privacy_Policy,txt_title;
    FrameLayout frameLayout;
   @Override
   protected void onCreate(Bundle savedInstanceState){
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_privacy_policy);
       frameLayout=findViewById(R.id.liner);
       Privacy_Policy=findViewById(R.id.txt_detail);
       txt_title=findViewById(R.id.txt_title);
       sp = PreferenceManager.getDefaultSharedPreferences(this);
       ed=sp.edit();
       // Only the value "0", in any case, selects the _engi title; a missing key reads as "" and
       // so falls to the _hindi title.
       if (sp.getString("status1","").equalsIgnoreCase("0")){
           txt_title.setText(R.string.Privacy_Policy_engi);
       }else {
           txt_title.setText(R.string.Privacy_Policy_hindi);
       }

       getPrivacyPolicy();
   }

    public void getPrivacyPolicy(){

        // Final so the anonymous callback can reach it; it is shown before the request and closed
        // in both callback paths.
        final ProgressDialog dialog = new ProgressDialog(PrivacyPolicy.this);
        dialog.setMessage("Loading...");
        dialog.show();

            // A new Retrofit instance is built on every call, and the Gson converter maps the JSON
            // reply onto Login_Model.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://newsapp.example/AndroidClass/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Api api = retrofit.create(Api.class);

            Call<Login_Model> call = api.getPrivacyPolicy("privacy_policy");

            // enqueue runs the request off the main thread, and on Android Retrofit delivers
            // onResponse and onFailure on the main thread, so views can be changed directly there.
            call.enqueue(new Callback<Login_Model>() {
                @Override
                public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {


                    // A status other than 200, or a success flag other than "1", leaves the detail
                    // text unchanged.
                    if (response.code() == 200){
                        if (response.body().getSuccess().equals("1")){
                            // Html.fromHtml turns the server's markup into styled text, so tags in
                            // the description are rendered rather than shown raw.
                            Privacy_Policy.setText(Html.fromHtml(response.body().getDescription()));
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Login_Model> call, Throwable t) {
                    // Network or parsing errors only close the dialog; the user sees no message.
                    dialog.dismiss();
                }
            });

    }
    /**
     * Delegates to onBackPressed, so it has the same effect as the system back key.
     */
    public void back(View view) {
       onBackPressed();
    }
}
