/*
 * Runs the sign-in screen, where the user logs in with either an email address or a phone number
 * plus a country code. onCreate builds the widgets in initViews, then restores the last login
 * type, identifier and country index from PrefsStore. Text watchers on the four inputs toggle the
 * error tips and enable the login button, while onViewClicked switches tabs, opens the area-code
 * popup and validates input before calling login. The shared emailMode flag and phoneCodePosition
 * index decide which fields are read and how the username is built. A successful login writes both
 * back to PrefsStore for the next launch.
 */
package com.renronor.speedup.android.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.base.widget.ConfirmDialog;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.AreaCodeResult;
import com.renronor.speedup.android.bean.LoginResult;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.menu.ContactUsActivity;

import app.areacode.CountryCodes;
import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.DeviceInfo;
import app.base.util.PrefsStore;
import app.base.view.PopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each input block (inPhone, inPass, inEmail, inEmailPass) holds children with the same ids
 * (edit_text, edit_tip, edit_show, iv_left), so every lookup in initViews is scoped to its
 * container.
 */
public class LoginActivity extends BaseActivity {

    public EditText phoneEdit;
    public EditText passEdit;
    public EditText emailEdit;
    public EditText emailPassEdit;

    public View inPhone;
    public View inPass;
    public View inEmail;
    public View inEmailPass;

    public View container_phone;
    public View container_email;

    public TextView phoneTip;
    public TextView passTip;
    public TextView emailTip;
    public TextView emailPassTip;

    public TextView loginPhone;
    public TextView loginEmail;

    public View login_phone_line;
    public View login_email_line;

    public View login_phone_pre_layout;
    public TextView loginPhonePre;

    public ImageView passShow;
    public ImageView emailPassShow;
    public ImageView passLeftIcon;
    public ImageView emailLeftIcon;
    public ImageView emailPassLeftIcon;

    public RadioButton passSave;

    /**
     * Starts false, but initViews toggles each password field once, so both flags are true and
     * both fields are masked when the screen first appears.
     */
    public boolean passVisible = false;
    public boolean emailPassVisible = false;
    /**
     * True means the email tab is active; it selects which pair of fields onViewClicked validates,
     * which fields the watchers check and how login builds the username.
     */
    public boolean emailMode = true;
    public LinearLayout loginPassSave;
    public TextView bottomText;
    public TextView loginRegister;
    public TextView loginPassLost;
    public PopupWindow areaCodePopup;
    public RelativeLayout layoutNext;
    public ArrayList<AreaCodeResult> areaCodes = new ArrayList<>();
    /**
     * Index into areaCodes rather than the dial code itself; it defaults to 0, is restored from
     * the "phoneCode" preference and is updated by the popup's confirm button.
     */
    public int phoneCodePosition;

