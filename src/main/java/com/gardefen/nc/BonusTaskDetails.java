/*
 * Shows a stored task page in a WebView under a countdown and reports the task to the server when
 * the countdown ends. onCreate takes the title, url and length from default SharedPreferences and
 * the two task ids from the launching intent, so the caller must set both first. The timer's
 * onFinish plays a sound, vibrates and calls getAddViewTaskPoint, which posts through Retrofit
 * under a progress dialog.
 */
package com.gardefen.nc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Bonus_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BonusTaskDetails extends AppCompatActivity {
    SharedPreferences sp;
    TextView txt_title, txt_timer;
    WebView webView;
    MediaPlayer mp;
    Vibrator vibe;
    private CountDownTimer timer;

    /**
     * A missing preference falls back to empty text, or to a "second" of 0, which gives a
     * zero-length timer that finishes at once; a "second" that is not an integer throws
     * NumberFormatException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_task_details);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        txt_title = findViewById(R.id.txt_title);
        txt_timer = findViewById(R.id.txt_timer);
        webView = findViewById(R.id.webview);
        mp = MediaPlayer.create(this, R.raw.sample);
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        txt_title.setText(sp.getString("title", ""));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(sp.getString("url", ""));

        // The task is credited once its url has been shown for its seconds, as BonusTask's timer does.
        int seconds = Integer.valueOf(sp.getString("second", "0")) * 1000;
        // The stored seconds become milliseconds: a second of 30 runs 30000 ms with a tick every
        // 1000 ms, so the label counts down in whole seconds.
        timer = new CountDownTimer(seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_timer.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                txt_timer.setText("0");
                mp.start();
                vibe.vibrate(300);
                Toast.makeText(BonusTaskDetails.this, "Done!!", Toast.LENGTH_SHORT).show();
                // The literal "1" fills the task_id parameter and the intent's task_id extra fills
                // task_detail_id; either extra is null if the intent lacks it.
                getAddViewTaskPoint("add_viewTask_point", sp.getString("user_id", ""), "1",
                        getIntent().getStringExtra("task_id"), getIntent().getStringExtra("task_url_id"));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Without the cancel, a running timer would still reach onFinish after the activity closed
        // and start the sound and the request.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Builds a new Retrofit client on each call. Any HTTP answer reaches onResponse, whatever its
     * status, and onResponse only closes the dialog; only a transport failure reaches onFailure
     * and its toast.
     */
    public void getAddViewTaskPoint(String request_for, String user_id, String task_id, String task_detail_id, String task_url_id) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Bonus_Model> call = api.getAddViewTaskPoint(request_for, user_id, task_id, task_detail_id, task_url_id);
        call.enqueue(new Callback<Bonus_Model>() {
            @Override
            public void onResponse(Call<Bonus_Model> call, Response<Bonus_Model> response) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Bonus_Model> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(BonusTaskDetails.this, "Please check network", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
