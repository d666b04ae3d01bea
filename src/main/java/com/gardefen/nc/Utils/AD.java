/*
 * Static helper that puts up a blocking no-connection alert over a given activity.
 */
package com.gardefen.nc.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AD {

    // Tells the user there is no internet connection; the dialog's button closes the activity.
    public static void noInternet(final Activity activity) {
        // Not cancellable, so Back and taps outside do nothing and the OK button is the only way
        // out.
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before finish, so the dialog's window closes ahead of its
                        // activity.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
