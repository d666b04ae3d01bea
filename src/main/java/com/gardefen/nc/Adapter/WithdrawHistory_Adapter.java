/*
 * Displays withdrawal history rows with the stored number, the amount prefixed by the rupee sign,
 * the date and a status label chosen from the status code. Status "0" shows Pending, "1" shows
 * Accepted and "2" shows Rejected, each in its own colour. Only the rejected case makes the
 * rejection reason block visible. The reason text is filled in for every row, but it appears only
 * where that block is shown.
 */
package com.gardefen.nc.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardefen.nc.Model.Withdraw_History_Model;
import com.gardefen.nc.R;

import java.util.ArrayList;

public class WithdrawHistory_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Withdraw_History_Model> list;
    TextView Paytm_number,Amount,Date,Status,Rejected_Reason;
    LinearLayout rejected_reason_msg;

    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public WithdrawHistory_Adapter(Context context, ArrayList<Withdraw_History_Model> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        view= LayoutInflater.from(context).inflate(R.layout.withdraw_history_item,null,true);

        Paytm_number=view.findViewById(R.id.paytm_number);
        Amount=view.findViewById(R.id.amount);
        Date=view.findViewById(R.id.date);
        Status=view.findViewById(R.id.status);
        Rejected_Reason=view.findViewById(R.id.rejected_reason);
        rejected_reason_msg=view.findViewById(R.id.rejected_reason_msg);

        sp= PreferenceManager.getDefaultSharedPreferences(context);
        ed=sp.edit();

        Paytm_number.setText(list.get(i).getPaytm_mono());
        Amount.setText("\u20b9 "+list.get(i).getRequest_amount());
        Date.setText(list.get(i).getCreated());
        // Set regardless of status so the text is ready if the reason block is made visible below.
        Rejected_Reason.setText(list.get(i).getRejected_reason());

        // A status that matches none of the three codes leaves the label as the layout defines it;
        // a null status throws.
        if (list.get(i).getStatus().equalsIgnoreCase("0")){

            Status.setText("Pending");
            Status.setTextColor(Color.parseColor("#FFCC00"));

        }else if (list.get(i).getStatus().equalsIgnoreCase("1")){

            Status.setText("Accepted");
            Status.setTextColor(Color.parseColor("#11b900"));

        }else if (list.get(i).getStatus().equalsIgnoreCase("2")){

            // Rows are inflated fresh each time, so making the block visible here never affects
            // another row.
            rejected_reason_msg.setVisibility(view.VISIBLE);

            Status.setText("Rejected");
            Status.setTextColor(Color.parseColor("#db3434"));

        }

        return view;
    }
}
