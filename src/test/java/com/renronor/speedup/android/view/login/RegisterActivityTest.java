/*
 * Robolectric tests for RegisterActivity and RegisterSuccessActivity against a BackendServer
 * started and stopped around every test. The fill helper builds a fresh register screen and types
 * all four fields, leaving the rules box to each test. The tests check that the rules box gates
 * the submit button and what a registration stores. They also cover the success screen's countdown
 * to home, one field tip per invalid value with nothing sent, server refusals as toasts and the
 * terms dialog's two tabs.
 */
package com.renronor.speedup.android.view.login;

import static com.renronor.speedup.android.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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
     * A new activity per call means tips from an earlier attempt can never stay visible in the
     * next one.
     */
    private static RegisterActivity fill(String email, String pass, String again, String referral) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.emailInput.setText(email);
        register.passInput.setText(pass);
        register.passAgainInput.setText(again);
        register.referralInput.setText(referral);
        return register;
    }

    @Test
    public void registerStoresTheTokenAndTheCountdownOpensHome() {
        RegisterActivity register = fill("new@example.com", "secret123", "secret123", "");
        // All four fields are filled, yet submit stays disabled until the rules are accepted.
        assertFalse(register.bottomText.isEnabled());
        // Tapping the container, not the radio itself, must check ruleRadio and enable submit.
        tap(register.findViewById(R.id.rule_radio_container));
        assertTrue(register.ruleRadio.isChecked());
        assertTrue(register.bottomText.isEnabled());
        tap(register.bottomText);
        Intent next = Ui.nextActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertEquals(32, PrefsStore.get("token").length());
        assertEquals("email", PrefsStore.get("loginType"));
        assertEquals("new@example.com", PrefsStore.get("email"));
        // An empty referral field is logged as the channel ''.
        assertTrue(server.log().contains("registered new@example.com (channel '')"));

        // Built from the intent register started. The counter starts at "3" and shows "0" once
        // home is started, with FLAG_ACTIVITY_CLEAR_TASK so the register screens are cleared from
        // the task.
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        assertEquals("3", done.tvTimer.getText().toString());
        Intent home = Ui.nextActivity();
        assertEquals("0", done.tvTimer.getText().toString());
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(done.isFinishing());
    }

    @Test
    public void eachBadFieldShowsItsTipAndSendsNothingAndServerRefusalsAreToasted() {
        // Each fill breaks one field and keeps the others valid: an e-mail with no dot after the
        // @, a letters-only password, a mismatched repeat, and a five-character referral code.
        RegisterActivity bad = fill("new@example", "secret123", "secret123", "");
        tap(bad.bottomText);
        assertEquals(View.VISIBLE, bad.emailTip.getVisibility());
        bad = fill("new@example.com", "secretsecret", "secretsecret", "");
        tap(bad.bottomText);
        assertEquals(View.VISIBLE, bad.passTip.getVisibility());
        bad = fill("new@example.com", "secret123", "secret124", "");
        tap(bad.bottomText);
        assertEquals(View.VISIBLE, bad.passAgainTip.getVisibility());
        bad = fill("new@example.com", "secret123", "secret123", "ABCDE");
        tap(bad.bottomText);
        assertEquals(View.VISIBLE, bad.referralTip.getVisibility());
        // With only the referral wrong, passAgainTip must stay hidden, so tips are per field.
        assertEquals(View.INVISIBLE, bad.passAgainTip.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An empty server log proves none of the four rejected attempts sent a request.
        assertTrue(server.log().isEmpty());

        // A six-character code passes the local check, so the refusal toast here comes from the
        // server; the same holds for the existing account below.
        RegisterActivity unknownCode = fill("new@example.com", "secret123", "secret123", "ABCDEF");
        tap(unknownCode.bottomText);
        Ui.waitFor(() -> "Unknown invitation code".equals(ShadowToast.getTextOfLatestToast()));
        RegisterActivity taken = fill("old@example.com", "secret123", "secret123", "");
        tap(taken.bottomText);
        Ui.waitFor(() -> "This account already exists".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal keeps the register screen open.
        assertFalse(taken.isFinishing());
    }

    @Test
    public void termsDialogShowsPrivacyAndServiceTabsAndCloses() {
        // All fields are empty: the terms dialog opens no matter what is typed.
        RegisterActivity register = fill("", "", "", "");
        tap(register.terms_private);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        View privacy = terms.findViewById(R.id.term_content0_scroll);
        View service = terms.findViewById(R.id.term_content1_scroll);
        tap(terms.findViewById(R.id.term_service));
        assertEquals(View.GONE, privacy.getVisibility());
        assertEquals(View.VISIBLE, service.getVisibility());
        String text = ((android.widget.TextView) terms.findViewById(R.id.term_content1)).getText().toString();
        // No "<" in the shown text means the markup was rendered, not shown raw; the message
        // argument prints the text when it fails. More than 100 characters shows real content was
        // loaded.
        assertFalse(text, text.contains("<"));
        assertTrue(text.length() > 100);
        tap(terms.findViewById(R.id.term_private));
        assertEquals(View.VISIBLE, privacy.getVisibility());
        assertEquals(View.GONE, service.getVisibility());
        tap(terms.findViewById(R.id.bottom_text));
        assertFalse(terms.isShowing());
    }
}
