package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.discover.adapter.AdsConfigStore;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ChapterReadTimeDao;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.FreeAdManager;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginUserDao;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReadRecordSyncDao;
import app.discover.adapter.ReadRecordSyncList;
import app.discover.adapter.ReadTimeTracker;
import app.discover.adapter.RetrofitProvider;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountSyncService;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterReadTime;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import host.Network;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendSetting;

/**
 * The account sync service runs the command its intent names; the commands are found through
 * ServiceLoader (META-INF/services). The intents come from the app's own callers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncCommandsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    @After
    public void signOut() {
        LoginManager.getInstance().setUserInfo(null);
        RxJavaPlugins.reset();
    }

    @Test
    public void deepReadCheckOfOneBookStoresItsChapterTimeAndCountsIt() {
        RBookReadRecord record = new RBookReadRecord("501", 501);
        record.setTotalReadTime(1000L);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);
        ChapterReadTimeDao.save(new NChapterReadTime("501_1", 501, 1L, 200000L, 1));
        ChapterReadTimeDao.save(new NChapterReadTime("501_2", 501, 2L, 150000L, 2));

        NPAccountServiceHandler.INSTANCE.initDeepReadStatisticCheck(501);
        runStartedService();

        assertEquals(350000L, ReadRecordDao.findRecordByBookId(501).getTotalReadTime());
        assertTrue(ReadTimeTracker.companion.getInstance().getDeepReadBookIds().contains(501));
    }

    @Test
    public void deepReadCheckBelowTheThresholdCountsNothing() {
        RBookReadRecord record = new RBookReadRecord("502", 502);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);
        ChapterReadTimeDao.save(new NChapterReadTime("502_1", 502, 1L, 299000L, 1));

        NPAccountServiceHandler.INSTANCE.initDeepReadStatisticCheck(502);
        runStartedService();

        assertEquals(0L, ReadRecordDao.findRecordByBookId(502).getTotalReadTime());
        assertFalse(ReadTimeTracker.companion.getInstance().getDeepReadBookIds().contains(502));
    }

    /**
     * The logout clean-up first drops the reading records waiting for upload; its next step, the
     * task list request, is tracked and stops on the network-type limit (README), so the library
     * reset after it does not run here.
     */
    @Test
    public void tokenLoginDropsTheReadingRecordsWaitingForUpload() {
        ReadRecordSyncDao.saveReadRecordSync(new NPReadRecordSync());
        assertEquals(1, ReadRecordSyncDao.findUnsyncedRecords().size());

        LoginManager.getInstance().onTokenLogin("token");
        runStartedService();

        assertTrue(ReadRecordSyncDao.findUnsyncedRecords().isEmpty());
    }

    /**
     * A sign-in syncs the reading records: the local records first lose their offline-purchase
     * flag (only the server's library may set it again); the library request after it is tracked
     * and stops on the network-type limit (README).
     */
    @Test
    public void signInClearsTheLocalOfflinePurchaseFlags() {
        RBookReadRecord record = new RBookReadRecord("504", 504);
        record.setHadPurchasedOffLine(true);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);
        LoginManager.getInstance().setUserInfo(signedOutUser());

        LoginManager.getInstance().onLogin("token");
        runStartedService();

        assertFalse(ReadRecordDao.findRecordByBookId(504).isHadPurchasedOffLine());
    }

    /**
     * A delayed ads config check acts once per app version: signed out, it applies the stored
     * config; a second check on the same version leaves the config as it is.
     */
    @Test
    public void delayedAdsConfigCheckAppliesTheStoredConfigOncePerVersion() {
        Network.goOnline(app);
        AdsConfigStore.save(adsConfig(100));

        NPAccountServiceHandler.INSTANCE.startAdsConfigCheck(false, true, false);
        runStartedService();
        assertEquals(100, FreeAdManager.Companion.getInstance().getAdsConfig().getReaderNativeAdWords());

        AdsConfigStore.save(adsConfig(200));
        NPAccountServiceHandler.INSTANCE.startAdsConfigCheck(false, true, false);
        runStartedService();
        assertEquals(100, FreeAdManager.Companion.getInstance().getAdsConfig().getReaderNativeAdWords());
    }

    private static NPAdsConfig adsConfig(int readerNativeAdWords) {
        return new NPAdsConfig("stored", 0, 0, 0, 0, null, null, readerNativeAdWords, 0, 0f, 0L, 0L, null, 0, null, null, 0);
    }

    /**
     * A book's reading record goes up to the server, which then hands it back to a query (the
     * upload's end report after the answer stops on the network-type limit, README).
     */
    @Test
    public void aBooksReadingRecordIsUploaded() throws Exception {
        BackendSetting.install(app);
        // The upload goes out from the service's worker (its io scheduler in place here) and is answered on the
        // app's HTTP client, whose calls the test waits out.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RBookReadRecord record = new RBookReadRecord("102", 102);
        record.setLastReadChapter(3);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);

        NPAccountServiceHandler.INSTANCE.uploadReadRecordSync(102);
        runStartedService();
        // The app's one HTTP client, as its Retrofit hands it out.
        Dispatcher calls = ((OkHttpClient) RetrofitProvider.INSTANCE.createRetrofit("https://localhost/").callFactory()).dispatcher();
        CountDownLatch answered = new CountDownLatch(1);
        calls.setIdleCallback(answered::countDown);
        if (calls.runningCallsCount() > 0) {
            answered.await(30, TimeUnit.SECONDS);
        }
        calls.setIdleCallback(null);

        boolean stored = false;
        ReadRecordSyncList server = LoginRepository.INSTANCE.querySyncReadRecord(
                new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null)).blockingFirst().getData();
        for (NPReadRecordSync each : server.getReadSyncList()) {
            stored |= each.getBookId() == 102;
        }
        assertTrue(stored);
    }

    /**
     * At start the account check brings the last signed-in user back into memory; its profile
     * query after that is tracked and stops on the network-type limit (README).
     */
    @Test
    public void accountCheckRestoresTheLastSignedInUser() {
        NPLoginUserInfo user = signedOutUser();
        user.setUserId("u7");
        user.setUserNickName("Reader");
        user.setLoginStatus(true);
        LoginUserDao.saveLoginUser(user, false);

        NPAccountServiceHandler.INSTANCE.initAccountSyncCheck();
        runStartedService();

        assertEquals("Reader", LoginManager.getInstance().getUserInfo().getUserNickName());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    private static NPLoginUserInfo signedOutUser() {
        return new NPLoginUserInfo("", null, "", "", "", null, null, 0, null, 0, 0L, 0L,
                false, 0, null, 0, null, null, null, null, false, null, null, 8388578, null);
    }

    /** Runs the sync service intent the app started, as the device would, and waits for its worker. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !NPAccountSyncService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        NPAccountSyncService service = Robolectric.buildService(NPAccountSyncService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        // The service's worker runs on its own looper thread (IntentService[...]).
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive() && looper.getThread().getName().startsWith("IntentService[")) {
                shadowOf(looper).idle();
            }
        }
    }
}
