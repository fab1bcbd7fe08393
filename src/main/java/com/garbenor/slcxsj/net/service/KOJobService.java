/*
 * A JobScheduler service that registers itself as a periodic, network-requiring job when it is
 * created. Each time the job runs, or the service is started directly, it starts CoreService if
 * that service is not already running. Liveness is checked through DeviceUtils.isServiceRunning,
 * using a service name built from the app's package name.
 */
package com.garbenor.slcxsj.net.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.dralalia.xldutils.utils.DeviceUtils;
import com.garbenor.slcxsj.net.ServiceManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KOJobService extends JobService {


    @Override
    public void onCreate() {
        super.onCreate();
        // Scheduling again with the same ServiceManager.JOB_ID replaces the existing job, so
        // repeated creation does not stack jobs.
        scheduleJob();
    }

    /**
     * 设置一个在固定周期重复执行的任务
     */
    public void scheduleJob() {
        try {
            ComponentName componentName = new ComponentName(getPackageName(),
                    KOJobService.class.getName());
            JobInfo.Builder builder = new JobInfo.Builder(ServiceManager.JOB_ID, componentName);
            // The requested period is 60 000 ms. From Android 7.0 the system raises any period
            // below 15 minutes to 15 minutes.
            builder.setPeriodic(1000 * 60);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            //如果有重启机器的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED) {
                //设置在系统重启时任务需要继续执行
                builder.setPersisted(true);
            }
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            // Any scheduling failure is only logged. The service keeps running without a job.
            e.printStackTrace();
        }
    }

    /**
     * Android 7.0 及以上，若 CoreService 未运行则启动它
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // This name matches CoreService only when the app package name is com.garbenor.slcxsj,
            // because CoreService lives in that package plus .net.service.
            String serviceName = getPackageName() + ".net.service.CoreService";
            if (!DeviceUtils.isServiceRunning(this, serviceName)) {
                startService(new Intent(getApplicationContext(), CoreService.class));
            }
        }
        return Service.START_STICKY;
    }

    /**
     * @return false 表示在当前方法中已经执行完了所有的任务，并没有启动新的线程去执行任务
     */
    @Override
    public boolean onStartJob(final JobParameters params) {

        if (!DeviceUtils.isServiceRunning(this, getPackageName() + ".net.service.CoreService")) {
            startService(new Intent(getApplicationContext(), CoreService.class));
            // Passing false means this run needs no retry. The periodic schedule continues on its
            // own.
            jobFinished(params, false);

        }
        // Returning false already marks the job as done. When CoreService is running, nothing else
        // happens.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means an interrupted run is not rescheduled.
        return false;
    }
}
