/*
 * View contract for the task center: a LoadListener that can also switch a loading state and
 * render the task center response.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;

public interface TaskCenterContract {

    public interface TaskCenterView extends LoadListener {
        void setLoading(boolean loading);

        void showTaskCenter(NTaskCenterInfoRes taskCenter) throws NoSuchMethodException;
    }
}
