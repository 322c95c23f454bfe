package app.wireguard.tunnel.callback;

import com.renronor.speedup.android.wg.service.model.Tunnel;

import java.util.Set;

/**
 * onStateChange returns a state that may differ from the requested newState, and it may throw.
 */
public interface TunnelStateListener {
    Set<String> getTunnelNames();

    /**
     * @param tunnel   The tunnel whose state is changing.
     * @param newState The new state of the tunnel.
     */
    Tunnel.State onStateChange(Tunnel tunnel, Tunnel.State newState) throws Exception;
}
