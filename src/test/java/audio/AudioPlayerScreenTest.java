package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.PlaybackState;
import app.discover.adapter.PlayerModels;
import app.discover.adapter.PurchaseCouponManager;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity;
import com.teltavik.fiction.read.story.book.audiobook.widget.NPAudioBookNotificationReceiver;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import host.Waits;
import stubserver.BackendSetting;

/** The audio player screen with audio books from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class AudioPlayerScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Frames wait for the clock: the loading dialog's endless glow would otherwise keep the
        // looper busy while the host creates the bound player service.
        ShadowChoreographer.setPaused(true);
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NPAudioBookRecord.class);
    }

    private static String text(NPAudioBookActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private NPAudioBookActivity open(int bookId) {
        Intent intent = new Intent(app, NPAudioBookActivity.class).putExtra("AUDIO_BOOK_ID", bookId);
        NPAudioBookActivity activity = Robolectric.buildActivity(NPAudioBookActivity.class, intent).setup().get();
        Waits.idleUntil(() -> text(activity, R.id.tv_book_title).length() > 0);
        return activity;
    }

    /** The book's first chapter goes to the player; the next button moves it on a chapter. */
    @Test
    public void opensTheBookAtItsFirstChapterAndTheNextButtonMovesOn() throws Exception {
        NPAudioBookActivity activity = open(501);
        assertEquals("Letters from Willow Lane (Audio)", text(activity, R.id.tv_book_title));
        assertEquals(501, PlaybackState.currentBook().getBookId());
        assertEquals("The Attic Box", text(activity, R.id.tv_chapter_title));

        activity.findViewById(R.id.iv_next).performClick();
        Waits.idleUntil(() -> "The First Letter".equals(text(activity, R.id.tv_chapter_title)));
        assertEquals("The First Letter", text(activity, R.id.tv_chapter_title));
        assertEquals(2, PlaybackState.currentChapterNumber());
    }

    /**
     * The player runs in the foreground under its notification; the notification's next button
     * (a broadcast to the app's receiver) moves the player on a chapter.
     */
    @Test
    public void theNotificationShowsThePlayerAndItsNextButtonMovesOn() throws Exception {
        NPAudioBookActivity activity = open(501);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        Intent next = new Intent("com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_NEXT")
                .putExtra("key_book_id", 501).putExtra("key_chapter_id", 1);
        new NPAudioBookNotificationReceiver().onReceive(app, next);
        Waits.idleUntil(() -> "The First Letter".equals(text(activity, R.id.tv_chapter_title)));
        assertEquals(2, PlaybackState.currentChapterNumber());
        assertEquals("The First Letter", text(activity, R.id.tv_chapter_title));
    }

    /**
     * Auto-unlock turns on only through its confirm dialog's confirm button; a second tap turns it
     * off at once.
     */
    @Test
    public void autoUnlockTurnsOnOnlyOnConfirmAndOffAtOnce() throws Exception {
        NPAudioBookActivity activity = open(501);
        PurchaseCouponManager coupons = PurchaseCouponManager.Companion.getInstance();
        coupons.setAudioChapterAutoUnlocked(false);

        activity.findViewById(R.id.layout_auto_unlock).performClick();
        Waits.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NPConfirmRCoinDialog") != null);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NPConfirmRCoinDialog");
        assertFalse(coupons.isAudioChapterAutoUnlocked());
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        Waits.idleUntil(() -> coupons.isAudioChapterAutoUnlocked());
        assertTrue(coupons.isAudioChapterAutoUnlocked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_auto_unlock)).isChecked());

        // The screen drops a tap within 500 ms of the last one.
        Waits.tapPastThrottle(activity.findViewById(R.id.layout_auto_unlock));
        assertFalse(coupons.isAudioChapterAutoUnlocked());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_auto_unlock)).isChecked());
    }

    /** A speed picked in the popup goes to the player and onto the speed button. */
    @Test
    public void aPickedSpeedGoesToThePlayerAndTheButton() throws Exception {
        NPAudioBookActivity activity = open(501);
        activity.findViewById(R.id.tv_speed).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("1.5x".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        assertEquals(PlayerModels.PlaySpeed.FAST2, PlaybackState.currentSpeed());
        assertEquals("1.5x", text(activity, R.id.tv_speed));
        assertFalse(popup.isShowing());
    }

    /** A locked chapter is not played: with too few rcoins the screen asks before the coin shop. */
    @Test
    public void aLockedChapterWithTooFewCoinsAsksBeforeTheCoinShop() throws Exception {
        NPAudioBookActivity activity = open(502);
        PlaybackState.playChapter(2, "player_list_click");
        Waits.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NPConfirmRCoinDialog") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NPConfirmRCoinDialog"));
        assertEquals("Pier Nine", text(activity, R.id.tv_chapter_title));
    }
}
