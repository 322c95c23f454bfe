/*
 * Drives a VPN tunnel for an activity. connectToServer asks the server for tunnel settings,
 * applyTunnel builds a WgHelper from them, and toggleVpn starts or stops the GoBackend service
 * based on the helper's status. When permission is needed, it is requested first and
 * onActivityResult resumes the start. Tunnel callbacks arrive through the implemented listener
 * interfaces and are forwarded to one VpnStateListener. The active helper is kept both in a field
 * and in the shared AppState, and a "1"/"0" preference records whether the device counts as
 * connected.
 */
package app.vpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.base.MyApplication;
import com.renronor.speedup.android.wg.helper.WgHelper;
import com.renronor.speedup.android.wg.service.backend.GoBackend;
import com.renronor.speedup.android.wg.service.model.Tunnel;

import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.DeviceInfo;
import app.base.util.PrefsStore;
import app.vpn.listener.TunnelListener;
import app.vpn.listener.VpnStateListener;
import app.vpn.listener.VpnStatusListener;
import app.vpn.state.AppState;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//self::提供连接vpn服务实现类
public class VpnConnectManager implements VpnStatusListener, TunnelListener {
    public Activity activity;
    public VpnStateListener listener;
    public static VpnConnectManager instance;
    public WgHelper wgHelper;

