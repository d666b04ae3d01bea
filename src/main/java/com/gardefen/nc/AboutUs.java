/*
 * Shows an about-us screen. On creation it picks a title string from the "status1" preference,
 * then fetches a description from the remote API with Retrofit and renders it as HTML in the
 * detail text view. A progress dialog covers the request and is dismissed on both success and
 * failure.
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

public class AboutUs extends AppCompatActivity {
    FrameLayout frameLayout;
    TextView  About_Us,txt_title;
    SharedPreferences.Editor ed;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        frameLayout = findViewById(R.id.liner);
        About_Us = findViewById(R.id.txt_detail);
        txt_title = findViewById(R.id.txt_title);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();
        // A missing "status1" reads as the empty string, which is not "0", so About_Us_hindi is
        // the default title.
        if(sp.getString("status1","").equalsIgnoreCase("0")){
            txt_title.setText(R.string.About_Us_engi);
        }else{
            txt_title.setText(R.string.About_Us_hindi);
        }
        getAboutUs();
    }

    public void getAboutUs() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // The "about_us" argument names the request; the reply is parsed into Login_Model, of
        // which only success and description are read.
        Call<Login_Model> call = api.getAboutUs("about_us");
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                // The text is set only on HTTP 200 with success "1"; any other reply leaves the
                // view unchanged but still dismisses the dialog.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        About_Us.setText(Html.fromHtml(response.body().getDescription()));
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

    /**
     * Takes a View so it can serve as a click handler, and simply delegates to onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }
}
