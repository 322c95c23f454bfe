/*
 * Shows a two-tab terms dialog. The constructor joins the privacy and service texts from string
 * resources, and onCreate renders each as HTML into its own scroll view. Tapping a tab header
 * shows that scroll view, hides the other, and swaps the header colours and underlines. Tapping
 * the bottom text dismisses the dialog.
 */
package app.ui.terms;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renronor.speedup.android.R;

import app.res2.dialog.BaseDialog;

public class TermsDialog extends BaseDialog {
    /**
     * Filled in the constructor from eight privacy and seven service string resources, appended in
     * order with no separator. The result is parsed as HTML, so line breaks and emphasis must come
     * from markup inside the resources.
     */
    public StringBuffer privacyText = new StringBuffer();
    public StringBuffer serviceText = new StringBuffer();
    /**
     * Resolved once from resources; the tab handlers give selectedColor to the header whose
     * content is shown and unselectedColor to the other.
     */
    public int selectedColor;
    public int unselectedColor;

    public TermsDialog(Context context, int layoutRes, int width, int height) {
        super(context, layoutRes, width, height);
        selectedColor = ContextCompat.getColor(context, R.color.color_text);
        unselectedColor = ContextCompat.getColor(context, R.color.color_text_grey);
        privacyText.append(context.getString(R.string.terms_private0));
        privacyText.append(context.getString(R.string.terms_private1));
        privacyText.append(context.getString(R.string.terms_private2));
        privacyText.append(context.getString(R.string.terms_private3));
        privacyText.append(context.getString(R.string.terms_private4));
        privacyText.append(context.getString(R.string.terms_private5));
        privacyText.append(context.getString(R.string.terms_private6));
        privacyText.append(context.getString(R.string.terms_private7));
        serviceText.append(context.getString(R.string.terms_service0));
        serviceText.append(context.getString(R.string.terms_service1));
        serviceText.append(context.getString(R.string.terms_service2));
        serviceText.append(context.getString(R.string.terms_service3));
        serviceText.append(context.getString(R.string.terms_service4));
        serviceText.append(context.getString(R.string.terms_service5));
        serviceText.append(context.getString(R.string.terms_service6));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog cannot dismiss it; the bottom text's click handler calls
        // dismiss.
        setCanceledOnTouchOutside(false);
        final TextView termPrivate = findViewById(R.id.term_private);
        final TextView termService = findViewById(R.id.term_service);
        final View termPrivateLine = findViewById(R.id.term_private_line);
        final View termServiceLine = findViewById(R.id.term_service_line);
        final TextView termContent0 = findViewById(R.id.term_content0);
        final ScrollView termContent0Scroll = findViewById(R.id.term_content0_scroll);
        final TextView termContent1 = findViewById(R.id.term_content1);
        final ScrollView termContent1Scroll = findViewById(R.id.term_content1_scroll);
        // Both texts are set up front, so switching tabs only toggles visibility. The tab shown
        // first comes from the layout's initial visibility, because no click is simulated here.
        termContent0.setText(Html.fromHtml(privacyText.toString()));
        termContent1.setText(Html.fromHtml(serviceText.toString()));
        termPrivate.setOnClickListener(v -> {
            termContent0Scroll.setVisibility(View.VISIBLE);
            termContent1Scroll.setVisibility(View.GONE);
            termPrivate.setTextColor(selectedColor);
            termService.setTextColor(unselectedColor);
            termPrivateLine.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the underline's space so the headers do not shift. GONE on the
            // hidden scroll view frees its area for the shown one.
            termServiceLine.setVisibility(View.INVISIBLE);
        });
        termService.setOnClickListener(v -> {
            termContent0Scroll.setVisibility(View.GONE);
            termContent1Scroll.setVisibility(View.VISIBLE);
            termPrivate.setTextColor(unselectedColor);
            termService.setTextColor(selectedColor);
            termPrivateLine.setVisibility(View.INVISIBLE);
            termServiceLine.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.bottom_text).setOnClickListener(v -> {
            dismiss();
        });
    }
}
