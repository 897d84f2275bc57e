package app.discover.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    /**
     * True only when the fragment is added, not hidden, and its root view exists and is VISIBLE. A
     * null fragment throws.
     */
    public static boolean isFragmentVisible(Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE;
    }

    /** Adds the fragment into the container view, unless it is added already. */
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        if (fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /** Takes the fragment out of its container view, if it is added. */
    public static void removeFragment(FragmentManager manager, int containerId, Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
