package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.teltavik.fiction.read.story.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPathHelperTest {
    @Test
    public void aViewWithAnIdIsPlacedAmongItsSiblingsOfTheSameIdInItsPath() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout group = new FrameLayout(context);
        View first = new View(context);
        first.setId(R.id.ll_add_to_lib);
        View second = new View(context);
        second.setId(R.id.ll_add_to_lib);
        group.addView(first);
        group.addView(second);

        assertEquals("View1]ll_add_to_lib", ViewPathHelper.buildViewPath(second));
    }
}
