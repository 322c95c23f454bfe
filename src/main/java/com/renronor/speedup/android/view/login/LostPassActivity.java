/*
 * Lets a user who has lost a password identify the account by phone number or email and then go on
 * to a verification screen. onCreate takes views that are already bound, sets up the two input
 * blocks, and initViews restores the country-code index, the mode and the saved name from the
 * launching Intent or from PrefsStore. Text watchers keep phoneValid and emailValid current and
 * enable the bottom button. A click on that button in onViewClicked validates the active input and
 * calls checkUser. A successful server check starts LostPassVerifyActivity with both the server
 * form and the display form of the name, and the area-code popup changes phoneCodePosition only
 * through its Sure button.
 */
package com.renronor.speedup.android.view.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.areacode.CountryCodes;
import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.PrefsStore;
import app.base.view.PopupUtils;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.AreaCodeResult;

import java.util.ArrayList;
import java.util.HashMap;

public class LostPassActivity extends BaseActivity {

  public TextView titleName;
  public TextView loginPhone;
  public View loginPhoneLine;
  public TextView loginEmail;
  public View loginEmailLine;
  public TextView loginPhonePre;
  public LinearLayout loginPhonePreLayout;
  public EditText editText;
  public ImageView editShow;
  public TextView editTip;
  public View login_phone_layout;
  public View inEmail;
  public View inPhone;
  public TextView bottomText;
  public ImageView emailLeftIcon;
  public TextView emailTip, phoneTip;
  public EditText phoneEdit, emailEdit;
  /**
   * True while the email input is shown; it decides which input bottom_text checks and which
   * validity flag enables the button.
   */
  public boolean emailMode;
  /**
   * Set by InputWatcher on every change to the phone input; it stays false until the first change.
   */
  public boolean phoneValid;
  public boolean emailValid;
  /**
   * An index into areaCodes, not a dialling code; every read goes through areaCodes.get, so it
   * must stay below areaCodes.size().
   */
  public int phoneCodePosition;
  /**
   * Counts afterTextChanged calls across both watchers; see afterTextChanged.
   */
  public int editCount;
  public ArrayList<AreaCodeResult> areaCodes = new ArrayList<>();
  public PopupWindow areaCodePopup;
  /**
   * The display form of the account name, set just before checkUser and passed on as the userName
   * extra.
   */
  public String fullUsername;

  @Override
  public int getLayoutId() {
    return R.layout.activity_lost_pass;
  }

