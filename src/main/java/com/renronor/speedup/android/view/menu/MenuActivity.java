/*
 * Shows the settings menu: a seven-entry list whose positions map to actions in onItemClick, plus
 * header and title buttons handled by onClickView. loadMenuItems fills the list once per instance,
 * and the order in which it adds items must match the switch positions. When LanguageSetActivity
 * returns RESULT_OK, the activity sets languageChanged, recreates itself, keeps the flag through
 * the "changeLan" bundle key and passes RESULT_OK to its caller on back. logout disconnects the
 * VPN, sends the logout request and opens LoginActivity.
 */
package com.renronor.speedup.android.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.PrefsStore;
import app.ui.terms.TermsDialog;
import app.vpn.VpnConnectManager;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.base.widget.ExitDialog;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.MenuResult;
import com.renronor.speedup.android.view.buy.BuyPlanActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.referral.ReferralMainActivity;

import java.util.ArrayList;

public class MenuActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    public ImageView menuHeader;
    public ImageView title_menu;
    public TextView menuName;
    public TextView titleName;
    public RecyclerView recyclerView;

    /**
     * Passed to menuAdapter, which is notified after changes. loadMenuItems appends to it, so
     * calling that method twice on one instance would list every entry twice.
     */
    public ArrayList<MenuResult> menuItems = new ArrayList<>();
    public RecyclerViewAdapter<MenuResult> menuAdapter;
    /**
     * Request code for LanguageSetActivity; onActivityResult reacts only to RESULT_OK paired with
     * this code.
     */
    public int languageRequestCode = 11;
    /**
     * Set after a confirmed language change and kept across recreate under "changeLan".
     */
    public boolean languageChanged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including the recreate that follows a language change.
        ApiClient.init(this);
        // The title's menu icon is reused as a back button; its click goes through onClickView to
        // onBackPressed.
        title_menu.setImageResource(R.mipmap.icon_nav_back);
        titleName.setText(R.string.set_name);

        // The adapter must exist before loadMenuItems, which notifies it.
        menuAdapter = new RecyclerViewAdapter<MenuResult>(this, menuItems, R.layout.item_menu);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);

        if (savedInstanceState != null) {
            languageChanged = savedInstanceState.getBoolean("changeLan");
        }
        loadMenuItems();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("changeLan", languageChanged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, LanguageSetActivity confirms, calls setResult(RESULT_OK) and finishes; here
        // code 11 matches, the flag is set, recreate saves it under "changeLan", and the new
        // instance restores it in onCreate.
        if (resultCode == Activity.RESULT_OK && requestCode == languageRequestCode) {
            languageChanged = true;
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // This tells the caller that a language change happened, even after one or more
        // recreations.
        if (languageChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions follow the add order in loadMenuItems: 0 messages, 1 share, 2 contact, 3
        // referral, 4 terms, 5 language, 6 log out.
        switch (position) {
            case 0:
                openActivity(MessagesActivity.class);
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://share.example/");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "请选择"));
                break;
            case 2:
                openActivity(ContactUsActivity.class);
                break;
            case 3:
                openActivity(ReferralMainActivity.class);
                break;
            case 4:
                TermsDialog dialog = new TermsDialog(this, R.layout.dialog_terms, 600, 330);
                dialog.show();
                break;
            case 5:
                // Started for a result so that onActivityResult can recreate the menu in the new
                // language.
                startActivityForResult(new Intent(this, LanguageSetActivity.class), languageRequestCode);
                break;
            case 6:
                // logout is handed to ExitDialog as a method reference.
                ExitDialog logOutDialog = new ExitDialog(this, R.string.logot_tip, R.string.set_name_07, R.string.cancel, this::logout);
                logOutDialog.show();
                break;
        }
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.title_menu:
                onBackPressed();
                break;
            case R.id.title_buy:
                startActivity(new Intent(this, BuyPlanActivity.class));
                break;
            case R.id.menu_header:
                startActivity(new Intent(this, AccountDetailActivity.class));
                break;
        }
    }

    public final void logout() {
        // log out of the account
        VpnConnectManager.getInstance(this).detachIfConnected();
        VpnConnectManager.getInstance(this).sendDisconnectRequest();
        // Both callbacks are empty, so neither outcome changes what follows; the screen moves to
        // LoginActivity right after the request is handed to ApiClient.request.
        ParamsInfo info = new ParamsInfo();
        info.setUrl("/auth/logout");
        info.setaClass(FailResult.class);
        info.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult failResult) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
        ApiClient.request(info);

        openActivity(LoginActivity.class);
        finish();
    }

    public final void loadMenuItems() {
        String username;
        // The header shows the stored email for email logins and the username otherwise; a null
        // value shows as empty text.
        if ("email".equals(PrefsStore.get("loginType"))) {
            username = PrefsStore.get("email");
        } else {
            username = PrefsStore.get("username");
        }
        menuName.setText(username == null ? "" : username);
        // The add order fixes the positions that onItemClick switches on.
        menuItems.add(new MenuResult(R.mipmap.icon_my_00, R.string.set_name_01));
        menuItems.add(new MenuResult(R.mipmap.icon_my_02, R.string.set_name_02));
        menuItems.add(new MenuResult(R.mipmap.icon_my_08, R.string.set_name_03));
        menuItems.add(new MenuResult(R.mipmap.icon_my_share, R.string.set_name_share));
        menuItems.add(new MenuResult(R.mipmap.icon_my_05, R.string.set_name_05));
        menuItems.add(new MenuResult(R.mipmap.icon_my_06, R.string.set));
        menuItems.add(new MenuResult(R.mipmap.icon_my_07, R.string.set_name_07));

        // A single notify covers all seven additions.
        menuAdapter.notifyDataSetChanged();

    }

}
