package rviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadFontType;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadSizeType;
import app.discover.adapter.ReaderChapterAdapter;
import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.RecommendBaseAdapterCallback;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderChapterLockView;
import com.teltavik.fiction.read.story.book.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's chapter adapter turns the pages of a chapter into rows. */
@RunWith(RobolectricTestRunner.class)
public class ReaderChapterAdapterTest {

    @Test
    public void aTextPageShowsItsLinesInTheContentView() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ReaderPageItem page = new ReaderPageItem(7, 2, "Chapter 7", 0, 1);
        page.setPageContent(Arrays.asList("The storm broke at dawn.\n", "Nobody slept."));
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        pages.add(page);
        ReaderChapterAdapter adapter = new ReaderChapterAdapter(app, null, ReadModeType.READ_MODE_DAY_WHITE,
                ReadSizeType.READ_SIZE_TYPE_1, ReadFontType.READ_FONT_LATO_A_REGULAR);
        adapter.setItems(pages);

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        TextView content = row.itemView.findViewById(R.id.tv_reader_content);
        String shown = content.getText().toString();
        assertTrue(shown, shown.contains("The storm broke at dawn."));
        assertTrue(shown, shown.contains("Nobody slept."));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void tappingUnlockOnAPayLockPageHandsTheChapterPriceToTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        NPReaderChapterPayInfo payInfo = new NPReaderChapterPayInfo(1, -1, 30, 0L, 101, 8, "Tide", null, 0L, 0L);
        ReaderPageItem lockPage = new ReaderPageItem(8, 1, "Chapter 8", null, false, false, false, false, 101, false,
                false, false, false, 0, 0, 0, false, false, 0, -1, false, false, false, null, payInfo, null, null,
                null, null, null, null, -1, null, false, 0, null, null, -1, null, null, 0, 0, false, null, false,
                null, "TYPE_PAY_LOCK");
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        pages.add(lockPage);
        ReaderChapterAdapter adapter = new ReaderChapterAdapter(app, null, ReadModeType.READ_MODE_DAY_WHITE,
                ReadSizeType.READ_SIZE_TYPE_1, ReadFontType.READ_FONT_LATO_A_REGULAR);
        adapter.setItems(pages);
        UnlockRecorder reader = new UnlockRecorder();
        adapter.setReaderListener(reader);

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        NReaderChapterLockView lockView = row.itemView.findViewById(R.id.view_item_unlock_pay);
        ViewGroup column = (ViewGroup) lockView.getChildAt(0);
        assertEquals("Chapter 8", ((TextView) column.getChildAt(0)).getText().toString());
        assertEquals("30 coins", ((TextView) column.getChildAt(1)).getText().toString());
        ((Button) column.getChildAt(3)).performClick();
        assertEquals(30, reader.unlockCount);
    }

    /** The reader side of the adapter: it keeps the unlock count of the last pay-unlock tap. */
    private static final class UnlockRecorder extends RecommendBaseAdapterCallback {
        int unlockCount = -1;

        @Override
        public void onItemShown(int itemX, int itemY, int count, boolean newStyle) {
            unlockCount = count;
        }

        @Override public void onHide() { }
        @Override public void onCreativeShow(String creativeId) { }
        @Override public void onCreativeClose(String creativeId, String source) { }
        @Override public void onShow() { }
        @Override public void onPageSelected(int position) { }
        @Override public void onCreativeConfLoaded(RBookChapterCreativeConf conf) { }
        @Override public void onBookClick(RBookInfo bookInfo, String source, String position) { }
        @Override public void onLinkClick(String link) { }
        @Override public void onCreativeAction(String creativeId, int action, int position) { }
        @Override public void onCreativeExposure(String creativeId, Integer bookId, int position) { }
        @Override public void onDeepLink(String link, String source) { }
        @Override public void onCreativeButtonClick(String creativeId, String type, Integer bookId, int position,
                RBookChapterCreativeConf conf) { }
        @Override public void onCreativeItemClick(String creativeId, String type, String link, Integer bookId,
                int position, RBookChapterCreativeConf conf) { }
        @Override public void onCreativeDismiss(String creativeId) { }
    }
}
