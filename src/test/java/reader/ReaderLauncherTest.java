package reader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.ReaderPresenter;
import feature.taskcenter.BookReaderLauncher;

/** The reader screen is the view of the reader's presenter pair: the chapter it hands over is shown. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLauncherTest {

    @Test
    public void theReaderShowsTheChapterItsPresenterOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReaderLauncher.class).putExtra("bid", "1");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class, intent).setup().get();
        ReaderPageItem page = new ReaderPageItem(1, 1, "One", 1, 1);
        page.setPageContent(Arrays.asList("It was morning."));

        ((ReaderPresenter) (Object) reader.getPresenter()).showChapterList(new ArrayList<>(Arrays.asList(page)), null, 1,
                false, false, false, false);

        assertEquals("One", ((TextView) reader.findViewById(R.id.tv_reader_chapter_title)).getText().toString());
        assertEquals("It was morning.",
                ((TextView) reader.findViewById(R.id.tv_reader_page_content)).getText().toString());
    }
}
