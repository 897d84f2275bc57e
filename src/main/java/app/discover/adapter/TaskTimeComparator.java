/*
 * Orders reward tasks by ascending getTaskMaxTime; setDailyTasks sorts the daily list with it,
 * which fixes the order refreshTaskStates walks.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class TaskTimeComparator<T> implements Comparator<RTaskInfoItem> {

    @Override
    public final int compare(RTaskInfoItem a, RTaskInfoItem b) {
        return ComparisonsKt.compareValues(Integer.valueOf(a.getTaskMaxTime()), Integer.valueOf(b.getTaskMaxTime()));
    }
}
