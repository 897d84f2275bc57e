package nreader;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.DiscoverBannerResponse;
import com.teltavik.fiction.read.story.book.nreader.widget.operate.NPOperateBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BannerItem;
import kotlin.Unit;

/** The reader's operation banner. */
@RunWith(RobolectricTestRunner.class)
public class OperateBannerTest {

    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPageClickHandsOnTheSourceAndLinkAndNoItemsHideTheBanner() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContextHolder.init(activity.getApplication());
        NPOperateBanner banner = new NPOperateBanner(activity, null);
        List<String> clicks = new ArrayList<>();
        banner.setClickListener((source, link) -> {
            clicks.add(source + " " + link);
            return Unit.INSTANCE;
        });
        DiscoverBannerResponse response = new DiscoverBannerResponse("h5", "app://store", "cover.png", null, 7,
                "https://example.org/spring", false, null, "Spring", null, null, "spring_sale", null, null, 0);

        activity.setContentView(banner);
        banner.setData(Collections.singletonList(new BannerItem(response)), "reader_end", 7);
        ShadowLooper.idleMainLooper();
        firstImage(banner.findViewById(R.id.banner_opt)).performClick();

        assertEquals(Collections.singletonList("reader_end https://example.org/spring"), clicks);
        banner.setData(Collections.emptyList(), "reader_end", 7);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
