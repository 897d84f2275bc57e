/*
 * Shows the characters section of a comics landing page as one RecyclerView row that wraps a
 * single NPComicsCharactersView. The adapter inflates the row through inflateViewHolder, and
 * onBindViewHolder hands the NComicsLandingInfo item to that view. The bind also passes along the
 * read mode, style and callback stored on the delegate. setConfig and setStyle change values that
 * are read only at bind time.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget.NPComicsCharactersView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ComicsCharactersDelegate extends BaseViewDelegate {

    /**
     * Despite its name, this holds the click callback from the constructor, which is passed to the
     * view on each bind.
     */
    private final Function0<Unit> config;
    /**
     * Null until setConfig is called; bindHolder passes it to the view as is.
     */
    private ReadModeType readMode;
    /**
     * Stays -1 until setStyle is called and is passed to the view unchanged.
     */
    private int style = -1;

    public ComicsCharactersDelegate(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.config = listener;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((CharactersHolder) holder, (NComicsLandingInfo) item, position);
    }

    /**
     * Like setStyle, this affects only holders bound after the call.
     */
    public final void setConfig(ReadModeType readModeType) {
        this.readMode = readModeType;
    }

    public final void setStyle(int i) {
        this.style = i;
    }

    public CharactersHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.layout_comics_characters_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "rootView");
        return new CharactersHolder(view);
    }

    public void bindHolder(CharactersHolder holder, NComicsLandingInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        NPComicsCharactersView npComicsCharactersView = holder.getView();
        // If the layout has no np_comics_characters view, findViewById yields null and the bind
        // does nothing.
        if (npComicsCharactersView != null) {
            npComicsCharactersView.bind(item, readMode, style, config);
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

    public static final class CharactersHolder extends RecyclerView.ViewHolder {
        private final NPComicsCharactersView view;

        public CharactersHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            view = itemView.findViewById(R.id.np_comics_characters);
        }

        public final NPComicsCharactersView getView() {
            return view;
        }
    }
}
