/*
 * Connects a ShoppingFragment to four views in its layout. The constructor looks up each required
 * view by id and stores it in the fragment. Taps on the bottom text and on the empty-state view
 * both go to the fragment's onClickBack. unbind reverses all of this and may run only once; after
 * it, the fragment's view fields are null.
 */
package com.renronor.speedup.android.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and used as the "already cleared" marker, so a second unbind throws instead
     * of clearing twice.
     */
    public ShoppingFragment target;
    /**
     * Kept apart from the fragment's own fields so unbind can still remove the listener after
     * those fields are nulled.
     */
    public View viewBottomText;
    public View viewHomeEmpty;

    public ShoppingFragment_ViewBinding(final ShoppingFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onClickBack'");
        target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
        this.viewBottomText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through, so onClickBack receives either the bottom
                // text or the empty view.
                target.onClickBack(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The same local is reused for the second clickable view; home_empty is stored as a plain
        // View without a cast.
        view = Utils.findRequiredView(source, R.id.home_empty, "field 'home_empty' and method 'onClickBack'");
        target.home_empty = view;
        this.viewHomeEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        target.recyclerView_layout = Utils.findRequiredView(source, R.id.recyclerView_layout, "field 'recyclerView_layout'");
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared on the fragment after this.target has been set
        // to null.
        ShoppingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bottomText = null;
        target.recyclerView = null;
        target.home_empty = null;
        target.recyclerView_layout = null;
        this.viewBottomText.setOnClickListener(null);
        this.viewBottomText = null;
        this.viewHomeEmpty.setOnClickListener(null);
        this.viewHomeEmpty = null;
    }
}
