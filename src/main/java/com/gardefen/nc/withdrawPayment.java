/*
 * Shows a user's point and rupee balances, converts points to rupees, submits withdrawal requests
 * and lists past withdrawals. Startup picks label texts by a stored language flag, then fires
 * three independent network loads: balance, withdrawal history and withdrawal limits. Retrofit
 * callbacks write the balance and limits into default SharedPreferences, and the convert button,
 * withdraw button and terms dialog later read those stored values instead of the on-screen text.
 * After a successful convert or withdraw request the balance (and for withdraw, the history) is
 * fetched again, so the views and stored values follow the server.
 */
package com.gardefen.nc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Adapter.WithdrawHistory_Adapter;
import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;
import com.gardefen.nc.Model.Withdraw_History_Model;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity state is kept in fields so the Retrofit callbacks and the background history task can
 * update views and preferences after onCreate returns.
 */
public class withdrawPayment extends AppCompatActivity {
    TextView Txt_Point, Txt_Rupess, Withdraw_Terms_And_Conditions, Data_Not_Found_Text, first_limit, second_limit, third_limit, titel_point, titel_rs, titel_convert, titel_withdraw, titel_point_balance, titel_withdraw_history;
    LinearLayout Withdraw_payment;
    EditText Paytm_Number;
    /**
     * Progress dialog of the history task, held as a field because it is built in onPreExecute and
     * dismissed later on the UI thread.
     */
    ProgressDialog dialog1;
    GridView Withdraw_History;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    WithdrawHistory_Adapter adapter;
    GifImageView Data_Not_Found;
    CardView convert;
    /**
     * Success code of the latest history response, written on the background thread and read in
     * the UI runnable that the same task posts afterwards.
     */
    String success;
    /**
     * Parsed history rows; fetchList replaces this list with a new one on each run before filling
     * it, so repeated loads do not append to old rows.
     */
    ArrayList<Withdraw_History_Model> arrayList = new ArrayList<Withdraw_History_Model>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_payment);
        // Preferences hold the user id, the language flag and the cached point, amount and limit
        // values shared by every request in this activity.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        Withdraw_Terms_And_Conditions = findViewById(R.id.withdraw_terms_and_conditions);
        Paytm_Number = findViewById(R.id.edt_paytm_number);
        Txt_Point = findViewById(R.id.txt_point);
        Txt_Rupess = findViewById(R.id.rupess);
        Withdraw_payment = findViewById(R.id.withdraw_amount);
        Withdraw_History = findViewById(R.id.withdraw_history);
        Data_Not_Found = findViewById(R.id.data_not_found);
        Data_Not_Found_Text = findViewById(R.id.data_found);
        convert = findViewById(R.id.convert);

        titel_point_balance = findViewById(R.id.titel_point_balance);
        titel_point = findViewById(R.id.titel_point);
        titel_rs = findViewById(R.id.titel_rs);
        titel_convert = findViewById(R.id.titel_convert);
        titel_withdraw = findViewById(R.id.titel_withdraw);
        titel_withdraw_history = findViewById(R.id.titel_withdraw_history);

        // A stored "status1" of "0" picks the resources with the _engi suffix; any other value,
        // including a missing key (default ""), picks the _hindi ones.
        if (sp.getString("status1", "").equalsIgnoreCase("0")) {
            titel_point_balance.setText(R.string.Point_Balance_engi);
            titel_point.setText(R.string.Point_a_engi);
            titel_rs.setText(R.string.Rs_engi);
            titel_convert.setText(R.string.Convert_engi);
            titel_withdraw.setText(R.string.Withdraw_engi);
            titel_withdraw_history.setText(R.string.Withdraw_history_engi);

            Withdraw_Terms_And_Conditions.setText(R.string.Withdraw_terms_and_conditions_engi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_engi);
        } else {
            titel_point_balance.setText(R.string.Point_Balance_hindi);
            titel_point.setText(R.string.Point_a_hindi);
            titel_rs.setText(R.string.Rs_hindi);
            titel_convert.setText(R.string.Convert_hindi);
            titel_withdraw.setText(R.string.Withdraw_hindi);
            titel_withdraw_history.setText(R.string.Withdraw_history_hindi);

            Withdraw_Terms_And_Conditions.setText(R.string.Withdraw_terms_and_conditions_hindi);
            Data_Not_Found_Text.setText(R.string.Data_not_Found_hindi);
        }


        // The three startup loads run concurrently with no ordering between them, so the history,
        // balance and limits can arrive in any order.
        getPoint("get_point", sp.getString("user_id", ""));
        new getWithdrawHistory().execute();
        getWithdrawLimit("get_withdraw_limit");

        Withdraw_Terms_And_Conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(withdrawPayment.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pop_withdraw_terms_and_conditions);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;

                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Show the stored withdraw limits in the dialog
                first_limit = dialog.findViewById(R.id.first_limit);
                second_limit = dialog.findViewById(R.id.second_limit);
                third_limit = dialog.findViewById(R.id.third_limit);

                // Values come from preferences, not from a live request; if the limit load has not
                // yet succeeded, the default "" yields text like "First: Rs " with no number.
                first_limit.setText("First: Rs " + sp.getString("first_limit", ""));
                second_limit.setText("Second: Rs " + sp.getString("second_limit", ""));
                third_limit.setText("Third: Rs " + sp.getString("third_limit", ""));

                dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();


                    }
                });

                // Showing the dialog box
                dialog.show();
            }
        });

        // Conversion sends the point value cached by getPoint, not the number shown in Txt_Point,
        // so it relies on a prior successful balance load.
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConvertPoint("convert_point_rs", sp.getString("user_id", ""), sp.getString("point", ""));
            }
        });
        // The edit text only has to be non-empty; its text is sent as the number field, while the
        // withdrawal amount is the rupee value cached under "amount".
        Withdraw_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Paytm_Number.getText().toString().isEmpty()) {
                    Toast.makeText(withdrawPayment.this, "Enter Your Point", Toast.LENGTH_SHORT).show();
                } else {
                    getInsertWithdrawRequest("insert_w_request", Paytm_Number.getText().toString(), sp.getString("user_id", ""), sp.getString("amount", ""));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Fetches the balance for user_id and, on success code "1", shows both values and caches them
     * as "point" and "amount" for the convert and withdraw buttons.
     */
    public void getPoint(String request_for, String user_id) {

        final ProgressDialog dialog = new ProgressDialog(withdrawPayment.this);
        dialog.setMessage("Loading...");

        // Each request method builds its own Retrofit instance against the same base URL with a
        // Gson converter, so changing the server means editing every one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<Login_Model> call = api.getPoint(request_for, user_id);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                // Only HTTP 200 is handled; any other status leaves the views and cache untouched
                // and just dismisses the dialog.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        Txt_Point.setText(response.body().getPoint());
                        Txt_Rupess.setText(response.body().getAmount());

                        // The empty-string prefix turns the value into text, so a null point is
                        // stored as the string "null" rather than removing the key; each put is
                        // committed separately.
                        ed.putString("point", "" + response.body().getPoint()).commit();
                        ed.putString("amount", "" + response.body().getAmount()).commit();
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
     * Asks the server to convert the given points to rupees; success "1" reloads the balance so
     * both views and the cached values reflect the conversion.
     */
    public void getConvertPoint(String request_for, String user_id, String point) {

        final ProgressDialog dialog = new ProgressDialog(withdrawPayment.this);
        dialog.setMessage("Loading...");
        // Unlike getPoint and getWithdrawLimit, this request shows its progress dialog, blocking
        // the screen until a response or failure dismisses it.
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<Login_Model> call = api.getConvert(request_for, user_id, point);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        getPoint("get_point", sp.getString("user_id", ""));
                        Toast.makeText(withdrawPayment.this, "Convert Point to rupees successful!!", Toast.LENGTH_SHORT).show();
                    } else if (response.body().getSuccess().equals("2")) {
                        Toast.makeText(withdrawPayment.this, "Insufficient point !!", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(withdrawPayment.this, "Please check network", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Submits a withdrawal of amount to the entered number; codes 1 to 4 map to success, pending,
     * insufficient balance and limit-reached messages, and other codes show nothing.
     */
    public void getInsertWithdrawRequest(String request_for, String paytm_mono, String user_id, String amount) {

        final ProgressDialog dialog = new ProgressDialog(withdrawPayment.this);
        dialog.setMessage("Loading...");
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<Login_Model> call = api.getInsert_W_Request(request_for, paytm_mono, user_id, amount);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                if (response.code() == 200) {
                    // Codes are compared case-insensitively here, whereas the other requests use
                    // equals; for numeric codes both behave the same.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        // A successful request reloads both the history list and the balance,
                        // since the new request should appear in the list and the wallet amount
                        // changes.
                        new getWithdrawHistory().execute();
                        getPoint("get_point", sp.getString("user_id", ""));
                        Toast.makeText(withdrawPayment.this, "Request successful!!", Toast.LENGTH_SHORT).show();

                    } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                        Toast.makeText(withdrawPayment.this, "Request is pending!!", Toast.LENGTH_SHORT).show();

                    } else if (response.body().getSuccess().equalsIgnoreCase("3")) {
                        Toast.makeText(withdrawPayment.this, "Insufficient wallet balance!!", Toast.LENGTH_SHORT).show();

                    } else if (response.body().getSuccess().equalsIgnoreCase("4")) {
                        Toast.makeText(withdrawPayment.this, "Withdrawal Limits!!", Toast.LENGTH_SHORT).show();

                    }
                }
                // Dismissal sits outside the status checks so the dialog closes for every HTTP
                // response, including non-200 codes.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(withdrawPayment.this, "Please check network", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads the three withdrawal limits and caches them under first_limit, second_limit and
     * third_limit, which only the terms dialog reads.
     */
    public void getWithdrawLimit(String request_for) {

        final ProgressDialog dialog = new ProgressDialog(withdrawPayment.this);
        dialog.setMessage("Loading...");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<Login_Model> call = api.getwithdrawlimit(request_for);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("responsecode", response.toString());
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        ed.putString("first_limit", "" + response.body().getFirst_limit());
                        ed.putString("second_limit", "" + response.body().getSecond_limit());
                        ed.putString("third_limit", "" + response.body().getThird_limit());
                        // The three puts are batched into one commit, unlike getPoint, so either
                        // all limits are saved together or none are.
                        ed.commit();
                    }
                }
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(withdrawPayment.this, "Please check network", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //AsyncTask that loads the withdraw history in background...
    private class getWithdrawHistory extends AsyncTask<Void, Integer, String> {
        /**
         * Runs on the UI thread before the background work, creating the dialog that the posted
         * runnable in fetchList dismisses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog1 = new ProgressDialog(withdrawPayment.this);
            dialog1.setMessage("Loading...");

        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchList();
        }

        /**
         * Runs on the worker thread: posts to the history endpoint, parses the reply and, only for
         * an HTTP 200 reply with valid JSON, posts a runnable that fills the grid or shows the
         * no-data views.
         */
        private String fetchList() {
            arrayList = new ArrayList<>();
            String responseString = null;
            HttpClient httpClient = new DefaultHttpClient();
            // Parameters travel in the URL query after the comman_url resource string; the POST
            // carries no body.
            HttpPost httpPost = new HttpPost(getString(R.string.comman_url) + "request_for=get_withdrawl_req&" + "user_id=" + sp.getString("user_id", ""));
            try {
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                Log.e("response11", "" + response.toString());
                // A non-200 status skips parsing and posts nothing to the UI, so the grid and
                // no-data views keep their previous state.
                int statuscode = response.getStatusLine().getStatusCode();
                if (statuscode == 200) {
                    responseString = EntityUtils.toString(httpEntity);
                    JSONObject object1 = new JSONObject(responseString);
                    // A JSON object's length counts every key, including "success"; with "success"
                    // plus three entries, length is 4 and the loop reads keys "1", "2" and "3".
                    // With only "success" the loop does not run.
                    success = object1.getString("success");
                    // Entries are keyed "1", "2", ... next to the "success" key
                    for (int i = 1; i < object1.length(); i++) {
                        Withdraw_History_Model model = new Withdraw_History_Model();
                        JSONObject object = object1.getJSONObject("" + i);
                        model.setId(object.getString("id"));
                        model.setRequest_amount(object.getString("request_amount"));
                        model.setPaytm_mono(object.getString("paytm_mono"));
                        model.setUser_id(object.getString("user_id"));
                        model.setTransaction_id(object.getString("transaction_id"));
                        model.setRejected_reason(object.getString("rejected_reason"));
                        model.setStatus(object.getString("status"));
                        model.setCreated(object.getString("created"));
                        arrayList.add(model);
                    }
                    // Views may only be touched on the UI thread, so adapter and visibility
                    // changes are posted there; the runnable reads the success field and list set
                    // just above.
                    withdrawPayment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success "1" binds a fresh adapter over the parsed list with a
                            // staggered grid animation and hides the no-data views; any other code
                            // shows them.
                            if (success.equals("1")) {
                                Log.e("dtaa", "" + arrayList);
                                adapter = new WithdrawHistory_Adapter(withdrawPayment.this, arrayList);
                                Withdraw_History.setAdapter(adapter);
                                Animation animation = AnimationUtils.loadAnimation(withdrawPayment.this, R.anim.grid_item_anim);
                                GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);
                                Withdraw_History.setLayoutAnimation(controller);
                                Data_Not_Found.setVisibility(View.GONE);
                                Data_Not_Found_Text.setVisibility(View.GONE);
                                dialog1.dismiss();
                            } else {
                                Data_Not_Found.setVisibility(View.VISIBLE);
                                Data_Not_Found_Text.setVisibility(View.VISIBLE);
                                dialog1.dismiss();

                            }
                        }
                    });
                } else {
                    // The error text is only returned to onPostExecute, which ignores it, so
                    // nothing is shown to the user for a failed status.
                    responseString = "Error occurred! Http Status Code: " + statuscode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();

            } catch (IOException e) {
                responseString = e.toString();

            } catch (JSONException e) {
                // A parse error here happens before the runnable is posted, so the screen is left
                // unchanged and responseString still holds the raw body.
                e.printStackTrace();
            } finally {
                // The client's connection manager is shut down after every outcome, success or
                // exception, since a new client is created on each run.
                httpClient.getConnectionManager().shutdown();
            }
            return responseString;
        }

        /**
         * The returned string, either the response body or an error text, is not used after the
         * background work finishes.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }
}
