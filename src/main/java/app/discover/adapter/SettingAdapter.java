/*
 * Shows the settings section of a "me" page list: each NPMeInfo item becomes one row, inflated
 * from item_me_setting_view, that holds a single NPMeSettingView. inflateViewHolder and
 * onBindViewHolder forward to inflateHolder and bindItem, and binding hands item.getSettingList()
 * to that view to render. The attach, detach and recycle callbacks do nothing.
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
import com.teltavik.fiction.read.story.book.me.widget.NPMeSettingView;
import kotlin.jvm.internal.Intrinsics;

public final class SettingAdapter extends BaseViewDelegate {
    @Nullable
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        return inflateHolder(layoutInflater, container);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable Object item, int position) {
        // The casts assume the holder came from inflateViewHolder and the item is an NPMeInfo;
        // otherwise this throws ClassCastException.
        bindItem((SettingViewHolder)viewHolder, (NPMeInfo) item, position);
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

    public final static class SettingViewHolder extends RecyclerView.ViewHolder {
        private final NPMeSettingView settingView;

        public SettingViewHolder(@NonNull View view) {
            super(view);
            // Null when the layout has no np_setting_view id, in which case bindItem skips the
            // row's content.
            settingView = view.findViewById(R.id.np_setting_view);
        }

        public final NPMeSettingView getSettingView() {
            return settingView;
        }
    }

    @NonNull
    public SettingViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the RecyclerView attaches the row and the parent only supplies
        // layout params.
        View rootView = inflater.inflate(R.layout.item_me_setting_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new SettingViewHolder(rootView);
    }

    public void bindItem(@NonNull SettingViewHolder holder, @NonNull NPMeInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        NPMeSettingView settingView = holder.getSettingView();
        // Position is ignored; each bind passes the list again, so a recycled row shows the
        // settings of its current item.
        if (settingView != null)  settingView.setSettings(item.getSettingList());
    }
}
