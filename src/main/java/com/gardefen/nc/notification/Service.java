/*
 * JobService that only starts MyFirebaseMessagingService as a plain started service, and stops
 * that service if the scheduler stops the job.
 */
package com.gardefen.nc.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Service extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent intent = new Intent(getApplicationContext(), MyFirebaseMessagingService.class);
        getApplicationContext().startService(intent);
        // The work is done once the service is started: nothing goes on.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Intent intent = new Intent(getApplicationContext(), MyFirebaseMessagingService.class);
        getApplicationContext().stopService(intent);
        // Returning true asks the scheduler to reschedule the job after it is stopped.
        return true;
    }
}
