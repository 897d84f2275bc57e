/*
 * Full-screen dialog that shows a check-in reward and cannot be cancelled. The constructor
 * inflates the layout and wires the confirm button to dismiss. showSuccess fills in the R-coin
 * amount and the optional tips line before showing the dialog. setMoreOffersVisible toggles one
 * more line on its own, before or after the dialog is shown.
 */
package app.discover.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;

/**
 * 签到奖励弹窗。
 */
public final class CheckInRewardDialog extends Dialog {

    private final Context context;

    public CheckInRewardDialog(@NonNull Context mContext) {
        super(mContext, R.style.NPLoadingDialog);
        this.context = mContext;
        setContentView(R.layout.layout_check_in_pop);
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions; the null
            // check covers a dialog that has no window.
            window.setLayout(-1, -1);
        }
        // Outside touches and the back key are both disabled, so in this class the confirm button
        // is the only way the dialog is dismissed.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupExtras();
        bindCloseButton();
    }

    private void bindCloseButton() {
        final CheckInRewardDialog dialog = this;
        final LatoMediumTextView close = findViewById(R.id.tv_rcoin_ok);
        close.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CheckInRewardDialog.dismissOnClick(dialog, view);
            }
        });
    }

    /**
     * Click target for the confirm button; the clicked view is not used.
     */
    private static final void dismissOnClick(CheckInRewardDialog dialog, View view) {
        dialog.dismiss();
    }

    private void setupExtras() {
    }

    /**
     * Writes the content first and then calls show. For example, rcoins 50 is formatted into
     * rcoins_number as the string "50". Null or empty tips hide the tips line; any other value
     * makes it visible and sets its text.
     */
    public final void showSuccess(int rcoins, @Nullable String tips) {
        final DDinBoldTextView rcoinsText = findViewById(R.id.tv_success);
        if (rcoinsText != null) {
            rcoinsText.setText(context.getString(R.string.rcoins_number, String.valueOf(rcoins)));
        }

        // 如果有 tips 显示
        if (tips == null || tips.length() == 0) {
            final LatoRegularTextView tv = findViewById(R.id.tv_tips);
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        } else {
            final LatoRegularTextView tv = findViewById(R.id.tv_tips);
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
            }
            final LatoRegularTextView textValue = findViewById(R.id.tv_tips);
            if (textValue != null) {
                textValue.setText(tips);
            }
        }
        super.show();
    }

    /**
     * Works independently of showSuccess; GONE takes the line out of the layout rather than
     * leaving a blank gap.
     */
    public final void setMoreOffersVisible(boolean visible) {
        final LatoRegularTextView textView = findViewById(R.id.tv_more_offers);
        if (textView != null) {
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
