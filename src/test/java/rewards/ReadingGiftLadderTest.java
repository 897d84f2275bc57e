package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadingGiftTaskAdapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.ReadTaskHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reading gift's task ladder: only an unclaimed step starts reading toward its target, and
 * the upgrade button of a gift not yet upgraded asks for the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingGiftLadderTest {
    private final List<Long> readTargets = new ArrayList<>();
    private int upgradeAsks;
    private ReadingGiftTaskAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ArrayList<NPReadingGiftTask> tasks = new ArrayList<>();
        tasks.add(new NPReadingGiftTask("read_10", "10 min", 600L, 1, null, null, 0));
        tasks.add(new NPReadingGiftTask("read_30", "30 min", 1800L, 0, null, null, 1));
        NPReadingGiftInfo gift = new NPReadingGiftInfo(200, 0L, 0L, 0, "2", 100, 10, 1, 0f, null, tasks);
        adapter = new ReadingGiftTaskAdapter(gift);
        adapter.setTaskListener(new ReadingGiftTaskAdapter.ReadingGiftTaskListener() {
            @Override
            public void onTaskClicked(long readTime) {
                readTargets.add(readTime);
            }

            @Override
            public void onUpgradeRequired() {
                upgradeAsks++;
            }
        });
        list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        adapter.setList(tasks);
    }

    private ReadTaskHolder row(int position) {
        ReadTaskHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void onlyAnUnclaimedStepStartsReading() {
        row(0).getItemRoot().performClick();
        assertTrue(readTargets.isEmpty());

        row(1).getItemRoot().performClick();
        assertEquals(1, readTargets.size());
        assertEquals(1800L, (long) readTargets.get(0));
    }

    @Test
    public void ladderLinesJoinOnlyNeighbours() {
        assertEquals(View.GONE, row(0).getBottomProgress().getVisibility());
        assertEquals(View.VISIBLE, row(0).getTopProgress().getVisibility());
        assertEquals(View.VISIBLE, row(1).getBottomProgress().getVisibility());
        assertEquals(View.GONE, row(1).getTopProgress().getVisibility());
    }

    @Test
    public void upgradeButtonOfAGiftNotUpgradedAsksForTheUpgrade() {
        row(1).getItemIcon().performClick();
        assertEquals(1, upgradeAsks);
        assertTrue(readTargets.isEmpty());
    }
}
