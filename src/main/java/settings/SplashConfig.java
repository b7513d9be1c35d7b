package settings;

/**
 * Settings of the splash ad.
 */
public class SplashConfig {

    /**
     * Milliseconds a splash load may take in all before it counts as timed out. Longer than the
     * SDK's own 3000 ms load timeout, so the SDK normally reports first.
     */
    public static final long SPLASH_TIMEOUT = 5000;
}
