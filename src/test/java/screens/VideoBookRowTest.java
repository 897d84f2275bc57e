package screens;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.teltavik.fiction.read.story.book.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.VideoBookFlowAdapter;
import app.discover.adapter.VideoBookInfo;

/** The video flow's rows: the "mt_book" source trades the top bar for the trial-read button. */
@RunWith(RobolectricTestRunner.class)
public class VideoBookRowTest {

    @Test
    public void trialSourceHidesTopBarAndOffersTrialRead() {
        Application app = RuntimeEnvironment.getApplication();
        VideoBookFlowAdapter adapter = new VideoBookFlowAdapter(app, "mt_book");
        adapter.setItems(Collections.singletonList(
                new VideoBookInfo(7, "Book", null, null, null, null, "rt", 0L, null, false, false)));

        VideoBookFlowAdapter.VideoBookViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals(View.GONE, row.getTopLayout().getVisibility());
        assertEquals(View.VISIBLE, row.getSoundIconV2().getVisibility());
        assertEquals(app.getString(R.string.btn_trial_read), row.getReadNowText().getText().toString());
        assertEquals(Integer.valueOf(7), row.getCoverView().getBookId());
    }
}
