package app.wireguard.service;

import android.os.Handler;
import android.os.Looper;

import com.renronor.speedup.android.wg.helper.WgHelper;

/**
 * Reports a disconnect only once the device has a connected network again.
 */
public class NetworkWaitThread extends Thread {
    public final TunnelManager tunnelManager;

    public NetworkWaitThread(TunnelManager tunnelManager) {
        this.tunnelManager = tunnelManager;
    }

    @Override
    public void run() {
        try {
            // Wait 5 s, then poll until the network is connected again
            Thread.sleep(5000);

            // Polls once per second, with no upper bound on the wait.
            while (!TunnelManager.isNetworkConnected(tunnelManager.context)) {
                Thread.sleep(1000);
            }
            tunnelManager.helper.setConnectStatus(WgHelper.ConnectStatus.DISCONNECT);
            tunnelManager.helper.getConfigListener().onDisconnected(tunnelManager.getUniqueId());
        } catch (Exception e) {
            System.out.println("Thread: " + e.getMessage());
            // If the sleep is interrupted or polling throws, the disconnect is reported on the main
            // thread after a further 5 s delay instead.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tunnelManager.helper.setConnectStatus(WgHelper.ConnectStatus.DISCONNECT);
                    tunnelManager.helper.getConfigListener().onDisconnected(tunnelManager.getUniqueId());
                }
            }, 5000);
        }
    }
}