  /**
   * A single click handler for every view the binding wires, told apart by view id.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_back:
        finish();
        break;
      // The tab cases only change which block is visible and which flag enables the button; text
      // typed into the hidden block is kept.
      case R.id.login_phone:
        emailMode = false;
        login_phone_layout.setVisibility(View.VISIBLE);
        inEmail.setVisibility(View.GONE);
        setViewEnabled(bottomText, phoneValid);
        switchLoginType(loginPhone, loginEmail, loginPhoneLine, loginEmailLine);
        break;
      case R.id.login_email:
        emailMode = true;
        login_phone_layout.setVisibility(View.GONE);
        inEmail.setVisibility(View.VISIBLE);
        setViewEnabled(bottomText, emailValid);
        switchLoginType(loginEmail, loginPhone, loginEmailLine, loginPhoneLine);
        break;
      case R.id.login_phone_pre_layout:
        showAreaCodePopup(view);
        break;
      case R.id.bottom_text:
        if (emailMode) {
          String email = emailEdit.getText().toString();
          if (isEmail(email)) {
            fullUsername = email;
            checkUser(email);
          } else {
            // An invalid entry only shows the tip; no request is sent.
            emailTip.setVisibility(View.VISIBLE);
          }
        } else {
          String phone = phoneEdit.getText().toString();
          if (isPhoneNumber(phone)) {
            // With the code "1" and the digits "5550100", fullUsername becomes "+1  5550100" (two
            // spaces, for display), while checkUser gets "15550100", the code and number joined
            // without a plus.
            fullUsername =
                "+" + areaCodes.get(phoneCodePosition).getPhoneCode() + "  "
                    + phone;
            checkUser(areaCodes.get(phoneCodePosition).getPhoneCode() + phone);
          } else {
            phoneTip.setVisibility(View.VISIBLE);
          }
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Every view field used below must already be bound when super.onCreate returns, or these
    // calls throw NullPointerException.
    super.onCreate(savedInstanceState);
    titleName.setText(R.string.login_pass_lost);
    // in_phone and in_email contain inputs with the same ids, so each one is searched inside its
    // own container to get the right view.
    phoneEdit = inPhone.findViewById(R.id.edit_text);
    phoneTip = inPhone.findViewById(R.id.edit_tip);
    emailEdit = inEmail.findViewById(R.id.edit_text);
    emailTip = inEmail.findViewById(R.id.edit_tip);
    emailLeftIcon = inEmail.findViewById(R.id.iv_left);
    emailLeftIcon.setVisibility(View.VISIBLE);
    emailLeftIcon.setImageResource(R.mipmap.icon_register_user);
    bottomText.setText(getText(R.string.lost_pwd_send_sms));

    initViews();
  }

  public final void initViews() {
    phoneEdit.setHint(R.string.login_phone_hint);
    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    phoneTip.setText(R.string.login_phone_error);
    emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    emailTip.setText(R.string.register_email_hint_error);

    // Digits only, at most 30 of them; the plus and the country code come from the separate prefix
    // view.
    phoneEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    phoneEdit.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(30)
    });
    emailEdit.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(50)
    });

    // The watchers are added before the setText calls at the end, so those calls run them too.
    phoneEdit.addTextChangedListener(new InputWatcher(phoneTip, 1));
    emailEdit.addTextChangedListener(new InputWatcher(emailTip, 2));

    areaCodes.addAll(CountryCodes.loadCountries());

    // The preference holds the list index as decimal text; Integer.valueOf throws
    // NumberFormatException on any other text, and an empty or missing value keeps index 0.
    String phoneCode = PrefsStore.get("phoneCode");
    if (!TextUtils.isEmpty(phoneCode)) {
      this.phoneCodePosition = Integer.valueOf(phoneCode);
    }

    String loginType = PrefsStore.get("loginType");
    if ("email".equals(loginType)) {
      this.emailMode = true;
    }

    String username = null;
    String email = null;
    Intent intent = getIntent();
    // A username passed in the Intent takes priority over saved preferences. One containing "@"
    // opens email mode; any other opens phone mode and replaces the saved index with the
    // codePosition extra, or 0 if that is absent. Without a passed username, both saved fields are
    // restored and the mode comes from the saved loginType.
    String userNameOld = intent.getStringExtra("username");

    if (!TextUtils.isEmpty(userNameOld)) {
      if (userNameOld.contains("@")) {
        email = userNameOld;
        this.emailMode = true;
      } else {
        username = userNameOld;
        this.emailMode = false;
        this.phoneCodePosition = intent.getIntExtra("codePosition", 0);
      }
    } else {
      username = PrefsStore.get("username");
      email = PrefsStore.get("email");
    }
    // Only email mode needs switching here; in phone mode the views stay as the layout declared
    // them.
    if (this.emailMode) {
      login_phone_layout.setVisibility(View.GONE);
      inEmail.setVisibility(View.VISIBLE);
      setViewEnabled(bottomText, emailValid);
      switchLoginType(loginEmail, loginPhone, loginEmailLine, loginPhoneLine);
    }
    AppLog.log("老用户弹窗提示：" + userNameOld, "codePosition=" + phoneCodePosition);
    // Throws IndexOutOfBoundsException if the restored index lies beyond the loaded country list.
    loginPhonePre.setText(String.format("+%s", areaCodes.get(phoneCodePosition).getPhoneCode()));
    // Each setText fires its watcher once, so the tips and the button state are computed for the
    // restored text; null becomes "" so the field is left empty.
    phoneEdit.setText(username == null ? "" : username);
    emailEdit.setText(email == null ? "" : email);
  }

  /**
   * Marks the first tab as selected (20dip, bold, main text colour, underline shown) and the
   * second as not (18dip, normal, grey, underline gone); callers pass the text and line pairs in
   * matching order.
   */
  public final void switchLoginType(TextView selectTextView, TextView unselectTextView,
      View selectLineView,
      View unselectLineView) {
    selectTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    selectTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text));
    selectTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    selectLineView.setVisibility(View.VISIBLE);

    unselectTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    unselectTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_grey));
    unselectTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    unselectLineView.setVisibility(View.GONE);
  }

  /**
   * The popup, its adapter and its listeners are created once and kept in areaCodePopup. Later
   * clicks reuse them, so the list keeps its last selection.
   */
  public final void showAreaCodePopup(View view) {
    if (areaCodePopup == null) {
      areaCodePopup = PopupUtils.createPopup(this, view, R.layout.pop_set_language, false);
      View contentView = areaCodePopup.getContentView();

      contentView.findViewById(R.id.pop_space).setOnClickListener(new PopupClickListener());
      contentView.findViewById(R.id.pop_cancel).setOnClickListener(new PopupClickListener());
      contentView.findViewById(R.id.pop_sure).setOnClickListener(new PopupClickListener());
      RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
      RecyclerViewAdapter<AreaCodeResult> adapter = new RecyclerViewAdapter<>(this, areaCodes, R.layout.item_pop_language);
      adapter.setSelectedPosition(phoneCodePosition);
      recyclerView.setAdapter(adapter);
      recyclerView.smoothScrollToPosition(phoneCodePosition);

      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }
      });

      // Tapping an item only selects it in the list; Sure takes it into phoneCodePosition.
      adapter.setOnItemClickListener((itemView, position) -> {
        adapter.setSelectedPosition(position);
        recyclerView.scrollToPosition(position);
        // A full refresh, so the previously selected row is also redrawn as unselected.
        adapter.notifyDataSetChanged();
      });
    } else {
      // Dims the activity window to alpha 0.8 behind the popup, then shows the popup at the bottom
      // of the screen.
      WindowManager.LayoutParams l = getWindow().getAttributes();
      l.alpha = 0.8f;
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      getWindow().setAttributes(l);
      areaCodePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
  }

  public class PopupClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      // All three popup buttons dismiss. Only pop_sure takes the chosen code and copies it into the
      // visible prefix.
      areaCodePopup.dismiss();
      if (view.getId() == R.id.pop_sure) {
        RecyclerView recyclerView = areaCodePopup.getContentView().findViewById(R.id.recyclerView);
        // Cancel and pop_space leave phoneCodePosition unchanged, but the adapter keeps the row
        // last tapped, so reopening shows that row and a later Sure takes it.
        phoneCodePosition = ((RecyclerViewAdapter<?>) recyclerView.getAdapter()).selectedPosition;
        loginPhonePre.setText(String.format("+%s", areaCodes.get(phoneCodePosition).getPhoneCode()));
      }
    }
  }

  // type 1 validates the phone input, type 2 the email input
  public class InputWatcher implements TextWatcher {
    /**
     * The tip view that this watcher shows or hides for its input.
     */
    public View target;
    public int type;

    public InputWatcher(View target, int type) {
      this.target = target;
      this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // An invalid value makes its tip visible; INVISIBLE rather than GONE keeps the tip's space
      // in the layout.
      switch (type) {
        case 1:
          phoneValid = isPhoneNumber(s.toString());
          target.setVisibility(phoneValid ? View.INVISIBLE : View.VISIBLE);
          break;
        case 2:
          emailValid = isEmail(s.toString());
          target.setVisibility(emailValid ? View.INVISIBLE : View.VISIBLE);
          break;
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Both watchers share editCount. The two setText calls in initViews raise it to 1 and 2, so
      // any tip they made visible is hidden again. From the third change on, a tip stays visible
      // for invalid text.
      editCount++;
      if (editCount < 3) {
        target.setVisibility(View.INVISIBLE);
      }
      // The button is enabled only for the visible input, and only when that input is non-empty
      // and valid.
      if (emailMode) {
        setViewEnabled(bottomText, emailValid && !TextUtils.isEmpty(emailEdit.getText().toString()));
      } else {
        setViewEnabled(bottomText, phoneValid && !TextUtils.isEmpty(phoneEdit.getText().toString()));
      }
    }
  }

  /**
   * showLoading runs before the request, so both callbacks must call dismissLoading. On success the
   * verify screen opens; on failure the server message is shown.
   */
  public final void checkUser(String username) {
    ParamsInfo info = new ParamsInfo();

    HashMap<String, Object> params = new HashMap<>();
    info.setUrl("/auth/usercheck");

    // The server form of the name: the email, or the code and digits with no plus.
    params.put("username", username);
    info.setParam(params);
    info.setaClass(FailResult.class);

    info.setListener(new ParamsInfo.OnListener() {
      @Override
      public void onSuccess(Object obj) {
        dismissLoading();
        // The checked username is passed on unchanged; fullUsername is read from the field when
        // the intent is built.
        openVerify(username);
      }

      @Override
      public void onFail(FailResult failResult) {
        dismissLoading();
        showToast(failResult.getMsg());
      }
    });
    showLoading();
    ApiClient.request(info);
  }

  public final void openVerify(String username) {
    Intent intent = new Intent(this, LostPassVerifyActivity.class);
    // The two extra keys differ only in case: "username" carries the form sent to the server,
    // "userName" the display form.
    intent.putExtra("username", username);
    intent.putExtra("userName", fullUsername);
    startActivity(intent);
  }
}
