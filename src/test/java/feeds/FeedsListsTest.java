package feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.FeedsActionListener;
import app.discover.adapter.FeedsAdapter;
import app.discover.adapter.FeedsAdapter2;
import app.discover.adapter.FeedsListener;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two feeds lists as the feeds tab fills them: rows bound from the feeds, clicks handed on. */
@RunWith(RobolectricTestRunner.class)
public class FeedsListsTest {

    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static NPFeedsInfo feed(String json) {
        return new Gson().fromJson(json, NPFeedsInfo.class);
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private final FeedsActionListener actions = new FeedsActionListener() {
        @Override
        public void onItemClick(NPFeedsInfo feedInfo, String type) {
            clicks.add("item:" + type);
        }

        @Override
        public void onBookClick(NPFeedsInfo feedInfo) {
            clicks.add("book:" + feedInfo.getBookInfo().getBookId());
        }

        @Override
        public void onMoreClick(NPFeedsInfo feedInfo) {
            clicks.add("more");
        }
    };

    @Test
    public void theNewStyleListShowsHotWordsAndBooksAndOpensSearchFromItsBottomBar() {
        NPFeedsInfo hotWords = feed("{\"style\":\"hot_words\",\"hot_words\":[{\"word\":\"Small Town\",\"action\":\"tag\"},"
                + "{\"word\":\"Harbor\",\"action\":\"search\"}]}");
        NPFeedsInfo book = feed("{\"style\":\"book_small\",\"book\":{\"book_id\":101,\"book_name\":\"Letters from Willow Lane\"}}");
        NPFeedsInfo bottom = feed("{\"style\":\"bottom_search\"}");
        FeedsAdapter2 adapter = new FeedsAdapter2(activity, actions);
        adapter.setFeeds(new ArrayList<>(Arrays.asList(hotWords, book, bottom)));
        RecyclerView list = show(adapter);

        RecyclerView words = list.getChildAt(0).findViewById(R.id.rv_feeds_tag_list);
        words.measure(0, 0);
        words.layout(0, 0, 1080, 400);
        assertEquals(2, words.getAdapter().getItemCount());
        assertEquals("Small Town", ((TextView) words.getChildAt(0).findViewById(R.id.tv_search_tags_name)).getText().toString());
        words.getChildAt(1).findViewById(R.id.view_search_hot_item).performClick();
        assertEquals("Letters from Willow Lane",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_tags_book_name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.tas_detail_root).performClick();
        list.getChildAt(2).findViewById(R.id.cl_feeds_bottom_search).performClick();

        assertEquals(Arrays.asList("item:search_tag", "book:101", "item:search_bottom"), clicks);
    }

    @Test
    public void aLongFeedTextIsCutWithALinkThatOpensTheWholeText() {
        StringBuilder longText = new StringBuilder();
        while (longText.length() <= 200) {
            longText.append("The harbor clock stopped at midnight. ");
        }
        NPFeedsInfo header = new NPFeedsInfo();
        header.setFeedsType(0);
        NPFeedsInfo pic = feed("{\"style\":\"book_big\",\"style_code\":\"0213\",\"book\":{\"book_id\":104,\"book_name\":\"The Harbor Clock\"},"
                + "\"text\":\"" + longText + "\"}");
        NPFeedsInfo[] opened = new NPFeedsInfo[1];
        FeedsAdapter adapter = new FeedsAdapter(activity, new FeedsListener() {
            @Override public void onHolderAttached(RecyclerView.ViewHolder viewHolder) { }
            @Override public void onHolderDetached(RecyclerView.ViewHolder viewHolder) { }
            @Override public void onAddToLibraryClick(NPFeedsInfo feedInfo) { clicks.add("add"); }
            @Override public void onReadNowClick(NPFeedsInfo feedInfo) { clicks.add("read"); }
            @Override public void onMediaClick(NPFeedsInfo feedInfo) { }
            @Override public void onBookInfoClick(NPFeedsInfo feedInfo) { }
            @Override public void onSoundToggle(NPFeedsInfo feedInfo) { }
            @Override public void onSearchPersonClick(NPFeedsInfo feedInfo) { clicks.add("search"); }
            @Override public void onTextClick(NPFeedsInfo feedInfo) { opened[0] = feedInfo; }
            @Override public void onMoreClick(NPFeedsInfo feedInfo) { }
        });
        adapter.setFeeds(new ArrayList<>(Arrays.asList(header, pic)));
        RecyclerView list = show(adapter);

        TextView desc = list.getChildAt(1).findViewById(R.id.holder_feeds_book_desc);
        String shown = desc.getText().toString();
        String showAll = activity.getString(R.string.feeds_show_all);
        assertEquals(longText.substring(0, 200) + "... " + showAll, shown);
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(desc);
        assertSame(pic, opened[0]);

        list.getChildAt(0).findViewById(R.id.cl_search).performClick();
        list.getChildAt(1).findViewById(R.id.view_book_add_to_lib).performClick();
        assertEquals(Arrays.asList("search", "add"), clicks);
    }
}
