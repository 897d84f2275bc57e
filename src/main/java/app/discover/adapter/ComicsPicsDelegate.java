/*
 * Shows the pictures section of a comics landing page as one RecyclerView row that wraps an
 * NPComicsPicView. The adapter inflates the row, and each bind passes the NComicsLandingInfo item
 * to the view, together with the delegate's current selected index and its shared click callback.
 * Set the selected index before the bind that should reflect it.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget.NPComicsPicView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ComicsPicsDelegate extends BaseViewDelegate {

    private final Function0<Unit> listener;
    /**
     * Stays -1 until setSelectedIndex is called. It is read only in bindHolder, so a new value
     * appears only after the row is rebound.
     */
    private int selectedIndex = -1;

    public ComicsPicsDelegate(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((PicsHolder) holder, (NComicsLandingInfo) item, position);
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public PicsHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.layout_comics_pics_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "rootView");
        return new PicsHolder(view);
    }

    public void bindHolder(PicsHolder holder, NComicsLandingInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        NPComicsPicView picView = holder.getPicView();
        // A layout without the np_comics_pics view makes this lookup null, and the row is left
        // unbound.
        if (picView != null) {
            picView.bind(item, this.selectedIndex, listener);
        }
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

    public static final class PicsHolder extends RecyclerView.ViewHolder {
        private final NPComicsPicView picView;

        public PicsHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            picView = itemView.findViewById(R.id.np_comics_pics);
        }
        public final NPComicsPicView getPicView() {
            return picView;
        }
    }
}
