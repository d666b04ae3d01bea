/*
 * Fragment whose only work is inflating fragment_intro3. newInstance builds it with a msg
 * argument.
 */
package com.gardefen.nc.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardefen.nc.R;

public class intro3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_intro3, container, false);
        return view;
    }


    /**
     * Keeps msg under the key "msg" in the arguments Bundle, which outlives recreation of the
     * fragment by the system.
     */
    public static intro3 newInstance(String msg) {
        intro3 intro3 = new intro3();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        intro3.setArguments(args);
        return intro3;
    }
}
