/*
 * Checks the plan list: three plans load from the server, the first is picked, a row click moves
 * the pick, and confirming opens the pay-method screen with the picked plan.
 */
package com.renronor.speedup.android.view.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.bean.BuyPlanResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BuyPlanActivityTest {
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * This is package-private so the other shop tests can build plans from the same short JSON.
     */
    static BuyPlanResult.DataBean plan(String json) {
        return new Gson().fromJson(json, BuyPlanResult.DataBean.class);
    }

    @Test
    public void planScreenListsPlansAndConfirmOpensPayMethodWithThePickedOne() {
        server = Ui.startServer();
        BuyPlanActivity screen = Robolectric.buildActivity(BuyPlanActivity.class).setup().get();
        // Waits until all three of the server's plans are in the adapter.
        Ui.waitFor(() -> screen.adapter.getItemCount() == 3);
        assertTrue(screen.bottomText.isEnabled());

        View monthly = Ui.row(screen.recyclerView, 0);
        assertEquals("Monthly", ((TextView) monthly.findViewById(R.id.item_name)).getText().toString());
        assertEquals("$9.99", ((TextView) monthly.findViewById(R.id.item_money)).getText().toString());
        assertEquals(screen.getString(R.string.home_buy_plan_device, 1),
                ((TextView) monthly.findViewById(R.id.item_des)).getText().toString());
        // The first plan is picked before any tap.
        assertTrue(((RadioButton) monthly.findViewById(R.id.item_radio)).isChecked());

        Ui.row(screen.recyclerView, 2).performClick();
        // Rows are looked up again after each action, because row scrolls and waits, and a rebind
        // can change which view is returned.
        assertTrue(((RadioButton) Ui.row(screen.recyclerView, 2).findViewById(R.id.item_radio)).isChecked());
        assertFalse(((RadioButton) Ui.row(screen.recyclerView, 0).findViewById(R.id.item_radio)).isChecked());
        Ui.tap(screen.bottomText);
        Intent next = Ui.nextActivity();
        assertEquals(BuyTypeActivity.class.getName(), next.getComponent().getClassName());
        // The picked plan travels as the serializable dataBean extra.
        assertEquals("Yearly", ((BuyPlanResult.DataBean) next.getSerializableExtra("dataBean")).getPackageName());

        // The title's back button finishes the screen.
        Ui.tap(screen.findViewById(R.id.title_back));
        assertTrue(screen.isFinishing());
    }
}