    /**
     * Later calls return the first instance and ignore their activity argument, so toasts and
     * service intents keep using the activity that created it.
     */
    public static VpnConnectManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new VpnConnectManager(activity);
        }
        return instance;
    }

    public VpnConnectManager(Activity activity) {
        this.activity = activity;
        // The helper of a tunnel set up before this manager; applyTunnel replaces it with each new
        // helper, so toggleVpn and stopIfConnected see the current one.
        wgHelper = AppState.getInstance().getWgHelper();
    }

    /**
     * isVpnEnabled treats only "1" as connected; onConnected writes "1", and a successful server
     * disconnect writes "0".
     */
    public void saveConnectStatus(String connectMode) {
        PrefsStore.put("vpn_connect_status", connectMode);
    }

    public VpnConnectManager setListener(VpnStateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDisconnected(String s) {
        Log.e("ConnectVpnService", "onDisConnect");
        if (listener != null) {
            listener.onDisConnect();
        }
    }

    @Override
    public void onConnected() {
        Log.e("ConnectVpnService", "onConnect");
        if (listener != null) {
            listener.onConnect();

        }
        // Saved after the listener is notified. This flag is what lets disconnectIfEnabled send
        // the server request later.
        saveConnectStatus("1");
    }

    @Override
    public void onConnecting() {
        Log.e("ConnectVpnService", "onConnecting");
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("ConnectVpnService", "onConnectError");
        // Every tunnel error shows the same stop-error string and does not reach the listener.
        showToast(activity.getResources().getString(R.string.stop_vpn_error));
    }

    @Override
    public void onDisconnecting() {
        Log.e("ConnectVpnService", "onDisConnecting");
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The code 999 matches the request code toggleVpn passes when it launches the
            // permission prompt, so an approved prompt leads straight to starting the service.
            if (requestCode == 999) {
                Log.e("ConnectVpnService", "activityResult");
                startVpnService();
            }
        } else {
            // A refusal clears the helper stored in AppState, so detachAndStop and
            // detachIfConnected then find nothing to stop.
            AppState.getInstance().setWgHelper(null);
        }
    }

    //#region //下载配置，成功，准备应用
    public void connectToServer(String vpnId) {
        getVpnInfo(vpnId);
    }

    //应用下载的配置
    public final void applyTunnel(String privateKey, String peerPublicKey, String peerServerIp, String peerServerPort, String allowIp) {
        WgHelper wgHelper = new WgHelper(activity);
        wgHelper.setName("xmvpn");//名字
        wgHelper.setAddress(allowIp);
        wgHelper.setPrivateKey(privateKey);
        wgHelper.setEndpoint(peerServerIp + ":" + peerServerPort);//ServerIP：Port
        // Routes all IPv4 traffic through the tunnel, whatever the server returned.
        wgHelper.setAllowedIps("0.0.0.0/0");
        wgHelper.setPublicKey(peerPublicKey);
        wgHelper.setState(Tunnel.State.DOWN);
        wgHelper.setConfigListener(this);
        wgHelper.setStatusListener(this);
        // Stored before toggling so detachAndStop and detachIfConnected, which read AppState, and
        // toggleVpn and stopIfConnected, which read the field, can find it.
        AppState.getInstance().setWgHelper(wgHelper);
        this.wgHelper = wgHelper;
        //启动
        toggleVpn();
    }

    public void toggleVpn() {
        MyApplication.getBackendListeners().dispatch(backend -> {
            // For GoBackend, VpnService.prepare returns an intent while the user has not yet
            // granted VPN permission. The method then stops and lets onActivityResult continue.
            if (backend instanceof GoBackend) {
                Intent intent = VpnService.prepare(activity);

                if (intent != null) {
                    activity.startActivityForResult(intent, 999);
                    return;
                }
            }
            boolean isConnectingOrConnected = false;
            // An exception while reading the status is printed and the tunnel counts as not
            // connected, so the service gets started.
            try {
                if (null != wgHelper) {
                    if (WgHelper.ConnectStatus.isConnected(
                            wgHelper.getConnectStatus())
                            || WgHelper.ConnectStatus.isConnecting(
                            wgHelper.getConnectStatus())) {
                        isConnectingOrConnected = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isConnectingOrConnected) {//未连接
                startVpnService();//启动连接服务
            } else {//已连接，断开
                stopVpnService();
            }
        });
    }
    //#endregion

    //#region //开启服务

    //开启VPN服务
    public final void startVpnService() {
        Log.e("ConnectVpnService", "startVpnService");
        // Connect and disconnect target the same service and differ only in the intent action.
        // Connecting uses startForegroundService, while stopVpnService uses plain startService.
        Intent startIntent = new Intent(activity, GoBackend.WgService.class);
        startIntent.setAction(GoBackend.WgService.ACTION_CONNECT);
        ContextCompat.startForegroundService(activity, startIntent);
    }

    //强制断开app
    public final void detachAndStop() {
        WgHelper wgHelper = AppState.getInstance().getWgHelper();
        if (wgHelper != null) {
            // Registers this manager as the helper's config listener, as applyTunnel does, before
            // the disconnect intent is sent.
            wgHelper.setConfigListener(this);
            stopVpnService();
        }
    }
    //#endregion

    //#region //断开服务
    public void stopVpnService() {
        Log.e("ConnectVpnService", "stopVpnService");
        Intent stopIntent = new Intent(activity, GoBackend.WgService.class);
        stopIntent.setAction(GoBackend.WgService.ACTION_DISCONNECT);
        activity.startService(stopIntent);
    }

    public boolean isVpnEnabled() {
        // True only when the stored status is exactly "1".
        return PrefsStore.get("vpn_connect_status").equals("1");
    }

    //已连接状态下，通知服务器断开
    public void disconnectIfEnabled() {
        // Contacts the server only after a connection has been recorded; the tunnel service itself
        // is not stopped here.
        if (isVpnEnabled()) {
            sendDisconnectRequest();
        }
    }

    //断开VPN连接,仅在用户已连接的状态生效
    public void detachIfConnected() {
        WgHelper wgHelper = AppState.getInstance().getWgHelper();
        // Reads the helper from AppState rather than the field. When that helper is neither
        // connected nor connecting, it is only cleared.
        if (wgHelper != null && (WgHelper.ConnectStatus.isConnected(wgHelper.getConnectStatus())
                || (WgHelper.ConnectStatus.isConnecting(wgHelper.getConnectStatus())))) {
            detachAndStop();
        } else {
            AppState.getInstance().setWgHelper(null);
        }
    }

    // 停止vpn
    public void stopIfConnected() {
        // Unlike detachIfConnected, checks the field and leaves AppState untouched.
        if (wgHelper != null && (WgHelper.ConnectStatus.isConnected(wgHelper.getConnectStatus())
                || (WgHelper.ConnectStatus.isConnecting(wgHelper.getConnectStatus())))) {
            stopVpnService();
        }
    }
    //#endregion

    //#region //向服务器请求
    //取消vpn连接
    public void sendDisconnectRequest() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("device", DeviceInfo.getDeviceId());
        ParamsInfo paramsInfo = new ParamsInfo("/vpn/disconnect", param, String.class, new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult msg) {
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    AppLog.log("ConnectVpnService", "vpnDisConnect=" + jsonObject.toString());
                    // optString turns a numeric 0 into "0", so both numeric and string codes of
                    // zero record the disconnect.
                    if (jsonObject.optString("code").equals("0")) {
                        saveConnectStatus("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The Handler is tied to the calling thread's looper, and the request is sent 200 ms later
        // on that thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ApiClient.request(paramsInfo);
        }, 200);
    }

    //请求vpn连接信息
    public final void getVpnInfo(String vpnId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("serverId", vpnId);
        param.put("device", DeviceInfo.getDeviceId());
        ParamsInfo paramsInfo = new ParamsInfo("/vpn/connect", param, String.class, new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult msg) {//失败：提示原因
                showToast(msg.getMsg());
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSuccess(Object result) {//成功：应用返回的配置
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    AppLog.log("ConnectVpnService", "getVpnConnectInfo成功=" + jsonObject.optString("code"));
                    // A non-zero code shows the server's msg and passes the code to the listener.
                    // Parse failures and a missing data object end in the catch, which reports an
                    // empty code.
                    if (jsonObject.optString("code").equals("0")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing field gives an empty string from optString, so a partial
                        // response still builds and starts a tunnel.
                        applyTunnel(data.optString("clientPrivateKey"),
                                data.optString("serverPublicKey"),
                                data.optString("serverIp"),
                                data.optString("serverPort"),
                                data.optString("allowIp"));
                    } else {//下载失败，提示错误原因
                        showToast(jsonObject.optString("msg"));
                        AppLog.log("ConnectVpnService", "getVpnConnectInfo失败=" + jsonObject.optString("msg"));
                        if (listener != null) {
                            listener.onError(jsonObject.optString("code"));
                        }
                    }
                } catch (Exception e) {
                    AppLog.log("ConnectVpnService", "getVpnConnectInfo异常=" + e.getMessage());
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }
        });
        ApiClient.request(paramsInfo);
    }

    public void showToast(String message) {
        // The message can come from the server or from resources; it is set after creation and
        // shown briefly.
        Toast toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }
    //#endregion

    @Override
    public void tileStateChanged() {
        Log.e("ConnectVpnService", "tileStateChanged");
    }

}
