package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.NPUserAccount;
import app.discover.adapter.ReaderPresenter;
import app.discover.adapter.UserBalance;
import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.FriendLandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendSetting;

/** The reader shows the presenter's results through the app's own views, dialogs and screens. */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewResultsTest {

    private Application app;
    private BookReaderLauncher reader;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
        BookReaderLauncher.start(app, new RBookInfo(101, "Book"), "test");
        reader = Robolectric.buildActivity(BookReaderLauncher.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReaderPresenter presenter() {
        return (ReaderPresenter) (Object) reader.getPresenter();
    }

    @Test
    public void aClaimedReadingGiftShowsItsRewards() {
        NPUserAccount account = new Gson().fromJson("{\"user_account\":{\"star_amount\":5,\"amount\":10}}", NPUserAccount.class);

        reader.showGiftTasks(new java.util.ArrayList<>(), account);

        assertEquals("+5", ((TextView) reader.findViewById(R.id.tv_star_amount)).getText().toString());
        assertEquals("+10", ((TextView) reader.findViewById(R.id.tv_rcoin_amount)).getText().toString());
    }

    @Test
    public void aRedeemedAdFreeCardShowsTheSuccessDialog() {
        NRCoinsFreeAdRedeem redeem = new Gson().fromJson("{\"title\":\"30\"}", NRCoinsFreeAdRedeem.class);

        reader.showRedeem(1800, redeem, "");
        // The dialog's star turns without end: its transaction runs here, the looper is not idled.
        reader.getSupportFragmentManager().executePendingTransactions();

        assertNotNull(reader.getSupportFragmentManager().findFragmentByTag("NPRedeemSuccessDialog"));
    }

    @Test
    public void aFailedRedeemShowsItsTipAndNoDialog() {
        reader.showRedeem(null, null, "no card");
        idle();

        assertNull(reader.getSupportFragmentManager().findFragmentByTag("NPRedeemSuccessDialog"));
        assertEquals("no card", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom_msg)).getText().toString());
    }

    @Test
    public void aClaimedTaskRewardShowsTheRewardToast() {
        reader.showTaskItem(new Gson().fromJson("{\"amount\":20}", app.discover.adapter.TaskRewards.class), null);
        idle();

        assertEquals("+20", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_reward_rcoins_num)).getText().toString());
    }

    @Test
    public void aFriendLandingOpensItsLandingPage() {
        reader.showFriendLanding(new NPFriendLandingResponse("", "Book", null, "", "Ann", null, null));

        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(FriendLandingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("BOOK_ID", -1));
    }

    @Test
    public void aBookAddedToTheLibraryIsToldInASnackbar() {
        reader.onAddToLibraryResult(new EmptyResponse("", 0, 0L), new RBookInfo(101, "Book"), "reader", true);
        idle();

        TextView card = reader.getWindow().getDecorView().findViewById(R.id.tv_snackbar);
        assertEquals(reader.getString(R.string.book_reader_serial_library_toast), card.getText().toString());
    }

    @Test
    public void aCoinPurchaseShowsTheLoadingDialogWhileItRunsThenTheCoinsItBought() {
        // As ReaderPresenter.onPurchaseStart announces the purchase before its request.
        reader.onError("");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.GONE, reader.findViewById(R.id.tv_reader_message).getVisibility());

        presenter().onPurchaseComplete(true, new Gson().fromJson("{\"coin_count\":100}", NPPurchaseSkuRCoins.class),
                "101", "1", new Gson().fromJson("{\"balance\":100}", UserBalance.class), "");
        idle();

        assertFalse(loading.isShowing());
        assertEquals("+100", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_reward_rcoins_num)).getText().toString());
    }

    @Test
    public void theSpinnerGoesOnceThePageIsStoredAndShowsWhileTheChaptersLoad() {
        presenter().setLoading(true);
        assertEquals(View.GONE, reader.findViewById(R.id.pb_reader_loading).getVisibility());

        presenter().onChapterReadStatus(101, false, true, 0, 0);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.pb_reader_loading).getVisibility());
    }

    @Test
    public void theExitPromptsDismissalClosesTheReadersDialogs() {
        reader.showRedeem(1800, new Gson().fromJson("{\"title\":\"30\"}", NRCoinsFreeAdRedeem.class), "");
        reader.getSupportFragmentManager().executePendingTransactions();

        presenter().onExitPromptDismiss();
        reader.getSupportFragmentManager().executePendingTransactions();

        assertNull(reader.getSupportFragmentManager().findFragmentByTag("NPRedeemSuccessDialog"));
    }

    @Test
    public void aPurchaseTipAndAFailedPrivilegePurchaseAreToldInToasts() {
        presenter().onPurchaseHint(101, true, "Chapters saved for reading offline");
        idle();
        assertEquals("Chapters saved for reading offline", ShadowToast.getTextOfLatestToast());

        presenter().onCoinsUpdated(null);
        idle();
        assertEquals(reader.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
    }
}
