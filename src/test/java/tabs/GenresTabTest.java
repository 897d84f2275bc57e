package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.main.view.BookTagsFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Network;
import host.Waits;
import stubserver.BackendSetting;

/** The genres tab (BookTagsPresenter through BookTagsFragment): its load-more past a tag's last book. */
@RunWith(RobolectricTestRunner.class)
public class GenresTabTest {

    @Test
    public void pullingForMoreAfterATagsLastBookEndsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendSetting.install(app);
        // The device online, as the tab checks before it asks for tags.
        Network.goOnline(app);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.setTheme(R.style.AppTheme);
        BookTagsFragment genres = BookTagsFragment.FACTORY.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, genres).commitNow();
        RecyclerView books = genres.getView().findViewById(R.id.rcv_tags_content);
        Waits.idleUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);
        int shown = books.getAdapter().getItemCount();
        assertTrue(shown > 0);

        // The stand-in holds fewer books a tag than one page: the next page is empty.
        View footer = genres.getView().findViewById(R.id.sr_footer);
        ((SmartRefreshLayout) genres.getView().findViewById(R.id.sr_tags_refresh)).autoLoadMore();
        Waits.idleUntil(() -> footer.getVisibility() == View.GONE);

        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(shown, books.getAdapter().getItemCount());
    }
}
