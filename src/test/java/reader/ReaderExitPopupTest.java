package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReaderUnlockCache;
import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.audiobook.view.NPAudioRecDialog;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import app.discover.adapter.RecommendBookResponse;
import feature.taskcenter.BookReaderLauncher;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The reader's back goes through ReaderExitManager's exit popup. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExitPopupTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
    }

    @After
    public void tearDown() {
        ReaderUnlockCache.Companion.getInstance().setUnlockInfo(null);
        ReaderUnlockCache.Companion.getInstance().removeAudioBook(101);
    }

    private BookReaderLauncher openReader() {
        BookReaderLauncher.start(app, new RBookInfo(101, "Book"), "test");
        return Robolectric.buildActivity(BookReaderLauncher.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static DialogFragment shown(BookReaderLauncher reader, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = reader.getSupportFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) fragment;
    }

    @Test
    public void backShowsTheRecommendedBooksAndExitClosesTheReader() {
        // The recommended books as BookReadPresenter leaves them after a load.
        ArrayList<RBookInfo> books = new ArrayList<>();
        books.add(new RBookInfo(202, "Next book"));
        ReaderUnlockCache.Companion.getInstance().setUnlockInfo(new RecommendBookResponse("", "", 0, 0, books, 0));
        BookReaderLauncher reader = openReader();

        reader.onBackPressed();
        DialogFragment popup = shown(reader, "NReaderExitDialog");
        assertFalse(reader.isFinishing());
        assertTrue(((TextView) popup.requireView().findViewById(R.id.tv_reader_exit_title)).getText().toString().contains("0%"));

        popup.requireView().findViewById(R.id.tv_reader_exit_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void backWithNothingToOfferClosesTheReaderAtOnce() {
        ReaderUnlockCache.Companion.getInstance().setUnlockInfo(null);
        BookReaderLauncher reader = openReader();

        reader.onBackPressed();

        assertTrue(reader.isFinishing());
        assertNull(shown(reader, "NReaderExitDialog"));
    }

    @Test
    public void cancellingTheAudioOfferDropsTheOfferedBookWithoutAnAnswer() {
        NPAudioBook audioBook = new Gson().fromJson("{\"audio_book_id\":7,\"book_name\":\"Heard\"}", NPAudioBook.class);
        ReaderUnlockCache.Companion.getInstance().putAudioBook(101, audioBook);
        BookReaderLauncher reader = openReader();
        final ArrayList<Boolean> answers = new ArrayList<>();

        NPAudioRecDialog.Companion.show(reader.getSupportFragmentManager(), reader, "reader_back_pop", 101, audioBook, accepted -> {
            answers.add(accepted);
            return kotlin.Unit.INSTANCE;
        });
        DialogFragment dialog = shown(reader, "NPAudioRecDialog");
        assertEquals("Heard", ((TextView) dialog.requireView().findViewById(R.id.id_audio_rec_title)).getText().toString());
        dialog.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ReaderUnlockCache.Companion.getInstance().getAudioBook(101));
        assertTrue(answers.isEmpty());
    }
}
