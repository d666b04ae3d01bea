package com.gardefen.nc.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class BroadcastReceiver extends android.content.BroadcastReceiver {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, Service.class);
        context.startService(intentService);
    }
}
