/*
 * Renders point history rows, each showing its point type and date, and styles the points column
 * from the entry's status code. Statuses 1, 2, 3, 6 and 7 show the points as a gain with a plus
 * sign, a fixed colour and a border drawable, and hide the card when the points string is empty.
 * Status 9 shows the points as a deduction with a minus sign and a red bar. Any other status
 * leaves the points text and colour as the layout defines them.
 */
package com.gardefen.nc.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardefen.nc.Model.Point_History_Model;
import com.gardefen.nc.R;

import java.util.ArrayList;

public class PointHistory_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Point_History_Model> list;
    TextView task_title,date,point;

    CardView card;
    View view_bg;

    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public PointHistory_Adapter(Context context, ArrayList<Point_History_Model> list) {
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

        view= LayoutInflater.from(context).inflate(R.layout.point_history_item,null,true);

        view_bg=view.findViewById(R.id.view_bg);
        task_title=view.findViewById(R.id.task_title);
        date=view.findViewById(R.id.date);
        point=view.findViewById(R.id.point);
        card=view.findViewById(R.id.card);


        sp= PreferenceManager.getDefaultSharedPreferences(context);
        ed=sp.edit();

        task_title.setText(list.get(i).getPoint_type());
        date.setText(list.get(i).getCreated());


        // Uses case-sensitive equals, so a null status throws and a value such as " 1" matches no
        // branch.
        if (list.get(i).getStatus().equals("1") || list.get(i).getStatus().equals("2") || list.get(i).getStatus().equals("3")
                || list.get(i).getStatus().equals("6") || list.get(i).getStatus().equals("7")){

            if (list.get(i).getPoints().equalsIgnoreCase("")){

                // Hides only the inner card; the inflated row itself is still returned and keeps
                // its place in the list.
                card.setVisibility(view.GONE);

            }else {
                // Example: points "5" is shown as "+ 5".
                point.setText("+ "+list.get(i).getPoints());
                point.setTextColor(Color.parseColor("#108005"));
                view_bg.setBackgroundResource(R.drawable.pointleftborder);
            }

        }else if (list.get(i).getStatus().equals("9")){

            // This branch has no empty check, so an empty points value is shown as "- ".
            point.setText("- "+list.get(i).getPoints());
            point.setTextColor(Color.parseColor("#D81B60"));
            view_bg.setBackgroundColor(Color.RED);
        }

        return view;
    }

}