    /**
     * 已输入次数
     */
    public int editCount;
    /**
     * Shown as the toast text when login fails with code "103".
     */
    public String net_no;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears JPush notifications both here and in onResume, so they are gone whether the
        // screen is created or only brought back.
        JPushInterface.clearAllNotifications(this);
        editCount = 0;
        // Must run before the preference reads below, since they write into the edit texts that
        // initViews looks up.
        initViews();
        //上次登录类型是手机号时
        if ("phone".equals(PrefsStore.get("loginType"))) {
            emailMode = false;
            phoneEdit.setText(PrefsStore.get("username"));
            emailPassEdit.setText("");
            switchLoginTab(loginPhone, loginEmail, login_phone_line, login_email_line);
            container_phone.setVisibility(View.VISIBLE);
            container_email.setVisibility(View.GONE);
        }
        //邮箱保存自动填入登录
        if (!TextUtils.isEmpty(PrefsStore.get("email"))) {
            emailEdit.setText(PrefsStore.get("email"));
        }
        //手机号保存自动填入登录
        if (!TextUtils.isEmpty(PrefsStore.get("username"))) {
            phoneEdit.setText(PrefsStore.get("username"));
        }
        // The country list is loaded before the stored index is used, because phoneCodePosition
        // indexes into areaCodes.
        areaCodes.addAll(CountryCodes.loadCountries());
        //手机号区号
        String phoneCode = PrefsStore.get("phoneCode");
        if (!TextUtils.isEmpty(phoneCode)) {
            // The stored value is the list position written by login on a phone success, for
            // example "0" maps back to areaCodes.get(0) and its code is shown as "+" plus that
            // code.
            phoneCodePosition = Integer.valueOf(phoneCode);
            loginPhonePre.setText(String.format("+%s", areaCodes.get(phoneCodePosition).getPhoneCode()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty, so the back key does nothing and the user cannot leave this screen that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resetting the counter makes afterTextChanged suppress the tips and keep the button
        // disabled again for the first few edits after the activity is reused.
        editCount = 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.clearAllNotifications(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Blanks the stored token each time the screen becomes visible; only a successful login in
        // this activity stores a new one.
        PrefsStore.put("token", "");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The login button first hides all four tips, then validates only the active mode's
            // fields. The first failed check shows its tip and returns without a request; for
            // example, in email mode the text "abc" failing isEmail shows emailTip and the
            // password is never checked.
            case R.id.bottom_text:
                phoneTip.setVisibility(View.INVISIBLE);
                passTip.setVisibility(View.INVISIBLE);
                emailTip.setVisibility(View.INVISIBLE);
                emailPassTip.setVisibility(View.INVISIBLE);
                String username;
                String password;
                if (emailMode) {
                    username = emailEdit.getText().toString();
                    password = emailPassEdit.getText().toString();
                    if (!isEmail(username)) {
                        emailTip.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (!isPasswordValid(password)) {
                        emailPassTip.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    username = phoneEdit.getText().toString();
                    password = passEdit.getText().toString();
                    if (!isPhoneNumber(username)) {
                        phoneTip.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (!isPasswordValid(password)) {
                        passTip.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                login(username, password);
                break;
            //邮箱登录
            case R.id.login_email:
                // Setting the counter to 3 shortens the suppression window. Clearing passEdit on
                // the next line fires its watcher and raises the count to 4, so the user's next
                // edit reaches 5 and tips may show.
                editCount = 3;
                emailMode = true;
                passEdit.setText("");
                switchLoginTab(loginEmail,loginPhone, login_email_line, login_phone_line);
                container_phone.setVisibility(View.GONE);
                container_email.setVisibility(View.VISIBLE);
                break;
            //忘记密码
            case R.id.login_pass_lost:
                openActivity(LostPassActivity.class);
                break;
            case R.id.login_pass_save:
                // Clicking the surrounding layout flips the radio button, so it can be unchecked
                // as well as checked.
                passSave.setChecked(!passSave.isChecked());
                break;
            //手机登录
            case R.id.login_phone:
                editCount = 3;
                emailMode = false;
                emailPassEdit.setText("");
                switchLoginTab(loginPhone,loginEmail, login_phone_line, login_email_line);
                container_phone.setVisibility(View.VISIBLE);
                container_email.setVisibility(View.GONE);
                break;
            case R.id.login_register:
                // The register screen replaces this one instead of stacking on top of it.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.login_phone_pre_layout:
                // Focus moves to the prefix label so that neither password nor phone field keeps
                // focus while the popup is open.
                loginPhonePre.requestFocus();
                showAreaCodePopup(view);
                break;
        }
    }

    private void initViews() {
        bottomText.setText(R.string.login);

        //手机号输入
        phoneEdit = inPhone.findViewById(R.id.edit_text);
        phoneTip = inPhone.findViewById(R.id.edit_tip);

        //密码输入
        passEdit = inPass.findViewById(R.id.edit_text);
        passTip = inPass.findViewById(R.id.edit_tip);
        passShow = inPass.findViewById(R.id.edit_show);
        passLeftIcon = inPass.findViewById(R.id.iv_left);
        passShow.setVisibility(View.VISIBLE);

        //设置最大输入长度
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Phone and both password inputs are capped at 30 characters, and the email input at 50.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        passEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // The second constructor argument picks the check in onTextChanged: 1 phone, 2 and 4
        // password, 3 email.
        phoneEdit.addTextChangedListener(new LoginTextWatcher(phoneTip, 1));
        passEdit.addTextChangedListener(new LoginTextWatcher(passTip, 2));
        passLeftIcon.setVisibility(View.VISIBLE);
        passLeftIcon.setImageResource(R.mipmap.icon_register_password);

        passShow.setOnClickListener(view -> togglePassVisible());

        phoneEdit.setHint(R.string.login_phone_hint);
        passEdit.setHint(R.string.pass_hint);
        phoneTip.setText(R.string.login_phone_error);
        passTip.setText(R.string.pass_again_error);
        // Applied after setInputType, this listener limits typed characters to the ten digits.
        phoneEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        //邮箱输入
        emailEdit = inEmail.findViewById(R.id.edit_text);
        emailTip = inEmail.findViewById(R.id.edit_tip);

        //邮箱密码输入
        emailPassEdit = inEmailPass.findViewById(R.id.edit_text);
        emailPassTip = inEmailPass.findViewById(R.id.edit_tip);
        emailPassShow = inEmailPass.findViewById(R.id.edit_show);

        emailLeftIcon = inEmail.findViewById(R.id.iv_left);
        emailPassLeftIcon = inEmailPass.findViewById(R.id.iv_left);

        emailPassShow.setVisibility(View.VISIBLE);

        emailEdit.addTextChangedListener(new LoginTextWatcher(emailTip, 3));
        emailPassEdit.addTextChangedListener(new LoginTextWatcher(emailPassTip, 4));
        emailLeftIcon.setVisibility(View.VISIBLE);
        emailLeftIcon.setImageResource(R.mipmap.icon_register_user);
        emailPassLeftIcon.setVisibility(View.VISIBLE);
        emailPassLeftIcon.setImageResource(R.mipmap.icon_register_password);

        emailPassShow.setOnClickListener(view -> toggleEmailPassVisible());

        emailEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        emailPassEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        emailPassEdit.setHint(R.string.pass_hint);
        emailTip.setText(R.string.register_email_hint_error);
        emailPassTip.setText(R.string.pass_again_error);

        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Setting empty text fires the email watchers, so these calls already advance editCount
        // before the user types.
        emailEdit.setText("");
        emailPassEdit.setText("");
        // Each toggle runs once from the initial false state, leaving both password fields masked
        // with the icon_login_dis image.
        togglePassVisible();
        toggleEmailPassVisible();
    }

    private void togglePassVisible() {
        int imageResource;
        int type;

        // When the flag is false the field becomes masked and the flag turns true; otherwise it
        // shows plain text and the flag turns false, so each tap on passShow flips between the
        // two.
        if (!passVisible) {
            passVisible = true;
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            imageResource = R.mipmap.icon_login_dis;
        } else {
            passVisible = false;
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            imageResource = R.mipmap.icon_login_open;
        }
        passShow.setImageResource(imageResource);
        passEdit.setInputType(type);

        // After the input type changes, the cursor is moved to the end of any existing text; empty
        // text is skipped.
        if (passEdit.getText().toString().length() > 0) {
            passEdit.setSelection(passEdit.getText().toString().length());
        }
    }

    private void toggleEmailPassVisible() {

        int imageResource;
        int type;

        if (!emailPassVisible) {
            emailPassVisible = true;
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            imageResource = R.mipmap.icon_login_dis;
        } else {
            emailPassVisible = false;
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            imageResource = R.mipmap.icon_login_open;
        }
        emailPassShow.setImageResource(imageResource);
        emailPassEdit.setInputType(type);
        // Same flip as togglePassVisible, applied to the email password field and its eye icon,
        // with the cursor placed at the end of the text.
        emailPassEdit.setSelection(emailPassEdit.getText().toString().length());

        if (emailPassEdit.getText().toString().length() > 0) {
            emailPassEdit.setSelection(emailPassEdit.getText().toString().length());
        }
    }

    /**
     * S手机号、邮箱 登录切换
     *
     * @param selectedTab  the tab to show
     * @param selectedLine its underline
     */
    private void switchLoginTab(TextView selectedTab, TextView otherTab, View selectedLine, View otherLine) {
        // All four tips are hidden on every tab switch, so an error from the other mode never
        // stays visible.
        phoneTip.setVisibility(View.INVISIBLE);
        passTip.setVisibility(View.INVISIBLE);
        emailTip.setVisibility(View.INVISIBLE);
        emailPassTip.setVisibility(View.INVISIBLE);
        // The chosen tab becomes 20dip, bold and in the main text color with its underline shown;
        // the other tab becomes 18dip, normal weight and grey, and its underline is removed from
        // the layout.
        selectedTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        selectedTab.setTextColor(ContextCompat.getColor(this, R.color.color_text));
        selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedLine.setVisibility(View.VISIBLE);

        otherTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        otherTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_grey));
        otherTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        otherLine.setVisibility(View.GONE);

    }

    public class PopupClickListener implements View.OnClickListener {

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            // Every button closes the popup. Only pop_sure takes the tapped country and refreshes
            // the prefix label.
            areaCodePopup.dismiss();
            if (v.getId() == R.id.pop_sure) {
                RecyclerView recyclerView = areaCodePopup.getContentView().findViewById(R.id.recyclerView);
                // The adapter's selectedPosition follows item taps, so confirming copies the last
                // tapped row. Cancel or the blank area leaves phoneCodePosition as it was, but the
                // adapter keeps the tapped row highlighted for the next opening.
                phoneCodePosition = ((RecyclerViewAdapter<?>) recyclerView.getAdapter()).selectedPosition;
                loginPhonePre.setText("+" + areaCodes.get(phoneCodePosition).getPhoneCode());
            }
        }
    }

    /**
     * One watcher is attached to each of the four inputs; the tip it toggles and the check it runs
     * are set at construction.
     */
    public class LoginTextWatcher implements TextWatcher {
        public View tipView;
        public int watchType;

        public LoginTextWatcher(View view, int watchType) {
            this.tipView = view;
            this.watchType = watchType;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // onTextChanged runs before afterTextChanged, so the tip visibility is already updated
            // for the new text when afterTextChanged reads it.
            switch (watchType) {
                case 1:
                    tipView.setVisibility(isPhoneNumber(charSequence.toString()) ? View.INVISIBLE : View.VISIBLE);
                    break;
                case 2:
                case 4:
                    Log.d("密码", "onTextChanged: " + isPasswordValid(charSequence.toString()));
                    tipView.setVisibility(isPasswordValid(charSequence.toString()) ? View.INVISIBLE : View.VISIBLE);
                    break;
                case 3:
                    tipView.setVisibility(isEmail(charSequence.toString()) ? View.INVISIBLE : View.VISIBLE);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter is shared by all four watchers, so an edit in any field, including a
            // programmatic setText, raises it by one.
            editCount++;
            if (emailMode) {
                Log.e("login", "emailtip: " + emailTip.getVisibility() + ", emailpasstip: " + emailPassTip.getVisibility());
                // The button is enabled only when both fields of the active mode are non-empty and
                // neither of their tips is showing.
                if (!TextUtils.isEmpty(emailEdit.getText().toString()) && !TextUtils.isEmpty(emailPassEdit.getText().toString()) && View.INVISIBLE == emailTip.getVisibility() && View.INVISIBLE == emailPassTip.getVisibility()) {
                    setViewEnabled(bottomText, true);
                } else {
                    setViewEnabled(bottomText, false);
                }
            } else {

                if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(passEdit.getText().toString()) && View.INVISIBLE == phoneTip.getVisibility() && View.INVISIBLE == passTip.getVisibility()) {
                    setViewEnabled(bottomText, true);
                } else {
                    setViewEnabled(bottomText, false);
                }
            }
            Log.d("login", "editCount: " + editCount);
            //前几次输入变化，不显示错误信息
            if (editCount < 5) {
                passTip.setVisibility(View.INVISIBLE);
                setViewEnabled(bottomText, false);
            }
        }
    }

    /**
     * 显示国家区号弹窗
     */

    private void showAreaCodePopup(View v) {

        // The first call builds the popup (createPopup dims and shows it) and wires its listeners
        // here. Later calls dim and show it again.
        if (areaCodePopup == null) {

            //创建popupwindow
            areaCodePopup = PopupUtils.createPopup(this, v, R.layout.pop_set_language, false);

            View contentView = areaCodePopup.getContentView();
            //点击空白处、取消和确定按钮都会隐藏弹窗
            contentView.findViewById(R.id.pop_space).setOnClickListener(new PopupClickListener());
            contentView.findViewById(R.id.pop_cancel).setOnClickListener(new PopupClickListener());
            contentView.findViewById(R.id.pop_sure).setOnClickListener(new PopupClickListener());
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

            //recyclerView设置adapter
            final RecyclerViewAdapter<AreaCodeResult> adapter = new RecyclerViewAdapter<>(this, areaCodes, R.layout.item_pop_language);
            adapter.setSelectedPosition(phoneCodePosition);
            recyclerView.setAdapter(adapter);

            recyclerView.smoothScrollToPosition(phoneCodePosition);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

            });
            //recyclerView条目点击事件
            adapter.setOnItemClickListener((item, position) -> {
                // Taps only move the highlight and scroll; phoneCodePosition changes only when
                // pop_sure is pressed.
                adapter.setSelectedPosition(position);
                recyclerView.scrollToPosition(position);
                adapter.notifyDataSetChanged();
            });

        } else {
            // Reopening dims the activity window to alpha 0.8 with FLAG_DIM_BEHIND and shows the
            // popup at the bottom, anchored to the clicked view.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.8f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(layoutParams);
            areaCodePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }

    }

    private void showPassLostDialog(final String username, String msg) {
        AppLog.log("老用户弹窗提示:" + username, "codePosition:" + phoneCodePosition);
        // The first action opens LostPassActivity with the current country index and the entered
        // username as extras; the second opens ContactUsActivity.
        ConfirmDialog errorTipsDialog = new ConfirmDialog(this, msg, R.string.login_pass_lost, R.string.set_name_03, () -> {
                    Intent intent = new Intent(this, LostPassActivity.class);
                    intent.putExtra("codePosition", phoneCodePosition);
                    intent.putExtra("username", username);
                    startActivity(intent);
                },
                () -> openActivity(ContactUsActivity.class));
        errorTipsDialog.show();
    }

    private void login(final String username, String password) {
        HashMap<String, Object> params = new HashMap<>();
        if (emailMode) {
            params.put("username", username);
        } else {
            // For phone logins the username sent is the country dial code joined directly to the
            // digits, with no "+" or separator. For example, code "86" and "13800000000" give
            // "8613800000000".
            params.put("username", areaCodes.get(phoneCodePosition).getPhoneCode() + username);
        }
        // Only the result of DeviceInfo.encode is sent, never the raw password text.
        params.put("password", DeviceInfo.encode(password));
        showLoading();
        ApiClient.request(new ParamsInfo("/auth/login", params, LoginResult.class, new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
                LoginResult result = (LoginResult) obj;
                // A success callback can still carry a non-zero code; in that case only the server
                // message is toasted and nothing is stored.
                if (result.getCode() == 0) {
                    LoginResult.DataBean data = result.getData();
                    PrefsStore.put("token", data.getToken());
                    PrefsStore.put("device", data.getDevice());
                    PrefsStore.put("loginType", emailMode ? "email" : "phone");

                    // ApiClient.init runs only after the new token and device values have been
                    // stored.
                    ApiClient.init(LoginActivity.this);

                    // Only the active mode's identifier is kept, and the other mode's preferences
                    // are blanked. This decides what onCreate prefills next time, and "phoneCode"
                    // stores the list index, not the dial code.
                    if (!emailMode) {
                        PrefsStore.put("username", username);
                        PrefsStore.put("phoneCode", String.valueOf(phoneCodePosition));

                        PrefsStore.put("email", "");
                    } else {
                        PrefsStore.put("email", username);
                        PrefsStore.put("phoneCode", "");
                        PrefsStore.put("username", "");
                    }

                    Intent intent = new Intent(LoginActivity.this, MainNewActivity.class);
                    // The home screen is started with refresh set to true, and this activity
                    // finishes so that it leaves the back stack.
                    intent.putExtra("refresh", true);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(FailResult result) {
                dismissLoading();
                // Code "A10013" shows the password tip of the active mode instead of a toast,
                // "103" toasts net_no, "30000" opens the lost-password dialog with the server
                // message, and any other code toasts that message.
                if ("A10013".equals(result.getCode())) {
                    if (emailMode) {
                        emailPassTip.setVisibility(View.VISIBLE);
                    } else {
                        passTip.setVisibility(View.VISIBLE);
                    }
                } else if ("103".equals(result.getCode())) {
                    showToast(net_no);
                } else if ("30000".equals(result.getCode())) {
                    showPassLostDialog(username, result.getMsg());
                } else {
                    showToast(result.getMsg());
                }
            }
        }));
    }


}
