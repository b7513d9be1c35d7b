package app.launch.guard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * Guards against a crash loop at launch. A crash within LAUNCH_PERIOD_MS after install counts as
 * a launch crash; a launch that lives longer clears the count. After MAX_LAUNCH_CRASHES launch
 * crashes in a row, the next launch is told to skip its setup once.
 */
public class LaunchGuard {
    private static final String TAG = "LaunchGuard";

    private static final String PREFS_NAME = "launch_guard";
    private static final String KEY_CRASH_COUNT = "launch_crash_count";
    private static final int MAX_LAUNCH_CRASHES = 3;
    private static final long LAUNCH_PERIOD_MS = 10 * 1000;

    /**
     * True when the last launches crashed MAX_LAUNCH_CRASHES times in a row; the count is then
     * cleared, so only this launch skips.
     */
    public static boolean shouldSkip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int crashCount = prefs.getInt(KEY_CRASH_COUNT, 0);
        if (crashCount >= MAX_LAUNCH_CRASHES) {
            Log.w(TAG, "shouldSkip launch crashes:" + crashCount);
            prefs.edit().putInt(KEY_CRASH_COUNT, 0).apply();
            return true;
        }
        return false;
    }

    /**
     * Counts a crash of this launch, then hands it on to the handler that was there before.
     */
    public static void install(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final long installTime = SystemClock.elapsedRealtime();
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (SystemClock.elapsedRealtime() - installTime < LAUNCH_PERIOD_MS) {
                    // commit, not apply: the process is about to die.
                    prefs.edit().putInt(KEY_CRASH_COUNT, prefs.getInt(KEY_CRASH_COUNT, 0) + 1).commit();
                }
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putInt(KEY_CRASH_COUNT, 0).apply();
            }
        }, LAUNCH_PERIOD_MS);
    }
}
