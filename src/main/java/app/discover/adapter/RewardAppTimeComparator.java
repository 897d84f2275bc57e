/*
 * Orders NAdRewardTrdApps by ascending start time; filterRecent reverses the result to get newest
 * first.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nmerization.facade.reward.NAdRewardTrdApps;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class RewardAppTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // Casts both raw arguments, so a list holding other types throws ClassCastException.
        return ComparisonsKt.compareValues(Long.valueOf(((NAdRewardTrdApps) t).getStartTime()), Long.valueOf(((NAdRewardTrdApps) t2).getStartTime()));
    }
}
