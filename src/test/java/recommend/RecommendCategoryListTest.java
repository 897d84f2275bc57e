package recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendLinearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discover.adapter.BannerItem;
import app.discover.adapter.CategoryAdapter;
import app.discover.adapter.ItemActionListener;

/** A recommended category on the recommendation page: its books as rows, a tap reports the book. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCategoryListTest {

    @Test
    public void aTappedRowReportsItsBook() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        CategoryAdapter adapter = new CategoryAdapter(new ItemActionListener<RBookInfo>() {
            @Override public void onCancel() { }
            @Override public void onDismiss() { }
            @Override public void onItemAction(BannerItem item) { }
            @Override public void onItemClick(RBookInfo item, String token) { clicked.add(item.getBookId()); }
        });
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        CategoryAdapter.CategoryHolder holder = (CategoryAdapter.CategoryHolder) adapter.inflateViewHolder(activity.getLayoutInflater(), parent);
        parent.addView(holder.itemView);
        RBookInfo first = new RBookInfo();
        first.setBookId(11);
        RBookInfo second = new RBookInfo();
        second.setBookId(12);

        adapter.bindHolder(holder, new RBookCategoryInfo(3, "Romance", null, null, null, null, new ArrayList<>(Arrays.asList(first, second))), 0);
        NPRecommendLinearView view = holder.getLinearView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = (RecyclerView) view.getChildAt(1);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.rv_book_item).performClick();
        assertEquals(List.of(12), clicked);
    }
}
