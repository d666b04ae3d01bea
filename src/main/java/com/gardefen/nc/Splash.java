/*
 * Runs the launch screen. It reads the installed version code and the stored "id", waits three
 * seconds, then checks for an active Wi-Fi or mobile network. With one, it starts a version check
 * and a points request side by side; without one, it calls AD.noInternet. The version check stores
 * the server's version data in preferences and then either shows a non-cancelable update dialog or
 * routes on: an empty "id" goes to Introducation, any other value to NotificationAct. The points
 * request runs on its own and only saves "point" and "amount".
 */
package com.gardefen.nc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Utils.AD;
import com.gardefen.nc.Utils.Handlers;
import com.lansavel.entsd.activity.NotificationAct;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Splash extends AppCompatActivity {

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Written by the version check; it stays false unless a successful answer carries a different
     * version code.
     */
    boolean isupdate=false;
    Dialog updateDialog;
    String version_name,version_code;
    String link,features;
    /**
     * Read once in onCreate from the "id" preference; it decides the route after the version check
     * or a skip.
     */
    String id;

    String version;
    /**
     * The installed versionCode as a string, compared as text against the server's version_code.
     */
    String verCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();

        // Called for its log output; the returned hash is discarded here.
        printKeyHash(this);
        id = sp.getString("id","");

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
            // If the package lookup fails, version and verCode stay null, and
            // equalsIgnoreCase(null) is false, so any successful server answer then counts as a
            // different version.
            verCode = String.valueOf(info.versionCode);
            Log.e("versionname=", "" + version);
            Log.e("verCode=", "" + verCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Error", "" + e.toString());

        }

        init();

    }
    public void init(){

            // The 3000 ms delay keeps the splash layout visible before any network work starts.
            // Handler() binds to the calling thread's looper, here the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                        if (isNetworkAvailable()){
                            new getVersionUpdate().execute();
                            // Reads "id" again from preferences rather than the field; both hold
                            // the same value unless the preference changed during the delay.
                            getPoint("get_point", sp.getString("id",""));
                        }else {

                            AD.noInternet(Splash.this);
                        }

                }
            }, 3000);
        }


    /**
     * Only an active connection of type Wi-Fi or mobile counts; other types, or no active network
     * at all, return false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conectivityManager.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes each signing certificate with the "SHA" digest, which Java maps to SHA-1, and
     * Base64-encodes the result. With several signatures the returned key is the last one's. Any
     * failure is logged and, if it happens before the first hash, the method returns null.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();
            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break, so the logged and returned value ends in a
                // newline.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key_Hash", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }


    /**
     * Builds a new update dialog on each call. setCancelable(false) stops back presses and outside
     * taps from closing it, so the user has to choose update, skip or exit.
     */
    public void showpop() {
        updateDialog = new Dialog(Splash.this);
        updateDialog.setContentView(R.layout.update_dialog_box);
        updateDialog.setCancelable(false);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Starting from the window's current attributes means only width, height and gravity
        // change: the dialog spans the screen width, wraps its height and sits centered.
        lp.copyFrom(updateDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        updateDialog.getWindow().setAttributes(lp);
        updateDialog.show();

        TextView btn_update = updateDialog.findViewById(R.id.btn_update);
        TextView exit = updateDialog.findViewById(R.id.exit);
        TextView btn_skip = updateDialog.findViewById(R.id.btn_skip);
        TextView txt_feature = updateDialog.findViewById(R.id.features);
        // The key is "fetures", the same key getVersionUpdate writes; changing only one of the two
        // spellings would leave this text empty.
        txt_feature.setText(sp.getString("fetures", ""));


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                finish();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the stored "link" with ACTION_VIEW but leaves the dialog and this activity
                // open, so coming back still shows the three choices.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sp.getString("link", "")));
                startActivity(browserIntent);

            }
        });
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Skip uses the same routing as the no-update path in getVersionUpdate: a null or
                // empty id goes to Introducation, anything else to NotificationAct. Each branch
                // finishes the splash so back does not return to it.
                if (id==null){
                    Intent es = new Intent(Splash.this, Introducation.class);
                    startActivity(es);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }else if (id.equals("")){
                    Intent es = new Intent(Splash.this, Introducation.class);
                    startActivity(es);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }else{
                    Intent es = new Intent(Splash.this, NotificationAct.class);
                    startActivity(es);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        });
    }
    /**
     * Fetches the version JSON off the main thread, then switches to the UI thread from inside
     * doInBackground to show the dialog or route on. onPreExecute and onPostExecute only call
     * their super methods.
     */
    public class getVersionUpdate extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A null reply skips parsing, so isupdate keeps its earlier value and the UI step
            // below still runs.
            String s = new Handlers().makeServiceCall("http://newsapp.example/AndroidClass/api_rozzearn.php?request_for=version");
            System.out.println("s " + "http://newsapp.example/AndroidClass/api_rozzearn.php?request_for=version");
            if (s != null) {

                try {
                    JSONObject response = new JSONObject(s);

                    if (response.getString("success").equalsIgnoreCase("1")) {
                        String version_code = response.getString("version_code");
                        link = response.getString("link");
                        features = response.getString("features");
                        version_name = response.getString("version_name");
                        // Saved before the comparison so that showpop can read the link and
                        // features from preferences. commit writes synchronously, which is
                        // acceptable on this background thread.
                        ed.putString("version_code",""+response.getString("version_code"));
                        ed.putString("link",""+response.getString("link"));
                        ed.putString("fetures",""+response.getString("features"));
                        ed.commit();
                        // The comparison is text, not numeric: any mismatch sets isupdate, so a
                        // server "12" against an installed "13" also offers the update; only an
                        // exact match (ignoring case) skips it.
                        if (!version_code.equalsIgnoreCase(verCode)) {
                            isupdate = true;
                        } else {
                            isupdate = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A missing or broken answer offers no update: the app goes on.
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (isupdate) {
                             showpop();
                         }else {

                             if (id==null){
                                 Intent es = new Intent(Splash.this, Introducation.class);
                                 startActivity(es);
                                 overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                 finish();
                             }else if (id.equals("")){
                                 Intent es = new Intent(Splash.this, Introducation.class);
                                 startActivity(es);
                                 overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                 finish();
                             }else {
                                 Intent es = new Intent(Splash.this, NotificationAct.class);
                                 startActivity(es);
                                 overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                 finish();
                             }

                         }
                     }
                 });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }



    /**
     * Requests the user's points with the given request name and id. On status 200 with success
     * "1", it saves point and amount to preferences; no view is touched.
     */
    public void getPoint(String request_for,String userId){

        final ProgressDialog dialog = new ProgressDialog(Splash.this);
        dialog.setMessage("Loading...");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://newsapp.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);

        Call<Login_Model> call = api.getPoint(request_for,userId);

        call.enqueue(new Callback<Login_Model>() {

            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode",response.toString());

                if (response.code() == 200){
                    if (response.body().getSuccess().equals("1")){
                       // Each putString is committed on its own, and the "" + concatenation stores
                       // a null value as the text "null".
                       ed.putString("point",""+response.body().getPoint()).commit();
                       ed.putString("amount",""+response.body().getAmount()).commit();
                   }
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                // A failed call leaves any previously stored point and amount untouched.
                dialog.dismiss();
            }
        });
    }
}
