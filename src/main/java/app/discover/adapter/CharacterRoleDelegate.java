/*
 * Binds character entries (NComicsCharacters) into reusable RecyclerView rows, each with an
 * avatar, a name and a description. The adapter calls inflateViewHolder to build a RoleHolder that
 * finds its three child views once, then calls onBindViewHolder for each row, which fills or hides
 * each view depending on whether its text is empty. A delegate-wide dimmed flag picks the text
 * colour for every row bound after it is set. All rows share one no-argument callback, and the
 * holder passes clicks to it.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsCharacters;
import com.teltavik.fiction.read.story.book.nreader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CharacterRoleDelegate extends BaseViewDelegate {

    /**
     * Shared by every row and invoked with no arguments, so a tap reports that some character row
     * was pressed but not which one.
     */
    private final Function0<Unit> listener;
    /**
     * Read only inside bindHolder, so a change shows only on rows bound afterwards; visible rows
     * keep their old colour until the adapter rebinds them.
     */
    private boolean dimmed;

    public CharacterRoleDelegate(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((RoleHolder) holder, (NComicsCharacters) item, position);
    }

    public final void setDimmed(boolean selected) {
        this.dimmed = selected;
    }

    public final boolean isDimmed() {
        return dimmed;
    }

    public RoleHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still lets the root's layout params resolve against it.
        View rootView = inflater.inflate(R.layout.item_comics_characters_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new RoleHolder(rootView);
    }

    public void bindHolder(RoleHolder holder, NComicsCharacters item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Holders are reused across rows, so the shared listener is stored again on every bind.
        holder.setClickListener(listener);

        // Every block below sets visibility in both branches because a recycled holder keeps the
        // previous row's state. A null or empty avatar URL hides the image. DiskCacheStrategy.NONE
        // keeps avatars out of Glide's disk cache, and the placeholder shape shows until the load
        // finishes.
        if (!TextUtils.isEmpty(item.getCharacterAvatar()) && holder.getAvatarView() != null) {
            holder.getAvatarView().setVisibility(View.VISIBLE);
            GlideHelper.glideWith(holder.itemView.getContext())
                    .load(item.getCharacterAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.shape_gray_edit_content_bg_r4)
                    .into(holder.getAvatarView());
        } else {
            if (holder.getAvatarView() != null) {
                holder.getAvatarView().setVisibility(View.GONE);
            }
        }

        // A null or empty description hides its view; otherwise the view is shown and filled. The
        // title block below follows the same rule.
        if (TextUtils.isEmpty(item.getCharacterDesc())) {
            if (holder.getDescView() != null) {
                holder.getDescView().setVisibility(View.GONE);
            }
        } else {
            if (holder.getDescView() != null) {
                holder.getDescView().setVisibility(View.VISIBLE);
            }
            if (holder.getDescView() != null) {
                holder.getDescView().setText(item.getCharacterDesc());
            }
        }

        if (TextUtils.isEmpty(item.getCharacterTitle())) {
            if (holder.getNameView() != null) {
                holder.getNameView().setVisibility(View.GONE);
            }
        } else {
            if (holder.getNameView() != null) {
                holder.getNameView().setVisibility(View.VISIBLE);
            }
            if (holder.getNameView() != null) {
                holder.getNameView().setText(item.getCharacterTitle());
            }
        }

        // Colour is set in both states for the same recycling reason: dimmed rows get black_99 and
        // normal rows black_33, resolved through the application context held by AppContextHolder.
        if (isDimmed()) {
            if (holder.getNameView() != null) {
                holder.getNameView().setTextColor(AppContextHolder.Companion.getContext().getResources().getColor(R.color.black_99));
            }
            if (holder.getDescView() != null) {
                holder.getDescView().setTextColor(AppContextHolder.Companion.getContext().getResources().getColor(R.color.black_99));
            }
        } else {
            if (holder.getNameView() != null) {
                holder.getNameView().setTextColor(AppContextHolder.Companion.getContext().getResources().getColor(R.color.black_33));
            }
            if (holder.getDescView() != null) {
                holder.getDescView().setTextColor(AppContextHolder.Companion.getContext().getResources().getColor(R.color.black_33));
            }
        }
    }

    /**
     * The delegate holds no resources that need setting up or releasing, so the lifecycle hooks
     * are empty.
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

    public static final class RoleHolder extends RecyclerView.ViewHolder {

        private final LatoBoldTextView nameView;
        private final ImageView avatarView;
        private final LatoRegularTextView descView;
        /**
         * Null until the first bind, so onItemClicked ignores any tap that comes earlier.
         */
        private Function0<Unit> clickListener;

        public RoleHolder(View rootView) {
            super(rootView);
            Intrinsics.checkNotNullParameter(rootView, "itemView");
            nameView = rootView.findViewById(R.id.tv_role_name);
            avatarView = rootView.findViewById(R.id.imgv_role_head);
            descView = rootView.findViewById(R.id.tv_role_desc);
            // Installed once per holder; it always forwards to whichever clickListener the latest
            // bind stored.
            this.itemView.setOnClickListener((View v) -> {
                RoleHolder.this.onItemClicked(v);
            });
        }

        public final LatoBoldTextView getNameView() {
            return nameView;
        }

        public final ImageView getAvatarView() {
            return avatarView;
        }

        public final LatoRegularTextView getDescView() {
            return descView;
        }

        public final void setClickListener(Function0<Unit> listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.clickListener = listener;
        }

        private void onItemClicked(View view) {
            if (clickListener != null) {
                clickListener.invoke();
            }
        }
    }
}
