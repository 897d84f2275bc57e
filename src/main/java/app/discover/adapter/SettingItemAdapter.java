/*
 * Renders single settings entries (NPSetting) as tappable rows from item_me_setting and forwards
 * taps to a SettingListener. The delegate keeps one non-null listener from its constructor, and
 * bindItem passes it, with the item, to the holder's bind, which stores both on the holder. The
 * click handler is installed once when the holder is created and reads the holder's current
 * setting and listener at tap time, so a recycled holder reports whichever item was bound to it
 * last. Binding loads the icon with Glide, toggles the second-page marker, sets the title, and
 * shows an unread count badge only for the inbox page.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.me.NPSetting;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItemAdapter extends BaseViewDelegate {

    /**
     * Checked as non-null in the constructor, so every holder receives a real listener through
     * bind.
     */
    private final SettingListener listener;


    public SettingItemAdapter(SettingListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }


    @Nullable
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        return inflateHolder(layoutInflater, container);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable Object item, int position) {
        bindItem((SettingItemViewHolder)viewHolder, (NPSetting) item, position);
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onRecycle() {

    }

    public final static class SettingItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView iconView;
        private final ImageView selectedIcon;
        private final TextView titleView;
        private final FrameLayout itemLayout;
        private final DDinBoldTextView countView;
        /**
         * Both fields stay null until the first bind; the click handler checks them, so a tap
         * before binding does nothing.
         */
        private NPSetting setting;
        private SettingListener listener;

        public SettingItemViewHolder(@NonNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            rootView = view;
            iconView = rootView.findViewById(R.id.iv_setting);
            // Unlike the other ids, this one comes from the nbooks module's R class.
            selectedIcon = rootView.findViewById(com.teltavik.fiction.read.story.book.nbooks.R.id.iv_icon);
            titleView = rootView.findViewById(R.id.tv_setting);
            itemLayout = rootView.findViewById(R.id.fl_item);
            countView = rootView.findViewById(R.id.tv_me_inbox_count);

            if (itemLayout != null) {
                itemLayout.setOnClickListener(v -> {
                    // Taps are dropped unless ClickThrottle.INSTANCE.isThrottleElapsed() returns
                    // true, so quick repeated taps do not fire onSettingChanged again and again.
                    if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                        if (setting != null && listener != null) {
                            listener.onSettingChanged(setting);
                        }
                    }
                });
            }
        }

        public final void bind(@NonNull NPSetting item, @NonNull SettingListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            setting = item;
            this.listener = listener;

            if (iconView != null) {
                // DiskCacheStrategy.DATA makes Glide keep the original downloaded data on disk
                // rather than the resized result.
                GlideHelper.glideWith(iconView.getContext())
                        .load(item.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(iconView);
            }

            // The marker shows only when getSecondPage() is true, and it is hidden otherwise, so a
            // recycled row does not keep a marker from its previous item.
            if (item.getSecondPage()) {
                if (selectedIcon != null) selectedIcon.setVisibility(View.VISIBLE);
            } else {
                if (selectedIcon != null) selectedIcon.setVisibility(View.GONE);
            }

            if (titleView != null) titleView.setText(item.getTitle());

            String currentPage = item.getPage();
            // TextUtils.equals accepts a null page, which simply fails to match, so such a row
            // takes the branch that hides the badge.
            if (TextUtils.equals("PAGE_ME_INBOX", currentPage)) {
                // The count is capped for display: 150 shows "99+", 99 shows "99+" and 12 shows
                // "12". Visibility is decided separately below.
                if (item.getInboxCount() >= 99) {
                    if (countView != null) countView.setText("99+");
                } else {
                    if (countView != null) countView.setText(String.valueOf(item.getInboxCount()));
                }

                // The badge is visible only for a count above 0; for 0 or less it is hidden,
                // though its text was still set.
                if (item.getInboxCount() > 0) {
                    if (countView != null) countView.setVisibility(View.VISIBLE);
                } else {
                    if (countView != null) countView.setVisibility(View.GONE);
                }
            } else {
                // Other pages always hide the badge, so a recycled inbox row does not carry its
                // count over.
                if (countView != null) countView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    public SettingItemViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View rootView = inflater.inflate(R.layout.item_me_setting, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new SettingItemViewHolder(rootView);
    }

    public void bindItem(@NonNull SettingItemViewHolder holder, @NonNull NPSetting item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.bind(item, listener);
    }


}
