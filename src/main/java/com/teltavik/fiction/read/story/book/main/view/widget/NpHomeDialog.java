/*
 * Shows a full-screen, bottom-anchored promotional dialog whose title, button label, background
 * image, close icon and numbered content rows come from a HomeDialogData passed through
 * Companion.show. onViewCreated binds the data first, which also derives actionType, then attaches
 * listeners and logs a "show" event, so the logged action type is already set. The close icon, the
 * root area and the button each log a "click" event. The button opens either the store listing or
 * a web page, depending on the action type. For an "update" action, whether the dialog closes
 * depends on the closable flag; back presses and outside touches never cancel it.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogButtonAction;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogData;

import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import app.discover.adapter.GlideHelper;
import com.bumptech.glide.RequestBuilder;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.PageEventTracker;
import app.discover.adapter.RatingManager;

import java.util.List;

public final class NpHomeDialog extends NPFixDialogFragment {
    /**
     * Tracking code set in bindData: "1" for type "update", "2" for "h5" and "3" for any other
     * type. It stays null when there is no button action.
     */
    private String actionType;
    private String source = "";
    private AppCompatActivity activity;
    /**
     * Content supplied by Companion.show. Binding and every listener check it for null, so a
     * dialog without data shows only the bare layout.
     */
    private HomeDialogData dialogData;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates the dialog and assigns the activity, source and data directly to its fields. It
         * then shows the dialog on the activity's support fragment manager under the tag
         * "NpHomeDialog".
         */
        public final void show(AppCompatActivity activity, String source, HomeDialogData data) {
            NpHomeDialog dialog = new NpHomeDialog();
            dialog.activity = activity;
            dialog.dialogData = data;
            dialog.source = source;
            FragmentManager fm = activity.getSupportFragmentManager();
            dialog.show(fm, "NpHomeDialog");
        }
    }

    public NpHomeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme are set here because DialogFragment reads them when it builds its
        // Dialog, which happens after onCreate.
        this.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_home_dlg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindData must run before the "show" event so that actionType is filled in. Both steps
        // need the inflated view that getView returns.
        bindData();
        bindListeners();
        PageEventTracker.instance.trackHomeTips("show", actionType, actionType, dialogData == null ? null : dialogData.getDialogId());
    }

    /**
     * Copies the data into the inflated layout and does nothing when dialogData is null. Each view
     * is looked up through getView and skipped if it is missing.
     */
    private final void bindData() {
        HomeDialogData homeDialogData = dialogData;
        if (homeDialogData != null) {
            View view = getView();
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view == null ? null : view.findViewById(R.id.tv_home_dlg_title));
            if (latoBoldTextView != null) {
                String title = homeDialogData.getTitle();
                latoBoldTextView.setText(title);
            }
            View view2 = getView();
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) (view2 == null ? null : view2.findViewById(R.id.tv_home_dlg_btn));
            if (latoBoldTextView2 != null) {
                String buttonTitle = homeDialogData.getButtonTitle();
                latoBoldTextView2.setText(buttonTitle);
            }
            // Glide shows the bundled background drawable while the remote image at bgUrl loads.
            RequestBuilder<Drawable> request = GlideHelper.glideWith(this.requireContext()).load(homeDialogData.getBgUrl()).placeholder(R.drawable.img_home_dlg_bg);
            View view3 = getView();
            ImageView imageView = (ImageView) (view3 == null ? null : view3.findViewById(R.id.img_home_dlg_bg));
            request.into(imageView);
            Integer closable = homeDialogData.getClosable();
            // The close button is hidden only when closable is explicitly 0
            if (closable == null || closable != 0) {
                View view4 = getView();
                AppCompatImageView appCompatImageView = (AppCompatImageView) (view4 == null ? null : view4.findViewById(R.id.img_home_dlg_close));
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(View.VISIBLE);
                }
            } else {
                View view5 = getView();
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) (view5 == null ? null : view5.findViewById(R.id.img_home_dlg_close));
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setVisibility(View.GONE);
                }
            }
            // Rows are rebuilt only when the list has at least one entry; a null or empty list
            // leaves the container as the layout defines it.
            if (homeDialogData.getHomeDlgContent() != null) {
                List<HomeDialogContent> homeDlgContent = homeDialogData.getHomeDlgContent();
                if ((homeDlgContent == null ? 0 : homeDlgContent.size()) > 0) {
                    View view6 = getView();
                    LinearLayout linearLayout = (LinearLayout) (view6 == null ? null : view6.findViewById(R.id.view_home_dlg_content));
                    if (linearLayout != null) {
                        // Clearing first keeps a second bind from appending duplicate rows.
                        linearLayout.removeAllViews();
                    }
                    List<HomeDialogContent> homeDlgContent2 = homeDialogData.getHomeDlgContent();
                    if (homeDlgContent2 != null) {
                        int i = 0;
                        for (Object item : homeDlgContent2) {
                            // index counts from 0. The guard below trips only if the counter wraps
                            // negative past Integer.MAX_VALUE items.
                            int index = i++;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            HomeDialogContent homeDialogContent = (HomeDialogContent) item;

                            // Each entry inflates its own row without a parent and is appended at
                            // the end of the loop, so rows appear in list order.
                            View view7 = LayoutInflater.from(getContext()).inflate(R.layout.item_home_dlg_content, null);
                            DDinBoldTextView tvHomeDlgContentIndex = (DDinBoldTextView) view7.findViewById(R.id.tv_home_dlg_content_index);
                            LatoRegularTextView tvHomeDlgContentText = (LatoRegularTextView) view7.findViewById(R.id.tv_home_dlg_content_text);
                            if (tvHomeDlgContentText != null) {
                                tvHomeDlgContentText.setText(homeDialogContent.getData());
                            }
                            List<HomeDialogContent> homeDlgContent3 = homeDialogData.getHomeDlgContent();
                            // A single entry is shown without an index number
                            if ((homeDlgContent3 == null ? 0 : homeDlgContent3.size()) == 1) {
                                if (tvHomeDlgContentIndex != null) {
                                    tvHomeDlgContentIndex.setVisibility(View.GONE);
                                }
                            } else {
                                if (tvHomeDlgContentIndex != null) {
                                    tvHomeDlgContentIndex.setVisibility(View.VISIBLE);
                                }
                                if (tvHomeDlgContentIndex != null) {
                                    // Numbers are 1-based: with three entries the rows read 1, 2
                                    // and 3.
                                    tvHomeDlgContentIndex.setText(String.valueOf(index + 1));
                                }
                            }
                            View view8 = getView();
                            LinearLayout linearLayout2 = (LinearLayout) (view8 == null ? null : view8.findViewById(R.id.view_home_dlg_content));
                            linearLayout2.addView(view7);
                        }
                    }
                }
            }
            HomeDialogData homeDialogData2 = dialogData;
            // Example: type "h5" gives actionType "2", while a null type or "share" gives "3".
            HomeDialogButtonAction buttonAction = homeDialogData2 == null ? null : homeDialogData2.getButtonAction();
            if (buttonAction != null) {
                actionType = TextUtils.equals(buttonAction.getType(), "update") ? "1" : TextUtils.equals(buttonAction.getType(), "h5") ? "2" : "3";
            }
        }
    }

    /**
     * Attaches handlers to the close icon, the root area and the button, plus a key listener on
     * the dialog. Each one is skipped if its view or the dialog is absent.
     */
    private final void bindListeners() {
        View view = getView();
        AppCompatImageView appCompatImageView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.img_home_dlg_close));
        if (appCompatImageView != null) {
            // The close icon always dismisses, after logging the click with the current
            // actionType.
            appCompatImageView.setOnClickListener(view1 -> {
                PageEventTracker.instance.trackHomeTips("click", actionType, actionType, dialogData == null ? null : dialogData.getDialogId());
                dismissDialog();
            });
        }
        View view2 = getView();
        ConstraintLayout constraintLayout = (ConstraintLayout) (view2 == null ? null : view2.findViewById(R.id.view_home_dlg_root));
        if (constraintLayout != null) {
            // Tapping the root area closes the dialog unless the action is "update" and closable
            // is not 1. A missing closable counts as 0, so an "update" dialog without that flag
            // stays open.
            constraintLayout.setOnClickListener(view3 -> {
                PageEventTracker.instance.trackHomeTips("click", actionType, actionType, dialogData == null ? null : dialogData.getDialogId());
                String type = dialogData == null ? null : dialogData.getButtonAction() == null ? null : dialogData.getButtonAction().getType();
                if (TextUtils.equals(type, "update")) {
                    int closable = dialogData == null ? 0 : dialogData.getClosable() == null ? 0 : dialogData.getClosable();
                    if (closable == 1) {
                        dismissDialog();
                    }
                } else {
                    dismissDialog();
                }
            });
        }
        View view4 = getView();
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view4 == null ? null : view4.findViewById(R.id.tv_home_dlg_btn));
        if (latoBoldTextView != null) {
            // For "update", the button opens this app's store listing and closes the dialog only
            // when closable is 1. For "h5", it opens the URL in NPWebActivity when the URL is
            // non-empty and always closes the dialog. Any other type only logs the click; the
            // click is logged after the action in every case.
            latoBoldTextView.setOnClickListener(view5 -> {
                HomeDialogData homeDialogData = this.dialogData;
                HomeDialogButtonAction buttonAction = homeDialogData == null ? null : homeDialogData.getButtonAction();
                if (buttonAction != null) {
                    if (TextUtils.equals(buttonAction.getType(), "update")) {
                        RatingManager.instance.openStoreListing(requireContext(), "com.teltavik.fiction.read.story.book");
                        int closable = dialogData == null ? 0 : dialogData.getClosable() == null ? 0 : dialogData.getClosable();
                        if (closable == 1) {
                            dismissDialog();
                        }
                    } else if (TextUtils.equals(buttonAction.getType(), "h5")) {
                        if (!TextUtils.isEmpty(buttonAction.getUrl())) {
                            NPWebActivity.Companion.start(requireContext(), buttonAction.getUrl(), "home_dlg", 0, null, null, false, false, "", null);
                        }
                        dismissDialog();
                    }
                }
                PageEventTracker.instance.trackHomeTips("click", actionType, actionType, dialogData == null ? null : dialogData.getDialogId());
            });
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Returning false leaves every key to the dialog's default handling. Because of
            // setCancelable(false) in onActivityCreated, that handling does not dismiss on back.
            dialog.setOnKeyListener((dialog1, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    HomeDialogData homeDialogData = dialogData;
                    String type = homeDialogData == null ? null : homeDialogData.getButtonAction() == null ? null : homeDialogData.getButtonAction().getType();
                    TextUtils.equals(type, "update");
                }
                return false;
            });
        }
    }

    private final void dismissDialog() {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Matching the parent in both directions makes the transparent window cover the
                // screen, so the layout positions the card and the 0.7 dim shades the rest.
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setDimAmount(0.7f);
            }
            dialog.setCanceledOnTouchOutside(false);
            // Neither an outside touch nor the back key can close the dialog; only the listeners
            // above dismiss it.
            dialog.setCancelable(false);
        }
    }
}
