package feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.ReadRecordSyncList;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;

import feature.taskcenter.UserRecordActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;
import stubserver.BackendSetting;

/** The reading history screen: the books read, newest first, from the stand-in (shared by
 * the tests of this run, so other tests' records may stand before these). */
@RunWith(RobolectricTestRunner.class)
public class UserRecordTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    /** A synced reading record, as NPReadRecordUploadCmd sends it (times in seconds). */
    private static NPReadRecordSync read(int bookId, long at) {
        return new NPReadRecordSync(bookId, at - 600, at - 600, at, 0.5, 1, 0, 0, 0L, 540L,
                bookId + "001", false, -1, -1, null, 0.0, null, null, null, null);
    }

    @Test
    public void theHistoryListsTheBooksReadNewestFirst() throws Exception {
        // Read two hours ago, so that the stand-in's records of other tests (read now) stay newer.
        long earlier = System.currentTimeMillis() / 1000 - 7200;
        LoginRepository.INSTANCE.updateSyncReadRecord(new ReadRecordSyncList(
                new ArrayList<>(Arrays.asList(read(105, earlier), read(106, earlier + 60))),
                CampaignStore.INSTANCE.getCampaignInfo(), null, 4, null)).blockingFirst();

        UserRecordActivity activity = Robolectric.buildActivity(UserRecordActivity.class,
                new Intent(app, UserRecordActivity.class).putExtra("SOURCE", "me")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcy_user_record);
        Waits.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            titles.add(title(list, row));
        }
        int newer = titles.indexOf("Cold Case at Pier Nine");
        int older = titles.indexOf("The Spellbinder's Apprentice");
        assertTrue(titles.toString(), newer >= 0 && older > newer);
        assertEquals(View.GONE, activity.findViewById(R.id.view_user_record_empty).getVisibility());
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_book_title_v1)).getText().toString();
    }
}
