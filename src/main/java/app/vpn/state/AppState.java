/*
 * Lazy singleton: getInstance is synchronized so concurrent first calls still get one instance,
 * but the field accessors take no lock.
 */
package app.vpn.state;

import com.renronor.speedup.android.wg.helper.WgHelper;

/**
 * Process-wide VPN state: the helper of the current tunnel (null when none) and the time of the
 * last successful connect.
 */
public class AppState {
    private static AppState instance;

    /**
     * null means no tunnel helper is held, so callers check before use.
     */
    private WgHelper wgHelper;
    private long connectTime;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public WgHelper getWgHelper() {
        return wgHelper;
    }

    public void setWgHelper(WgHelper wgHelper) {
        this.wgHelper = wgHelper;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }
}
