/*
 * Robolectric tests for the menu area: MenuActivity rows and header, MessagesActivity paging and
 * per-account read marks, MessagesDetailActivity opened as a push does, ContactUsActivity and
 * ClauseInfoActivity, and the LanguageSetActivity popup. Tests that need the backend start a
 * BackendServer and sign in; @After stops it only when one was started. The message tests rely on
 * the server's messages: ten per page and twelve in all. Small helpers wrap the repeated waits,
 * row lookups, pull gestures and popup choices.
 */
package com.renronor.speedup.android.view.menu;

import static com.renronor.speedup.android.Ui.drag;
import static com.renronor.speedup.android.Ui.next;
import static com.renronor.speedup.android.Ui.row;
import static com.renronor.speedup.android.Ui.signIn;
import static com.renronor.speedup.android.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.ExitDialog;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.buy.BuyPlanActivity;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.referral.ReferralMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import app.base.util.PrefsStore;
import app.ui.terms.TermsDialog;
import server.BackendServer;

/** The menu screen, messages, contact us, terms, language. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Null unless a test starts one; the menu, contact and language tests run without it.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void menuShowsTheAccountAndEachRowOpensItsScreen() throws Exception {
        // Only preferences are set, so the menu name comes from stored values alone.
        PrefsStore.put("loginType", "email");
        PrefsStore.put("email", "menu@example.com");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("menu@example.com", menu.menuName.getText().toString());
        // Expected target per row index. Row 1 expects a URL, not a class name; row 4 is null
        // because it opens the terms dialog, checked further down.
        String[] opens = {MessagesActivity.class.getName(), "https://share.example/", ContactUsActivity.class.getName(),
                ReferralMainActivity.class.getName(), null, LanguageSetActivity.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            row(menu.recyclerView, i).performClick();
            if (opens[i] != null) {
                assertEquals(opens[i], next());
            }
        }
        // The language row starts its screen for a result, with request code 11.
        ShadowActivity.IntentForResult language = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(11, language.requestCode);
        // back from the language screen with nothing changed
        shadowOf(menu).receiveResult(language.intent, Activity.RESULT_CANCELED, null);
        // Row 6 opens the exit dialog.
        row(menu.recyclerView, 6).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // row 4: the terms dialog
        row(menu.recyclerView, 4).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsDialog && terms.isShowing());
        terms.findViewById(R.id.bottom_text).performClick();
        assertFalse(terms.isShowing());

        tap(menu.findViewById(R.id.title_buy));
        assertEquals(BuyPlanActivity.class.getName(), next());
        tap(menu.menuHeader);
        assertEquals(AccountDetailActivity.class.getName(), next());
        // title_menu closes the menu with RESULT_CANCELED.
        tap(menu.title_menu);
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());
    }

    private static MessagesActivity messages() {
        MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // The load is done when rows exist or when home_empty shows, so the helper serves both
        // success and failure.
        Ui.waitFor(() -> screen.adapter.getItemCount() > 0 || screen.home_empty.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static boolean unread(MessagesActivity screen, int position) {
        // A visible item_sign marks a row as unread.
        return row(screen.recyclerView, position).findViewById(R.id.item_sign).getVisibility() == View.VISIBLE;
    }

    private static TextView content(MessagesActivity screen) {
        return row(screen.recyclerView, 0).findViewById(R.id.item_des);
    }

    private static void pullUpAtEnd(MessagesActivity screen, int count) throws Exception {
        // Fetches the last row before dragging, so the pull-up starts at the list's end; a
        // negative distance drags upward.
        row(screen.recyclerView, screen.adapter.getItemCount() - 1);
        drag(screen.refreshLayout, -200);
        Ui.waitFor(() -> screen.adapter.getItemCount() == count);
    }

    @Test
    public void messagesPageATapExpandsOneAndMarksItReadForThisAccount() throws Exception {
        server = Ui.startServer();
        signIn(server, "reader@example.com");
        MessagesActivity screen = messages();
        // The first page holds ten messages, all unread.
        assertEquals(10, screen.adapter.getItemCount());
        assertTrue(unread(screen, 0));
        row(screen.recyclerView, 0).performClick();
        Ui.waitFor(() -> content(screen).getVisibility() == View.VISIBLE);
        assertEquals("Thanks for joining. Pick a line and tap connect.", content(screen).getText().toString());
        // Opening row 0 marks only that row read; row 1 stays unread.
        assertTrue(!unread(screen, 0) && unread(screen, 1));
        row(screen.recyclerView, 0).performClick();
        Ui.waitFor(() -> content(screen).getVisibility() == View.GONE);
        // pull up at the end appends the next page; pull down at the top loads page 0 again
        pullUpAtEnd(screen, 12);
        row(screen.recyclerView, 0);
        // A downward pull of 300 at the top reloads page 0 and drops back to ten rows.
        drag(screen.refreshLayout, 300);
        Ui.waitFor(() -> screen.adapter.getItemCount() == 10);

        // the read mark stays for this account (whole ids: 12 read leaves 1 and 2 unread), not another
        MessagesActivity again = messages();
        assertTrue(!unread(again, 0) && unread(again, 1));
        pullUpAtEnd(again, 12);
        assertTrue(unread(again, 10) && unread(again, 11));
        // After signing in as another account row 0 is unread again, so read marks are kept per
        // account.
        signIn(server, "other@example.com");
        assertTrue(unread(messages(), 0));
    }

    @Test
    public void messagesFailureShowsTheRetryViewAndAnExpiredLoginGoesToLogin() throws Exception {
        // Port 0 gets a free port and the socket closes at once, so api.url points where nothing
        // listens and the first load fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
        MessagesActivity screen = messages();
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
        server = Ui.startServer();
        signIn(server, "retry@example.com");
        // home_empty also works as the retry view: tapping it once the server runs reloads the
        // first page.
        tap(screen.home_empty);
        Ui.waitFor(() -> screen.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(10, screen.adapter.getItemCount());
        // An unknown token makes the next load an expired login: a toast, LoginActivity, and the
        // screen finishes.
        PrefsStore.put("token", "unknown");
        MessagesActivity expired = messages();
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(expired.isFinishing());
    }

    /** Opens the message as a pushed notification does. */
    private static MessagesDetailActivity message(String messageId) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessagesDetailActivity.class).putExtra("messageId", messageId);
        MessagesDetailActivity screen = Robolectric.buildActivity(MessagesDetailActivity.class, push).setup().get();
        // The message loads asynchronously, so the helper waits until the title has text.
        Ui.waitFor(() -> screen.detailTitle.getText().length() > 0);
        return screen;
    }

    @Test
    public void pushedMessageShowsItsTextItsFlagsActionAndBackGoesHomeOrToLogin() throws Exception {
        server = Ui.startServer();
        signIn(server, "push@example.com");
        MessagesDetailActivity screen = message("9");
        assertEquals("A Singapore line is now open to members.", screen.detailContent.getText().toString());
        assertEquals("查看详情", screen.tvAction.getText().toString());
        tap(screen.tvAction);
        // Message 9's action opens a screen with the message's link in the "url" extra.
        assertEquals("https://www.example.com/lines", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        // The stored list under "unRead" plus the account's e-mail is wrapped in commas, so ",9,"
        // matches the whole id 9 and not 19 or 90.
        assertTrue(("," + PrefsStore.get("unReadpush@example.com") + ",").contains(",9,")); // read in the list
        MessagesDetailActivity buy = message("11");
        tap(buy.tvAction);
        assertEquals(BuyPlanActivity.class.getName(), next());
        // Message 11's action opens BuyPlanActivity and message 10's opens ReferralMainActivity;
        // message 12 has no action, so tvAction is GONE.
        tap(message("10").tvAction);
        assertEquals(ReferralMainActivity.class.getName(), next());
        MessagesDetailActivity plain = message("12");
        assertEquals(View.GONE, plain.tvAction.getVisibility());
        // Back from a pushed message goes to MainNewActivity while a token is stored; after the
        // token is cleared, back goes to LoginActivity.
        plain.onBackPressed();
        assertEquals(MainNewActivity.class.getName(), next());
        assertTrue(plain.isFinishing());
        PrefsStore.put("token", "");
        buy.onBackPressed();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void contactUsCopiesTheTappedFieldAndTermsSectionsOpenAndClose() throws Exception {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        tap(contact.tvCompanyEmail);
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        // The tapped field's text is copied to the clipboard, and a fixed toast confirms it.
        assertEquals("support@vpnapp.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        ClauseInfoActivity terms = Robolectric.buildActivity(ClauseInfoActivity.class).setup().get();
        // Clause sections start closed and toggle one by one: opening section 2 leaves section 1
        // open until it is tapped again.
        assertEquals(View.GONE, terms.tvContent1.getVisibility());
        tap(terms.llContent1);
        assertEquals(View.VISIBLE, terms.tvContent1.getVisibility());
        assertEquals(R.mipmap.icon_gray_up_arrow, shadowOf(terms.ivArrow1.getDrawable()).getCreatedFromResId());
        tap(terms.llContent2);
        tap(terms.llContent1);
        assertEquals(View.GONE, terms.tvContent1.getVisibility());
        assertEquals(View.VISIBLE, terms.tvContent2.getVisibility());
    }

    /** Opens the language popup, taps its row (or none, -1), then the button. */
    private static void choose(LanguageSetActivity screen, int row, int button) throws Exception {
        tap(screen.findViewById(R.id.set_language_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // row -1 skips the list, so only the button is pressed.
        if (row >= 0) {
            row((RecyclerView) popup.getContentView().findViewById(R.id.recyclerView), row).performClick();
        }
        popup.getContentView().findViewById(button).performClick();
        // Both pop_sure and pop_cancel must close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void anotherLanguageIsStoredAndBringsHomeBackInIt() throws Exception {
        LanguageSetActivity screen = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        assertEquals("V1.0.0", screen.versionName.getText().toString());
        // With nothing stored the screen shows 简体中文, so Sure with no row tapped is a no-op.
        assertEquals("简体中文", screen.languageName.getText().toString());
        // nothing stored yet is 简体中文: Sure with no row tapped changes nothing
        choose(screen, -1, R.id.pop_sure);
        assertFalse(screen.isFinishing());
        // Row 2 is stored as language "2", and home restarts with the changeLan extra and
        // FLAG_ACTIVITY_CLEAR_TOP while this screen finishes.
        choose(screen, 2, R.id.pop_sure);
        assertEquals("2", PrefsStore.get("language"));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("changeLan", false) && (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());

        LanguageSetActivity english = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        // A new screen reads the stored language, so its title and name are now English.
        assertEquals("Language", english.titleName.getText().toString());
        assertEquals("English", english.languageName.getText().toString());
        // the same language, or cancel: nothing changes
        choose(english, -1, R.id.pop_sure);
        // Tapping row 0 and then cancelling must keep language "2" and start nothing.
        choose(english, 0, R.id.pop_cancel);
        assertEquals("2", PrefsStore.get("language"));
        assertNull(shadowOf(english).getNextStartedActivity());
        assertFalse(english.isFinishing());
    }
}
