/*
 * Exit prompt on AlertDialog with the same label rules and button handling as ConfirmDialog, but
 * using the dialog_exit layout. Its only constructor takes resource ids, so the String fields and
 * cancelListener stay null unless set directly through their public fields.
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

public class ExitDialog extends AlertDialog {
    public int contentResId;

    public int sureResId;

    public int cancelResId;

    public String contentText;

    public String sureText;

    public String cancelText;

    public SureListener sureListener;

    public CancelListener cancelListener;

    /**
     * cancelListener is not set here, so unless it is assigned later a cancel click only
     * dismisses.
     */
    public ExitDialog(Context context, int contentResId, int sureResId, int cancelResId, SureListener sureListener) {
        super(context, R.style.Dialog_Style);
        this.contentResId = contentResId;
        this.sureResId = sureResId;
        this.cancelResId = cancelResId;
        this.sureListener = sureListener;
    }

    public TextView dialogContent;

    public TextView dialogCancel;

    public TextView dialogSure;

    public View dialogLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        ButterKnife.bind(this);

        // The string fields are null unless assigned directly, so the resource ids are used by
        // default.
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

        // A cancelResId of 0 with no cancel text hides the cancel button and its divider line.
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
        dismiss();
        if (view.getId() == R.id.dialog_sure && sureListener != null) {
            sureListener.onSure();
        }
        else if (view.getId() == R.id.dialog_cancel && cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Left empty so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public interface SureListener {
        void onSure();
    }

    public interface CancelListener {
        void onCancel();
    }
}
