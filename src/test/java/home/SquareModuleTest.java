package home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.discover.adapter.SquareModuleAdapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3LinearSquareView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A square-layout module shows its title over its books in one sideways row. */
@RunWith(RobolectricTestRunner.class)
public class SquareModuleTest {

    @Test
    public void theModulesBooksAreListedInARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareModuleAdapter adapter = new SquareModuleAdapter(activity);
        SquareModuleAdapter.SquareModuleHolder holder = adapter.onCreateViewHolder(activity, new FrameLayout(activity));
        NPFlowModule module = new NPFlowModule(null, "Staff Picks", "staff_picks", null,
                new ArrayList<>(Arrays.asList(new RBookInfo(101), new RBookInfo(102))),
                null, null, null, null, null, null, null, null, null, null);

        adapter.onBindViewHolder(holder, module, 0);

        NPV3LinearSquareView view = holder.getSquareView();
        assertEquals("Staff Picks", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals(2, view.getMAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL,
                ((LinearLayoutManager) ((androidx.recyclerview.widget.RecyclerView) view.getChildAt(1)).getLayoutManager()).getOrientation());
    }
}
