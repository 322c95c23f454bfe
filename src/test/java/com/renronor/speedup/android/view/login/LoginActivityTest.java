/*
 * Robolectric tests drive LoginActivity through its e-mail and phone tabs against a BackendServer
 * that is started before each test and stopped after it. Each test builds a fresh activity, fills
 * its fields and taps the bottom button. It then checks which activity is started next, what
 * PrefsStore holds and which "login " lines the server logged. Local validation shows up as tip
 * visibility, and server answers as tips, a confirm dialog or a toast. The phone test builds a
 * second LoginActivity to prove the tab, dialling code and digits come back from stored
 * preferences. The last test reuses one eye-icon check on the login, register and reset screens.
 */
package com.renronor.speedup.android.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.ConfirmDialog;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.home.MainNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.util.PrefsStore;
import server.BackendServer;

/** Log in by e-mail and by phone against the backend stand-in (seed accounts in seed.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Assigned anew in startServer before every test, so no server state or log lines carry over
     * from one test to the next.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        server = Ui.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Counts only log lines starting with "login ", so other server lines never add to it. Zero
     * means no login request arrived; the phone test expects 2, one from each LoginActivity.
     */
    private long logins() {
        return server.log().stream().filter(line -> line.startsWith("login ")).count();
    }

    @Test
    public void emailLoginStoresTheAccountAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailEdit.setText("old@example.com");
        login.emailPassEdit.setText("email1234");
        Ui.tap(login.bottomText);
        Intent next = Ui.nextActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("refresh", false));
        assertTrue(login.isFinishing());
        // Only the token's length, 32 characters, is fixed by this test, not its content.
        assertEquals(32, PrefsStore.get("token").length());
        assertEquals("email", PrefsStore.get("loginType"));
        assertEquals("old@example.com", PrefsStore.get("email"));
        // After an e-mail login phoneCode is stored as the empty string; the phone test checks the
        // mirror case, with email stored empty.
        assertEquals("", PrefsStore.get("phoneCode"));
        assertTrue(server.log().contains("login old@example.com"));
    }

    @Test
    public void badInputShowsTheFieldTipAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "old@example" has no dot after the @, so only the e-mail tip must show. The password tip
        // is expected INVISIBLE rather than GONE.
        login.emailEdit.setText("old@example");
        login.emailPassEdit.setText("email1234");
        Ui.tap(login.bottomText);
        assertEquals(View.VISIBLE, login.emailTip.getVisibility());
        assertEquals(View.INVISIBLE, login.emailPassTip.getVisibility());

        login.emailEdit.setText("old@example.com");
        // Against the accepted "email1234", these are seven characters, letters only, digits only,
        // and letters and digits with an underscore. Each must show the password tip and hide the
        // e-mail tip; the message argument names the value that failed.
        for (String bad : new String[]{"email12", "emailonly", "12345678", "email_1234"}) {
            login.emailPassEdit.setText(bad);
            Ui.tap(login.bottomText);
            assertEquals(View.INVISIBLE, login.emailTip.getVisibility());
            assertEquals(bad, View.VISIBLE, login.emailPassTip.getVisibility());
        }

        // On the phone tab an empty number must show phoneTip, while the valid password keeps
        // passTip hidden.
        Ui.tap(login.findViewById(R.id.login_phone));
        login.phoneEdit.setText("");
        login.passEdit.setText("phone1234");
        Ui.tap(login.bottomText);
        assertEquals(View.VISIBLE, login.phoneTip.getVisibility());
        assertEquals(View.INVISIBLE, login.passTip.getVisibility());
        // No started activity and no "login " line prove that every rejected input stops before
        // any request is sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, logins());
    }

    @Test
    public void wrongPasswordShowsThePasswordTipThenTheLostPasswordDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailEdit.setText("old@example.com");
        login.emailPassEdit.setText("wrong1234");
        Ui.tap(login.bottomText);
        // The server's answer arrives asynchronously, so the test waits for the tip instead of
        // asserting straight after the tap.
        Ui.waitFor(() -> login.emailPassTip.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the server answers "30000" from the third wrong password on
        Ui.tap(login.bottomText);
        Ui.waitFor(() -> login.emailPassTip.getVisibility() == View.VISIBLE);
        Ui.tap(login.bottomText);
        // A one-element array lets the lambda both test and keep the dialog it last saw, since a
        // lambda can only capture effectively final locals.
        Dialog[] dialog = new Dialog[1];
        Ui.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof ConfirmDialog);
        TextView message = dialog[0].findViewById(R.id.dialog_content);
        assertTrue(message.getText().toString().startsWith("Wrong password 3 times"));
        assertTrue(dialog[0].isShowing());
        // Confirming the dialog opens LostPassActivity with the typed e-mail in the "username"
        // extra.
        Ui.tap(dialog[0].findViewById(R.id.dialog_sure));
        Intent lost = Ui.nextActivity();
        assertEquals(LostPassActivity.class.getName(), lost.getComponent().getClassName());
        assertEquals("old@example.com", lost.getStringExtra("username"));

        // no network: the screen's net_no toast
        server.stop();
        // With the server stopped, the same tap must end in the net_no toast. It is compared
        // through getString, so the check does not depend on the locale's wording.
        Ui.tap(login.bottomText);
        Ui.waitFor(() -> login.getString(R.string.net_no).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLoginSendsDiallingCodeAndDigitsAndTheCodeSurvivesARestart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login.findViewById(R.id.login_phone));
        assertEquals(View.VISIBLE, login.container_phone.getVisibility());
        Ui.tap(login.findViewById(R.id.login_phone_pre_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        // The country list is filled after the popup shows, so the test waits for a view holder at
        // position 1 before tapping it.
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        Ui.tap(list.findViewHolderForAdapterPosition(1).itemView); // 中国香港 +852
        // pop_sure applies the tapped country and closes the popup; the prefix view then shows its
        // code.
        Ui.tap(popup.getContentView().findViewById(R.id.pop_sure));
        assertFalse(popup.isShowing());
        assertEquals("+852", login.loginPhonePre.getText().toString());
        // another country tapped, then cancelled: the shown +852 stays the one sent
        Ui.tap(login.findViewById(R.id.login_phone_pre_layout));
        // Row 0 is tapped but pop_cancel follows, so the pending choice must be dropped and "+852"
        // kept.
        Ui.tap(Ui.row(list, 0));
        Ui.tap(popup.getContentView().findViewById(R.id.pop_cancel));

        login.phoneEdit.setText("61234567");
        login.passEdit.setText("phone1234");
        Ui.tap(login.bottomText);
        assertEquals(MainNewActivity.class.getName(), Ui.nextActivity().getComponent().getClassName());
        // The logged account joins the code without "+" to the digits: "+852" and "61234567" give
        // "85261234567".
        assertTrue(server.log().contains("login 85261234567"));
        assertEquals("phone", PrefsStore.get("loginType"));
        // username holds only the typed digits, not the dialling code.
        assertEquals("61234567", PrefsStore.get("username"));
        assertEquals("", PrefsStore.get("email"));

        // The new screen must read the stored loginType, switch to the phone tab and refill prefix
        // and digits, so only the password has to be typed again.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.container_phone.getVisibility());
        assertEquals(View.GONE, again.container_email.getVisibility());
        assertEquals("+852", again.loginPhonePre.getText().toString());
        assertEquals("61234567", again.phoneEdit.getText().toString());
        again.passEdit.setText("phone1234");
        Ui.tap(again.bottomText);
        Ui.nextActivity();
        assertEquals(2, logins());
    }

    /** Eye icon: shows the password (visible-password input, open eye), hides it again, cursor at the end. */
    private static void assertEyeToggles(View eye, EditText field) {
        // Records the masked input type so the second tap can be checked to restore exactly this
        // value.
        int masked = field.getInputType();
        Ui.tap(eye);
        // 0x91 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. The 0x81 below is
        // TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so asserting masked equals it also
        // proves the field started masked.
        assertEquals(0x91, field.getInputType());
        assertEquals(R.mipmap.icon_login_open, shadowOf(((ImageView) eye).getDrawable()).getCreatedFromResId());
        // Changing the input type can move the cursor, so the selection start must equal the text
        // length after each tap.
        assertEquals(field.length(), field.getSelectionStart());
        Ui.tap(eye);
        assertEquals(masked, field.getInputType());
        assertEquals(0x81, masked);
        assertEquals(R.mipmap.icon_login_dis, shadowOf(((ImageView) eye).getDrawable()).getCreatedFromResId());
        assertEquals(field.length(), field.getSelectionStart());
    }

    @Test
    public void eyeIconsShowAndHidePasswordsOnLoginRegisterAndReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The longer hidden text proves the e-mail eye puts the cursor at the end of its own
        // field: 3 for "ab1", not 13.
        login.passEdit.setText("phone12345678"); // the hidden phone tab's field, longer than the e-mail password
        login.emailPassEdit.setText("ab1");
        assertEyeToggles(login.emailPassShow, login.emailPassEdit);
        Ui.tap(login.findViewById(R.id.login_phone));
        login.passEdit.setText("phone1234");
        assertEyeToggles(login.passShow, login.passEdit);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.passInput.setText("secret123");
        register.passAgainInput.setText("secret123");
        assertEyeToggles(register.passToggle, register.passInput);
        assertEyeToggles(register.passAgainToggle, register.passAgainInput);

        LostPassResetActivity reset = Robolectric.buildActivity(LostPassResetActivity.class).setup().get();
        reset.passEdit.setText("newpass99");
        // The two reset fields differ on purpose: only toggling is checked here, and lengths 9 and
        // 8 show that each cursor ends at its own field's end.
        reset.passAgainEdit.setText("newpass9");
        assertEyeToggles(reset.passToggle, reset.passEdit);
        assertEyeToggles(reset.passAgainToggle, reset.passAgainEdit);
    }
}
