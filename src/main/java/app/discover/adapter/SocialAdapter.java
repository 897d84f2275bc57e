/*
 * Shows the social section of a "me" page list: each NPMeInfo item becomes one row, inflated from
 * item_me_social_view, that holds a single NPSocialView. inflateViewHolder and onBindViewHolder
 * forward to inflateHolder and bindItem, and binding passes item.getSocialConfig() to the view's
 * own bindItem. The attach, detach and recycle callbacks do nothing.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.NPMeInfo;
import com.teltavik.fiction.read.story.book.me.widget.NPSocialView;
import kotlin.jvm.internal.Intrinsics;

public final class SocialAdapter extends BaseViewDelegate {
    @Nullable
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        return inflateHolder(layoutInflater, container);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable Object item, int position) {
        // The casts assume the holder came from inflateViewHolder and the item is an NPMeInfo;
        // otherwise this throws ClassCastException.
        bindItem((SocialViewHolder)viewHolder, (NPMeInfo) item, position);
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

    public final static class SocialViewHolder extends RecyclerView.ViewHolder {
        private final NPSocialView socialView;

        public SocialViewHolder(@NonNull View view) {
            super(view);
            // Null when the layout has no np_social_view id; bindItem then leaves the row empty.
            socialView = view.findViewById(R.id.np_social_view);
        }

        public final NPSocialView getSocialView() {
            return socialView;
        }
    }

    @NonNull
    public SocialViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the RecyclerView attaches the row and the parent only supplies
        // layout params.
        View rootView = inflater.inflate(R.layout.item_me_social_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new SocialViewHolder(rootView);
    }

    public void bindItem(@NonNull SocialViewHolder holder, @NonNull NPMeInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        NPSocialView socialView = holder.getSocialView();
        // Position is ignored; each bind pushes the current item's config, so recycled rows show
        // fresh data.
        if (socialView != null)  socialView.bindItem(item.getSocialConfig());
    }
}
