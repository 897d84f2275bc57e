package audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AudioBookDao;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.PlaybackState;
import app.discover.adapter.PlayerModels.PlayState;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The listening state the app keeps: a chapter's end and the listening record. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NPAudioBookRecord.class);
    }

    /** Chapters as the server sends them: the third one locked behind 15 rcoins. */
    private static NPAudioBook book(int id) {
        String chapter = "{\"chapter_id\":\"%d%03d\",\"chapter_number\":%d,\"title\":\"Chapter %d\",\"duration\":3000,\"is_unlocked\":%d%s}";
        String chapters = String.format(chapter, id, 1, 1, 1, 1, "") + ","
                + String.format(chapter, id, 2, 2, 2, 1, "") + ","
                + String.format(chapter, id, 3, 3, 3, 0, ",\"unlock_conf\":{\"unlock_ad_type\":\"rcoins\",\"unlock_rcoin_amount\":15}");
        return new Gson().fromJson("{\"audio_book_id\":" + id + ",\"book_name\":\"Book " + id + "\",\"chapters\":[" + chapters + "]}",
                NPAudioBook.class);
    }

    @Test
    public void aChapterEndMovesOnAndKeepsTheFinishedChapterInTheRecord() {
        NPAudioBook book = book(601);
        PlaybackState.setPlayRecord(book, book.toRecord(), true, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PlaybackState.currentChapterNumber());

        PlaybackState.instance.onStateChange(PlayState.COMPLETED, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, PlaybackState.currentChapterNumber());
        NPAudioBookRecord record = AudioBookDao.findById(601);
        assertEquals(1, record.getLastPlayChapter());
        assertEquals(3000L, record.getLastPlayProgress());
    }
}
