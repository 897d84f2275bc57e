package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.discover.adapter.AppContextHolder;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.widget.NPSeriesBooksDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's series dialog: the books of the collection the open book belongs to. */
@RunWith(RobolectricTestRunner.class)
public class SeriesBooksDialogTest {

    private static NBookCollection series(String books) {
        return new Gson().fromJson("{\"book_list_id\":5,\"books\":" + books + "}", NBookCollection.class);
    }

    private static AppCompatActivity show(NBookCollection collection) {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPSeriesBooksDialog.Companion.show(activity, "reader", 11, collection, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void onlyTheLastBookIsMarkedAsTheBottom() {
        NBookCollection collection = series("[{\"book_id\":11},{\"book_id\":12},{\"book_id\":13}]");
        show(collection);

        List<RBookInfo> books = collection.getMSerialBookList();
        assertEquals(false, books.get(0).isBottom());
        assertEquals(false, books.get(1).isBottom());
        assertEquals(true, books.get(2).isBottom());
    }

    @Test
    public void aSeriesWithoutBooksOpens() {
        AppCompatActivity activity = show(series("[]"));

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NPSeriesBooksDialog"));
    }
}
