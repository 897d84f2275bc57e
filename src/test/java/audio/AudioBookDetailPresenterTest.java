package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AudioBookDetailContract;
import app.discover.adapter.AudioBookDetailPresenter;
import app.discover.adapter.LiteOrmHelper;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The audio book detail screen's presenter: the stored record and the server's book reach its view. */
@RunWith(RobolectricTestRunner.class)
public class AudioBookDetailPresenterTest {

    static final class DetailViewRecorder implements AudioBookDetailContract.View {
        boolean recordLoaded;
        boolean recordCompleted;
        NPAudioBookRecord record;
        boolean bookLoaded;
        NPAudioBook book;

        @Override public void onBookRecordLoaded(NPAudioBookRecord r, boolean isCompleted) {
            recordLoaded = true; recordCompleted = isCompleted; record = r;
        }
        @Override public void onBookLoaded(NPAudioBook b, NPAudioBookRecord r) { bookLoaded = true; book = b; }
        boolean shelfAdded;
        boolean onShelf;

        @Override public void onShelfAdded(boolean showToast) { shelfAdded = true; onShelf = showToast; }
        @Override public void onError(String loadingMsg) { }
        @Override public void onSuccess() { }
    }

    private DetailViewRecorder view;
    private AudioBookDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NPAudioBookRecord.class);
        view = new DetailViewRecorder();
        presenter = new AudioBookDetailPresenter();
        presenter.attachView(view, app);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static NPAudioBook book(int id) {
        return new Gson().fromJson("{\"audio_book_id\":" + id + "}", NPAudioBook.class);
    }

    /**
     * The server's book itself (refreshBook) is not asked for here: AudioBookLoader's request goes
     * through ApiTracker, whose network-type lookup names its system service by a hidden string
     * and so finds none under Robolectric.
     */
    @Test
    public void addingToTheLibraryStoresAShelvedRecordTheScreenThenReads() throws Exception {
        presenter.setBookId(501);
        presenter.loadBookDetail(true);
        await(() -> view.recordLoaded);
        assertTrue(view.recordCompleted);
        assertNull(view.record);

        presenter.addToLibrary(book(501));
        await(() -> view.shelfAdded);
        assertTrue(view.onShelf);

        view.recordLoaded = false;
        presenter.loadBookDetail(false);
        await(() -> view.recordLoaded);
        assertFalse(view.recordCompleted);
        assertEquals(Integer.valueOf(501), view.record.getAudioBookId());
        assertTrue(view.record.isOnShelf());
    }
}
