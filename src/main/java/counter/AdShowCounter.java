/*
 * Stores a show count per ad id as an int in a private SharedPreferences file, through a lazily
 * created process-wide instance.
 */
package counter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the ad of each ad position has been shown, kept in SharedPreferences.
 */
public class AdShowCounter {

    private static final String PREFS_NAME = "ad_show_counter";
    private static final String KEY_PREFIX = "show_count_";

    private static volatile AdShowCounter sInstance;

    private final SharedPreferences mPrefs;

    private AdShowCounter(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates the instance only once, even across
     * threads. The application context is kept so that no activity is retained. The context passed
     * on later calls is ignored.
     */
    public static AdShowCounter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdShowCounter.class) {
                if (sInstance == null) {
                    sInstance = new AdShowCounter(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public int getShowCount(String adId) {
        // Unknown ids read as 0. The key is the prefix plus adId, so a null adId uses
        // "show_count_null".
        return mPrefs.getInt(KEY_PREFIX + adId, 0);
    }

    public void setShowCount(int count, String adId) {
        // apply updates memory at once and writes to disk in the background, so an immediate
        // getShowCount already sees the new value.
        mPrefs.edit().putInt(KEY_PREFIX + adId, count).apply();
    }
}
