/*
 * Checks the pay-method list for a plan: three methods load from the server, the first is picked
 * with a blue background and the others are grey, and confirming opens BuyDetailActivity with the
 * picked method, its display name, itemId and the same plan.
 */
package com.renronor.speedup.android.view.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.bean.BuyPlanResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BuyTypeActivityTest {
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void payMethodsShowWithIconsFirstPickedAndConfirmOpensTheOrder() {
        server = Ui.startServer();
        // Only the plan's id and name are needed on this screen.
        BuyPlanResult.DataBean plan = BuyPlanActivityTest.plan("{packageId: 2, packageName: 'Quarterly'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTypeActivity.class).putExtra("dataBean", plan);
        BuyTypeActivity screen = Robolectric.buildActivity(BuyTypeActivity.class, intent).setup().get();
        Ui.waitFor(() -> screen.adapter.getItemCount() == 3);

        View card = Ui.row(screen.recyclerView, 0);
        assertEquals("Credit card", ((TextView) card.findViewById(R.id.item_name)).getText().toString());
        assertTrue(((RadioButton) card.findViewById(R.id.item_radio)).isChecked());
        // The picked row gets the blue background.
        assertEquals(R.drawable.bg_payment_type_blue, shadowOf(card.getBackground()).getCreatedFromResId());
        ImageView alipayIcon = Ui.row(screen.recyclerView, 2).findViewById(R.id.item_icon);
        assertEquals(R.mipmap.icon_zfb, shadowOf(alipayIcon.getDrawable()).getCreatedFromResId());

        // Picking the second row, PayPal, turns the first row grey.
        Ui.row(screen.recyclerView, 1).performClick();
        assertEquals(R.drawable.bg_payment_type_grey, shadowOf(Ui.row(screen.recyclerView, 0).getBackground()).getCreatedFromResId());
        Ui.tap(screen.bottomText);
        Intent next = Ui.nextActivity();
        assertEquals(BuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PAYPAL", next.getStringExtra("payType"));
        assertEquals("PayPal", next.getStringExtra("payName"));
        // itemId and the plan's packageId are both 2 here.
        assertEquals(2, next.getIntExtra("itemId", 0));
        assertEquals(2, ((BuyPlanResult.DataBean) next.getSerializableExtra("dataBean")).getPackageId());
    }
}
