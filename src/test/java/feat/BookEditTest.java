package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookCache;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import feature.taskcenter.BookEditActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The library's edit page: a book picked from My List enables removing it. */
@RunWith(RobolectricTestRunner.class)
public class BookEditTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BookCache.Companion.getInstance().setMyList(null);
    }

    @Test
    public void pickingABookEnablesRemove() {
        AppContextHolder.init(app);
        RBookReadRecord record = new RBookReadRecord("7", 7);
        record.setBookName("Edit Me");
        ArrayList<RBookReadRecord> myList = new ArrayList<>();
        myList.add(record);
        BookCache.Companion.getInstance().setMyList(myList);

        BookEditActivity activity = Robolectric.buildActivity(BookEditActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View remove = activity.findViewById(R.id.img_remove);
        assertFalse(remove.isEnabled());

        RecyclerView list = activity.findViewById(R.id.rv_my_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.cl_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(record.isSelected());
        assertTrue(remove.isEnabled());

        // Remove asks first, naming the one book picked; confirming sends the removal, whose
        // tracked request stops here (its network service is looked up by a hidden name).
        remove.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        TextView tips = ask.findViewById(R.id.tv_dlg_text);
        assertEquals(app.getString(R.string.book_lib_item_remove_tips_one), tips.getText().toString());
    }

    /** A book added to the cache again with new info (as a fresh detail or shelf answer adds it) is the one read. */
    @Test
    public void aBookAddedAgainWithNewInfoIsTheOneTheExpireReadCheckReads() {
        RBookInfo first = new RBookInfo(9071);
        RBookInfo again = new RBookInfo(9071);
        again.setIsSupportExpireRead(1);

        BookCache.Companion.getInstance().addBook(first);
        BookCache.Companion.getInstance().addBook(again);

        assertTrue(BookCache.Companion.getInstance().isBookSupportExpireRead(9071));
    }
}
