/*
 * Binds one row of an avatar-choice list, where each item supplies a title, a flag for showing it,
 * and up to four image URLs. Binding goes from bindViewHolder through onBindViewHolder into
 * bindAvatars, which shows one frame per URL and hides the rest. bindAvatars then calls bindAvatar
 * for each shown slot, which loads the image as a circle through HeadAvatarTarget and marks the
 * slot whose URL equals selectedUrl. Clicking a frame only hands its URL to the callback and
 * leaves selectedUrl as it is, so the marks move only after setSelectedUrl and a rebind of the
 * row.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.Target;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.UseAvatarConf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AvatarHeadAdapter extends BaseViewDelegate<UseAvatarConf, AvatarHeadAdapter.AvatarViewHolder> {
    /**
     * Receives the URL of the clicked avatar frame; its Unit result is ignored.
     */
    private final Function1<String, Unit> callBack;
    private final Context context;
    /**
     * Compared with each slot's URL at bind time; it stays null until setSelectedUrl is called.
     */
    private String selectedUrl;

    public AvatarHeadAdapter(Context context, Function1<? super String, Unit> callBack) {
        super();
        this.context = context;
        // The cast only narrows the wildcard, and the callback is only ever invoked with a String
        // URL.
        this.callBack = (Function1<String, Unit>) callBack;
    }

    @Override
    public AvatarViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        // Row creation is delegated to onCreateViewHolder, so both entry points inflate the same
        // layout.
        return this.onCreateViewHolder(inflater, group);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Casts the generic holder and item, so a holder or item of another type throws
        // ClassCastException here.
        this.onBindViewHolder((AvatarViewHolder) holder, (UseAvatarConf) item, position);
    }

    public final Function1<String, Unit> getCallBack() {
        return this.callBack;
    }

    public final Context getContext() {
        return this.context;
    }

    public AvatarViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        View rootView = inflater.inflate(R.layout.item_account_head_dialog, parent, false);
        return new AvatarViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, UseAvatarConf item, int position) {
        // The text is set even when the title ends up hidden, so a reused holder never shows the
        // previous row's title once it becomes visible.
        LatoRegularTextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText((CharSequence)item.getTitle());
        }

        // Visibility is set in both branches because a recycled holder keeps whatever visibility
        // its last item left.
        if (item.getShowTitle()) {
            titleView = holder.getTitleView();
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            titleView = holder.getTitleView();
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }

        // Avatar slots are bound after the title; a null URL array is handled inside bindAvatars.
        this.bindAvatars(holder, item.getAvatarList());
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onAttach() {
    }

    /**
     * Affects only rows bound after this call; nothing here triggers a rebind.
     */
    public final void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    /**
     * Loads one slot's image, shows or hides its two selection views, and sets its click listener;
     * any null view is skipped.
     */
    private final void bindAvatar(AppCompatImageView avatarImage, FrameLayout avatarFrame, View selectBg, AppCompatImageView selectImage, String url) {
        // The placeholder shows until the bitmap arrives, and HeadAvatarTarget then swaps the
        // square bitmap for a circular drawable.
        GlideHelper.glideWith(this.context)
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_avatar)
                .into((Target)(new HeadAvatarTarget(this, avatarImage)));
        // TextUtils.equals compares by content, so the same URL string from a different source
        // still counts as selected.
        if (TextUtils.equals((CharSequence)url, (CharSequence)this.selectedUrl)) {
            if (selectBg != null) {
                selectBg.setVisibility(View.VISIBLE);
            }

            if (selectImage != null) {
                selectImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectBg != null) {
                selectBg.setVisibility(View.GONE);
            }

            if (selectImage != null) {
                selectImage.setVisibility(View.GONE);
            }
        }

        if (avatarFrame != null) {
            // Each bind replaces the previous listener on a reused frame, so a click always
            // reports the URL bound most recently to that slot.
            avatarFrame.setOnClickListener(clickedView -> onAvatarClick(this, url, clickedView));
        }

    }

    private static void onAvatarClick(AvatarHeadAdapter adapter, String imgUrl, View view) {
        adapter.getCallBack().invoke(imgUrl);
    }

    /**
     * Shows min(length, 4) frames in order and binds urls[i] to slot i+1; URLs past the fourth are
     * never shown. For example, 2 URLs leave frames 1 and 2 visible and frames 3 and 4 gone, while
     * 6 URLs fill all four slots with urls[0] to urls[3].
     */
    private final void bindAvatars(AvatarViewHolder holder, String[] urls) {
        if (urls == null) {
            // A null array is treated as empty, so every frame is hidden.
            urls = new String[0];
        }

        int count = urls.length;
        // An array length is never negative, so this branch handles exactly zero URLs.
        if (count <= 0) {
            FrameLayout frame = holder.getFrame1();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            frame = holder.getFrame2();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            frame = holder.getFrame3();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            frame = holder.getFrame4();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }
        } else if (count == 1) {
            FrameLayout frame = holder.getFrame1();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame2();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            frame = holder.getFrame3();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            frame = holder.getFrame4();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            this.bindAvatar(holder.getAvatarImage1(), holder.getFrame1(), holder.getSelectBg1(), holder.getSelectImage1(), urls[0]);
        } else if (count == 2) {
            FrameLayout frame = holder.getFrame1();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame2();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame3();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            frame = holder.getFrame4();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            this.bindAvatar(holder.getAvatarImage1(), holder.getFrame1(), holder.getSelectBg1(), holder.getSelectImage1(), urls[0]);
            this.bindAvatar(holder.getAvatarImage2(), holder.getFrame2(), holder.getSelectBg2(), holder.getSelectImage2(), urls[1]);
        } else if (count == 3) {
            FrameLayout frame = holder.getFrame1();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame2();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame3();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame4();
            if (frame != null) {
                frame.setVisibility(View.GONE);
            }

            this.bindAvatar(holder.getAvatarImage1(), holder.getFrame1(), holder.getSelectBg1(), holder.getSelectImage1(), urls[0]);
            this.bindAvatar(holder.getAvatarImage2(), holder.getFrame2(), holder.getSelectBg2(), holder.getSelectImage2(), urls[1]);
            this.bindAvatar(holder.getAvatarImage3(), holder.getFrame3(), holder.getSelectBg3(), holder.getSelectImage3(), urls[2]);
        } else if (count >= 4) {
            FrameLayout frame = holder.getFrame1();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame2();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame3();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            frame = holder.getFrame4();
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
            }

            this.bindAvatar(holder.getAvatarImage1(), holder.getFrame1(), holder.getSelectBg1(), holder.getSelectImage1(), urls[0]);
            this.bindAvatar(holder.getAvatarImage2(), holder.getFrame2(), holder.getSelectBg2(), holder.getSelectImage2(), urls[1]);
            this.bindAvatar(holder.getAvatarImage3(), holder.getFrame3(), holder.getSelectBg3(), holder.getSelectImage3(), urls[2]);
            this.bindAvatar(holder.getAvatarImage4(), holder.getFrame4(), holder.getSelectBg4(), holder.getSelectImage4(), urls[3]);
        }

    }

    /**
     * Looks up every view once, when the holder is created, and keeps it for reuse; any lookup
     * returns null if the layout lacks that id, which is why every use checks for null.
     */
    public static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView avatarImage1;
        private final AppCompatImageView avatarImage2;
        private final AppCompatImageView avatarImage3;
        private final AppCompatImageView avatarImage4;
        private final FrameLayout frame1;
        private final FrameLayout frame2;
        private final FrameLayout frame3;
        private final FrameLayout frame4;
        private final View selectBg1;
        private final View selectBg2;
        private final View selectBg3;
        private final View selectBg4;
        private final AppCompatImageView selectImage1;
        private final AppCompatImageView selectImage2;
        private final AppCompatImageView selectImage3;
        private final AppCompatImageView selectImage4;
        private final LatoRegularTextView titleView;

        public AvatarViewHolder(View view) {
            super(view);
            this.titleView = (LatoRegularTextView)view.findViewById(R.id.tv_head_type);
            this.frame1 = (FrameLayout)view.findViewById(R.id.view_user_head_content_01);
            this.frame2 = (FrameLayout)view.findViewById(R.id.view_user_head_content_02);
            this.frame3 = (FrameLayout)view.findViewById(R.id.view_user_head_content_03);
            this.frame4 = (FrameLayout)view.findViewById(R.id.view_user_head_content_04);
            this.avatarImage1 = (AppCompatImageView)view.findViewById(R.id.img_user_head_01);
            this.avatarImage2 = (AppCompatImageView)view.findViewById(R.id.img_user_head_02);
            this.avatarImage3 = (AppCompatImageView)view.findViewById(R.id.img_user_head_03);
            this.avatarImage4 = (AppCompatImageView)view.findViewById(R.id.img_user_head_04);
            this.selectBg1 = view.findViewById(R.id.bg_user_head_select_01);
            this.selectBg2 = view.findViewById(R.id.bg_user_head_select_02);
            this.selectBg3 = view.findViewById(R.id.bg_user_head_select_03);
            this.selectBg4 = view.findViewById(R.id.bg_user_head_select_04);
            this.selectImage1 = (AppCompatImageView)view.findViewById(R.id.img_user_head_select_01);
            this.selectImage2 = (AppCompatImageView)view.findViewById(R.id.img_user_head_select_02);
            this.selectImage3 = (AppCompatImageView)view.findViewById(R.id.img_user_head_select_03);
            this.selectImage4 = (AppCompatImageView)view.findViewById(R.id.img_user_head_select_04);
        }

        public final AppCompatImageView getAvatarImage1() {
            return this.avatarImage1;
        }

        public final AppCompatImageView getAvatarImage2() {
            return this.avatarImage2;
        }

        public final AppCompatImageView getAvatarImage3() {
            return this.avatarImage3;
        }

        public final AppCompatImageView getAvatarImage4() {
            return this.avatarImage4;
        }

        public final FrameLayout getFrame1() {
            return this.frame1;
        }

        public final FrameLayout getFrame2() {
            return this.frame2;
        }

        public final FrameLayout getFrame3() {
            return this.frame3;
        }

        public final FrameLayout getFrame4() {
            return this.frame4;
        }

        public final View getSelectBg1() {
            return this.selectBg1;
        }

        public final View getSelectBg2() {
            return this.selectBg2;
        }

        public final View getSelectBg3() {
            return this.selectBg3;
        }

        public final View getSelectBg4() {
            return this.selectBg4;
        }

        public final AppCompatImageView getSelectImage1() {
            return this.selectImage1;
        }

        public final AppCompatImageView getSelectImage2() {
            return this.selectImage2;
        }

        public final AppCompatImageView getSelectImage3() {
            return this.selectImage3;
        }

        public final AppCompatImageView getSelectImage4() {
            return this.selectImage4;
        }

        public final LatoRegularTextView getTitleView() {
            return this.titleView;
        }
    }
}
