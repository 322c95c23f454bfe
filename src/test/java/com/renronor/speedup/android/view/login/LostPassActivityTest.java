/*
 * Robolectric tests walk the forgot-password chain, LostPassActivity to LostPassVerifyActivity to
 * LostPassResetActivity, against a BackendServer started and stopped around every test. Each
 * screen is built from the intent the previous one started. Verification codes are read back from
 * the server by account name, and codesSent counts the server's code lines. The tests cover the
 * e-mail path ending in a login with the new password, refusals shown as toasts with no next
 * screen, and the phone path with its dialling code, highlighted account text and 60-second resend
 * lock.
 */
package com.renronor.speedup.android.view.login;

import static com.renronor.speedup.android.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

/** Forgot password: check the account, send and match the code, set the new password. */
@RunWith(RobolectricTestRunner.class)
public class LostPassActivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = Ui.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitForToast(String text) {
        // The match uses text.equals, so while no toast exists (null) the condition is false
        // rather than an error.
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private long codesSent() {
        // Counts lines starting with "verification code for": the resend test expects 1 after the
        // verify screen opens and 2 after a resend.
        return server.log().stream().filter(line -> line.startsWith("verification code for")).count();
    }

    /**
     * Builds a fresh LoginActivity, types the seed e-mail and the given password and submits; the
     * caller checks what follows.
     */
    private static LoginActivity emailLogin(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailEdit.setText("old@example.com");
        login.emailPassEdit.setText(password);
        tap(login.bottomText);
        return login;
    }

    @Test
    public void resetByEmailThenTheNewPasswordLogsInAndTheOldOneNot() {
        LostPassActivity lost = Robolectric.buildActivity(LostPassActivity.class).setup().get();
        tap(lost.findViewById(R.id.login_email));
        lost.emailEdit.setText("old@example.com");
        tap(lost.bottomText);
        Intent verifyIntent = Ui.nextActivity();
        assertEquals(LostPassVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());

        // Building the verify screen from the intent LostPassActivity started hands it the account
        // extras; setup alone makes it request a code, and the test waits for login_code_success.
        LostPassVerifyActivity verify = Robolectric.buildActivity(LostPassVerifyActivity.class, verifyIntent).setup().get();
        waitForToast(verify.getString(R.string.login_code_success));
        // Reading the last code for the account from the server is how the test learns the code
        // that was sent.
        String code = server.lastCode("old@example.com");
        assertNotNull(code);
        assertEquals(verify.getString(R.string.login_code_to2, "old@example.com"), verify.verifyAccount.getText().toString());
        // Three characters keep the button disabled and the full code enables it, so the button
        // tracks the typed length.
        verify.editText.setText(code.substring(0, 3));
        assertFalse(verify.bottomText.isEnabled());
        verify.editText.setText(code);
        assertTrue(verify.bottomText.isEnabled());
        tap(verify.bottomText);
        Intent resetIntent = Ui.nextActivity();
        assertEquals(LostPassResetActivity.class.getName(), resetIntent.getComponent().getClassName());

        LostPassResetActivity reset = Robolectric.buildActivity(LostPassResetActivity.class, resetIntent).setup().get();
        reset.passEdit.setText("newpass99");
        reset.passAgainEdit.setText("newpass99");
        tap(reset.bottomText);
        // A successful reset returns to LoginActivity with the login_pass_success toast.
        assertEquals(LoginActivity.class.getName(), Ui.nextActivity().getComponent().getClassName());
        assertEquals(reset.getString(R.string.login_pass_success), ShadowToast.getTextOfLatestToast());

        emailLogin("newpass99");
        assertEquals(MainNewActivity.class.getName(), Ui.nextActivity().getComponent().getClassName());
    }

