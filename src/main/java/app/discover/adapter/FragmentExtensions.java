/*
 * Two fragment helpers that swallow any failure after their argument checks. One swaps the
 * fragment in a container after clearing every fragment the manager holds. The other navigates
 * only while the calling fragment is still the current destination, so callers get no signal when
 * nothing happened.
 */
package app.discover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.fragment.FragmentNavigator;

import com.dorvitec.business.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentExtensions {
    /**
     * A null manager makes this a no-op; a null fragment fails the check before the try, so that
     * error reaches the caller.
     */
    public static final void replaceFragment(FragmentManager $this$replaceFragment, int viewId, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        try {
            FragmentTransaction ft = $this$replaceFragment == null ? null : $this$replaceFragment.beginTransaction();
            List<Fragment> fragmentList = $this$replaceFragment == null ? null : $this$replaceFragment.getFragments();
            if (fragmentList != null) {
                // Removes all fragments the manager holds, not only the one in viewId, inside the
                // same transaction as the replace.
                for (Fragment oldFragment : fragmentList) {
                    if (oldFragment != null && ft != null) {
                        ft.remove(oldFragment);
                    }
                }
            }
            if (ft != null) {
                // The pop pair repeats the first two arguments, so push and pop use the same enter
                // and exit animations.
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }
            if (ft != null) {
                ft.replace(viewId, fragment);
            }
            if (ft != null) {
                // Commits even after the host saved its state instead of throwing; the change may
                // then be lost on restore.
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable th) {
        }
    }

    public static final void navigateIfCurrent(Fragment $this$navigateIfCurrent, NavDirections directions) {
        Intrinsics.checkNotNullParameter($this$navigateIfCurrent, "<this>");
        Intrinsics.checkNotNullParameter(directions, "directions");
        try {
            NavController controller = FragmentKt.findNavController($this$navigateIfCurrent);
            NavDestination currentDest = controller.getCurrentDestination();
            // Matching class names stops a second navigate, e.g. from a double tap, once the first
            // has already left this screen.
            if ((currentDest instanceof FragmentNavigator.Destination) && Intrinsics.areEqual($this$navigateIfCurrent.getClass().getName(), ((FragmentNavigator.Destination) currentDest).getClassName())) {
                controller.navigate(directions);
            }
        } catch (Exception ignored) {
        }
    }
}
