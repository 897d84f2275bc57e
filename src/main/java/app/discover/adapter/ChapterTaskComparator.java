/*
 * Orders reward tasks by ascending getTaskMaxTime; setChapterTasks sorts the chapter task list
 * with it, so chapter-count tasks are ordered by that field too.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ChapterTaskComparator<T> implements Comparator<RTaskInfoItem> {

    @Override
    public final int compare(RTaskInfoItem a, RTaskInfoItem b) {
        return ComparisonsKt.compareValues(Integer.valueOf(a.getTaskMaxTime()), Integer.valueOf(b.getTaskMaxTime()));
    }
}