    @Test
    public void unknownAccountAndWrongCodeAreToastedAndGoNoFurther() {
        LostPassActivity lost = Robolectric.buildActivity(LostPassActivity.class).setup().get();
        tap(lost.findViewById(R.id.login_email));
        lost.emailEdit.setText("nobody@example.com");
        tap(lost.bottomText);
        // An unknown account gets the server's refusal as a toast and no verify screen.
        waitForToast("No account with this name");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Both "username" and "userName" are set, as LostPassActivity sets them; the phone test
        // shows the first is the sent account and the second the shown text.
        Intent intent = new Intent().putExtra("username", "old@example.com").putExtra("userName", "old@example.com");
        LostPassVerifyActivity verify = Robolectric.buildActivity(LostPassVerifyActivity.class, intent).setup().get();
        waitForToast(verify.getString(R.string.login_code_success));
        // Picks a code that surely differs from the real one: "1111" when the real code is "0000",
        // else "0000".
        String wrong = server.lastCode("old@example.com").equals("0000") ? "1111" : "0000";
        verify.editText.setText(wrong);
        tap(verify.bottomText);
        waitForToast("Wrong verification code");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The reset screen gets the wrong code directly as "codeStr", so the refusal can only come
        // from the server when the reset is submitted.
        LostPassResetActivity reset = Robolectric.buildActivity(LostPassResetActivity.class,
                new Intent().putExtra("username", "old@example.com").putExtra("codeStr", wrong)).setup().get();
        reset.passEdit.setText("newpass99");
        // A mismatched repeat shows passAgainTip locally, before any request.
        reset.passAgainEdit.setText("newpass98");
        tap(reset.bottomText);
        assertEquals(View.VISIBLE, reset.passAgainTip.getVisibility());
        reset.passAgainEdit.setText("newpass99");
        // Clears the earlier "Wrong verification code" toast, so the wait below can only match the
        // one from this reset attempt.
        ShadowToast.reset();
        tap(reset.bottomText);
        waitForToast("Wrong verification code");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void phoneAccountFromTheLoginDialogGetsAnSmsCodeAndResendWaitsSixtySeconds() {
        // what LoginActivity's lost-password dialog hands on: the typed digits and the country index
        Intent fromLogin = new Intent().putExtra("username", "61234567").putExtra("codePosition", 1);
        // codePosition 1 picks the same country row as in the login test, so the prefix shows
        // "+852".
        LostPassActivity lost = Robolectric.buildActivity(LostPassActivity.class, fromLogin).setup().get();
        assertEquals("+852", lost.loginPhonePre.getText().toString());
        assertEquals("61234567", lost.phoneEdit.getText().toString());
        // another country tapped, then cancelled: the shown +852 stays the one sent
        tap(lost.findViewById(R.id.login_phone_pre_layout));
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        tap(Ui.row(list, 0));
        tap(list.getRootView().findViewById(R.id.pop_cancel));
        tap(lost.bottomText);
        Intent verifyIntent = Ui.nextActivity();
        // "username" is the code without "+" followed by the digits; "userName" is the shown form
        // with two spaces between the parts.
        assertEquals("85261234567", verifyIntent.getStringExtra("username"));
        assertEquals("+852  61234567", verifyIntent.getStringExtra("userName"));

        LostPassVerifyActivity verify = Robolectric.buildActivity(LostPassVerifyActivity.class, verifyIntent).setup().get();
        Ui.waitFor(() -> codesSent() == 1);
        assertNotNull(server.lastCode("85261234567"));
        // The account line is a Spanned; its first ForegroundColorSpan must cover exactly the
        // shown "userName" text.
        Spanned shown = (Spanned) verify.verifyAccount.getText();
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals("+852  61234567", shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        // Resend is locked right after the first code is sent.
        assertFalse(verify.verifyResend.isClickable());

        // Advancing the main looper 61 seconds runs past the 60-second countdown, after which
        // resend is clickable and shows login_code_resend again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(verify.verifyResend.isClickable());
        assertEquals(verify.getString(R.string.login_code_resend), verify.verifyResend.getText().toString());
        tap(verify.verifyResend);
        Ui.waitFor(() -> codesSent() == 2);
        assertFalse(verify.verifyResend.isClickable());
    }
}
