/*
 * Feeds a list of notification models into an AdapterView, building one row per item with an
 * HTML-rendered title and description and a plain date. Tapping a row's card opens a full-screen
 * dialog anchored to the bottom that shows the same item's title and description. Both of the
 * dialog's buttons only dismiss it. The row and dialog views are held in shared fields that each
 * getView call or click overwrites, so they always point at the most recently built row or dialog.
 */
package com.gardefen.nc.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardefen.nc.Model.Notification_Model;
import com.gardefen.nc.R;

import java.util.ArrayList;

public class Notification_Adapter extends BaseAdapter {

    Context context;
    /**
     * Stored by reference and not copied, so the caller's later edits show after
     * notifyDataSetChanged.
     */
    ArrayList<Notification_Model> list;
    TextView title,date,description;
    CardView notification_card;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView title1,description1;


    public Notification_Adapter(Context context, ArrayList<Notification_Model> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the model; callers that want the item must index
        // the list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row is inflated for every position and the passed-in view is replaced, so no state
        // from a previous row carries over.
        view= LayoutInflater.from(context).inflate(R.layout.notification_item,null,true);

        title=view.findViewById(R.id.title);
        date=view.findViewById(R.id.date);
        description=view.findViewById(R.id.description);
        notification_card=view.findViewById(R.id.notification_card);

        sp= PreferenceManager.getDefaultSharedPreferences(context);
        ed=sp.edit();

        // Html.fromHtml turns any markup in the title and description into styled text, while the
        // date is set as raw text.
        title.setText(Html.fromHtml(list.get(i).getTitle()));
        date.setText(list.get(i).getCreated());
        description.setText(Html.fromHtml(list.get(i).getDescription()));

        // The listener captures the final position i, so the dialog shows the item this card was
        // built for even though the view fields are shared.
        notification_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notification_dialog);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copying the window's current attributes first keeps its other settings when
                // setAttributes replaces them with this object.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(lp);

                // This changes the live attributes before show(), so the animation style is in
                // place when the dialog first appears.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // These lookups search the dialog's content, not the row, even though the ids
                // match the row layout's names.
                title1=dialog.findViewById(R.id.title);
                description1=dialog.findViewById(R.id.description);

                title1.setText(Html.fromHtml(list.get(i).getTitle()));
                description1.setText(Html.fromHtml(list.get(i).getDescription()));

                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                });

                dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        dialog.dismiss();
                    }

                });

                dialog.show();
            }
        });

        return view;
    }
}
