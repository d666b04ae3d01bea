/*
 * Shows today's tasks as rows with a title and points, and marks a task whose view status is "1"
 * as Done with a fixed colour. Tapping a Done row only shows a toast. Tapping any other row opens
 * TodayTaskDetails with the task's URL, points and id as extras, after saving the same three
 * values to the default shared preferences under url1, point1 and id1. The adapter takes an
 * Activity so it can start that screen directly.
 */
package com.gardefen.nc.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.nc.Model.TodayTask_Model;
import com.gardefen.nc.R;
import com.gardefen.nc.TodayTaskDetails;

import java.util.ArrayList;

public class TodayTask_Adapter extends BaseAdapter {

    /**
     * Typed as Activity so that startActivity below runs from an activity context.
     */
    Activity context;
    ArrayList<TodayTask_Model> list;
    TextView Task_Name,Point;
    RelativeLayout card;

    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public TodayTask_Adapter(Activity context, ArrayList<TodayTask_Model> list) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        view= LayoutInflater.from(context).inflate(R.layout.today_task_item,null,true);

        Task_Name=view.findViewById(R.id.task_name);
        Point=view.findViewById(R.id.task_point);
        card=view.findViewById(R.id.card);

        sp= PreferenceManager.getDefaultSharedPreferences(context);
        ed=sp.edit();

        Task_Name.setText(list.get(i).getTitle());
        Point.setText(list.get(i).getPoint());

        // Case-sensitive check; any value other than "1", including an empty one, counts as not
        // done, and a null status throws.
        if (list.get(i).getViewstatus().equals("1")){

            Point.setText("Done");
            Point.setTextColor(Color.parseColor("#11b900"));
        }else {
            Point.setText(list.get(i).getPoint());
        }


        card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the status again at click time from the shared list, so changes made to
                // the list after binding affect what the tap does.
                if (list.get(i).getViewstatus().equals("1")){
                    Toast.makeText(context, "Daily Limit Task ", Toast.LENGTH_SHORT).show();
                }else {

                    // The extra keys URL, POINT and ID must match the keys the details screen
                    // reads.
                    Intent intent=new Intent(context,TodayTaskDetails.class);
                    intent.putExtra("URL",list.get(i).getFb_url());
                    intent.putExtra("POINT",list.get(i).getPoint());
                    intent.putExtra("ID",list.get(i).getId());

                    // Each commit writes one key synchronously on the calling thread, so all three
                    // are saved before the activity starts.
                    ed.putString("url1",list.get(i).getFb_url()).commit();
                    ed.putString("point1",list.get(i).getPoint()).commit();
                    ed.putString("id1",list.get(i).getId()).commit();

                    context.startActivity(intent);
                }
            }
        });

        return view;
    }
}
