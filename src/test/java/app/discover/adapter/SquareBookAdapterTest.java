package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class SquareBookAdapterTest {

    @Test
    public void aSquareCardShowsTheBookAndATapHandsTheBookToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        List<RBookInfo> tapped = new ArrayList<>();
        SquareBookAdapter delegate = new SquareBookAdapter(context, new ItemClickListener<RBookInfo>() {
            @Override
            public void onItemClick(RBookInfo item) {
                tapped.add(item);
            }
        });
        RBookInfo book = new RBookInfo();
        book.setBookName("The Long Road");
        book.setReadPv(1500L);

        SquareBookAdapter.SquareBookHolder holder =
                delegate.inflateViewHolder(LayoutInflater.from(context), new FrameLayout(context));
        delegate.onBindViewHolder(holder, book, 0);

        assertEquals("The Long Road", holder.getNameView().getText().toString());
        assertEquals(context.getString(R.string.discovery_book_read_count_kunit_2, "1.5"),
                holder.getReadCountView().getText().toString());

        // The tap goes through the app's click throttle.
        Waits.tapPastThrottle(holder.itemView);
        assertEquals(1, tapped.size());
        assertSame(book, tapped.get(0));
    }
}
