/*
 * Base for the app's activities: onCreate applies the saved language, inflates the subclass
 * layout, binds views with ButterKnife and tints the status bar, and onDestroy releases that
 * binding. dispatchTouchEvent sees each touch first, so a tap outside the focused EditText hides
 * the soft keyboard. The other methods are helpers for subclasses, among them a loading HUD shared
 * by showLoading and dismissLoading and a notification check that can lead to system settings.
 */
package app.base;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.base.util.AppLog;
import app.base.util.PrefsStore;
import app.res2.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renronor.speedup.android.R;
import com.base.widget.ConfirmDialog;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    /**
     * Set by onCreate after setContentView; stays null if onCreate never reached the bind, hence
     * the check in onDestroy.
     */
    public Unbinder unbinder;

    public void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }


    /**
     * Puts the text on the system clipboard as plain clip data, then shows a fixed confirmation
     * toast.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        showToast("复制成功");
    }

    public void showToast(String text) {
        ToastUtil.show(this, text, Toast.LENGTH_SHORT);
    }

    public void showToastRes(int resId) {
        ToastUtil.show(this, resId, Toast.LENGTH_SHORT);
    }

    public boolean isPhoneNumber(String mobiles) {
        return Patterns.PHONE.matcher(mobiles).matches();
    }


    public boolean isEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Built on the first showLoading call and reused afterwards, so dismissLoading does nothing
     * before any show.
     */
    public KProgressHUD loadingHud;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the locale is already in the resource
        // configuration when the layout inflates; setContentView must also precede the ButterKnife
        // bind so the views exist.
        setLanguage(PrefsStore.get("language"));
        super.onCreate(savedInstanceState);
        // The tag is static, so it holds the name of whichever activity was created most recently.
        AppLog.tag = getClass().getSimpleName();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setStatusBarColor(R.color.color_blue_light);
    }

    /**
     * Any value beginning with "1" (so "1" or "10") gives zh-TW, exactly "2" gives English, and
     * anything else gives zh-CN; the shared Resources configuration is changed in place.
     */
    public void setLanguage(String typeName) {
        Locale locale;
        if (typeName.startsWith("1")) {
            locale = new Locale("zh", "TW");
        } else if ("2".equals(typeName)) {
            locale = new Locale("en");
        } else {
            locale = new Locale("zh", "cn");
        }

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Returns false when the input method service is missing; the view must be non-null because
     * its window token is read.
     */
    public static Boolean hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /*判断点击位置是否在EditText之外*/
    public static boolean isTouchOutsideEditText(View viewCurrent, MotionEvent ev) {
        // Null or any non-EditText view gives false. The bounds are exclusive, so with left 0 and
        // width 100 a touch at x 0 or x 100 counts as outside while x 50 is inside.
        if (null != viewCurrent && viewCurrent instanceof EditText) {
            int[] coordinates = {0, 0};
            viewCurrent.getLocationInWindow(coordinates);
            int left = coordinates[0];
            int top = coordinates[1];
            int bottom = top + viewCurrent.getHeight();
            int right = left + viewCurrent.getWidth();
            return !((ev.getX() > left && ev.getX() < right) && (ev.getY() > top && ev.getY() < bottom));
        }
        return false;
    }

    public View lastFocusView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden only if focus is unchanged since the last press, or no press was
        // recorded yet, and the touch is outside the focused EditText; the focus is then saved for
        // the next press.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (lastFocusView == null || lastFocusView == this.getCurrentFocus()) {
                View previousStateView = this.getCurrentFocus();
                if (isTouchOutsideEditText(previousStateView, ev)) {
                    hideSoftKeyboard(BaseActivity.this, previousStateView);
                }
            }
            this.lastFocusView = getCurrentFocus();
        }

        // An IllegalArgumentException from normal dispatch is printed, and returning false reports
        // the event as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The colour changes only on API 21 and later; on API 19 and 20 only the stable-layout flag is
     * set. Translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
     * the window must draw the bar itself for setStatusBarColor to take effect.
     */
    public void setStatusBarColor(@ColorRes final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(ContextCompat.getColor(this, color));
            }
        }
    }

    /**
     * Accepts 8 to 50 ASCII letters and digits with at least one of each: "abc12345" passes,
     * "12345678" fails for lacking a letter, and "abc_1234" fails because of the underscore.
     */
    public boolean isPasswordValid(String mobiles) {
        Pattern p = Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{8,50}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public void dismissLoading() {
        if (loadingHud != null) {
            loadingHud.dismiss();
        }
    }

    /**
     * Returns early without a base context. The first call builds and shows a spinning,
     * cancellable HUD with no dim; later calls show the same HUD only if it is hidden.
     */
    public void showLoading() {
        if (getBaseContext() == null){
            return;
        }
        if (loadingHud == null) {
            loadingHud = KProgressHUD.create(this);
            loadingHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            loadingHud.setCancellable(true);
            loadingHud.setAnimationSpeed(2);
            loadingHud.setDimAmount(0f);
            loadingHud.show();
            return;
        }
        if (!loadingHud.isShowing()) {
            loadingHud.show();
            return;
        }
    }


    public void setViewEnabled(View view, boolean enable) {
        view.setEnabled(enable);
        view.setClickable(enable);
    }

    /**
     * When notifications are enabled, only logs device and package details; otherwise shows a
     * ConfirmDialog built from the three strings with a callback that calls
     * openNotificationSettings.
     */
    public void checkNotificationPermission(String message, String confirmFnc, String cancelFnc) {
        //检测通知权限是否打开
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AppLog.log("checkNotifySetting", "通知权限已经被打开\n手机型号:" + Build.MODEL + "\nSDK版本:" + Build.VERSION.SDK + "\n系统版本:" + Build.VERSION.RELEASE + "\n软件包名:" + getPackageName());
        } else {
            ConfirmDialog builder = new ConfirmDialog(this, message, confirmFnc, cancelFnc, () -> openNotificationSettings());
            builder.show();
        }
    }


    /**
     * Uses the platform extras on API 26 and later and "app_package"/"app_uid" before that; a
     * Build.MODEL containing "MI" switches the intent to the app details screen. Any exception
     * falls back to the details screen, which is started outside the try.
     */
    public final void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Notification.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }

            if (Build.MODEL.contains("MI")) {//针对小米手机的适配
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

}
