package com.teltavik.fiction.read.story.book.common.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base: gives subclasses the host context and a view lookup under the
 * fragment's root view.
 */
public abstract class NBaseFragment extends Fragment {

    public Context getHostContext() {
        return requireContext();
    }

    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /** Drops any views a subclass keeps from findView; this base keeps none. */
    public void clearViews() {
    }
}
