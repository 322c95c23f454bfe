/*
 * Confirmation dialog on AlertDialog using the dialog_confirm layout; ButterKnife.bind in onCreate
 * fills the view fields through ConfirmDialog_ViewBinding, which also sends button clicks to
 * onViewClicked. Each label comes from its String field when that is non-empty, else from the
 * matching resource id, and each constructor fills one set or the other. Back presses and outside
 * touches do not close it, so only the buttons dismiss it.
 */
package com.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renronor.speedup.android.R;

public class ConfirmDialog extends AlertDialog {

    public int contentResId;

    public int sureResId;

    public int cancelResId;

    public String contentText;

    public String sureText;

    public String cancelText;

    public SureListener sureListener;

    public CancelListener cancelListener;

    /**
     * Left empty so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * No cancel listener here, so a cancel click only dismisses; a cancelResId of 0 hides the
     * cancel button.
     */
    public ConfirmDialog(Context context, int contentResId, int sureResId, int cancelResId, SureListener sureListener) {
        super(context, R.style.Dialog_Style);
        this.contentResId = contentResId;
        this.sureResId = sureResId;
        this.cancelResId = cancelResId;
        this.sureListener = sureListener;
    }

    public ConfirmDialog(Context context, String contentText, int sureResId, int cancelResId, SureListener sureListener, CancelListener cancelListener) {
        super(context, R.style.Dialog_Style);
        this.contentText = contentText;
        this.sureResId = sureResId;
        this.cancelResId = cancelResId;
        this.sureListener = sureListener;
        this.cancelListener = cancelListener;
    }

    /**
     * All labels are given as strings, so the resource id fields stay 0.
     */
    public ConfirmDialog(Context context, String contentText, String sureText, String cancelText, SureListener sureListener) {
        super(context, R.style.Dialog_Style);
        this.contentText = contentText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.sureListener = sureListener;
    }

    public TextView dialogContent;
    public TextView dialogCancel;
    public TextView dialogSure;
    public View dialogLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Must follow setContentView, because the binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        // With the first constructor contentText is null, so contentResId is shown.
        if (TextUtils.isEmpty(contentText)) {
            dialogContent.setText(contentResId);
        } else {
            dialogContent.setText(contentText);
        }

        if (TextUtils.isEmpty(sureText)) {
            dialogSure.setText(sureResId);
        } else {
            dialogSure.setText(sureText);
        }

        // With neither a cancel string nor a cancel id (cancelResId 0), the cancel button and its
        // divider line are hidden.
        if (TextUtils.isEmpty(cancelText)) {
            if (cancelResId == 0) {
                dialogCancel.setVisibility(View.GONE);
                dialogLine.setVisibility(View.GONE);
            } else {
                dialogCancel.setText(cancelResId);
            }
        } else {
            dialogCancel.setText(cancelText);
        }

        setCanceledOnTouchOutside(false);
    }

    public void onViewClicked(View view) {
        // Dismisses on either button, then calls the matching listener only if one was set.
        dismiss();
        if (view.getId() == R.id.dialog_sure && sureListener != null) {
            sureListener.onSure();
        }
        else if (view.getId() == R.id.dialog_cancel && cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public interface SureListener {
        void onSure();
    }

    public interface CancelListener {
        void onCancel();
    }
}
