/*
 * Fragment that only inflates fragment_intro1, with no view logic of its own. newInstance is how
 * it is created with a msg argument.
 */
package com.gardefen.nc.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardefen.nc.R;

public class intro1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro1, container, false);


        return view;
    }


    /**
     * Puts msg under the key "msg" in the arguments Bundle, which the system restores if it
     * recreates the fragment.
     */
    public static intro1 newInstance(String msg) {
        intro1 intro1 = new intro1();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        intro1.setArguments(args);
        return intro1;
    }
}
