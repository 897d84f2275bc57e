package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import kotlin.ranges.IntRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflinePurchaseManagerTest {

    @Test
    public void aSerialBookOffersOnlyItsReleasedChaptersAndCountsTheAdLockedOnesNotYetBought() {
        OfflinePurchaseManager manager = new OfflinePurchaseManager();
        manager.loadBookInfo("{\"book_id\":7,\"is_serial\":1,\"serial_chapter_num\":3,\"chapters\":["
                + "{\"chapter_number\":1},"
                + "{\"chapter_number\":2,\"isChapterAdLock\":true},"
                + "{\"chapter_number\":3,\"isChapterAdLock\":true,\"is_offline_purchased\":1},"
                + "{\"chapter_number\":4,\"isChapterAdLock\":true}]}");

        assertEquals(7, manager.getBookId());
        // Chapter 4 is not released yet; chapter 3 was bought offline already.
        assertEquals(3, manager.getTotalChapters());
        assertEquals(1, manager.getPurchaseQuantity());
        assertEquals(1, manager.countPurchasedChapters(new IntRange(1, 4)));
        assertEquals("1,2,3", manager.buildCostChapterIds(1, 3));
        assertEquals(3, manager.getSelectedChapters().size());
    }
}
