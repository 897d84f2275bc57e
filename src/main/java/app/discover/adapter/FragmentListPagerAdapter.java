/*
 * Serves a list of fragments to a ViewPager by index. Pages are never destroyed, and every page is
 * reported as changed, so notifyDataSetChanged after setFragments makes the pager rebuild its
 * pages. clearFragments works on the FragmentManager and not on the adapter's list: it removes
 * every fragment the manager holds in one immediate transaction.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private List<? extends Fragment> fragments;

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        fragmentManager = fm;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept instead of being destroyed.
    }

    /**
     * POSITION_NONE marks every page as changed, so the pager re-queries getItem after each
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Replaces the list by reference and refreshes the pager right away.
     */
    public void setFragments(@NonNull List<? extends Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * Removes every fragment the manager holds, not only those in the list, and leaves the list
     * unchanged. commitNowAllowingStateLoss runs synchronously even after state has been saved,
     * and any exception is only printed.
     */
    public void clearFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        try {
            if (!fragments.isEmpty()){
                @SuppressLint("CommitTransaction")
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null){
                    for (Fragment fragment : fragments){
                        transaction.remove(fragment);
                    }
                    transaction.commitNowAllowingStateLoss();
                    ScreenEventTracker.track("low_memo_main_restore");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
