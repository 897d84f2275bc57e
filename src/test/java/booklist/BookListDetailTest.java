package booklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookInfoRequest;
import app.discover.adapter.CampaignStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import feature.taskcenter.BookListDetailActivity;
import feature.taskcenter.BookReaderLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendSetting;

/** The book list screen with a collection from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BookListDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    /**
     * Opens the screen with a collection id and hands it that collection's detail from the
     * stand-in. The detail is asked for as BookCollectionPresenter.getDetail asks (the list's id, no
     * book) and handed over as the presenter hands it: the presenter's own hand-over stops first at
     * ApiTracker, whose network-type lookup names its system service by a hidden string and so
     * finds none.
     */
    private BookListDetailActivity openCollection(int id) {
        Intent intent = new Intent(app, BookListDetailActivity.class).putExtra("READER_BOOK_COLLECTION_ID", id);
        BookListDetailActivity activity = Robolectric.buildActivity(BookListDetailActivity.class, intent).setup().get();
        BookInfoRequest request = new BookInfoRequest(0, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null,
                null, 0, 0, 0, 0, id, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16775164, null);
        NBookCollection collection = BookApiRepository.INSTANCE.loadBookCollectionDetail(request).blockingFirst()
                .getData().getBookCollection();
        activity.onDetailLoaded(collection);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rcv_book_lists);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aCollectionIdOpensThatCollectionsBooks() {
        BookListDetailActivity activity = openCollection(2);

        assertEquals("Down by the Harbor", text(activity.findViewById(R.id.tv_book_list_name)));
        RecyclerView list = activity.findViewById(R.id.rcv_book_lists);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("The Harbor Clock", text(list.getChildAt(0).findViewById(R.id.tv_book_list_book_name)));
        assertEquals("Cold Case at Pier Nine", text(list.getChildAt(1).findViewById(R.id.tv_book_list_book_name)));
    }

    @Test
    public void aBookOfTheListOpensInTheReader() {
        BookListDetailActivity activity = openCollection(3);
        RecyclerView list = activity.findViewById(R.id.rcv_book_lists);

        list.getChildAt(1).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookReaderLauncher.class.getName(), started.getComponent().getClassName());
        assertEquals("105", started.getStringExtra(BookReaderLauncher.EXTRA_BOOK_ID));
    }

    /** Text is measured with real fonts here, so the per-line count is what a phone computes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aOneLineIntroShowsNoExpandIcon() {
        BookListDetailActivity activity = openCollection(2);

        assertEquals(View.GONE, activity.findViewById(R.id.img_book_list_content_intro_more).getVisibility());
    }
}
