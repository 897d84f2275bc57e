package feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.NPBookLibRequest;
import app.discover.adapter.ReadRecordDao;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import feature.taskcenter.FeedsMoreDetailActivity;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendSetting;

/**
 * The feeds detail screen: a feed book's header, its first chapter, and adding it to the library.
 * Answers that the screen's presenter would fetch through ApiTracker (which fails under
 * Robolectric, see the README) are fetched from the stand-in through the app's repository and
 * handed to the screen as the presenter hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsMoreDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Opened here on its own: the feeds tab that opens it and hears its adds is FeedsTabTest's.
        FeedsMoreDetailActivity.setCallback(null);
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** The screen's presenter reads and saves the read record on the io scheduler: from here on in place. */
    private static void recordWorkInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** A feed of book 101 as the feeds list hands it on. */
    private static NPFeedsInfo feed() {
        return new Gson().fromJson("{\"book\":{\"book_id\":101,\"book_name\":\"Letters from Willow Lane\","
                + "\"rating\":\"4.6\",\"read_pv\":5400},\"style_code\":\"0213\",\"recTuId\":\"61018\"}", NPFeedsInfo.class);
    }

    private FeedsMoreDetailActivity open() {
        Intent intent = new Intent(app, FeedsMoreDetailActivity.class)
                .putExtra("SOURCE_FROM", "feeds").putExtra("READER_BOOK_ENTITY", feed());
        return Robolectric.buildActivity(FeedsMoreDetailActivity.class, intent).setup().get();
    }

    private static NPBookLibRequest libRequest(int bookId) {
        return new NPBookLibRequest(new ArrayList<>(Collections.singletonList(bookId)),
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
    }

    @Test
    public void showsTheFeedBookAndItsFirstChapter() {
        FeedsMoreDetailActivity activity = open();

        assertEquals("Letters from Willow Lane", text(activity.findViewById(R.id.tv_feeds_book_name)));
        assertEquals("4.6", text(activity.findViewById(R.id.tv_feeds_book_score)));
        assertEquals(activity.getString(R.string.discovery_book_read_count_kunit_2, "5.4"),
                text(activity.findViewById(R.id.tv_feeds_book_read_pv)));

        activity.onVerticalContentLoaded(new NBookChapterContent(101, 1, "The Attic Box",
                new StringBuilder("The shop smelled of dust.\nNora found a tin box."), "101_1"));
        TextView chapter = activity.findViewById(R.id.tv_feeds_book_detail_chapter_content);
        assertEquals(View.VISIBLE, chapter.getVisibility());
        assertEquals("The shop smelled of dust.\nNora found a tin box.", text(chapter));
        assertEquals(View.GONE, activity.findViewById(R.id.view_net_error).getVisibility());
    }

    @Test
    public void aBookWithoutARatingStillOpens() {
        NPFeedsInfo unrated = new Gson().fromJson("{\"book\":{\"book_id\":101,\"book_name\":\"Letters from Willow Lane\","
                + "\"rating\":\"\",\"read_pv\":5400},\"style_code\":\"0213\",\"recTuId\":\"61018\"}", NPFeedsInfo.class);
        Intent intent = new Intent(app, FeedsMoreDetailActivity.class)
                .putExtra("SOURCE_FROM", "feeds").putExtra("READER_BOOK_ENTITY", unrated);
        FeedsMoreDetailActivity activity = Robolectric.buildActivity(FeedsMoreDetailActivity.class, intent).setup().get();

        assertEquals("Letters from Willow Lane", text(activity.findViewById(R.id.tv_feeds_book_name)));
    }

    @Test
    public void aChapterThatFailedToLoadShowsTheRetryView() {
        FeedsMoreDetailActivity activity = open();

        activity.onVerticalContentLoaded(null);

        assertEquals(View.GONE, activity.findViewById(R.id.tv_feeds_book_detail_chapter_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_net_error).getVisibility());
    }

    @Test
    public void addingToTheLibraryClosesTheLoadingAndMarksTheBookAdded() throws Exception {
        FeedsMoreDetailActivity activity = open();
        try {
            activity.onError("");
            Dialog loading = ShadowDialog.getLatestDialog();
            EmptyResponse added = BookApiRepository.INSTANCE.addToLibrary(libRequest(101)).blockingFirst();
            recordWorkInPlace();
            activity.notifyAddToLibraryResult(added, feed().getBookInfo(), "feeds_more_detail_add", false);

            assertFalse(loading.isShowing());
            assertEquals(activity.getString(R.string.book_added_to_library), text(activity.findViewById(R.id.tv_feeds_book_shelf)));
            assertTrue(ReadRecordDao.findEnabledRecordByBookId(101).isOnShelf());
        } finally {
            BookApiRepository.INSTANCE.removeFromLibrary(libRequest(101)).blockingFirst();
        }
    }

    @Test
    public void aFailedAddLeavesTheBookUnadded() {
        FeedsMoreDetailActivity activity = open();

        activity.notifyAddToLibraryResult(null, null, "feeds_more_detail_add", false);

        assertNull(ReadRecordDao.findEnabledRecordByBookId(101));
    }

    /** The screen asks for the read record itself (AddLibraryPresenter.loadReadRecord, no network). */
    @Test
    public void aBookAlreadyOnTheShelfOpensAsAdded() throws Exception {
        RBookReadRecord record = new RBookReadRecord("101_Letters from Willow Lane", 101);
        record.setOnShelf(true);
        record.setBookEnabled(true);
        ReadRecordDao.insertOrUpdateRecord(record, true);

        recordWorkInPlace();
        FeedsMoreDetailActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shelf = activity.findViewById(R.id.tv_feeds_book_shelf);

        assertEquals(activity.getString(R.string.book_added_to_library), text(shelf));
    }
}
