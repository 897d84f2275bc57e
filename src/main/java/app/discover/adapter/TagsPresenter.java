/*
 * Loads tag pages through a lazily built TagsRepository and forwards each result to the View2
 * proxy. tagCount counts the non-empty responses. loadTags resets it to 0, and loadMoreTags passes
 * it to the repository as its third argument, so loadTags should come first. loadBookAddLib passes
 * its callback straight through.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class TagsPresenter extends AddLibraryPresenter<LoadListener> {
    /**
     * Number of non-empty responses since the last loadTags. Both onTagsLoaded and onTagDetails
     * raise it.
     */
    private int tagCount;
    private final Lazy presenterLazy;

    private final TagsRepository getPresenter() {
        return (TagsRepository) presenterLazy.getValue();
    }

    public TagsPresenter() {
        // The repository is built on the first getPresenter call and holds a reference back to
        // this presenter.
        presenterLazy = LazyKt.lazy(new Function0<TagsRepository>() {
            @Override
            public final TagsRepository invoke() {
                return new TagsRepository(TagsPresenter.this);
            }
        });
    }

    public TagsContract.View2 getAddLibView() {
        LoadListener view = getProxy(TagsContract.View2.class);
        if (view != null) {
            if (view instanceof TagsContract.View2) {
                return (TagsContract.View2) view;
            }
            return null;
        }
        return null;
    }

    public void loadTags(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "rankName");
        // The reset comes before the request, so the first non-empty response brings the count to
        // 1.
        tagCount = 0;
        getPresenter().loadTags(i, str);
    }

    public void loadMoreTags(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "rankName");
        // Example: loadTags followed by two non-empty loadMoreTags responses makes tagCount 3, and
        // 3 is passed here.
        getPresenter().loadMoreTags(i, str, tagCount);
    }

    public final void loadBookAddLib(int i, final Function3<? super Integer, ? super Boolean, ? super Long, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "bookAddLibAction");
        TagsRepository presenter = getPresenter();
        presenter.loadBookAddLib(i, action);
    }

    public void onTagsLoaded(NPTopRankBookList bookList) throws NoSuchMethodException {
        // A null list or empty books are not counted but are still forwarded to the view.
        if (bookList != null) {
            ArrayList<NPTagsDetailsItem> books = bookList.getBooks();
            if (books != null && !books.isEmpty()) {
                tagCount++;
            }
        }
        TagsContract.View2 addLibView = getAddLibView();
        if (addLibView != null) {
            addLibView.onTagsLoaded(bookList);
        }
    }

    public void onTagDetails(ArrayList<NPTagsDetailsItem> arrayList) {
        // A null or empty list is not counted but is still forwarded.
        if (!(arrayList == null || arrayList.isEmpty())) {
            this.tagCount++;
        }
        TagsContract.View2 addLibView = getAddLibView();
        if (addLibView != null) {
            addLibView.onTagDetails(arrayList);
        }
    }

    /**
     * Passes both ints to the view without touching tagCount.
     */
    public void onTagCount(int i, int i2) {
        TagsContract.View2 addLibView = getAddLibView();
        if (addLibView != null) {
            addLibView.onTagCount(i, i2);
        }
    }
}
