package recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BannerItem;
import app.discover.adapter.EventBus;
import app.discover.adapter.EventType2;
import app.discover.adapter.ItemActionListener;
import app.discover.adapter.RecommendCache;
import app.discover.adapter.RecommendDiscoverAdapter;
import io.reactivex.disposables.Disposable;

/** The "discover more" card under an ongoing book's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDiscoverCardTest {

    @Test
    public void withAReminderSetTheCardHidesTheNotifyPromptAfterThreeSeconds() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        RecommendCache.Companion.getInstance().setReminderTime("2026-12-21 15:00:00");
        List<String> calls = new ArrayList<>();
        List<Object> events = new ArrayList<>();
        Disposable sub = EventBus.instance.toObservable().subscribe(events::add);
        RecommendDiscoverAdapter adapter = new RecommendDiscoverAdapter(new ItemActionListener<RBookInfo>() {
            @Override public void onCancel() { calls.add("cancel"); }
            @Override public void onDismiss() { calls.add("dismiss"); }
            @Override public void onItemAction(BannerItem item) { }
            @Override public void onItemClick(RBookInfo item, String token) { }
        });
        adapter.setSource("reader_ongoing");
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        RecommendDiscoverAdapter.DiscoverViewHolder holder = adapter.inflateViewHolder(activity.getLayoutInflater(), parent);
        parent.addView(holder.itemView);

        adapter.bindItem(holder, new RBookCategoryInfo(), 0);
        assertEquals(List.of("cancel"), calls);
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(EventType2.ONGOING_NOTI_HIDE), events);
        sub.dispose();
    }
}
