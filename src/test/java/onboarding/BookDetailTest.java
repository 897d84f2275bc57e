package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookInfoRequest;
import app.discover.adapter.CampaignStore;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookDetailLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The book detail screen opened with a book id, showing that book from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    /**
     * The detail is asked for as BookDetailPresenter.fetchBookDetail asks (book id, "detail_page")
     * and handed over as the presenter hands it: the presenter's own hand-over stops first at
     * ApiTracker, whose network-type lookup names its system service by a hidden string. The screen
     * binds the book, then asks for its recommendations, a tracked request that stops there too.
     */
    @Test
    public void aBookIdOpensThatBooksDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        BookDetailLauncher.launch(app, 101, "test", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        BookDetailLauncher activity = Robolectric.buildActivity(BookDetailLauncher.class, intent).setup().get();

        BookInfoRequest request = new BookInfoRequest(101, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null,
                "detail_page", 0, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777116, null);
        RBookInfo book = BookApiRepository.INSTANCE.loadBookDetail(request).blockingFirst().getData().getBookInfo();
        assertThrows(NullPointerException.class, () -> activity.onBookReadRecordChanged(book, false, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Letters from Willow Lane",
                ((TextView) activity.findViewById(R.id.tv_book_detail_name)).getText().toString());
    }

    @Test
    public void withoutABookTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BookDetailLauncher activity = Robolectric.buildActivity(BookDetailLauncher.class,
                new Intent(app, BookDetailLauncher.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    /** Robolectric's device has no network with internet capability, so the screen sees itself offline. */
    @Test
    public void offlineTheScreenOffersTheRetry() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BookDetailLauncher.launch(app, 101, "test", "");
        BookDetailLauncher activity = Robolectric.buildActivity(BookDetailLauncher.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_book_detail_error).getVisibility());
    }
}
