/*
 * Process-wide singleton that starts or stops push work as one unit. start launches CoreService
 * and, on API 21 and later, schedules KOJobService as a periodic job. stop cancels that job first
 * and then stops the service. Both methods take the context from KApplication, so they work
 * without an Activity.
 */
package com.garbenor.slcxsj.net;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.net.service.CoreService;
import com.garbenor.slcxsj.net.service.KOJobService;

/**
 * 推送长连接服务的开关：启动/停止 CoreService，并安排/取消 KOJobService 的保活任务
 */
public class ServiceManager {

    /**
     * 保活任务的 id，KOJobService.scheduleJob 也用它
     */
    public static final int JOB_ID = 1;

    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    private ServiceManager() {
    }

    public void start() {
        Context context = KApplication.getInstance();
        context.startService(new Intent(context, CoreService.class));
        // JobScheduler exists only from Lollipop on, so older devices get the service alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Scheduling again with the same JOB_ID replaces the pending job instead of adding
                // a second one. setPeriodic asks for 60000 ms, one minute, and the job requires
                // only some network.
                JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, KOJobService.class))
                        .setPeriodic(1000 * 60)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .build();
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    jobScheduler.schedule(jobInfo);
                }
            } catch (Exception e) {
                // Scheduling failures are printed and swallowed, so the service started above
                // keeps running.
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        Context context = KApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(JOB_ID);
            }
        }
        context.stopService(new Intent(context, CoreService.class));
    }
}
