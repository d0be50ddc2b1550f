/*
 * Counts start, stop, resume and pause callbacks for every activity in the process. On each pause
 * and stop it logs whether the app still looks foreground or visible. The counters are static and
 * never reset, so they add up across all activities from the moment DallaRenApplication registers
 * this logger.
 */
package app.dallaren.online.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    private static int startedCount = 0;
    private static int stoppedCount = 0;
    private static int resumedCount = 0;
    private static int pausedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Empty
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
        // More resumes than pauses means some activity is still resumed: for example, 3 resumes
        // and 3 pauses logs false.
        Log.w("test", "application is in foreground: " + (resumedCount > pausedCount));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        // With 2 starts and 1 stop this logs true, because one activity is still started.
        Log.w("test", "application is visible: " + (startedCount > stoppedCount));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Empty
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Empty
    }
}
