package javaside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.library.view.fragment.NPMyListFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import app.discover.adapter.RecordListListener;

/** The edit screen's My List tab: tapping a row toggles it and reports the selected records. */
@RunWith(RobolectricTestRunner.class)
public class MyListSelectionTest {
    private ArrayList<RBookReadRecord> loaded;
    private Boolean noneSelected;

    private static RBookReadRecord record(int bookId) {
        return new RBookReadRecord("record-" + bookId, bookId);
    }

    private RecyclerView showList(ArrayList<RBookReadRecord> records) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPMyListFragment fragment = NPMyListFragment.Companion.newInstance(records, new RecordListListener() {
            @Override
            public void onRecordsRefreshed(boolean success, ArrayList<RBookReadRecord> list) {
            }

            @Override
            public void onRecordsLoaded(boolean empty, ArrayList<RBookReadRecord> list) {
                noneSelected = empty;
                loaded = list;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_my_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cl_edit).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingRowsSelectsAndUnselectsThem() {
        ArrayList<RBookReadRecord> records = new ArrayList<>();
        records.add(record(11));
        records.add(record(12));
        RecyclerView list = showList(records);
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 1);
        assertFalse(noneSelected);
        assertNotNull(loaded);
        assertEquals(1, loaded.size());
        assertEquals(12, loaded.get(0).getBookId());

        tapRow(list, 1);
        assertTrue(noneSelected);
        assertTrue(loaded.isEmpty());
    }
}
