package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Waits;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class TopRankAdapterTest {
    @Test
    public void theAddButtonAddsTheBookAndATapOnTheRowOpensIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        List<String> calls = new ArrayList<>();
        BookListAdapter list = new BookListAdapter();
        list.register(NPTagsDetailsItem.class, new TopRankAdapter(activity, "np_top_rank", new ItemClickListener<NPTagsDetailsItem>() {
            @Override
            public void onItemClick(NPTagsDetailsItem item) {
                calls.add("open");
            }

            @Override
            public void onAddClick(NPTagsDetailsItem item) {
                calls.add("add");
            }
        }));
        NPTagsDetailsItem book = new NPTagsDetailsItem();
        book.setBookId(7);
        book.setBookName("A book");
        list.setItems(Collections.singletonList(book));
        FrameLayout parent = new FrameLayout(activity);
        TopRankAdapter.TopRankViewHolder row = (TopRankAdapter.TopRankViewHolder) list.createViewHolder(parent, list.getItemViewType(0));
        list.bindViewHolder(row, 0);

        Waits.tapPastThrottle(row.getAddLibLayout());
        Waits.tapPastThrottle(row.getRootView());

        assertEquals(List.of("add", "open"), calls);
    }
}
