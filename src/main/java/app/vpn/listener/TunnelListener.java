/*
 * A single no-argument callback; the new tile state is not passed along.
 */
package app.vpn.listener;

/**
 * Told when the Quick Settings tile has been redrawn.
 */
public interface TunnelListener {
    void tileStateChanged();
}
