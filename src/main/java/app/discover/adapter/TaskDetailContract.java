/*
 * View contract for task detail: a LoadListener that can also render one task detail.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail;

public interface TaskDetailContract {
    public interface TaskDetailView extends LoadListener {
        void showTaskDetail(NPHBTaskDetail detail);
    }
}
