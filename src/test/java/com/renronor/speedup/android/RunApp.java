/*
 * Plays a scripted list of user steps against the app in Robolectric and prints every screen it
 * reaches. Robolectric only records the activities and services the app starts, so this class
 * keeps its own back stack of activity controllers and a map of service controllers. After every
 * 100 ms slice of looper time, follow builds what was started, destroys stopped services and drops
 * finished activities. The flags outside, asking and consent stand for system screens covering the
 * app, and act, open and follow consult them to decide which screen a step or lifecycle call
 * reaches.
 */
package com.renronor.speedup.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.service.quicksettings.Tile;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renronor.speedup.android.view.home.StartActivity;
import com.renronor.speedup.android.wg.service.backend.QuickTileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The start command (README): runs the app in Robolectric from StartActivity against the backend
 * stand-in, as a user would, and prints each screen it reaches. Surefire runs it only when asked
 * (-Dtest=RunApp). The user's actions come from -Dsteps, separated by ';':
 * tap ID | type ID TEXT | code ID ACCOUNT | back | wait SECONDS | expire | pay | drag ID DY | allow
 * | start CLASS | push JSON | tile.
 * ID is a view id name, "parent/child" for a view inside another, "list#N/child" for a view in row N
 * of a RecyclerView; a showing popup, then the showing dialogs (newest first), are searched first. A tap
 * on a disabled view changes nothing, as for a finger; while a dialog shows, "tap", "type" and "code"
 * reach only a popup's and the newest dialog's views, and "back" goes to that dialog. When the app opens
 * another app (browser, store, share sheet), its screen is paused and stopped, and "back" comes back from
 * there. The steps begin one second after the start, while the splash still shows. "code" types the
 * last verification code the server sent to ACCOUNT (which the user reads in the e-mail or SMS).
 * "expire" makes the server's logins expire (it forgets every token it handed out).
 * "pay" lets the payment WebView follow the server's page as a browser would (the billing stand-in
 * leaves it unpaid).
 * "drag" moves a finger DY pixels down (negative: up) over the view; "allow" answers the system's VPN
 * consent dialog with OK (later VpnService.prepare needs no consent), or else the permission request of
 * the screen with Allow (the system's dialog, which pauses the screen till it is answered; the screen
 * then gets the result and resumes); "start" opens an activity (class name below the app package) as the
 * launcher or adb would; "push" is the push SDK's broadcast for a tapped notification with JSON extras;
 * "tile" opens the quick settings panel (which creates the tile's service the first time and starts it
 * listening), prints the tile, taps it and closes the panel (the service stops listening).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack, bottom first; top() is the last element, and it is the one resumed while no
     * other app or system dialog is in front.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * One controller per service class, so a repeated start reuses the running service and a stop
     * intent finds it by its class.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private BackendServer server;
    /**
     * Text of the last printed screen; print writes only when the new text differs from it.
     */
    private String lastScreen = "";
    /**
     * Compared by identity, so the same toast object is printed once, while a new toast with equal
     * text is printed again.
     */
    private CharSequence lastToast;
    /**
     * The pending VPN consent intent; while it is set, the next allow answers it instead of a
     * permission request.
     */
    private Intent consent;
    private ServiceController<QuickTileService> tile;
    private boolean outside; // the app started another app (browser, store, share sheet), which is in front
    private boolean asking; // the system's permission dialog shows over the (paused) screen

    @Test
    public void run() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.url", server.url());
        System.out.println("backend stand-in at " + server.url());
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // as on a device
        // VpnService.prepare answers with the system's consent dialog until the user allowed the app
        ShadowVpnService.setPrepareResult(new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog"));
        try {
            // setup runs create, start and resume and makes the window visible; StartActivity
            // becomes the bottom of the stack.
            stack.add(Robolectric.buildActivity(StartActivity.class).setup());
            settle(1000);
            String steps = System.getProperty("steps", "");
            // Blank pieces, such as the one after a trailing ';', are skipped; every real step is
            // followed by two seconds of app time.
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("> " + step.trim());
                    act(step.trim());
                    settle(2000);
                }
            }
        } finally {
            // The server stops even when a step throws.
            server.stop();
        }
    }

    private void act(String step) throws Exception {
        // The limit of three keeps spaces inside the text: "type note hello world" splits into
        // type, note and "hello world".
        String[] words = step.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                View view = reach(words[1]);
                if (view != null && view.isEnabled()) {
                    view.performClick();
                } else if (view != null) {
                    System.out.println("  (" + words[1] + " is disabled: nothing happens)");
                }
                break;
            case "type":
            case "code":
                EditText edit = (EditText) reach(words[1]);
                if (edit != null) {
                    // For code, words[2] is the account and the server's last code for it is
                    // typed; a type step without text empties the field.
                    edit.setText(words[0].equals("code") ? server.lastCode(words[2]) : words.length > 2 ? words[2] : "");
                }
                break;
            case "back":
                // Checked before dialogs, since another app in front covers any dialog of this
                // app.
                if (outside) { // back from the other app: the screen comes up again
                    outside = false;
                    top().restart().resume();
                } else if (!shownDialogs().isEmpty()) {
                    // Index 0 is the newest dialog.
                    shownDialogs().get(0).onBackPressed();
                } else {
                    top().get().onBackPressed();
                }
                break;
            case "wait":
                // Seconds may be fractional: "wait 0.5" runs 500 ms of looper time.
                settle((long) (Double.parseDouble(words[1]) * 1000));
                break;
            case "expire":
                server.expireLogins();
                break;
            case "pay":
                pay();
                break;
            case "drag":
                Ui.drag(find(words[1]), Float.parseFloat(words[2]));
                break;
            case "allow":
                // With no consent pending, the step answers the screen's permission request
                // instead.
                if (consent == null) {
                    allow();
                    break;
                }
                // A null prepare result makes later VpnService.prepare calls return null, which
                // means consent was already given.
                ShadowVpnService.setPrepareResult(null);
                // receiveResult matches the consent intent to the request the activity started it
                // with, so onActivityResult gets RESULT_OK with that request code.
                shadowOf(top().get()).receiveResult(consent, Activity.RESULT_OK, null);
                consent = null;
                break;
            case "start":
                // The name is relative to the package: "start view.home.StartActivity" opens the
                // package name followed by ".view.home.StartActivity".
                open(new Intent().setClassName(app, app.getPackageName() + "." + words[1]));
                break;
            case "push":
                // substring(5) drops "push " and keeps the whole JSON, spaces included, which the
                // three-word split could cut; setPackage limits delivery to the app's own
                // receivers.
                app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                        .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", step.substring(5)));
                break;
            case "tile":
                if (tile == null) {
                    tile = Robolectric.buildService(QuickTileService.class).create();
                }
                tile.get().onStartListening();
                Tile shown = tile.get().getQsTile();
                // until the app gives the tile a label, the panel shows the service's (the manifest's)
                System.out.println("  (tile) " + (shown.getLabel() == null ? app.getString(R.string.app_name) : shown.getLabel())
                        + (shown.getState() == Tile.STATE_ACTIVE ? " (active)" : " (inactive)"));
                // The tap falls between onStartListening and onStopListening, as a tap in the open
                // panel does.
                tile.get().onClick();
                tile.get().onStopListening();
                break;
            default:
                // An unknown verb stops the whole run, so a mistyped step is never silently
                // ignored.
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** Lets time pass: runs the main looper 100 ms at a time and follows what the app starts. */
    private void settle(long millis) throws Exception {
        // Time goes in whole 100 ms slices, rounded up: 2000 gives 20 slices and 250 gives 3 (t =
        // 0, 100, 200).
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A short real sleep gives other threads, such as requests to the server, time to
            // progress between slices.
            Thread.sleep(15);
            // Taken before follow so a change of the top activity during this slice can be
            // noticed.
            Activity shown = stack.isEmpty() ? null : top().get();
            follow();
            // Prints at t = 900, 1900, …, that is once per simulated second, and at once when the
            // stack empties or the top screen changed; the isEmpty test comes before top(), so
            // top() never sees an empty stack.
            if (t % 1000 == 900 || stack.isEmpty() || shown != top().get()) {
                print();
            }
        }
        // A last print catches what changed in the final slice.
        print();
    }

    /** Starts the activities and services the app asked for and drops the finished activities. */
    private void follow() {
        Intent intent;
        // Each queue is drained completely, because one slice may start several activities or
        // services.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            open(intent);
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            // Stop intents are matched by class; one without a component maps to the null key,
            // which startService never stores, so nothing is destroyed.
            ServiceController<? extends Service> service = services.remove(intent.getComponent() == null ? null : loadClass(intent.getComponent().getClassName()));
            if (service != null) {
                service.destroy();
            }
        }
        // Walking from the top down keeps the indexes still to visit valid after a removal.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            // The controller still has to be moved through pause, stop and destroy for an activity
            // that merely finished itself; an already destroyed one is only dropped.
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                stack.remove(i);
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                // The activity beneath comes back only when the removed one was the top (its index
                // now equals the size), and not while another app is in front.
                if (i == stack.size() && !stack.isEmpty() && !outside) {
                    top().restart().resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        // The VPN consent dialog belongs to the system: it is kept for a later allow step instead
        // of being built, and the app's screen stays resumed.
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals("com.android.vpndialogs")) {
            consent = intent;
            System.out.println("  (system dialog: allow the app's VPN connection?)");
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            System.out.println("  (system dialog: allow " + String.join(", ",
                    intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + "?)");
            // A second request while the system dialog shows must not pause the already paused
            // screen again.
            if (!asking) {
                top().pause();
            }
            asking = true;
            return;
        }
        // An intent without a component leaves the app, such as a browser VIEW or a share chooser;
        // the chooser's wrapped intent is printed with its text.
        if (intent.getComponent() == null) {
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  (outside the app: " + intent.getAction() + " " + intent.getDataString()
                    + (shared == null ? "" : " " + shared.getAction() + " " + shared.getStringExtra(Intent.EXTRA_TEXT)) + ")");
            if (!outside && !stack.isEmpty()) {
                top().pause().stop();
            }
            outside = true;
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) loadClass(intent.getComponent().getClassName());
        // MainNewActivity is always treated as clear-top, so starting it returns to an existing
        // instance instead of stacking a second one.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || cls.getSimpleName().equals("MainNewActivity");
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        // The loop runs only for clear-top or clear-task; under clear-task nothing matches, so
        // control reaches the clearing below.
        for (int i = stack.size() - 1; i >= 0 && (clearTop || clearTask); i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().getClass() == cls && !clearTask) {
                while (stack.size() > i + 1) { // the activities above it are finished
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                // The reused activity gets the intent through onNewIntent; restart and resume then
                // bring it back to the front.
                controller.newIntent(intent);
                top().pause().stop();
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).destroy();
                }
                controller.restart().resume();
                return;
            }
        }
        // Clear-task destroys every activity still alive and empties the stack before the new
        // activity is built.
        if (clearTask) {
            for (ActivityController<? extends Activity> controller : stack) {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            stack.clear();
        }
        // The old top is stopped unless it is finishing, in which case follow tears it down, or
        // another app already stopped it.
        if (!stack.isEmpty() && !top().get().isFinishing() && !outside) {
            top().pause().stop();
        }
        // Opening an app screen brings the app back in front of any other app.
        outside = false;
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<? extends Service> cls = (Class<? extends Service>) loadClass(intent.getComponent().getClassName());
        ServiceController<? extends Service> service = services.get(cls);
        // The first start builds and creates the service; later starts only deliver
        // onStartCommand, as they would to a running service.
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create();
            services.put(cls, service);
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    /**
     * An intent naming a class that is not on the classpath stops the run with an
     * IllegalStateException.
     */
    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The showing dialogs, the newest first. */
    private List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Inserting at index 0 reverses the order getShownDialogs gives, so the newest
                // dialog comes first.
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // A dismissed popup can still be the latest one, so only a showing popup counts.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The view a finger reaches: while a dialog shows, only the newest dialog's (or a popup's). */
    private View reach(String path) {
        // find throws when nothing matches, so view is never null below.
        View view = find(path);
        List<Dialog> dialogs = shownDialogs();
        PopupWindow popup = shownPopup();
        // The view is reachable when no dialog shows, when its root is the newest dialog's decor
        // view, or when it sits in the showing popup's window; a view in an older dialog or on the
        // screen below is refused.
        if (dialogs.isEmpty() || view.getRootView() == dialogs.get(0).getWindow().getDecorView()
                || popup != null && view.getRootView() == popup.getContentView().getRootView()) {
            return view;
        }
        System.out.println("  (a dialog covers " + path + ": nothing happens)");
        return null;
    }

    private View find(String path) {
        PopupWindow popup = shownPopup();
        // The search goes popup, then dialogs newest first, then the top activity, so an id in a
        // covering window wins over the same id underneath.
        View found = popup == null ? null : find(popup.getContentView(), path);
        for (Dialog dialog : shownDialogs()) {
            if (found == null) {
                found = find(dialog.getWindow().getDecorView(), path);
            }
        }
        if (found == null) {
            found = find(top().get().getWindow().getDecorView(), path);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + path + " on this screen");
        }
        return found;
    }

    private View find(View root, String path) {
        View view = root;
        // Each '/' part searches only inside the view found before it: "list#2/name" finds the
        // view with id list, replaces it with row 2's item view, and then finds name inside that
        // row.
        for (String part : path.split("/")) {
            String[] row = part.split("#");
            view = shownById(view, app.getResources().getIdentifier(row[0], "id", app.getPackageName()));
            if (view == null) {
                return null;
            }
            if (row.length > 1) {
                // A row that is not laid out has no view holder, which counts as not found.
                RecyclerView.ViewHolder holder = ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(row[1]));
                view = holder == null ? null : holder.itemView;
                if (view == null) {
                    return null;
                }
            }
        }
        return view;
    }

    private static View shownById(View view, int id) {
        // A view that is not VISIBLE is skipped together with all its children; the search is
        // depth first and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownById(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen (and a showing dialog or popup, and a new toast) when it changed. */
    private void print() {
        if (stack.isEmpty()) {
            return;
        }
        StringBuilder screen = new StringBuilder("== " + top().get().getClass().getSimpleName() + "\n");
        describe(top().get().getWindow().getDecorView(), screen);
        for (Dialog dialog : shownDialogs()) {
            screen.append("  -- dialog\n");
            describe(dialog.getWindow().getDecorView(), screen);
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            screen.append("  -- popup\n");
            describe(popup.getContentView(), screen);
        }
        // Posted notifications are part of the screen text, so a new or removed notification
        // counts as a change.
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            screen.append("  (notification) ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.print(screen);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("  (toast) " + toast);
        }
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the app's own resource ids, which Android places in package 0x7f, get a name; other
        // ids print an empty bracket.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : "";
        // A checked button gets its own line, printed before any text line it has.
        if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
            out.append("  [").append(id).append("] (checked)\n");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String state = view.isEnabled() ? "" : " (disabled)";
            out.append("  [").append(id).append("] ").append(((TextView) view).getText().toString().replace('\n', ' ')).append(state).append('\n');
        } else if (view instanceof ImageView && !id.isEmpty() && ((ImageView) view).getDrawable() != null) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // A resource id of 0 means the drawable was not inflated from a resource.
            String image = res > 0 ? app.getResources().getResourceEntryName(res) : "(not a resource: loaded from the server, or an animation)";
            out.append("  [").append(id).append("] image ").append(image).append('\n');
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            // A page loaded as HTML has no last loaded URL.
            out.append("  [").append(id).append("] web page ").append(url == null ? "(html from the server)" : url).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** The user taps Allow on the system's permission dialog. */
    private void allow() {
        // Answers the top activity's latest permission request and grants every permission in it.
        ShadowActivity.PermissionsRequest request = shadowOf(top().get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        top().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        if (asking) { // the dialog closes and the screen comes up again
            asking = false;
            top().resume();
        }
    }

    /** Does what a browser does with the payment page (Ui.pay). */
    private void pay() throws Exception {
        // Uses find rather than reach, so a covering dialog does not block the payment page.
        System.out.println("  (browser) " + Ui.pay((WebView) find("webView")));
    }
}
