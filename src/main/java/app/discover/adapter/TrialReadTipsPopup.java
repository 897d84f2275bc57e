/*
 * A full-screen popup that shows trial-read tips from an inflated layout. Its "got it" view
 * dismisses the popup, and any dismissal resets the activity window's alpha to fully opaque.
 * showTrialReadTips shows the popup only when forced or when the "first_enter_trial_read_page"
 * flag in the "trial_read" store is still false, then sets that flag. Each time it shows, it also
 * sets the mask image's visibility and can change the content's top margin. The constructor must
 * inflate the views before configuring the popup, because initPopup uses rootView as the content.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrialReadTipsPopup extends PopupWindow {
    private final AppCompatActivity activity;
    /**
     * These views come from inflation and findViewById and may be null. Every later use checks for
     * null first.
     */
    private View rootView;
    private LinearLayout contentLayout;
    private AppCompatImageView maskImage;

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public TrialReadTipsPopup(AppCompatActivity mContext) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.activity = mContext;
        // This order is required: initPopup calls setContentView(rootView), which would receive
        // null if initViews had not run.
        initViews();
        initPopup();
    }

    private final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View inflate = inflater.inflate(R.layout.layout_trial_read_tips, null);
        this.rootView = inflate;
        // The "got it" view is kept only as a local, because it is needed only to attach the
        // dismiss listener below.
        TextView textView = inflate == null ? null : (TextView) inflate.findViewById(R.id.tv_trial_read_got_it);
        View view = this.rootView;
        this.contentLayout = view == null ? null : (LinearLayout) view.findViewById(R.id.view_trial_read_dlg_content);
        View view2 = this.rootView;
        this.maskImage = view2 == null ? null : (AppCompatImageView) view2.findViewById(R.id.img_popup_question_mask);
        if (textView != null) {
            textView.setOnClickListener(clickedView -> onGotItClicked(TrialReadTipsPopup.this, clickedView));
        }
    }

    private static final void onGotItClicked(TrialReadTipsPopup tipsPopup, View view) {
        Intrinsics.checkNotNullParameter(tipsPopup, "this$0");
        tipsPopup.dismissPopup();
    }

    private final void initPopup() {
        setContentView(rootView);
        // -1 is MATCH_PARENT, so the popup fills its parent in both width and height.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // With clipping disabled, the popup may extend beyond the screen bounds and can cover the
        // full display.
        setClippingEnabled(false);
        setOutsideTouchable(false);
        // Runs on every dismissal, whether from the "got it" view or otherwise, and puts the
        // window alpha back to 1.0.
        setOnDismissListener(() -> restoreWindowAlpha(TrialReadTipsPopup.this));
    }

    private static final void restoreWindowAlpha(TrialReadTipsPopup tipsPopup) {
        Intrinsics.checkNotNullParameter(tipsPopup, "this$0");
        WindowManager.LayoutParams attributes = tipsPopup.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        tipsPopup.activity.getWindow().setAttributes(attributes);
    }

    /**
     * The value is converted with DensityUtils.getPixels before use. It is applied only when the
     * content's layout params are ConstraintLayout.LayoutParams; otherwise the margin stays as it
     * is.
     */
    private final void setContentTopMargin(float topMargin) {
        LinearLayout linearLayout = this.contentLayout;
        ViewGroup.LayoutParams layoutParams = linearLayout == null ? null : linearLayout.getLayoutParams();
        if (layoutParams != null && (layoutParams instanceof ConstraintLayout.LayoutParams)) {
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = DensityUtils.INSTANCE.getPixels((Context) this.activity, topMargin);
            LinearLayout linearLayout2 = this.contentLayout;
            if (linearLayout2 != null) {
                linearLayout2.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The stored flag defaults to false, so the first unforced call shows the popup and later
     * unforced calls do nothing. For example, two calls with isForceShow false show the popup
     * once, while isForceShow true shows it every time.
     */
    public final void showTrialReadTips(View view, boolean isForceShow, float contentTopMargin, boolean hideMask) {
        Intrinsics.checkNotNullParameter(view, "parent");
        boolean flag = KeyValueStore.Companion.get("trial_read").getBoolean("first_enter_trial_read_page", false);
        if (isForceShow || !flag) {
            setFocusable(true);
            // Gravity 0 with zero offsets places the popup at the parent window's origin, and with
            // full size it covers the whole window.
            showAtLocation(view, 0, 0, 0);
            update();
            if (hideMask) {
                AppCompatImageView appCompatImageView = this.maskImage;
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(View.GONE);
                }
            } else {
                AppCompatImageView appCompatImageView2 = this.maskImage;
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setVisibility(View.VISIBLE);
                }
            }
            // Only a positive value changes the layout. Zero or a negative value keeps the margin
            // defined in the layout file.
            if (contentTopMargin > 0.0f) {
                setContentTopMargin(contentTopMargin);
            }
            // The flag is written even on forced shows, so after any display, unforced calls stay
            // silent.
            KeyValueStore.Companion.get("trial_read").put("first_enter_trial_read_page", true);
        }
    }

    private final void dismissPopup() {
        dismiss();
    }

    /**
     * Holds no members; it only gives the class a static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
