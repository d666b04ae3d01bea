/*
 * Lets the user switch the app language: each button saves its choice under the shared preference
 * key "status1" ("0" for English, "1" for Hindi) and then opens NotificationAct, while the title
 * is drawn from the choice already stored.
 */
package com.gardefen.nc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lansavel.entsd.activity.NotificationAct;

public class Language extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
TextView btn_english,btn_hindi,txt_title;
String status="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        btn_english=findViewById(R.id.btn_english);
        btn_hindi=findViewById(R.id.btn_hindi);
        txt_title=findViewById(R.id.txt_title);
        sp=PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();
        // Only a stored "0" gives the English title; "1" and the empty default before any choice
        // both give the Hindi one.
        if (sp.getString("status1","").equalsIgnoreCase("0")){
            txt_title.setText(R.string.Select_Language_engi);
        }else {
            txt_title.setText(R.string.Select_Language_hindi);
        }
        btn_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status="0";
                // commit() stores the value before startActivity runs, so the next screen reads
                // the new choice.
                ed.putString("status1",status).commit();
                startActivity(new Intent(Language.this,NotificationAct.class));

            }
        });
        btn_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status="1";
                ed.putString("status1",status).commit();
                startActivity(new Intent(Language.this,NotificationAct.class));

            }
        });
    }
    /**
     * Has the View-argument signature that XML onClick handlers need, and simply defers to
     * onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }
}
