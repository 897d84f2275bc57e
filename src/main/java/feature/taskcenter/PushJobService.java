package feature.taskcenter;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job service of the keep-alive configuration (Android 7 and later). A job has no work of its
 * own to finish: it ends at once.
 */
public final class PushJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
