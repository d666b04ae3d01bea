/*
 * Shows the user's own referral code and lets them enter someone else's code. onCreate reads
 * shared preferences to choose label strings, to pick between the entry form and the
 * already-referred panel, and to display the stored code. The share and copy handlers reuse the
 * code shown on screen. Submitting a code first passes local checks, then calls getReferPoint,
 * whose asynchronous callback switches the screen to the referred panel on success.
 */
package com.gardefen.nc;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Api.Api;
import com.gardefen.nc.Model.Login_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReferAndEarn extends AppCompatActivity {

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    LinearLayout Btn_Refer_Code,btn_refer_code1,edt_txt;
    TextView Refferal_Code,user_name1,titel_refer_point,titel_referral_code,Copy_Code;
    ImageView Share;
    EditText Edt_Refer_Code;
    /**
     * Replaced on every getReferPoint call; the callback dismisses whatever dialog this field
     * holds at the moment it runs.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();


        Share = findViewById(R.id.share);
        Refferal_Code = findViewById(R.id.referral_code);
        Edt_Refer_Code = findViewById(R.id.edt_refer_code);
        Btn_Refer_Code = findViewById(R.id.btn_refer_code);
        edt_txt = findViewById(R.id.edt_txt);
        btn_refer_code1 = findViewById(R.id.btn_refer_code1);
        user_name1 = findViewById(R.id.user_name1);
        titel_refer_point = findViewById(R.id.titel_refer_point);
        titel_referral_code = findViewById(R.id.titel_referral_code);
        Copy_Code = findViewById(R.id.copy_code);

        // Only "0", in any case, selects the _engi labels; any other value, including a missing
        // key, selects the _hindi ones.
        if (sp.getString("status1","").equalsIgnoreCase("0")){
            titel_refer_point.setText(R.string.Refer_Point_engi);
            titel_referral_code.setText(R.string.Your_Referral_Code_engi);
            Copy_Code.setText(R.string.Copy_Code_engi);

        }else{
            titel_refer_point.setText(R.string.Refer_Point_hindi);
            titel_referral_code.setText(R.string.Your_Referral_Code_hindi);
            Copy_Code.setText(R.string.Copy_Code_hindi);
        }

        // A "refer_status" of "0" shows the entry box and submit button. Any other value,
        // including a missing key, shows the referrer panel filled from "refer_username".
        if (sp.getString("refer_status","").equalsIgnoreCase("0")){

            btn_refer_code1.setVisibility(View.GONE);
            Btn_Refer_Code.setVisibility(View.VISIBLE);
            edt_txt.setVisibility(View.VISIBLE);

            Btn_Refer_Code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Checks run in order: empty input is refused first, then a code equal to the
                // user's own stored "refer_code". Only after both checks is the server asked. The
                // comparison is case-sensitive, so a code that differs only in letter case goes on
                // to the server.
                if (Edt_Refer_Code.getText().toString().isEmpty()){
                    Toast.makeText(ReferAndEarn.this, "Enter Refer code", Toast.LENGTH_SHORT).show();
                }else {
                        if (Edt_Refer_Code.getText().toString().equals(sp.getString("refer_code",""))){
                            Toast.makeText(ReferAndEarn.this, "Invalid refer code!!", Toast.LENGTH_SHORT).show();
                        }else {
                            // Sends the stored "user_id" (empty if absent) with the typed code
                            // under the "add_referpoint" request.
                            getReferPoint("add_referpoint", sp.getString("user_id", ""), Edt_Refer_Code.getText().toString());
                        }
                    }
                }
            });
        }else{
            btn_refer_code1.setVisibility(View.VISIBLE);
            user_name1.setText(sp.getString("refer_username",""));
            Btn_Refer_Code.setVisibility(View.GONE);
            edt_txt.setVisibility(View.GONE);

        }



        // Set once here; share and copy later read this TextView rather than the preference.
        Refferal_Code.setText(sp.getString("refer_code",""));

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed resource URI is set as the intent data, while the type set below is
                // text/plain and the referral code travels in EXTRA_TEXT.
                Uri imageUri = Uri.parse("android.resource://logo.sample.example/2131230932");
                Intent 	send = new Intent();
                send.setData(imageUri);
                send.setAction(Intent.ACTION_SEND);
                send.putExtra(android.content.Intent.EXTRA_TEXT, "Check out the App at:https://play.google.com/store/apps/details?id=com.gardefen.nc\n"+ "Referral Code as :"+Refferal_Code.getText().toString());
                send.setType("text/plain");
                // createChooser makes the system show the app picker on every share.
                startActivity(Intent.createChooser(send, "share via"));
            }
        });

        Copy_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "label" is only the clip's description; the clip text is the code read from the
                // TextView.
                ClipData clip = ClipData.newPlainText("label",Refferal_Code.getText().toString());
                Toast.makeText(ReferAndEarn.this, "Referral code copy!!", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     * Posts the referral request asynchronously. Success flag "1" hides the entry form and shows
     * the referrer's name from getRefer_user. Flags "2" and "3" both show the invalid-code toast.
     * Any other flag, or a non-200 status, changes nothing on screen. The dialog closes in every
     * path.
     */
    public void getReferPoint( String request_for,String userId,String refer_code ){

        dialog = new ProgressDialog(ReferAndEarn.this);
        dialog.setMessage("Loading...");
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://newsapp.example/AndroidClass/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);

        Call<Login_Model> call = api.getReferPoint(request_for,userId,refer_code);

        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
               Log.e("responsecode",response.toString());

                if (response.code() == 200){
                    if (response.body().getSuccess().equals("1")){
                        // Only the views change here; this callback writes no preference.
                        user_name1.setText(response.body().getRefer_user());
                        btn_refer_code1.setVisibility(View.VISIBLE);
                        Btn_Refer_Code.setVisibility(View.GONE);
                        edt_txt.setVisibility(View.GONE);
                        Toast.makeText(ReferAndEarn.this, "Refer code successful!!", Toast.LENGTH_SHORT).show();

                    }else if (response.body().getSuccess().equals("2")){
                        Toast.makeText(ReferAndEarn.this, "Invalid refer code!!", Toast.LENGTH_SHORT).show();

                    }else if (response.body().getSuccess().equals("3")){
                        Toast.makeText(ReferAndEarn.this, "Invalid refer code!!", Toast.LENGTH_SHORT).show();

                    }
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                // A failed call only closes the dialog and leaves the entry form as it was, so the
                // user can submit again.
                dialog.dismiss();
            }
        });
    }
}
