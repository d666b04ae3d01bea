/*
 * Opens a Facebook link-share dialog as soon as the screen is created, using the link saved under
 * url1 in the default preferences. If the share succeeds, it reports the task to the server with
 * the ID and POINT extras from the launching intent and then closes. The share result reaches the
 * registered callback only because onActivityResult forwards it to the callback manager. If the
 * post is cancelled, the screen closes without reporting. If it fails, an error is shown and the
 * screen stays open.
 */
package com.gardefen.nc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.TodayTask_Model;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayTaskDetails extends AppCompatActivity {
    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_task_details);
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();

        FacebookSdk.sdkInitialize(this.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);

        // The content URL comes from preferences, not from the intent, so the caller must store
        // url1 before starting this screen.
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle("Rozz Earn")
                .setImageUrl(Uri.parse("https://scontent-sin6-1.xx.fbcdn.net/t31.0-8/13403381_247495578953089_8113745370016563192_o.png"))
                .setContentDescription("Rozz Earn ")
                .setContentUrl(Uri.parse(sp.getString("url1","")))
                .build();
        shareDialog.show(linkContent);
        // The callback can be registered after show because the share result comes back later
        // through onActivityResult, after onCreate has returned.
        share();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is the only path by which the share outcome reaches the FacebookCallback
        // registered in share().
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.e("callbacklog",""+data);

        Log.e("resultCode",""+resultCode);
        Log.e("requestCode",""+requestCode);



    }

    /**
     * When ShareDialog.canShow is false, no callback is registered, so no share outcome is handled
     * and no points request is sent.
     */
    protected void share() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(TodayTaskDetails.this,"Post successful share!! ", Toast.LENGTH_LONG).show();
                    Log.e("DEBUG", "SHARE SUCCESS");
                    // The request is enqueued before onBackPressed closes the screen, so it is
                    // already sent when the activity finishes. Its success or failure is reported
                    // only by a toast.
                    getTodayAddViewTaskPoint("view_today_task",sp.getString("user_id",""),getIntent().getStringExtra("POINT"),getIntent().getStringExtra("ID"));
                    onBackPressed();

                }

                @Override
                public void onCancel() {
                    Toast.makeText(TodayTaskDetails.this, "Can not share post!!", Toast.LENGTH_LONG).show();
                    Log.e("DEBUG", "SHARE CACELLED");
                    onBackPressed();
                }

                @Override
                public void onError(FacebookException e) {

                    Toast.makeText(TodayTaskDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e("DEBUG", "Share: " + e.getMessage());
                    e.printStackTrace();
                }
            });
        }   }

    /**
     * Reports one completed share to the server. The user sees a message only when the HTTP code
     * is not 200, the body is missing, or success is not "1". Writing "1".equals also covers a
     * null success field.
     */
    public void getTodayAddViewTaskPoint(String request_for, String user_id, String point, String today_task_id)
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


        Call<TodayTask_Model> call = client.getTodayAddViewTaskPoint(request_for, user_id, point, today_task_id);
        call.enqueue(new retrofit2.Callback<TodayTask_Model>() {
            @Override
            public void onResponse(Call<TodayTask_Model> call, Response<TodayTask_Model> response) {
                Log.e("responsecode",response.toString());
                if (response.code() != 200 || response.body() == null || !"1".equals(response.body().getSuccess())) {
                    Toast.makeText(TodayTaskDetails.this, "Points not added!!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<TodayTask_Model> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(TodayTaskDetails.this,"Please check network",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
