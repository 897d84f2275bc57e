package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.StarfavorTaskAdapter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.NPStarfavorViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task center's star-favour task rows: a task under today's limit can be started, one at it cannot. */
@RunWith(RobolectricTestRunner.class)
public class StarfavorTaskRowTest {
    private Application app;
    private final List<RTaskInfoItem> started = new ArrayList<>();
    private StarfavorTaskAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        adapter = new StarfavorTaskAdapter(item -> {
            started.add(item);
            return Unit.INSTANCE;
        });
    }

    private NPStarfavorViewHolder bind(int claimed, int limit) {
        RTaskInfoItem task = new RTaskInfoItem(10, false, "starfavor_read", "Read", "Read a book", claimed, limit,
                null, 10, false, 0, 0, 0, 0, "starfavor", 0, null, null, 0, false, 0L, false, 0, 0, false);
        List<RTaskInfoItem> tasks = new ArrayList<>();
        tasks.add(task);
        adapter.setList(tasks);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        NPStarfavorViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void taskUnderTodaysLimitStartsOnTap() {
        NPStarfavorViewHolder row = bind(1, 3);

        assertEquals(app.getString(R.string.text_task_go), row.getActionView().getText().toString());
        assertEquals(View.VISIBLE, row.getCountView().getVisibility());
        row.getActionView().performClick();
        assertEquals(1, started.size());
    }

    @Test
    public void taskAtTodaysLimitWaitsForTomorrow() {
        NPStarfavorViewHolder row = bind(3, 3);

        assertEquals(app.getString(R.string.text_tomorrow), row.getActionView().getText().toString());
        assertEquals(View.GONE, row.getCountView().getVisibility());
        row.getActionView().performClick();
        assertTrue(started.isEmpty());
    }
}
