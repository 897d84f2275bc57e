/*
 * Drives the reader's offline-download flow: it shows a download dialog for a book, relays the
 * dialog's chapter progress to a registered Listener, opens a reward-task dialog and, when a coin
 * SKU purchase result arrives, reports it to the server and records the outcome. The show methods
 * store bookInfo, chapterNum and pageName first, and the lazily built chapter and purchase
 * callbacks read those fields later, so setActivity must be called before any dialog can appear.
 * purchaseRCoins sends the purchase request, updates and persists the SKU record, refreshes the
 * cached coin balances and passes the outcome to the caller's Function4; fetchRCoinsBalance
 * refreshes the balances alone. Each network call keeps its Disposable in a Ref holder so that its
 * own handler can dispose the subscription once it has finished.
 */
package com.teltavik.fiction.read.story.book.reader.model;

import android.view.Gravity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadOfflineDownLoadDlg;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadOfflineDownLoadDlgV2;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPOfflineDialog;

import java.util.List;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.ApiTracker;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ChapterCallback;
import app.discover.adapter.CmdMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.SkuPurchaseListener;
import app.discover.adapter.PurchaseReporter;
import app.discover.adapter.PurchaseSkuRCoinsStore;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RCoinsRequest;
import app.discover.adapter.ReaderDialogController;
import kotlin.jvm.internal.Ref;
import app.discover.adapter.RxSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import app.discover.adapter.UserBalance;

public final class NpOfflineDownLoadModel {
    /**
     * Static join point for the execution of showOffLineDownLoadDlgWithLoginCheck, filled in by
     * ajc$preClinit when the class is initialised.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    public static final Companion Companion;
    /**
     * Host activity; while it is null, the show methods and startDownload still store their
     * arguments but create no UI.
     */
    private AppCompatActivity activity;
    /**
     * Both callbacks are built on first need and then reused; release sets them back to null, so
     * the next creation builds fresh ones.
     */
    private SkuPurchaseListener purchaseListener;
    private ChapterCallback chapterListener;
    /**
     * Each show call builds a new dialog and overwrites the matching field; offlineDialog is only
     * read through its getter and cleared by release.
     */
    private NPReadOfflineDownLoadDlg offlineDlg;
    private NPReadOfflineDownLoadDlgV2 offlineDlgV2;
    private NPOfflineDialog offlineDialog;

    /**
     * Receiver for progress, chapter and finish events; every forwarding callback checks it for
     * null, so events are dropped while none is set.
     */
    private Listener listener;

    /**
     * Context shared by the dialog factories and the purchase report; starts empty and is replaced
     * by each show call.
     */
    private String pageName = "";

    /**
     * Book from the last show call; the purchase listener reads its id at result time and falls
     * back to -1 when the book or its id is null.
     */
    private RBookInfo bookInfo;

    /**
     * Chapter passed to the dialog factory and, as the chapter argument, to purchaseRCoins; stays
     * -1 until a show method sets it.
     */
    private int chapterNum = -1;

    /**
     * The ReaderDialogController is created on the first getClient call, and the same instance is
     * reused for every later reward dialog.
     */
    private final Lazy clientLazy = LazyKt.lazy(new Function0<ReaderDialogController>() {
        @Override
        public final ReaderDialogController invoke() {
            return new ReaderDialogController();
        }
    });

    /**
     * Set by startDownload and invoked from the purchase handlers with the success flag, the SKU
     * and the values stored on it as session id and order id; when null, results are only stored
     * and reported.
     */
    private Function4<? super Boolean, ? super NPPurchaseSkuRCoins, ? super String, ? super String, Unit> purchaseCallback;

    /**
     * Handed to the controller by startDownload before the reward dialog is shown.
     */
    private ReaderDialogController.RewardTaskListener rewardTaskListener;

    static {
        // Runs before Companion is assigned, so the join point exists as soon as the class loads.
        ajc$preClinit();
        Companion = new Companion(null);
    }

