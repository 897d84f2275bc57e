/*
 * RecyclerView delegate that turns NPSocialConfig items into social icon rows. inflateViewHolder
 * and onBindViewHolder adapt the base class's untyped calls to createHolder and bindHolder. Each
 * SocialHolder shows its Glide-loaded icon only when the enabled flag is 1, and keeps the config
 * and listener so a later tap can report it.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;
import kotlin.jvm.internal.Intrinsics;

public final class SocialIconAdapter extends BaseViewDelegate {

    /**
     * One listener shared by every holder this adapter binds.
     */
    private final SocialClickListener listener;

    public SocialIconAdapter(SocialClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Lifecycle hooks from BaseViewDelegate; this adapter keeps no state needing them.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    public SocialHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.item_social, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "rootView");
        return new SocialHolder(view);
    }

    public void bindHolder(SocialHolder holder, NPSocialConfig item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.bind(item, this.listener);
    }

    /**
     * Keeps the last bound config and listener so a tap reports current values, not those of an
     * earlier binding.
     */
    public static final class SocialHolder extends RecyclerView.ViewHolder {
        private NPSocialConfig socialConfig;
        private SocialClickListener listener;
        private final ImageView iconView;

        public SocialHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            // May be null if the layout lacks this id; every later use checks it.
            this.iconView = (ImageView) view.findViewById(R.id.iv_social_icon);
        }

        public final void bind(NPSocialConfig item, SocialClickListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");

            this.listener = listener;
            this.socialConfig = item;
            // Any value other than 1, including null, hides the icon: 0 or 2 gives GONE, 1 gives
            // VISIBLE plus a load.
            if (item.getIsEnabled() == null || item.getIsEnabled().intValue() != 1) {
                if (this.iconView != null) {
                    this.iconView.setVisibility(View.GONE);
                }
            } else {
                if (this.iconView != null) {
                    this.iconView.setVisibility(View.VISIBLE);
                }
                if (this.iconView != null) {
                    // DiskCacheStrategy.DATA caches the downloaded source data on disk rather than
                    // decoded results.
                    GlideHelper.glideWith(this.iconView.getContext())
                            .load(item.getSocialIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(this.iconView);
                }
            }
            if (this.iconView != null) {
                // Set on every bind, hidden or not, replacing the listener from any earlier
                // binding of this view.
                this.iconView.setOnClickListener(v -> onIconClick(this, v));
            }
        }

        private static final void onIconClick(SocialHolder this$0, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // The tap is forwarded only if ClickThrottle reports true and bind has already stored
            // a config.
            if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                if (this$0.socialConfig != null) {
                    SocialClickListener likeClickListener = this$0.listener;
                    if (likeClickListener != null) {
                        likeClickListener.onSocialClick(this$0.socialConfig);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return this.createHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int index) {
        // The casts throw ClassCastException if the base class passes a holder or item of another
        // type.
        this.bindHolder((SocialHolder) holder, (NPSocialConfig) item, index);
    }
}
