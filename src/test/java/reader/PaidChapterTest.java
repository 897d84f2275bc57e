package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.ApiResponseException;
import app.discover.adapter.ApiResponse;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookInfoRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ChapterAdUnlocker;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.RCoinsRequest;
import app.discover.adapter.ReaderHttpCache;
import app.discover.adapter.ReaderPresenter;
import app.discover.adapter.ReaderUnlockCache;
import app.discover.adapter.TaskRewards;
import app.discover.adapter.TaskRewardsCommon;
import app.discover.adapter.UserBalance;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import feature.taskcenter.BookReaderLauncher;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendSetting;

/** A paid chapter opens on its pay-lock page, and the coins the user holds on the server unlock it. */
@RunWith(RobolectricTestRunner.class)
public class PaidChapterTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** The coin spend as BookReadPresenter.payChapterUnlock sends it for chapter 2 of book 103. */
    private static TestObserver<ApiResponse<UserBalance>> spend(int coins) {
        RCoinsRequest request = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "rcoin",
                "payment_unlock_chapter", coins, 103, 2, null, null, null, null, null, null, null, 65038, null);
        TestObserver<ApiResponse<UserBalance>> spent = BookApiRepository.INSTANCE.consumeRCoinsFreeAds(request).test();
        spent.awaitTerminalEvent();
        return spent;
    }

    /** Chapter 2's text through the reader's own client and the link in the chapter list; null when refused. */
    private static String fetch(RBookChapter chapter) throws Exception {
        try (Response response = ReaderHttpCache.INSTANCE.getClient()
                .newCall(new Request.Builder().url(chapter.getDownloadUrl()).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        }
    }

    @Test
    public void aPaidChapterShowsItsPayLockPageAndTheStoredCoinsUnlockIt() throws Exception {
        // The presenter's own requests stop at ApiTracker (README); its io work runs in place here.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
        // The book as the presenter hands it on: from the stand-in, with its chapters' lock applied.
        BookInfoRequest request = new BookInfoRequest(103, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null,
                "book_viewer", 0, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777116, null);
        RBookInfo book = BookApiRepository.INSTANCE.loadBookDetail(request).blockingFirst().getData().getBookInfo();
        ChapterAdUnlocker.INSTANCE.applyUnlockState(book, null, -1);
        RBookChapter second = book.getChapterList().get(1);

        BookReaderLauncher.start(app, book, "test", 2);
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ReaderPresenter presenter = (ReaderPresenter) (Object) reader.getPresenter();
        presenter.setBookInfoAndCollection(book, true, true, 2, null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lockPage = reader.findViewById(R.id.rv_reader_lock_page);
        assertEquals(View.VISIBLE, lockPage.getVisibility());
        lockPage.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lockPage.layout(0, 0, 480, 800);
        ViewGroup column = (ViewGroup) ((ViewGroup) lockPage.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_item_unlock_pay)).getChildAt(0);
        assertEquals(second.getTitle(), ((TextView) column.getChildAt(0)).getText().toString());
        assertEquals("20 coins", ((TextView) column.getChildAt(1)).getText().toString());

        // Fewer coins than the price: the server refuses the spend and keeps the text; the page stays.
        TestObserver<ApiResponse<UserBalance>> refused = spend(20);
        refused.assertError(e -> e instanceof ApiResponseException && ((ApiResponseException) e).getErrorCode() == 30001);
        assertEquals(null, fetch(second));
        presenter.onShowDialog(false, 2, "payment_unlock_chapter", 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reader.getString(R.string.insufficientRcoins), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lockPage.getVisibility());

        // Coins stored on the server (a claimed reading task) pay for the chapter.
        TaskRewardsCommon claim = new TaskRewardsCommon(CampaignStore.INSTANCE.getCampaignInfo(), null,
                "daily_read_30", 1, 0, 1, null, null, 210, null);
        TaskRewards claimed = BookApiRepository.INSTANCE.claimTaskReward(claim).blockingFirst().getData();
        int before = claimed.getBalance() + claimed.getStarBalance();
        TestObserver<ApiResponse<UserBalance>> paid = spend(20);
        paid.assertNoErrors();
        UserBalance after = paid.values().get(0).getData();
        assertEquals(before - 20, after.getBalance() + after.getStarBalance());

        // The presenter's chapter load finds the text the server now serves in the reader's cache.
        String text = fetch(second);
        ReaderUnlockCache.Companion.getInstance().cacheChapter(103, 2,
                new NBookChapterContent(103, 2, second.getTitle(), new StringBuilder(text), second.getChapterId()), null);
        presenter.onShowDialog(true, 2, "payment_unlock_chapter", 20);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, lockPage.getVisibility());
        assertEquals(second.getTitle(), ((TextView) reader.findViewById(R.id.tv_reader_chapter_title)).getText().toString());
        String shown = ((TextView) reader.findViewById(R.id.tv_reader_page_content)).getText().toString();
        assertTrue(shown, shown.trim().startsWith(text.trim().substring(0, 20)));
    }
}
