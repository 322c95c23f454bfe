/*
 * Keeps a Quick Settings tile in step with the connection status and decides what tapping it does.
 * The owning TileService supplies the context for icons, strings and activity launches. setTile
 * must be called before any update takes effect, since updateTileState does nothing while tile is
 * null. After each repaint, the status listener of the app-wide helper is told, when that helper
 * exists.
 */
package app.wireguard.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.wg.helper.WgHelper;

import app.vpn.state.AppState;

@TargetApi(24)
public class QuickSettingsTile {
    public TileService tileService;
    public Tile tile;

    public QuickSettingsTile(TileService tileService) {
        this.tileService = tileService;

    }

    public void setTile(Tile tile) {
        this.tile = tile;
    }

    /**
     * Only CONNECTING and CONNECTED make the tile active with the disconnect label; every other
     * status, including RECONNECTING through default, shows it inactive with the connect label.
     */
    public void onStatusChanged(WgHelper.ConnectStatus status) {
        switch (status) {
            case CONNECTING:
                updateTileState(true, R.drawable.ic_notification_connecting, R.string.tile_disconnect);
                break;
            case CONNECTED:
                updateTileState(true, R.drawable.ic_notification, R.string.tile_disconnect);
                break;
            case CONNECT_ERROR:
                updateTileState(false, R.drawable.ic_notification_warning, R.string.tile_connect);
                break;
            case DISCONNECTING:
            case DISCONNECT:
            default:
                updateTileState(false, R.drawable.ic_notification_disconnected, R.string.tile_connect);
        }
    }

    public final void updateTileState(boolean active, int icon, int label) {
        if (tile != null) {
            tile.setState(active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.setIcon(Icon.createWithResource(tileService, icon));
            tile.setLabel(tileService.getString(label));
            // Changes made through the setters above reach the system only when updateTile is
            // called.
            tile.updateTile();

            WgHelper helper = AppState.getInstance().getWgHelper();
            if (helper != null) {
                helper.getStatusListener().tileStateChanged();
            }
        }
    }

    /**
     * In-progress or connected states open the main screen, error or disconnected states start the
     * app's launcher entry, and DISCONNECTING does nothing.
     */
    public void handleClick(WgHelper.ConnectStatus status) {
        switch (status) {
            case CONNECTING:
            case RECONNECTING:
            case CONNECTED: {
                Intent intent = new Intent(tileService, MainNewActivity.class);
                // The flag is needed because the activity is started from a service context rather
                // than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tileService.startActivity(intent);
                break;
            }
            case CONNECT_ERROR:
            case DISCONNECT: {
                Intent intent = tileService.getPackageManager().getLaunchIntentForPackage(tileService.getPackageName());
                tileService.startActivity(intent);
                break;
            }
            case DISCONNECTING:
            default:
                break;
        }
    }
}
