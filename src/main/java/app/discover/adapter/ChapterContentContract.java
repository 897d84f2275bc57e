/*
 * Extends the add-to-library view with a callback that receives a chapter's vertical content.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;

public interface ChapterContentContract {

    interface ChapterContentView extends AddLibContract.IView{
        void onVerticalContentLoaded(NBookChapterContent content);

    }
}
