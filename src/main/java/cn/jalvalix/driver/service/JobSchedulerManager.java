package cn.jalvalix.driver.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Schedules AliveJobService, the JobScheduler counterpart of GrayService/GuardService used from
 * Android 8.0 on.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerManager {

    private static final int JOB_ID = 1;
    /**
     * The system raises shorter periods to 15 minutes from Android 7.0 on.
     */
    private static final long JOB_PERIOD = 15 * 60 * 1000L;

    private static JobSchedulerManager mJobManager;

    private final Context mContext;
    private final JobScheduler mJobScheduler;

    private JobSchedulerManager(Context context) {
        mContext = context.getApplicationContext();
        mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static synchronized JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (mJobManager == null) {
            mJobManager = new JobSchedulerManager(context);
        }
        return mJobManager;
    }

    /**
     * Schedules the periodic keep-alive job unless its service is running or it is already
     * pending, so calling this again does not restart its period.
     */
    public void startJobScheduler() {
        if (mJobScheduler == null || AliveJobService.isJobServiceAlive() || isJobPending()) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, AliveJobService.class));
        builder.setPeriodic(JOB_PERIOD);
        // The job polls the server, so it waits for a network.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        mJobScheduler.schedule(builder.build());
    }

    private boolean isJobPending() {
        List<JobInfo> jobs = mJobScheduler.getAllPendingJobs();
        if (jobs == null) {
            return false;
        }
        for (JobInfo job : jobs) {
            if (job.getId() == JOB_ID) {
                return true;
            }
        }
        return false;
    }
}
