/*
 * Lists bonus tasks in a grid and runs the timed viewing flow behind them. Every resume reloads
 * the task list and the user's points from the API. Tapping an open task either opens its URL in a
 * Custom Tab and starts a countdown that, on finishing, plays a sound, vibrates and reports the
 * view to the API, or hands the task to BonusTaskDetails through intent extras and shared
 * preferences. The status field, shared by the adapter's click handler and onResume, tracks
 * whether a countdown is running, so leaving the tab early cancels it.
 */
package com.gardefen.nc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Bonus_Model;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Model.task_data;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BonusTask extends AppCompatActivity {
    GridView Bonus_Task_Data;
    TextView Data_Not_Found_Text, point, titel_web_news;
    SharedPreferences.Editor ed;
    BonusTask_Adapter adapter;
    SharedPreferences sp;
    GifImageView Data_Not_Found;
    String success;
    /**
     * Replaced by each successful task fetch; the adapter is built on the list held at that
     * moment.
     */
    ArrayList<task_data> task_data = new ArrayList<>();
    ProgressDialog dialog1, dialog2;
    /**
     * Assigned only by the adapter's click handler when a Custom Tab task starts, so it is
     * non-null whenever status is 1.
     */
    private CountDownTimer timer;
    /**
     * 0 means idle, 1 means a Custom Tab countdown is running, 2 means the countdown finished and
     * the view was reported; onResume reacts only to 1.
     */
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_task);
        Bonus_Task_Data = findViewById(R.id.bonus_task_data);
        Data_Not_Found = findViewById(R.id.data_not_found);
        Data_Not_Found_Text = findViewById(R.id.data_found);
        point = findViewById(R.id.point);
        titel_web_news = findViewById(R.id.titel_web_news);
        sp=PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();
        // Same language switch as the other screens: "0" picks the _engi strings, anything else,
        // including a missing value, the _hindi ones.
        if(sp.getString("status1","").equalsIgnoreCase("0")){
            titel_web_news.setText(R.string.Web_News_engi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_engi);
        }else {
            titel_web_news.setText(R.string.Web_News_hindi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_hindi);
        }
        // Initialises the mobile ads SDK and loads a banner into adView1.
        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Being resumed while status is 1 means the user came back from the Custom Tab before the
        // countdown ended. Cancelling stops onFinish, so no points are reported. For example, with
        // a task of "30" seconds and a return after 10 s, the timer is cancelled and the warning
        // toast shows.
        if (status == 1) {
            timer.cancel();
            status = 0;
            Toast.makeText(BonusTask.this, "Time not completed!! ", Toast.LENGTH_SHORT).show();
        }
        // Both reloads run on every resume, including the first start, so the grid and the point
        // total refresh after a finished task or after returning from the details screen.
        getTasks();
        getPoint("get_point",sp.getString("user_id",""));

    }

    public void getTasks() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // The user id comes from preferences and is the empty string if none was stored.
        Call<Bonus_Model> call = api.getBonusData("get_task_detail",  "1",   sp.getString("user_id",""));
        call.enqueue(new Callback<Bonus_Model>() {
            @Override
            public void onResponse(Call<Bonus_Model> call, Response<Bonus_Model> response) {
                if (response.code() == 200) {
                    // A new adapter is built on the fresh list rather than updating the old one,
                    // then attached to the grid.
                    task_data = response.body().getTask_data();
                    Log.e("getblance", response.body().getTask_data().size() + "");
                    adapter = new BonusTask_Adapter(BonusTask.this, task_data);
                    Bonus_Task_Data.invalidateViews();
                    Bonus_Task_Data.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    Animation animation = AnimationUtils.loadAnimation(BonusTask.this, R.anim.grid_item_anim);
                    // Each grid item animates with a delay of 0.2 of the animation length per
                    // column and per row.
                    GridLayoutAnimationController layoutAnimationController = new GridLayoutAnimationController(animation, 0.2f, 0.2f);
                    Bonus_Task_Data.setLayoutAnimation(layoutAnimationController);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Bonus_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Fetches the user's point total. On HTTP 200 with success "1" it shows the points and stores
     * point and amount in preferences; any other reply changes nothing.
     */
    public void getPoint(String request_for, String user_id) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Login_Model> call=api.getPoint(request_for, user_id);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        point.setText(response.body().getPoint());
                        // The "" + concatenation stores a null value as the text "null"; each
                        // commit writes synchronously.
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
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Builds every row by inflating a new view without reusing convertView. The title, point, card
     * and circle_a fields hold only the most recent row's views, so click handlers read the task
     * through the captured position and the list instead.
     */
    public class BonusTask_Adapter extends BaseAdapter {
        Context context;
        CustomTabsIntent customTabsIntent;
        ArrayList<task_data> list;
        CustomTabsIntent.Builder intentBuilder;
        CardView card;
        ImageView circle_a;
        TextView title, point;
        MediaPlayer mp;
        Vibrator vibe;
        SharedPreferences sp;
        SharedPreferences.Editor ed;

        public BonusTask_Adapter(Context context, ArrayList<task_data> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the task object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.bonus_task_item, null, true);
            title = v.findViewById(R.id.title);
            point = v.findViewById(R.id.point);
            card = v.findViewById(R.id.card);
            circle_a = v.findViewById(R.id.circle_a);
            // One player, made once, serves every row.
            if (mp == null) {
                mp = MediaPlayer.create(context, R.raw.sample);
            }
            // The vibrator, preferences and Custom Tab intent are rebuilt for every row; the click
            // handlers use whichever instances exist when they run.
            vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            ed = sp.edit();
            intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setShowTitle(true);
            intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // The no-argument getItem() here resolves to the private overload that returns a share
            // PendingIntent, not to getItem(int).
            intentBuilder.setActionButton(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back_black_24dp), "Share", getItem(), true);
            intentBuilder.setExitAnimations(context, R.anim.right_to_left_end, R.anim.left_to_right_end);
            intentBuilder.setStartAnimations(context, R.anim.left_to_right_start, R.anim.right_to_left_start);
            intentBuilder
                    .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            intentBuilder.setInstantAppsEnabled(true);
            customTabsIntent = intentBuilder.build();
            // A viewstatus of "1" marks the row done with white "Done" text and the circle_b icon;
            // any other value shows the task's point value.
            if (list.get(position).getViewstatus().equals("1")) {
                title.setText(list.get(position).getTask_name());
                point.setText("Done");
                point.setTextColor(Color.parseColor("#FFFFFF"));
                circle_a.setImageResource(R.drawable.circle_b);
            } else {
                point.setText(list.get(position).getPoint());
                title.setText(list.get(position).getTask_name());
            }
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tasks with viewstatus "0" react; every other value, including "1",
                    // shows the completed toast.
                    if (list.get(position).getViewstatus().equals("0")) {
                        Log.e("data123", list.get(position).getOnads()+"");
                        // onads "0" uses the Custom Tab and timer path and "1" opens
                        // BonusTaskDetails; any other value does nothing.
                        if (list.get(position).getOnads().equalsIgnoreCase( "0")) {
                            customTabsIntent.launchUrl(context, Uri.parse(list.get(position).getTask_url()));
                            // Set before the timer starts so that onResume, which runs when the
                            // user leaves the tab, sees the countdown as running.
                            status = 1;
                            // Converts the seconds string to milliseconds, e.g. "30" gives 30000;
                            // a non-numeric value throws NumberFormatException. Ticks come once
                            // per second and are only logged.
                            int seconds = Integer.valueOf(list.get(position).getSeconds()) * 1000;
                            Log.e("time", seconds + "");
                            timer = new CountDownTimer(seconds, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Log.e("seconds", (millisUntilFinished / 1000) + "");
                                }

                                @Override
                                public void onFinish() {
                                    {
                                        // Runs only if onResume did not cancel the timer first. It
                                        // plays the sound, vibrates for 300 ms, reports the view
                                        // with task id "1", then sets status to 2 so the next
                                        // resume neither cancels nor warns.
                                        mp.start();
                                        vibe.vibrate(300);
                                        Toast.makeText(BonusTask.this, "Done!!", Toast.LENGTH_SHORT).show();
                                        getAddViewTaskPoint("add_viewTask_point", sp.getString("user_id", ""), "1", list.get(position).getId(), list.get(position).getTask_url_id());
                                        status = 2;
                                    }
                                }
                            }.start();
                        } else if (list.get(position).getOnads().equalsIgnoreCase( "1")) {
                            Intent intentDetails = new Intent(context, BonusTaskDetails.class);
                            // Seconds, URL and title travel through preferences and are committed
                            // before startActivity, so the details screen can read them; the ad
                            // ids and task ids travel as string extras.
                            ed.putString("second", list.get(position).getSeconds());
                            ed.putString("url", list.get(position).getTask_url());
                            ed.putString("title", list.get(position).getTask_name());
                            intentDetails.putExtra("fb_ads_reward1", "" + list.get(position).getFb_reward());
                            intentDetails.putExtra("fb_ads_intertial", "" + list.get(position).getFb_intertial());
                            intentDetails.putExtra("google_ads_reward", "" + list.get(position).getGoogle_reward());
                            intentDetails.putExtra("google_ads_intertial", "" + list.get(position).getGoogle_intertial());
                            intentDetails.putExtra("task_id", "" + list.get(position).getId());
                            intentDetails.putExtra("task_url_id", "" + list.get(position).getTask_url_id());
                            ed.commit();
                            context.startActivity(intentDetails);
                        }
                    }
                    else {
                        Log.e("data2", list.get(position).getOnads()+"");
                        Toast.makeText(context, "Task is Completed wait for next day", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return v;
        }


        private PendingIntent getItem() {
            // Builds an ACTION_SEND text/plain intent wrapped in a PendingIntent with request code
            // 0 and no flags, used as the Custom Tab's "Share" action.
            Intent callIntent = new Intent(Intent.ACTION_SEND);
            callIntent.setType("text/plain");
            return PendingIntent.getActivity(context, 0, callIntent, 0);
        }

        /**
         * Reports a finished timed view to the API. The success branch is empty, so a reply only
         * dismisses the dialog, while a failure also shows a network toast.
         */
        public void getAddViewTaskPoint(String request_for, String user_id, String task_id, String task_detail_id, String task_url_id) {
            final ProgressDialog dialog = new ProgressDialog(context);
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
                    Log.e("responsecode", response.toString());
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Bonus_Model> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(context, "Please check network", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }
}
