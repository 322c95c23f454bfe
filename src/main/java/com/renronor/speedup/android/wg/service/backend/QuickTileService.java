/*
 * Runs a quick-settings tile that shows and toggles the connection held by the app-wide WgHelper.
 * While the tile is visible, it registers its QuickSettingsTile as the helper's tile listener and
 * pushes the current status once, so later setConnectStatus calls keep it up to date. When
 * listening stops, it unregisters. A click passes the current status to handleClick. Each callback
 * skips the helper work when AppState has no helper.
 */
package com.renronor.speedup.android.wg.service.backend;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.quicksettings.TileService;

import com.renronor.speedup.android.wg.helper.WgHelper;

import app.wireguard.service.QuickSettingsTile;
import app.vpn.state.AppState;

@TargetApi( Build.VERSION_CODES.N)
public class QuickTileService extends TileService {

    public QuickSettingsTile tileUpdater = new QuickSettingsTile(this);

    @Override
    public void onClick() {
        WgHelper helper = AppState.getInstance().getWgHelper();
        if( helper != null ) {
            tileUpdater.handleClick(helper.getConnectStatus());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tileUpdater.setTile(getQsTile());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        tileUpdater.setTile(getQsTile());
        WgHelper helper = AppState.getInstance().getWgHelper();
        if( helper != null ) {
            helper.setTileListener(tileUpdater);
            tileUpdater.onStatusChanged(helper.getConnectStatus());
        }
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        WgHelper helper = AppState.getInstance().getWgHelper();
        if( helper != null ) {
            helper.setTileListener( null );
        }
    }

}
