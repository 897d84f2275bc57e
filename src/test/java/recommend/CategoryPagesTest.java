package recommend;

import static org.junit.Assert.assertEquals;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.discover.adapter.RecommendContract;
import app.discover.adapter.RecommendPresenter;

/** A category's pages: every result reaches the view, only a page with books moves the next offset on. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    @Test
    public void emptyAndFailedPagesDoNotAdvanceTheOffset() {
        List<ArrayList<RBookInfo>> shown = new ArrayList<>();
        RecommendPresenter presenter = new RecommendPresenter();
        presenter.attachView(new RecommendContract.Callback2() {
            @Override public void onRefresh(ArrayList<RBookInfo> books) { shown.add(books); }
            @Override public void onLoadMore(ArrayList<RBookInfo> books) { shown.add(books); }
            @Override public void onSuccess() { }
            @Override public void onError(String message) { }
        }, RuntimeEnvironment.getApplication());

        presenter.onRefreshData(new ArrayList<>(Collections.singletonList(new RBookInfo())));
        presenter.onLoadMoreData(new ArrayList<>());
        presenter.onLoadMoreData(null);

        assertEquals(3, shown.size());
        assertEquals(1, RecommendPresenter.getLoadedPages(presenter));
    }
}
