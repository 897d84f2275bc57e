/*
 * Builds the privacy detail dialog from a custom layout and reports how it is used. inflateContent
 * inflates the layout, keeps references to the message view and both buttons, and hides all three.
 * addPositiveButton and addNegativeButton later show a button, set its text and attach a click
 * listener. The standard AlertDialog.Builder button setters are redirected to these methods, so
 * buttons always land in the custom layout. Button clicks and the shown event all end in
 * trackUsage, which sends a usage_gdpr event through ConsentManager with the builder id as its
 * source.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.garsalia.components.info.R;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * The builder for "Privacy Detail" dialog.
 *
 * Contains Privacy text and
 *  - positive button
 *  - negative button
 *
 */
public final class PrivacyDetailBuilder extends BaseDialogBuilder {

    /**
     * Both are set only by inflateContent. While they are null, the add methods change nothing.
     */
    private AppCompatButton negativeButton;
    private AppCompatButton positiveButton;

    public PrivacyDetailBuilder(final Context context, final String dialogBuilderId) {
        // Uses a fixed dialog theme. The id passed here is reported later as the source of every
        // tracked event.
        super(context, R.style.Theme_Privacy_Detail_Dialog, dialogBuilderId);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // Replaces the stock AlertDialog button with the layout's own button. The cast holds
        // because this method overrides AlertDialog.Builder, so the builder returned by the add
        // method is one.
        return (AlertDialog.Builder) this.addNegativeButton(charSequence, onClickListener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        return (AlertDialog.Builder) this.addPositiveButton(charSequence, onClickListener);
    }

    @Override
    protected void inflateContent() {
        LayoutInflater inflater = this.getInflater();
        if (inflater == null) {
            Intrinsics.throwNpe();
        }

        // Inflated without a parent and stored with setCustomView. The three child views are then
        // looked up from it.
        this.setCustomView(inflater.inflate(R.layout.privacy_detail_dialog_layout, (ViewGroup) null));

        View customView = this.getCustomView();
        if (customView == null) {
            Intrinsics.throwNpe();
        }

        this.setMessageView((AppCompatTextView) customView.findViewById(R.id.privacy_policy_detail_text));

        View customView1 = this.getCustomView();
        if (customView1 == null) {
            Intrinsics.throwNpe();
        }

        this.negativeButton = (AppCompatButton) customView1.findViewById(R.id.privacy_detail_negative_btn);


        View customView2 = this.getCustomView();
        if (customView2 == null) {
            Intrinsics.throwNpe();
        }

        this.positiveButton = (AppCompatButton) customView2.findViewById(R.id.privacy_detail_positive_btn);

        // The message view and both buttons start hidden, each only if findViewById found it.
        if (this.getMessageView() != null) {
            AppCompatTextView messageView = this.getMessageView();
            if (messageView == null) {
                Intrinsics.throwNpe();
            }
            messageView.setVisibility(View.GONE);
        }

        if (this.negativeButton != null) {
            AppCompatButton negativeButton = this.negativeButton;
            if (negativeButton == null) {
                Intrinsics.throwNpe();
            }
            negativeButton.setVisibility(View.GONE);
        }

        if (this.positiveButton != null) {
            AppCompatButton positiveButton = this.positiveButton;
            if (positiveButton == null) {
                Intrinsics.throwNpe();
            }
            positiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text and click listener of the positive button; the button is hidden when the text is empty.
     */
    public PrivacyDetailBuilder addPositiveButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Example: addPositiveButton("", l) hides the button but still sets the empty text and
        // attaches a listener wrapping l. addPositiveButton("OK", null) shows the button, and a
        // click then only tracks the click and dismisses.
        if (this.positiveButton != null) {
            if (TextUtils.isEmpty(text)) {
                AppCompatButton positiveButton = this.positiveButton;
                if (positiveButton == null) {
                    Intrinsics.throwNpe();
                }
                positiveButton.setVisibility(View.GONE);
            } else {
                AppCompatButton positiveButton = this.positiveButton;
                if (positiveButton == null) {
                    Intrinsics.throwNpe();
                }
                positiveButton.setVisibility(View.VISIBLE);
            }

            AppCompatButton positiveButton = this.positiveButton;
            if (positiveButton == null) {
                Intrinsics.throwNpe();
            }
            positiveButton.setText(text);

            AppCompatButton positiveButton1 = this.positiveButton;
            if (positiveButton1 == null) {
                Intrinsics.throwNpe();
            }
            // A new listener replaces any earlier one, so the last call wins.
            positiveButton1.setOnClickListener(new PositiveClickListener(this, listener));
        }

        return this;
    }

    /**
     * Sets the text and click listener of the negative button; the button is hidden when the text is empty.
     */
    public PrivacyDetailBuilder addNegativeButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // Null text is rejected with an exception before anything changes. A missing button makes
        // the call do nothing, though it still returns this.
        Intrinsics.checkNotNullParameter(text, "text");
        if (this.negativeButton != null) {
            if (TextUtils.isEmpty(text)) {
                AppCompatButton negativeButton = this.negativeButton;
                if (negativeButton == null) {
                    Intrinsics.throwNpe();
                }
                negativeButton.setVisibility(View.GONE);
            } else {
                AppCompatButton negativeButton = this.negativeButton;
                if (negativeButton == null) {
                    Intrinsics.throwNpe();
                }
                negativeButton.setVisibility(View.VISIBLE);
            }

            AppCompatButton negativeButton = this.negativeButton;
            if (negativeButton == null) {
                Intrinsics.throwNpe();
            }
            negativeButton.setText(text);

            AppCompatButton negativeButton1 = this.negativeButton;
            if (negativeButton1 == null) {
                Intrinsics.throwNpe();
            }
            // Wraps the optional caller listener. The wrapper tracks the click, calls the listener
            // with BUTTON_NEGATIVE and dismisses the dialog.
            negativeButton1.setOnClickListener(new NegativeClickListener(this, listener));
        }

        return this;
    }

    /**
     * Tracks that the dialog was shown.
     */
    @Override
    public void updateContent() {
        // DialogLauncher calls this after showing the dialog, so each launch sends one
        // DIALOG/shown event.
        this.trackUsage("DIALOG", "shown");
    }

    /**
     * Track usage of link/buttons.
     */
    final void trackUsage(String link, String value) {
        // Example: trackUsage("BTN_OK", "clicked") sends target
        // "/GDPR_DATA/PRIVACY_FEATURE_DIALOG/BTN_OK", with source set to the builder id and value
        // set to "clicked".
        String target = "/GDPR_DATA/PRIVACY_FEATURE_DIALOG/" + link;

        Map<String, Object> data = new HashMap<>();
        data.put("source", getDialogBuilderId());
        data.put("value", value);

        // A fresh map is built on each call, and ConsentManager is looked up from the builder's
        // context every time.
        ConsentManager.Companion.getInstance(getContext())
                .trackEvent("usage_gdpr", target, data);
    }
}
