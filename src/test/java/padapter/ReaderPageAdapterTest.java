package padapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadFontType;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadSizeType;
import app.discover.adapter.ReaderChapterAdapter;
import app.discover.adapter.ReaderPageAdapter;
import app.discover.adapter.ReaderPageItem;
import com.teltavik.fiction.read.story.book.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged reader's adapter turns a chapter's pages into page rows. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPageAdapterTest {

    @Test
    public void aTextPageShowsItsLinesInTheContentView() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ReaderPageItem page = new ReaderPageItem(4, 3, "Chapter 4", 0, 1);
        page.setPageContent(Arrays.asList("The ferry left without them.\n", "Mara laughed."));
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        pages.add(page);
        ReaderPageAdapter adapter = new ReaderPageAdapter(app, ReadModeType.READ_MODE_DAY_WHITE,
                ReadSizeType.READ_SIZE_TYPE_1, ReadFontType.READ_FONT_LATO_A_REGULAR);
        adapter.setPageItems(pages);

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        String shown = ((TextView) row.itemView.findViewById(R.id.tv_reader_content)).getText().toString();
        assertTrue(shown, shown.contains("The ferry left without them."));
        assertTrue(shown, shown.contains("Mara laughed."));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void loadingTheNextSplitWithoutASplitLoaderKeepsThePages() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ReaderPageItem page = new ReaderPageItem(4, 3, "Chapter 4", 0, 1);
        page.setPageContent(Arrays.asList("The ferry left without them.\n"));
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        pages.add(page);
        ReaderPageAdapter adapter = new ReaderPageAdapter(app, ReadModeType.READ_MODE_DAY_WHITE,
                ReadSizeType.READ_SIZE_TYPE_1, ReadFontType.READ_FONT_LATO_A_REGULAR);
        adapter.setPageItems(pages);

        adapter.refreshNextSplit(true);

        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theChapterAdapterLoadingTheNextSplitWithoutASplitterKeepsThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        pages.add(new ReaderPageItem(4, 3, "Chapter 4", 0, 1));
        ReaderChapterAdapter adapter = new ReaderChapterAdapter(activity, activity, ReadModeType.READ_MODE_DAY_WHITE,
                ReadSizeType.READ_SIZE_TYPE_1, ReadFontType.READ_FONT_LATO_A_REGULAR);
        adapter.setItems(pages);

        adapter.loadNextChapterSplit(true);

        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void appendedPagesAreReportedAsInserted() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        pages.add(new ReaderPageItem(4, 1, "Chapter 4", 0, 1));
        ReaderPageAdapter adapter = new ReaderPageAdapter(app, ReadModeType.READ_MODE_DAY_WHITE,
                ReadSizeType.READ_SIZE_TYPE_1, ReadFontType.READ_FONT_LATO_A_REGULAR);
        adapter.setPageItems(pages);
        StringBuilder seen = new StringBuilder();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.append("inserted ").append(start).append(',').append(count);
            }
        });

        adapter.appendItems(new ArrayList<>(Arrays.asList(new ReaderPageItem(5, 1, "Chapter 5", 0, 1),
                new ReaderPageItem(5, 2, "Chapter 5", 1, 2))));

        assertEquals("inserted 1,2", seen.toString());
    }
}
