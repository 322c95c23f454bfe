/*
 * Tests the shop tab, which loads plans from the backend into a RecyclerView and lets the user
 * pick one and confirm. openShop builds the home activity with the extra that selects the shop
 * tab. text and background read a row's label and the resource its background drawable was made
 * from. The tests cover a normal list with discount styling and selection, a server with no plans,
 * and a failed load that is retried by tapping the empty view.
 */
package com.renronor.speedup.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.bean.BuyPlanResult;
import com.renronor.speedup.android.view.buy.BuyTypeActivity;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.menu.ContactUsActivity;

import static com.renronor.speedup.android.Ui.row;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
    /**
     * Null when a test starts its server late or not at all, hence the null check in teardown.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The shop tab of the home screen, as "go buy" opens it. */
    private static ShoppingFragment openShop() {
        // An actionType of "1" makes the home activity open on the shop tab, as the buy action
        // does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class).putExtra("actionType", "1");
        return Robolectric.buildActivity(MainNewActivity.class, intent).setup().get().shoppingFragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // Compares drawables by the resource ID they were created from, because two drawable
        // instances cannot be compared directly.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void shopListsPlansPicksOneAndConfirmOpensPayMethod() {
        server = Ui.startServer();
        ShoppingFragment shop = openShop();
        // Four rows are three server plans plus the exclusive-line row that the shop adds at the
        // end.
        Ui.waitFor(() -> shop.adapter.getItemCount() == 4);

        View monthly = row(shop.recyclerView, 0);
        assertEquals("Monthly", text(monthly, R.id.item_name));
        assertEquals("$9.99", text(monthly, R.id.tv_sell_price));
        // A plan with no discount hides both its discount price and its hint, and the first row is
        // selected by default.
        assertEquals(View.GONE, monthly.findViewById(R.id.tv_discount_price).getVisibility());
        assertEquals(View.GONE, monthly.findViewById(R.id.ll_discount_hint).getVisibility());
        assertTrue(((RadioButton) monthly.findViewById(R.id.item_radio)).isChecked());

        View quarterly = row(shop.recyclerView, 1);
        assertEquals(shop.getString(R.string.home_buy_plan_device, 3), text(quarterly, R.id.item_des));
        assertEquals("$19.99", text(quarterly, R.id.tv_discount_price));
        TextView oldPrice = quarterly.findViewById(R.id.tv_sell_price);
        assertEquals("$24.99", oldPrice.getText().toString());
        // STRIKE_THRU_TEXT_FLAG is one bit in the paint flags, so the mask shows the old price is
        // struck through whatever other flags are set.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Save 20%", text(quarterly, R.id.tv_discount_hint));
        assertEquals(R.drawable.sharp_stroke_20af7c, background(quarterly.findViewById(R.id.item_des)));
        // Unselected rows use a stroke background whose colour differs from row to row, here
        // 20af7c for row 1 and ff8f16 for row 2.
        assertEquals(R.drawable.sharp_stroke_ff8f16, background(row(shop.recyclerView, 2).findViewById(R.id.item_des)));

        row(shop.recyclerView, 1).findViewById(R.id.item_container).performClick();
        // The row is looked up again after the click, so its state is read from the view as it is
        // bound after the selection change.
        quarterly = row(shop.recyclerView, 1);
        assertTrue(((RadioButton) quarterly.findViewById(R.id.item_radio)).isChecked());
        // Selecting a row swaps its description background from the stroke to the solid drawable
        // of the same colour.
        assertEquals(R.drawable.sharp_solid_20af7c, background(quarterly.findViewById(R.id.item_des)));
        assertFalse(((RadioButton) row(shop.recyclerView, 0).findViewById(R.id.item_radio)).isChecked());

        Ui.tap(shop.bottomText);
        Intent next = Ui.nextActivity();
        assertEquals(BuyTypeActivity.class.getName(), next.getComponent().getClassName());
        // The selected quarterly plan reaches the pay-method screen as a serialized DataBean with
        // package ID 2.
        assertEquals(2, ((BuyPlanResult.DataBean) next.getSerializableExtra("dataBean")).getPackageId());

        // the last row, added by the shop itself, is the exclusive line: it opens the contact page
        row(shop.recyclerView, 3).findViewById(R.id.item_container).performClick();
        assertEquals(ContactUsActivity.class.getName(), Ui.nextActivity().getComponent().getClassName());
    }

    @Test
    public void withNoPlanOnSaleConfirmOpensNothing() {
        server = Ui.startServer();
        server.clearPlans();
        ShoppingFragment shop = openShop();
        // With the plan list cleared, only the shop's own exclusive row is left, so confirm has no
        // plan to pass on.
        Ui.waitFor(() -> shop.adapter.getItemCount() == 1);
        Ui.tap(shop.bottomText);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedLoadShowsTheEmptyViewAndItsTapRetries() throws Exception {
        int port;
        // Opening a socket on port 0 gets a free port, and closing it leaves nothing listening
        // there, so the app's first load is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The app reads the api.url system property for its backend base address, which points it
        // at the closed port.
        System.setProperty("api.url", "http://127.0.0.1:" + port);
        ShoppingFragment shop = openShop();
        Ui.waitFor(() -> shop.home_empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shop.recyclerView_layout.getVisibility());
        Ui.tap(shop.bottomText);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A server started later on the same port lets the retry succeed without changing the base
        // address.
        server = BackendServer.start(port);
        Ui.tap(shop.home_empty);
        Ui.waitFor(() -> shop.adapter.getItemCount() == 4);
        assertEquals(View.GONE, shop.home_empty.getVisibility());
        assertEquals(View.VISIBLE, shop.recyclerView_layout.getVisibility());
    }
}
