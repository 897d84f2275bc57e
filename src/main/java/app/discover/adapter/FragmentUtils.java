package app.discover.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentUtils {
    /**
     * True only when the fragment is added, not hidden, and its root view exists and is VISIBLE. A
     * null fragment throws.
     */
    public static boolean isFragmentVisible(Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE;
    }
}
