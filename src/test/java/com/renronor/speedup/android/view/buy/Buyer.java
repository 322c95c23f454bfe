package com.renronor.speedup.android.view.buy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.bean.RegisterResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import app.base.http.ApiClient;
import app.base.util.PrefsStore;
import server.BackendServer;

/** What the shop tests share: a server, a logged-in account, a plan paid through the pay screen. */
public final class Buyer {
    private Buyer() {
    }

    public static BackendServer start() {
        BackendServer server = Ui.startServer();
        ApiClient.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Registers an account and keeps its login as the register screen does. */
    public static void login(String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", email);
        params.put("password", "digest");
        RegisterResult[] result = new RegisterResult[1];
        ApiClient.request(new ParamsInfo("/user/register", params, RegisterResult.class, new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object data) {
                result[0] = (RegisterResult) data;
            }

            @Override
            public void onFail(FailResult failResult) {
                throw new AssertionError(failResult.getMsg());
            }
        }));
        Ui.waitFor(() -> result[0] != null);
        PrefsStore.put("token", result[0].getData().getToken());
        PrefsStore.put("email", email);
        PrefsStore.put("loginType", "email");
    }

    /** Opens the pay screen for a plan, pays its page (paid or not) and gives the result screen's intent. */
    public static Intent pay(BackendServer server, int packageId, boolean paid) throws Exception {
        server.setNextPaymentPaid(paid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("packageId", packageId).putExtra("itemId", 1).putExtra("payType", "CARD");
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        Ui.waitFor(() -> shadowOf(buy.webView).getLastLoadData() != null);
        Ui.pay(buy.webView);
        return Ui.nextActivity();
    }

    /** Row view of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then one main looper round: ButterKnife's click listeners take one click a round. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
