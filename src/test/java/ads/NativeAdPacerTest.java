package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.discover.adapter.NativeAdPacer;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.UserInfoStore;

/** The reader's native ad pacing: an ad is due once the pages read since the last one hold the configured words. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdPacerTest {

    private static ArrayList<ReaderPageItem> chapter(int chapterId, int pages) {
        ArrayList<ReaderPageItem> list = new ArrayList<>();
        for (int page = 1; page <= pages; page++) {
            ReaderPageItem item = new ReaderPageItem(chapterId, page, "", 0, 0);
            item.setPageTotal(pages);
            list.add(item);
        }
        return list;
    }

    @Test
    public void anAdIsDueOnceTheWordsReadSinceTheLastOneReachTheLimit() {
        // The ads config hands the reader its word limit; the pacer reads it when it starts.
        ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(1000);
        NativeAdPacer pacer = new NativeAdPacer();
        pacer.initAdParams(1);
        pacer.loadNativeAds(chapter(2, 3), 1, 2);

        pacer.onReaderScroll(1, 2, 600, false);
        assertFalse(pacer.shouldShowAd(1, 2, true));
        // The same page seen again adds no words.
        pacer.onReaderScroll(1, 2, 600, false);
        assertFalse(pacer.shouldShowAd(1, 2, true));

        pacer.onReaderScroll(2, 2, 600, false);
        assertTrue(pacer.shouldShowAd(2, 2, true));

        // Once an ad has shown, the count starts again.
        pacer.resetPendingWords();
        assertFalse(pacer.shouldShowAd(2, 2, true));
    }

    @Test
    public void chaptersBelowTheImmersiveOneNeverGetAnAd() {
        ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(100);
        NativeAdPacer pacer = new NativeAdPacer();
        // A reader on the first day reads the first chapters without ads.
        UserInfoStore.INSTANCE.setFirstLaunchTime(System.currentTimeMillis());
        pacer.initAdParams(3);
        pacer.loadNativeAds(chapter(2, 3), 1, 2);
        pacer.onReaderScroll(1, 2, 600, false);
        pacer.onReaderScroll(2, 2, 600, false);

        assertFalse(pacer.shouldShowAd(2, 2, true));
    }
}
