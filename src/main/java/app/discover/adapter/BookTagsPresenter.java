package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

/**
 * The genres tab's data: the tag list, then the books of the chosen tag a page at a time, hottest
 * first. A failed call hands the view null.
 */
public final class BookTagsPresenter extends BasePresenter<BaseView> {
    static final int PAGE_SIZE = 20;
    private long loadStart;

    private BookTagsContract.TagsView tagsView() {
        BaseView view = getView();
        return view instanceof BookTagsContract.TagsView ? (BookTagsContract.TagsView) view : null;
    }

    /** Marks the start of the tab's first load. */
    public void startLoading() {
        loadStart = System.currentTimeMillis();
    }

    /** Reports how long the first load took, once. */
    public void stopLoading() {
        if (loadStart == 0L) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("duration", System.currentTimeMillis() - loadStart);
        loadStart = 0L;
        EventTracker.instance.track("genres_tab_load", map);
    }

    public void loadHotTags() {
        BookCommonRequest request = new BookCommonRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                null, null, 0, 0, null, null, null, null, null,
                null, null, null, null, null, null, null,
                134217726, null);
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = BookApiRepository.INSTANCE.loadHotTags(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    removeDisposable(disposable.element);
                    BookTagsContract.TagsView view = tagsView();
                    if (view != null) {
                        view.onHotTagsResult(response == null ? null : response.getData());
                    }
                }, error -> {
                    removeDisposable(disposable.element);
                    BookTagsContract.TagsView view = tagsView();
                    if (view != null) {
                        view.onHotTagsResult(null);
                    }
                });
        addDisposable(disposable.element);
    }

    /** Page 0 replaces the list (onTagBooksResult); a later page is appended (onMoreTagBooksResult). */
    public void loadTagBooks(String tag, final int page) {
        List<String> tags = new ArrayList<>();
        if (tag != null) {
            tags.add(tag);
        }
        NPGenresFilterRequest request = new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), "",
                page * PAGE_SIZE, PAGE_SIZE, "", 0, DateUtils2.INSTANCE.getTimeZoneOffset(), "hot", tags, null, "genres_tab", false);
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = BookApiRepository.INSTANCE.loadGenresBooksByFiltersExp(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    removeDisposable(disposable.element);
                    deliver(page, response == null ? null : response.getData());
                }, error -> {
                    removeDisposable(disposable.element);
                    deliver(page, null);
                });
        addDisposable(disposable.element);
    }

    private void deliver(int page, NPTagsDetailsResponse body) {
        BookTagsContract.TagsView view = tagsView();
        if (view == null) {
            return;
        }
        if (page == 0) {
            view.onTagBooksResult(body);
        } else {
            view.onMoreTagBooksResult(body);
        }
    }
}
