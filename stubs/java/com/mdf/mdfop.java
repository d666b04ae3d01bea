// Stand-in for an unknown SDK that is handed the starting Activity and nothing else: it does nothing.
package com.mdf;

import android.app.Activity;

public class mdfop {
    public static void process(Activity activity) {
    }
}
