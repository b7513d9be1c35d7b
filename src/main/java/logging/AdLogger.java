package logging;

import android.util.Log;

/**
 * Log of the ad module.
 */
public class AdLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
