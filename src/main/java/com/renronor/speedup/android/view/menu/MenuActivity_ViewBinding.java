/*
 * Binds MenuActivity to its layout. The header image and the title menu icon become both fields
 * and click sources, the name, title and list views become plain fields, and the buy button is
 * only a click source. Every click goes to onClickView. unbind nulls the fields, detaches the
 * three listeners and refuses a second call.
 */
package com.renronor.speedup.android.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class MenuActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    public MenuActivity target;

    /**
     * Kept so unbind can detach the listeners; titleBuyView has no matching activity field.
     */
    public View menuHeaderView;
    public View titleMenuView;
    public View titleBuyView;

    public MenuActivity_ViewBinding(final MenuActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the cast field and the listener, so both refer to the same
        // view.
        view = Utils.findRequiredView(source, R.id.menu_header, "field 'menuHeader' and method 'onClickView'");
        target.menuHeader = Utils.castView(view, R.id.menu_header, "field 'menuHeader'", ImageView.class);
        this.menuHeaderView = view;
        // The debounced listener drops rapid repeat clicks before they reach onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_menu, "field 'title_menu' and method 'onClickView'");
        target.title_menu = Utils.castView(view, R.id.title_menu, "field 'title_menu'", ImageView.class);
        this.titleMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // These must be bound before MenuActivity.onCreate, which writes the username to menuName
        // and attaches the adapter to recyclerView.
        target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_buy, "method 'onClickView'");
        this.titleBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // A second unbind throws here, before it reaches views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuHeader = null;
        target.title_menu = null;
        target.menuName = null;
        target.titleName = null;
        target.recyclerView = null;

        this.menuHeaderView.setOnClickListener(null);
        this.menuHeaderView = null;
        this.titleMenuView.setOnClickListener(null);
        this.titleMenuView = null;
        this.titleBuyView.setOnClickListener(null);
        this.titleBuyView = null;
    }
}
