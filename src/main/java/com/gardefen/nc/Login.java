/*
 * Signs the user in with Google, registers the account with the app's server, and then asks for a
 * language before moving on to NotificationAct. The GoogleApiClient is built in onCreate,
 * connected in onResume and dropped in onPause. Each connect runs onConnected, which tries a
 * silent sign-in. Tapping the Google card starts the interactive flow, whose result comes back
 * through onActivityResult. Both paths meet in handleSignInResult, which stores the account
 * details in default shared preferences and calls getLogin. A successful server reply stores the
 * returned ids and referral data, marks the user logged in through LoginPrefe and opens the
 * language dialog.
 */
package com.gardefen.nc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lansavel.entsd.activity.NotificationAct;
import com.lansavel.entsd.helper.LoginPrefe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own connection, connection-failure and sign-out result listener, so
 * setupGoogleApiClient and signOut register this.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {
    private static final String TAG = "GoogleSignInActivity";
    /**
     * Ties startActivityForResult in signIn to the check in onActivityResult; results arriving
     * with any other request code are ignored there.
     */
    public static final int REQUEST_CODE_SIGN_IN = 8001;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set only by a successful sign-in result; while it is null, every connect triggers another
     * silent sign-in attempt.
     */
    private GoogleSignInAccount mGoogleSignInAccount;
    public String emailname, emial_id, mUserIdToken;
    CardView google;
    public Uri profile;
    String android_id;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    AlertDialog alertDialog1;
    CharSequence[] values = {"English", "Hindi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        setupGoogleApiClient();
        google = findViewById(R.id.google);
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connecting here pairs with the disconnect in onPause, so the client is connected only
        // while this screen is in the foreground.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // The result is passed on whether it succeeded or not; handleSignInResult sorts out
            // null and failed results.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.e("daaaaa", "" + result.getSignInAccount());
            handleSignInResult(result);
        }
    }

    protected void setupGoogleApiClient() {
        // requestIdToken with the server client id is what lets getIdToken return a token later;
        // requestProfile and requestEmail supply the display name, photo and email read in
        // handleSignInResult.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }

    protected void handleSignInResult(GoogleSignInResult result) {
        // Null and unsuccessful results both go to onGoogleSignInFailure; a successful result that
        // carries no account does nothing at all.
        if (result == null) {
            onGoogleSignInFailure();
            return;
        }
        if (result.isSuccess()) {
            mGoogleSignInAccount = result.getSignInAccount();
            if (mGoogleSignInAccount != null) {
                mUserIdToken = mGoogleSignInAccount.getIdToken();
                emailname = mGoogleSignInAccount.getDisplayName();
                profile = mGoogleSignInAccount.getPhotoUrl();
                emial_id = mGoogleSignInAccount.getEmail();
                Log.e("naem", "" + emailname);
                // The Google details are saved before the server call, so they stay stored even if
                // getLogin fails.
                ed.putString("email_name", emailname);
                ed.putString("email_id", emial_id);
                ed.putString("useridtoken", mUserIdToken);
                ed.commit();
                // On this path the google_id argument is always sent empty.
                getLogin(emailname, emial_id, "");
            }
        } else {
            onGoogleSignInFailure();
        }
    }

    public void getLogin(String email_nme, String email_id, String google_id) {
        // The progress dialog is dismissed in both callbacks, so it closes whether the call
        // succeeds, fails or returns a non-200 code.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://news-api.example/AndroidClass/").addConverterFactory(GsonConverterFactory.create())
                .build();


        Api api = retrofit.create(Api.class);
        // The Firebase instance token is sent as the device id; getToken can return null when no
        // token has been issued yet.
        android_id = FirebaseInstanceId.getInstance().getToken();
        Call<Login_Model> call = api.getLogin("login", email_nme, email_id, android_id, google_id);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                Log.e("daaaa", "" + response.toString());
                // Only HTTP 200 with success equal to "1" logs the user in; any other reply just
                // closes the dialog with no message.
                if (response.code() == 200) {
                    Log.e("responcecode", response.body().getSuccess());
                    if (response.body().getSuccess().equals("1")) {
                        ed.putString("id", "" + response.body().getId());
                        // String.valueOf stores the text "null" when the account has no photo URL.
                        ed.putString("Profile1", String.valueOf(profile));
                        ed.putString("Name", emailname);
                        ed.putString("Email", emial_id);
                        ed.putString("user_id", "" + response.body().getId());
                        ed.putString("refer_code", "" + response.body().getRefer_code());
                        ed.putString("refer_username", "" + response.body().getRefer_username());
                        ed.putString("refer_status", "" + response.body().getRefer_status());
                        ed.putString("status", "" + response.body().getStatus());
                        ed.commit();
                        // The id and referral code are written both to default shared preferences
                        // above and to LoginPrefe.
                        LoginPrefe loginPrefe = new LoginPrefe(Login.this);
                        loginPrefe.setUserlogin(true);
                        loginPrefe.setKEY_UId("" + response.body().getId());
                        loginPrefe.setKEY_Referral("" + response.body().getRefer_code());
                        Toast.makeText(Login.this, "google_signin_successful", Toast.LENGTH_LONG).show();
                        showSelectLanguage();
                    }

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(Login.this, "Please check network", Toast.LENGTH_SHORT).show();
            }


        });


    }


    /**
     * No action is taken on a null or failed sign-in result; the user stays on this screen and can
     * tap the card again.
     */
    protected void onGoogleSignInFailure() {

    }

    private void refreshSignIn() {
        // silentSignIn can finish at once when a cached sign-in is available; otherwise the result
        // arrives later through the callback, and both paths end in handleSignInResult.
        OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (pendingResult.isDone()) {
            handleSignInResult(pendingResult.get());
        } else {
            pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    private void signIn() {
        // A tap before the client has connected does nothing.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
        }
    }

    private void signOut() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                    .setResultCallback(this);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // An account already handled here is not signed in again on each reconnect.
        if (mGoogleSignInAccount == null) {
            refreshSignIn();
        }
    }

    @Override
    public void onConnectionSuspended (int cause) {
        Log.d(TAG, "onConnectionSuspended(): connection to location client suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(@NonNull Status status) {
        // Reached through the signOut result callback registered with this.
        if (status != null && status.isSuccess()) {
            Toast.makeText(this, "signout_successful", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {

    }
    /**
     * Shows a full-screen language picker that closes only through submit once a language is
     * checked.
     */
    public void showSelectLanguage(){
        final Dialog dialog = new Dialog(Login.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_select_laguage);
        // Not cancelable, so neither back nor an outside tap dismisses it without a language.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity= Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);
        // The transparent window background lets the layout's own background replace the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RadioButton btn_hindi=dialog.findViewById(R.id.btn_hindi);
        final RadioButton btn_english=dialog.findViewById(R.id.btn_english);
        final Button btn_submit=dialog.findViewById(R.id.btn_submit);
        btn_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each radio tap saves its choice at once, so the last tapped button decides
                // "status1"; submit only checks that one of them is checked.
                ed.putString("status1","0").commit();
                Toast.makeText(Login.this, "English language select", Toast.LENGTH_SHORT).show();
            }
        });
        btn_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed.putString("status1","1").commit();
                Toast.makeText(Login.this, "Hindi language select", Toast.LENGTH_LONG).show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
               // With neither radio checked, a toast is shown and the dialog stays open.
               if (btn_english.isChecked() || btn_hindi.isChecked()){
                   Intent intent=new Intent(Login.this,NotificationAct.class);
                   startActivity(intent);
                   overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                   dialog.dismiss();
                   // finish removes the login screen, so going back from NotificationAct does not
                   // return here.
                   finish();
               }else {
                   Toast.makeText(Login.this, "Select Language", Toast.LENGTH_SHORT).show();
               }


            }
        });
        dialog.show();
    }
}
