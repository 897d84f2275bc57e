package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHotGenre;

import java.util.ArrayList;

import app.discover.adapter.GenreAdapter;

/**
 * One discover module ("popular genres") as a titled grid of genre tiles, two to a row;
 * GenreAdapter binds each tile and opens the genre's books when tapped.
 */
public class NPDiscoverV3HotGenresView extends NPV3LinearNormalView {
    private final GenreAdapter genreAdapter;

    public NPDiscoverV3HotGenresView(Context context) {
        this(context, null);
    }

    public NPDiscoverV3HotGenresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        genreAdapter = new GenreAdapter(context, "", 0);
        adapter.register(NPHotGenre.class, genreAdapter);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    /** Shows the module's title and genres; position is the module's 1-based place on the page. */
    @Override
    public void bind(NPFlowModule module, int position) {
        titleView.setText(module.getModuleTitle());
        genreAdapter.setModuleName(module.getModuleName());
        genreAdapter.setModuleIndex(position);
        ArrayList<NPHotGenre> genres = module.getGenres();
        adapter.setItems(genres == null ? new ArrayList<NPHotGenre>() : new ArrayList<>(genres));
        adapter.notifyDataSetChanged();
    }

    public void onAttach(String moduleName) {
        genreAdapter.onAttach();
    }

    public void onDetach(String moduleName) {
        genreAdapter.onDetach();
    }

    public void onRecycle(String moduleName) {
        genreAdapter.onRecycle();
    }
}
