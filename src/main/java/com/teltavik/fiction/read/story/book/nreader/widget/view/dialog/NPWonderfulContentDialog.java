/*
 * Shows one piece of page content in a full-screen dialog: a round avatar, a title, a user name,
 * and body text that starts with an inline icon and sits in a scroll area. Factory.newInstance
 * stores the content and a theme flag in fields, and onViewCreated runs bindViews. bindViews
 * dismisses at once if there is no content. Otherwise it wires dismissal to the root and the close
 * icon, fills the views, sets a one-time layout check for the scroll hint, and picks purple or red
 * backgrounds from the content type and the flag. Every dismissal ends in onDismiss, which logs a
 * close event keyed by the same type.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.base.NPBaseDialogFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPageUnlockContent;
import com.teltavik.fiction.read.story.book.nreader.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DownloadIconSpan;
import app.discover.adapter.DrawableFactory;
import app.discover.adapter.GlideHelper;
import com.bumptech.glide.RequestBuilder;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class NPWonderfulContentDialog extends NPBaseDialogFragment {
    public static final Factory Companion = new Factory(null);

    /**
     * Set only by newInstance. When it is null, bindViews dismisses before touching any view.
     */
    private NPPageUnlockContent pageContent;
    /**
     * Picks the alternate color pair inside each content-type branch of bindViews.
     */
    private boolean useAltTheme;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_wonderful_content_all;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    @Override
    public void configureWindow(@NotNull Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        super.configureWindow(window);

        // Full width, with height wrapping the content, over a strong 0.8 dim.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(0.8f);
    }

    private void bindViews() {
        NPPageUnlockContent content = pageContent;
        if (content == null) {
            dismissAllowingStateLoss();
        } else {
            View view = getView();
            if (view != null) {
                // Tapping anywhere on the root dismisses, just as the close icon does.
                view.setOnClickListener((v) -> {
                    dismissAllowingStateLoss();
                });
            }
            View view2 = getView();
            ImageView imageView = view2.findViewById(R.id.ivClose);
            imageView.setOnClickListener((v) -> {
                dismissAllowingStateLoss();
            });

            NPPageUnlockContent npPageUnlockContent = pageContent;
            if (npPageUnlockContent != null) {
                String avatar = npPageUnlockContent.getUserAvator();
                // A null avatar leaves the layout image in place. A URL that fails to load shows
                // ic_comment_avatar, which is also the placeholder, and the result is cropped to a
                // circle and cached on disk.
                if (avatar != null) {
                    RequestBuilder<Drawable> request = GlideHelper.glideWith(requireContext()).load(avatar).placeholder(R.drawable.ic_comment_avatar).error(R.drawable.ic_comment_avatar).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                    View view3 = getView();
                    request.into((ImageView) view3.findViewById(R.id.ivAvatar));
                }
            }
            View view4 = getView();
            PoppinsBoldTextView tvTitle = view4.findViewById(R.id.tvTitle);

            NPPageUnlockContent pageUnlockContent = pageContent;
            tvTitle.setText(pageUnlockContent == null ? null : pageUnlockContent.getTitle());

            View view5 = getView();
            LatoMediumTextView tvSubTitle = view5.findViewById(R.id.tvSubTitle);
            NPPageUnlockContent pageUnlockContent2 = pageContent;
            tvSubTitle.setText(pageUnlockContent2 == null ? null : pageUnlockContent2.getUserName());

            View view6 = getView();
            LatoRegularTextView lastTextView = view6.findViewById(R.id.tvContent);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The span below covers range 0 to 1, the first of these two spaces, and the second
            // space keeps a gap before the text.
            spannableStringBuilder.append("  ");
            NPPageUnlockContent pageUnlockContent3 = pageContent;
            // Missing content or missing text leaves only the two spaces, so the icon still shows.
            String contentText = "";
            if (pageUnlockContent3 != null) {
                String text = pageUnlockContent3.getContent();
                if (text != null) {
                    contentText = text;
                }
            }
            spannableStringBuilder.append(contentText);
            View view7 = getView();
            Drawable drawableTmp = ContextCompat.getDrawable(view7.findViewById(R.id.tvContent).getContext(), R.drawable.ic_content_head);
            if (drawableTmp != null) {
                // Scales the icon to 1.2 times its intrinsic size, truncated to int. Example: 20
                // by 20 becomes 24 by 24, and 25 wide becomes 30.
                drawableTmp.setBounds(0, 0, (int) ((float) drawableTmp.getIntrinsicWidth() * 1.2f), (int) (((double) drawableTmp.getIntrinsicHeight()) * 1.2d));
                spannableStringBuilder.setSpan(new DownloadIconSpan(drawableTmp), 0, 1, 17);
            }
            Unit unit = Unit.INSTANCE;
            lastTextView.setText(new SpannedString(spannableStringBuilder));

            View view8 = getView();
            // Heights are known only after layout, so the check runs in a global layout listener
            // that removes itself on its first call and fires once.
            view8.findViewById(R.id.tvContent).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = getView();
                    view.findViewById(R.id.tvContent).getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                    View view3 = getView();
                    // Example: a 400 px svContent holding a 600 px tvContent leaves the shadow and
                    // down arrow visible, hinting that there is more to scroll.
                    int height = view3.findViewById(R.id.svContent).getHeight();
                    View view2 = getView();
                    // hide the scroll hint when the whole text fits
                    boolean e = height >= view2.findViewById(R.id.tvContent).getHeight();
                    if (e) {
                        View view7 = getView();
                        view7.findViewById(R.id.vShadow).setVisibility(View.GONE);
                        View view4 = getView();
                        view4.findViewById(R.id.ivDown).setVisibility(View.GONE);
                        return;
                    }
                    View view5 = getView();
                    view5.findViewById(R.id.vShadow).setVisibility(View.VISIBLE);
                    View view6 = getView();
                    view6.findViewById(R.id.ivDown).setVisibility(View.VISIBLE);
                }
            });

            View view9 = getView();
            ((ImageView) view9.findViewById(R.id.ivClose)).setImageResource(R.drawable.ic_dialog_close_light);

            NPPageUnlockContent pageUnlockContent4 = pageContent;
            // bindViews only reaches this point when pageContent was non-null at its start.
            Intrinsics.checkNotNull(pageUnlockContent4);
            // Type 1 takes the purple palette, and any other value, null included, takes red. In
            // every branch the shadow fades from fully transparent (alpha 00) to opaque (FF) in
            // the same color given as the background's third argument, so the fade meets the box's
            // edge color.
            Integer contentType = pageUnlockContent4.getType();
            // masks 8 and 16 leave the last argument at its default value
            if (contentType != null && contentType.intValue() == 1) {
                if (useAltTheme) {
                    View view10 = getView();
                    // The top-to-bottom gradient lays the transparent end over the text and the
                    // opaque end at the bottom, above the down arrow.
                    view10.findViewById(R.id.vShadow).setBackground((Drawable) DrawableFactory.createGradientDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#00A07DF1"), Color.parseColor("#FFA07DF1"), GradientDrawable.Orientation.TOP_BOTTOM, null, 8, null));
                    View view11 = getView();
                    view11.findViewById(R.id.vContentBg).setBackground((Drawable) DrawableFactory.createDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#9772ED"), DensityUtils.dp2px(0.5f), Integer.valueOf(Color.parseColor("#A07DF1")), Integer.valueOf(16), null, 16, null));
                } else {
                    View view12 = getView();
                    view12.findViewById(R.id.vContentBg).setBackground((Drawable) DrawableFactory.createDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#865CEA"), DensityUtils.dp2px( 0.5f), Integer.valueOf(Color.parseColor("#8F66EE")), Integer.valueOf(16), null, 16, null));
                    View view13 = getView();
                    view13.findViewById(R.id.vShadow).setBackground((Drawable) DrawableFactory.createGradientDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#008F66EE"), Color.parseColor("#FF8F66EE"), GradientDrawable.Orientation.TOP_BOTTOM, null, 8, null));
                }
            } else if (useAltTheme) {
                View view14 = getView();
                view14.findViewById(R.id.vShadow).setBackground((Drawable) DrawableFactory.createGradientDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#00E46551"), Color.parseColor("#FFE46551"), GradientDrawable.Orientation.TOP_BOTTOM, null, 8, null));
                View view15 = getView();
                view15.findViewById(R.id.vContentBg).setBackground((Drawable) DrawableFactory.createDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#DD5743"), DensityUtils.dp2px( 0.5f), Integer.valueOf(Color.parseColor("#E46551")), Integer.valueOf(16), null, 16, null));

            } else {
                View view16 = getView();
                view16.findViewById(R.id.vShadow).setBackground((Drawable) DrawableFactory.createGradientDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#00E1523B"), Color.parseColor("#FFE1523B"), GradientDrawable.Orientation.TOP_BOTTOM, null, 8, null));
                View view17 = getView();
                view17.findViewById(R.id.vContentBg).setBackground((Drawable) DrawableFactory.createDrawable$default(DrawableFactory.INSTANCE, Color.parseColor("#D9452D"), DensityUtils.dp2px(0.5f), Integer.valueOf(Color.parseColor("#E1523B")), Integer.valueOf(16), null, 16, null));
            }
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);

        // Runs after super for every kind of dismissal: root tap, close icon, or the null-content
        // dismissal in bindViews.
        trackClose();
    }

    private void trackClose() {
        NPPageUnlockContent content = pageContent;
        Integer contentType = content == null ? null : content.getType();
        // Type 1 maps to "rec_words", and anything else, including missing content, maps to
        // "divine_review", the same split as the color branches in bindViews.
        String action = contentType != null && contentType.intValue() == 1 ? "rec_words" : "divine_review";
        ScreenEventTracker.INSTANCE.logEvent("change_chapter_header", MapsKt.mapOf(TuplesKt.to("action", "close"), TuplesKt.to("content_type", action)));
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final NPWonderfulContentDialog newInstance(@NotNull NPPageUnlockContent content, boolean altTheme) {
            Intrinsics.checkNotNullParameter(content, "pageContent");
            NPWonderfulContentDialog dialog = new NPWonderfulContentDialog();
            dialog.pageContent = content;
            dialog.useAltTheme = altTheme;
            return dialog;
        }
    }
}