    /**
     * Dialog events reach this interface through the chapter callback; onFinished is also sent
     * when a coin purchase is cancelled.
     */
    public interface Listener {
        void onFinished();

        void onProgress(int i, int i2, int i3);

        void onChaptersUpdated(int i, int i2, List<RBookChapter> list, int i3, List<Integer> list2);

        void onChaptersLoaded(int i, List<RBookChapter> list);
    }

    /**
     * Builds the join point describing a method execution of showOffLineDownLoadDlgWithLoginCheck,
     * with its declaring type, parameter types, parameter names and void return.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("NpOfflineDownLoadModel.kt", NpOfflineDownLoadModel.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("12", "showOffLineDownLoadDlgWithLoginCheck", "com.teltavik.fiction.read.story.book.reader.model.NpOfflineDownLoadModel", "com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo:int:java.lang.String", "bookInfo:chapterNum:pageName", "", "void"), 298);
    }

    private final ReaderDialogController getClient() {
        return (ReaderDialogController) this.clientLazy.getValue();
    }

    /**
     * Must be set before any show or startDownload call; no other member of this class assigns it.
     */
    public final void setActivity(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    /**
     * The chapter listener is created first so that the factory always receives a non-null
     * callback.
     */
    private final void createOfflineDlgV2() {
        createChapterListener();
        this.offlineDlgV2 = NPReadOfflineDownLoadDlgV2.factory.newInstance(this.pageName, this.bookInfo, this.chapterNum, this.chapterListener);
    }

    /**
     * Same as createOfflineDlgV2 but for the first dialog version; both versions share the one
     * chapter listener.
     */
    private final void createOfflineDlg() {
        createChapterListener();
        this.offlineDlg = NPReadOfflineDownLoadDlg.factory.newInstance(this.pageName, this.bookInfo, this.chapterNum, this.chapterListener);
    }

    public final NPReadOfflineDownLoadDlgV2 getOfflineDlgV2() {
        return this.offlineDlgV2;
    }

    /**
     * success picks the success or failure text. On success, firstChapter and lastChapter only choose
     * the text. Equal values show the single-chapter message formatted with firstChapter. A
     * lastChapter greater than firstChapter shows the range message, and a lastChapter below
     * firstChapter shows the all-chapters message.
     */
    public final void showDownloadResultToast(boolean success, int firstChapter, int lastChapter) {
        if (success) {
            if (firstChapter == lastChapter) {
                MessageToaster.INSTANCE.showIconToast(AppContextHolder.INSTANCE.getContext(), AppContextHolder.INSTANCE.getContext().getString(R.string.offline_rang_chapter_downloaded, Integer.valueOf(firstChapter)), "", R.drawable.ic_email_verify_success);
                return;
            } else if (lastChapter > firstChapter) {
                MessageToaster.INSTANCE.showIconToast(AppContextHolder.INSTANCE.getContext(), AppContextHolder.INSTANCE.getContext().getString(R.string.offline_rang_chapters_downloaded), "", R.drawable.ic_email_verify_success);
                return;
            } else {
                // Example: firstChapter 8 with lastChapter 3, or a lastChapter of -1, falls
                // through to the all-chapters text.
                MessageToaster.INSTANCE.showIconToast(AppContextHolder.INSTANCE.getContext(), AppContextHolder.INSTANCE.getContext().getString(R.string.offline_all_chapters_downloaded), "", R.drawable.ic_email_verify_success);
                return;
            }
        }
        // A failure shows a centred toast with no icon instead of the icon toast used for every
        // success case.
        MessageToaster.INSTANCE.showPositionedToast(AppContextHolder.INSTANCE.getContext(), AppContextHolder.INSTANCE.getContext().getString(R.string.offline_down_load_failed), "", Gravity.CENTER, 0);
    }

    /**
     * Stores the arguments and shows the V2 dialog; the dialog is built before the lifecycle
     * check, so a finishing or destroyed activity still gets offlineDlgV2 replaced although
     * nothing is shown.
     */
    public final void showOffLineDownLoadDlgWithLoginCheck(RBookInfo rBookInfo, int chapterNumber, String pageName) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        this.bookInfo = rBookInfo;
        this.chapterNum = chapterNumber;
        this.pageName = pageName;
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity != null) {
            createOfflineDlgV2();
            // The show is skipped once the activity is finishing or destroyed, because a fragment
            // transaction can no longer be committed there.
            if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed()) {
                return;
            }
            NPReadOfflineDownLoadDlgV2 nPReadOfflineDownLoadDlgV2 = this.offlineDlgV2;
            if (nPReadOfflineDownLoadDlgV2 != null) {
                FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "it.supportFragmentManager");
                // Both dialog versions are shown under this same tag.
                nPReadOfflineDownLoadDlgV2.show(fragmentManager, "NPReadOfflineDownLoadDlg");
            }
        }
    }

    /**
     * Follows the same steps as the V2 method but builds the first dialog version and stores it in
     * offlineDlg.
     */
    public final void showOffLineDownLoadDlgV1(RBookInfo rBookInfo, int chapterNumber, String pageName) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        this.bookInfo = rBookInfo;
        this.chapterNum = chapterNumber;
        this.pageName = pageName;
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity != null) {
            createOfflineDlg();
            if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed()) {
                return;
            }
            NPReadOfflineDownLoadDlg nPReadOfflineDownLoadDlg = this.offlineDlg;
            if (nPReadOfflineDownLoadDlg != null) {
                FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "it.supportFragmentManager");
                nPReadOfflineDownLoadDlg.show(fragmentManager, "NPReadOfflineDownLoadDlg");
            }
        }
    }

    /**
     * Delegates unchanged, so the entry point always shows the V2 dialog.
     */
    public final void showOffLineDownLoadDlgEntry(RBookInfo rBookInfo, int chapterNumber, String pageName) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        showOffLineDownLoadDlgWithLoginCheck(rBookInfo, chapterNumber, pageName);
    }

    public final void setDownloadListener(ReaderDialogController.RewardTaskListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.rewardTaskListener = listener;
    }

    /**
     * Saves the callback before the activity check; the purchase listener reads this field only
     * when a result arrives, so the callback from the latest startDownload call is the one used.
     * With an activity present, it also makes sure the purchase listener exists and opens the
     * reward task dialog with fromSource and the second and third int arguments.
     */
    public final void startDownload(int i, int i10, int i11, String pageName, String fromSource, Function4<? super Boolean, ? super NPPurchaseSkuRCoins, ? super String, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        this.purchaseCallback = callback;
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity != null) {
            createPurchaseListener();
            // The listener is set first, so it is already in place when showRewardTaskDialog runs.
            getClient().setListener(this.rewardTaskListener);
            getClient().showRewardTaskDialog(appCompatActivity, fromSource, i10, i11);
        }
    }

    public final NPOfflineDialog getOfflineDialog() {
        return this.offlineDialog;
    }

    /**
     * Builds the forwarding callback only once. Each method reads the listener field at call time,
     * so a setListener call made after the dialog exists still redirects the events.
     */
    private final void createChapterListener() {
        if (this.chapterListener == null) {
            this.chapterListener = new ChapterCallback() {
                @Override
                public void onPageChanged(int i, int i10, int i11) {
                    Listener listener = NpOfflineDownLoadModel.this.listener;
                    if (listener != null) {
                        listener.onProgress(i, i10, i11);
                    }
                }

                @Override
                public void onChapterListUpdated(int i, int i10, List<RBookChapter> chapterList, int i11, List<Integer> newPurchaseIndexes) {
                    Listener listener = NpOfflineDownLoadModel.this.listener;
                    if (listener != null) {
                        listener.onChaptersUpdated(i, i10, chapterList, i11, newPurchaseIndexes);
                    }
                }

                @Override
                public void onChapterLoaded(int i, List<RBookChapter> loadedChapters) {
                    Listener listener = NpOfflineDownLoadModel.this.listener;
                    if (listener != null) {
                        listener.onChaptersLoaded(i, loadedChapters);
                    }
                }

                @Override
                public void onChaptersRequested() {
                }
            };
        }
    }

    /**
     * A result with a null SKU is ignored; otherwise the current pageName, book id, chapterNum and
     * purchaseCallback are read at result time and passed on to purchaseRCoins.
     */
    private final void createPurchaseListener() {
        if (this.purchaseListener == null) {
            this.purchaseListener = new SkuPurchaseListener() {
                @Override
                public void onPurchaseResult(NPPurchaseSkuRCoins nPPurchaseSkuRCoins, String orderId, String sessionId, String flowId) {
                    if (nPPurchaseSkuRCoins == null) {
                        return;
                    }
                    NpOfflineDownLoadModel npOfflineDownLoadModel = NpOfflineDownLoadModel.this;
                    String str = npOfflineDownLoadModel.pageName;
                    RBookInfo rBookInfo = npOfflineDownLoadModel.bookInfo;
                    // Example: a book whose getBookId returns null, or no stored book at all,
                    // sends book id -1.
                    int bookId = -1;
                    if (rBookInfo != null) {
                        Integer id = rBookInfo.getBookId();
                        if (id != null) {
                            bookId = id;
                        }
                    }
                    // orderId and sessionId fill purchaseRCoins' fifth and sixth parameters, in
                    // that order.
                    npOfflineDownLoadModel.purchaseRCoins(str, bookId, npOfflineDownLoadModel.chapterNum, nPPurchaseSkuRCoins, orderId, sessionId, npOfflineDownLoadModel.purchaseCallback);
                }

                @Override
                public void onPurchaseCancelled() {
                    // A cancelled purchase ends the flow through onFinished and makes no server
                    // call.
                    Listener listener = NpOfflineDownLoadModel.this.listener;
                    if (listener != null) {
                        listener.onFinished();
                    }
                }

                @Override
                public void onSkuSelected(NPPurchaseSkuRCoins purchase) {
                }
            };
        }
    }

    @CmdMarker
    public final void onLoginResult(LoginResult npLoginResult, int i) {
        Intrinsics.checkNotNullParameter(npLoginResult, "npLoginResult");
        if (i == 1012) {
            RCoinManager.Companion.get().setPurchaseShown(true);
        }
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears the callbacks and the dialogs named here so that later calls rebuild them; listener,
     * activity and offlineDlgV2 keep their values.
     */
    public final void release() {
        this.purchaseListener = null;
        this.chapterListener = null;
        this.offlineDlg = null;
        this.offlineDialog = null;
    }

    /**
     * A null book gives false. A book whose isSerialByNet is not 1 returns
     * getAllChaptersOfflineCached as it is. For a serial book, every chapter up to the serial
     * number must be offline-purchased and cached, and a null chapter list passes. Example: with
     * 10 chapters and serial number 6, chapters 0 to 5 are checked; with serial number 12, all 10
     * are checked.
     */
    public final boolean canDownload(RBookInfo rBookInfo) {
        boolean z10 = false;
        if (rBookInfo != null) {
            List<RBookChapter> chapterList = rBookInfo.getChapterList();
            int size = chapterList == null ? 0 : chapterList.size();
            Integer isSerialByNet = rBookInfo.getIsSerialByNet();
            if (isSerialByNet == null || isSerialByNet.intValue() != 1) {
                z10 = rBookInfo.getAllChaptersOfflineCached();
            } else {
                // Serialized books only count the chapters up to the serial chapter number.
                List<RBookChapter> chapterList2;
                if (rBookInfo.getSerialChapterNum() < size) {
                    List<RBookChapter> allChapters = rBookInfo.getChapterList();
                    chapterList2 = allChapters == null ? null : allChapters.subList(0, rBookInfo.getSerialChapterNum());
                } else {
                    chapterList2 = rBookInfo.getChapterList();
                }
                if (chapterList2 != null) {
                    for (RBookChapter rBookChapter : chapterList2) {
                        // z10 is still false at this point, so the first chapter whose purchase
                        // flag is 0 or that has no offline cache ends the check with false.
                        if (rBookChapter.getIsOfflinePurchased() == 0 || !rBookChapter.hasOfflineCache()) {
                            return z10;
                        }
                    }
                }
                // Reached when every checked chapter passes, or when there is no list to check.
                z10 = true;
            }
        }
        return z10;
    }

    /**
     * Sends the coin purchase for book i and chapter i10. The steps run in this order: build the
     * request from the campaign info and the SKU's order id, token and sku id; report
     * purchase_api_start; start the purchase_rcoins timer; copy sessionId and str onto the SKU;
     * subscribe. Each response passes through updateSkuWithResponse and then ends in
     * handlePurchaseResponse or handlePurchaseError.
     */
    public final void purchaseRCoins(String pageName, int i, int i10, NPPurchaseSkuRCoins purchaseSku, String sessionId, String str, Function4<? super Boolean, ? super NPPurchaseSkuRCoins, ? super String, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        // Holds the Disposable so the result handlers can dispose the subscription; it is filled
        // only after subscribe returns.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        RCoinsRequest rCoinsRequest = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "rcoin", null, null, Integer.valueOf(i), null, purchaseSku.getOrderId(), purchaseSku.getPurchaseToken(), null, sessionId, str, purchaseSku.getSkuId(), null, 35182, null);
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_start", pageName, purchaseSku.getSkuId(), null, purchaseSku.getProductName(), sessionId, str, i, i10, null, null, 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPrice() == null ? 0 : purchaseSku.getPrice().intValue(), purchaseSku.getPayChannel(), 48648, null);
        ApiTracker.INSTANCE.trackBegin("purchase_rcoins");
        // Start time used to compute the elapsed milliseconds sent with trackEnd.
        long currentTimeMillis = System.currentTimeMillis();
        // These setters run after the request was built, so the request's order-id field carries
        // the SKU's earlier value while sessionId and str travel as separate request fields; the
        // stored record and the callback see the new values.
        purchaseSku.setSessionId(sessionId);
        purchaseSku.setOrderId(str);
        objectRef.element = BookApiRepository.INSTANCE.purchaseRCoins(rCoinsRequest)
                .map(apiResponse -> updateSkuWithResponse(purchaseSku, apiResponse))
                .compose(RxSchedulers.INSTANCE.transformer())
                .subscribe(apiResponse -> handlePurchaseResponse(currentTimeMillis, purchaseSku, pageName, sessionId, str, i, i10, callback, objectRef, apiResponse),
                        th2 -> handlePurchaseError(currentTimeMillis, purchaseSku, pageName, sessionId, str, i, i10, callback, objectRef, th2));
    }

    /**
     * Runs on each response before the result handlers and persists the SKU with its flow id,
     * success flag and update time. handlePurchaseResponse treats only 0 as success, so a 40117
     * record saved here as succeeded is saved again there as failed.
     */
    private static final ApiResponse updateSkuWithResponse(NPPurchaseSkuRCoins purchaseSku, ApiResponse it2) {
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(it2, "it");
        // Error code 40117 is stored as a successful purchase as well.
        if (it2.getErrorCode() == 0 || it2.getErrorCode() == 40117) {
            UserBalance userBalance = (UserBalance) it2.getData();
            // The flow id becomes null when the response carries no balance data.
            purchaseSku.setFlowId(userBalance != null ? userBalance.getFlowId() : null);
            purchaseSku.setSucceeded(true);
            purchaseSku.setUpdatedAt(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        } else {
            UserBalance userBalance2 = (UserBalance) it2.getData();
            purchaseSku.setFlowId(userBalance2 != null ? userBalance2.getFlowId() : null);
            purchaseSku.setSucceeded(false);
            purchaseSku.setUpdatedAt(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        }
        return it2;
    }

    /**
     * Only error code 0 counts as success: it closes the timer as succeeded, reports success,
     * caches the coin and star balances when present, passes the star-balance tip to setPageName
     * and calls back with true. Any other code re-saves the SKU as not succeeded and calls back
     * with false. In both cases the stored Disposable is disposed last.
     */
    private static final void handlePurchaseResponse(long j, NPPurchaseSkuRCoins purchaseSku, String str, String sessionId, String str2, int i, int i10, Function4 callback, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", true, System.currentTimeMillis() - j, 0, "", apiResponse.getRespTime(), false, 0L, 256, null);
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", str, purchaseSku.getSkuId(), null, purchaseSku.getProductName(), sessionId, str2, i, i10, "success", null, 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPrice() == null ? 0 : purchaseSku.getPrice().intValue(), purchaseSku.getPayChannel(), 48136, null);
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null && userBalance.getBalance() != null) {
                // A response without a balance leaves the cached coin balance unchanged.
                RCoinManager.Companion.get().saveRcoinBalance(userBalance.getBalance().intValue());
            }
            UserBalance userBalance2 = (UserBalance) apiResponse.getData();
            if (userBalance2 != null && userBalance2.getStarBalance() != null) {
                RCoinManager.Companion.get().setStarBalance(userBalance2.getStarBalance().intValue());
            }
            UserBalance userBalance3 = (UserBalance) apiResponse.getData();
            RCoinManager.Companion.get().setPageName(userBalance3 == null ? null : userBalance3.getStarBalanceTip());
            if (callback != null) {
                callback.invoke(true, purchaseSku, sessionId, str2);
            }
        } else {
            int errorCode = -1;
            // Example: a response with code 5001 is tracked and reported as 5001; a missing
            // response gives -1.
            int errorCode2 = apiResponse == null ? -1 : apiResponse.getErrorCode();
            String message = "";
            // A response whose message is null is tracked with an empty message.
            if (apiResponse != null && (message = apiResponse.getMessage()) == null) {
                message = "";
            }
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", false, System.currentTimeMillis() - j, errorCode2, message, apiResponse.getRespTime(), false, 0L, 256, null);
            PurchaseReporter purchaseReporter = PurchaseReporter.instance;
            String skuId = purchaseSku.getSkuId();
            String productName = purchaseSku.getProductName();
            if (apiResponse != null) {
                errorCode = apiResponse.getErrorCode();
            }
            PurchaseReporter.reportPurchase(purchaseReporter, "purchase_api_end", str, skuId, null, productName, sessionId, str2, i, i10, "failed", String.valueOf(errorCode), 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPrice() == null ? 0 : purchaseSku.getPrice().intValue(), purchaseSku.getPayChannel(), 47112, null);
            UserBalance userBalance4 = (UserBalance) apiResponse.getData();
            purchaseSku.setFlowId(userBalance4 != null ? userBalance4.getFlowId() : null);
            purchaseSku.setSucceeded(false);
            purchaseSku.setUpdatedAt(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
            if (callback != null) {
                callback.invoke(false, purchaseSku, sessionId, str2);
            }
        }
        // element is still null if the handler ran before subscribe returned, so it is checked
        // before disposing.
        Disposable disposable2 = (Disposable) disposable.element;
        if (disposable2 == null || disposable2.isDisposed()) {
            return;
        }
        disposable2.dispose();
    }

    /**
     * Handles errors from the request or from updateSkuWithResponse. The error code and response
     * time come from ApiTracker's reading of the throwable, and the flow id is set to 0 because
     * there is no response data. The SKU is then saved as failed and the callback receives false.
     */
    private static final void handlePurchaseError(long j, NPPurchaseSkuRCoins purchaseSku, String str, String sessionId, String str2, int i, int i10, Function4 callback, Ref.ObjectRef disposable, Throwable th2) {
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", false, System.currentTimeMillis() - j, ApiTracker.INSTANCE.getErrorCode(th2), th2.getMessage() == null ? "" : th2.getMessage(), ApiTracker.INSTANCE.getResponseTime(th2), false, 0L, 256, null);
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", str, purchaseSku.getSkuId(), null, purchaseSku.getProductName(), sessionId, str2, i, i10, "failed", String.valueOf(ApiTracker.INSTANCE.getErrorCode(th2)), 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPrice() == null ? 0 : purchaseSku.getPrice().intValue(), purchaseSku.getPayChannel(), 47112, null);
        purchaseSku.setFlowId(Long.valueOf(0L));
        purchaseSku.setSucceeded(false);
        purchaseSku.setUpdatedAt(System.currentTimeMillis());
        PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        if (callback != null) {
            callback.invoke(false, purchaseSku, sessionId, str2);
        }
        Disposable disposable2 = (Disposable) disposable.element;
        if (disposable2 == null || disposable2.isDisposed()) {
            return;
        }
        disposable2.dispose();
    }

    /**
     * Logged-out users skip the request and get function0 at once. Otherwise the balance loads on
     * the io scheduler and the handlers run on the main thread; both the success and the error
     * handler invoke function0, so the caller continues whether or not the request succeeds.
     */
    public final void fetchRCoinsBalance(Function0<Unit> function0) {
        if (!LoginManager.Companion.getInstance().isLoggedIn()) {
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        // Filled after subscribe returns, so each handler can dispose its own subscription.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.INSTANCE.trackBegin("user_rcoins_balance");
        long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadUserBalance(bookCommonRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> handleBalanceResponse(bookCommonRequest, currentTimeMillis, function0, objectRef, apiResponse),
                        th2 -> handleBalanceError(bookCommonRequest, currentTimeMillis, function0, objectRef, th2));
    }

    /**
     * Caches balances only when data is present. A null coin balance inside present data saves 0,
     * whereas the purchase path leaves the balance untouched in that case. The star balance is
     * saved only when it is non-null, and the tip, possibly null, always goes to setPageName.
     */
    private static final void handleBalanceResponse(BookCommonRequest request, long j, Function0 function0, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "user_rcoins_balance", request.toString(), true, System.currentTimeMillis() - j, 0, "", apiResponse.getRespTime(), false, 0L, 256, null);
        if (apiResponse.getData() != null) {
            RCoinManager companion = RCoinManager.Companion.get();
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            Integer balance;
            companion.saveRcoinBalance(userBalance != null && (balance = userBalance.getBalance()) != null ? balance.intValue() : 0);
            UserBalance userBalance2 = (UserBalance) apiResponse.getData();
            if (userBalance2 != null && userBalance2.getStarBalance() != null) {
                RCoinManager.Companion.get().setStarBalance(userBalance2.getStarBalance().intValue());
            }
            UserBalance userBalance3 = (UserBalance) apiResponse.getData();
            RCoinManager.Companion.get().setPageName(userBalance3 == null ? null : userBalance3.getStarBalanceTip());
        }
        if (function0 != null) {
            function0.invoke();
        }
        Disposable disposable2 = (Disposable) disposable.element;
        if (disposable2 == null || disposable2.isDisposed()) {
            return;
        }
        disposable2.dispose();
    }

    /**
     * Only tracks the failure, using the request text and the throwable's code and message; the
     * cached balances stay as they were when function0 runs.
     */
    private static final void handleBalanceError(BookCommonRequest request, long j, Function0 function0, Ref.ObjectRef disposable, Throwable th2) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "user_rcoins_balance", request.toString(), false, System.currentTimeMillis() - j, ApiTracker.INSTANCE.getErrorCode(th2), th2.getMessage() == null ? "" : th2.getMessage(), ApiTracker.INSTANCE.getResponseTime(th2), false, 0L, 256, null);
        if (function0 != null) {
            function0.invoke();
        }
        Disposable disposable2 = (Disposable) disposable.element;
        if (disposable2 == null || disposable2.isDisposed()) {
            return;
        }
        disposable2.dispose();
    }

    /**
     * Has no members of its own; the static initializer creates its single instance through the
     * marker constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
