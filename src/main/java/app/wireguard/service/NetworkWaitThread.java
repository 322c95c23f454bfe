package app.wireguard.service;

import android.os.Handler;
import android.os.Looper;

import com.renronor.speedup.android.wg.helper.WgHelper;

/**
 * Reports a disconnect only once the device has a connected network again.
 */
public class NetworkWaitThread extends Thread {
    public final TunnelManager2 tunnelManager;

    public NetworkWaitThread(TunnelManager2 tunnelManager) {
        this.tunnelManager = tunnelManager;
    }

    @Override
    public void run() {
        try {
            // Wait 5 s, then poll until the network is connected again
            Thread.sleep(5000);

            // Polls once per second, with no upper bound on the wait.
            while (!TunnelManager2.isNetworkConnected(TunnelManager2.contextOf(tunnelManager))) {
                Thread.sleep(1000);
            }
            TunnelManager2.helperOf(tunnelManager).setConnectStatus(WgHelper.ConnectStatus.DISCONNECT);
            TunnelManager2.helperOf(tunnelManager).getConfigListener().onDisconnected(TunnelManager2.uniqueIdOf(tunnelManager));
        } catch (Exception e) {
            System.out.println("Thread: " + e.getMessage());
            // If the sleep is interrupted or polling throws, the disconnect is reported on the main
            // thread after a further 5 s delay instead.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TunnelManager2.helperOf(tunnelManager).setConnectStatus(WgHelper.ConnectStatus.DISCONNECT);
                    TunnelManager2.helperOf(tunnelManager).getConfigListener().onDisconnected(TunnelManager2.uniqueIdOf(tunnelManager));
                }
            }, 5000);
        }
    }
}
