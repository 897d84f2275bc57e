package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ContinueReadingCard;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home's continue-reading card: the last book read shows, and a signed-out user's history goes away. */
@RunWith(RobolectricTestRunner.class)
public class ContinueReadingCardTest {

    private Application app;
    private ContinueReadingCard card;
    private LinearLayout history;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        card = new ContinueReadingCard();
        history = new LinearLayout(app);
        history.setVisibility(View.GONE);
        card.setHistoryViews(history, null);
    }

    private static RBookReadRecord record(int bookId) {
        RBookReadRecord record = new RBookReadRecord(bookId + "_book", bookId);
        record.setBookName("Book " + bookId);
        return record;
    }

    @Test
    public void theLastReadBookShowsInTheHistoryArea() {
        RBookReadRecord last = record(101);

        card.bind(app, last, null, false, false);

        assertEquals(View.VISIBLE, history.getVisibility());
        assertSame(last, card.getReadRecord());
    }

    @Test
    public void aSignedOutUsersHistoryIsClearedAndNotBroughtBackByARebindWithoutRecord() {
        card.bind(app, record(101), null, false, false);

        card.hideIfDisabled();
        card.bind(app, null, null, false, false);

        assertEquals(View.GONE, history.getVisibility());
        assertNull(card.getReadRecord());
    }
}
