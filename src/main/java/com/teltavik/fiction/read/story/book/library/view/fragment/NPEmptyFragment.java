package com.teltavik.fiction.read.story.book.library.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltavik.fiction.read.story.book.R;

/**
 * Fills a library editor tab that has no books: tab 0 is My List, tab 1 Last Viewed.
 */
public final class NPEmptyFragment extends Fragment {

    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lib_empty, container, false);
        Bundle args = getArguments();
        int tab = args == null ? 0 : args.getInt("EMPTY_TAB_INDEX", 0);
        TextView tip = view.findViewById(R.id.tv_lib_empty_tip);
        if (tip != null) {
            tip.setText(tab == 1 ? R.string.store_lib_empty_viewed : R.string.store_lib_empty_list);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public final NPEmptyFragment newInstance(int tabIndex) {
            NPEmptyFragment fragment = new NPEmptyFragment();
            Bundle args = new Bundle();
            args.putInt("EMPTY_TAB_INDEX", tabIndex);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
