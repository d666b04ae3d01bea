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

    Activity context;
    ArrayList<TodayTask_Model> cartList;
    TextView Task_Name,Point;
    RelativeLayout card;

    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public TodayTask_Adapter(Activity context, ArrayList<TodayTask_Model> cartList) {
        this.context = context;
        this.cartList=cartList;
    }

    @Override
    public int getCount() {
        return cartList.size();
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

        Task_Name.setText(cartList.get(i).getTitle());
        Point.setText(cartList.get(i).getPoint());

        if (cartList.get(i).getViewstatus().equals("1")){

            Point.setText("Done");
            Point.setTextColor(Color.parseColor("#11b900"));
        }else {
            Point.setText(cartList.get(i).getPoint());
        }


        card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (cartList.get(i).getViewstatus().equals("1")){
                    Toast.makeText(context, "Daily Limit Task ", Toast.LENGTH_SHORT).show();
                }else {

                    Intent intent=new Intent(context,TodayTaskDetails.class);
                    intent.putExtra("URL",cartList.get(i).getFb_url());
                    intent.putExtra("POINT",cartList.get(i).getPoint());
                    intent.putExtra("ID",cartList.get(i).getId());

                    ed.putString("url1",cartList.get(i).getFb_url()).commit();
                    ed.putString("point1",cartList.get(i).getPoint()).commit();
                    ed.putString("id1",cartList.get(i).getId()).commit();

                    context.startActivity(intent);
                }
            }
        });

        return view;
    }
}
