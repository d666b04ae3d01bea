/*
 * Fragment that only inflates fragment_intro2 and adds no behaviour. Create it through newInstance
 * to attach a msg argument.
 */
package com.gardefen.nc.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardefen.nc.R;

public class intro2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro2, container, false);


        return view;
    }


    /**
     * Stores msg under "msg" in the arguments Bundle, so the value survives when the system
     * recreates the fragment.
     */
    public static intro2 newInstance(String msg) {
        intro2 intro2 = new intro2();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        intro2.setArguments(args);
        return intro2;
    }
}
