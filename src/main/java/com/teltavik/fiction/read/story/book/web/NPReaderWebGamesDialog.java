/*
 * Shows a full-screen, bottom-anchored dialog fragment that hosts one WebView for a web game,
 * optionally tied to a book, and connects page events, reward ads and analytics. Companion.show
 * puts the launch data into the arguments bundle and sets the other fields directly before
 * showing. onViewCreated attaches the WebView, then setup reads the arguments and builds the
 * WebViewController, which loads the URL and reports back through the WebViewListener callbacks;
 * setup also binds retry and registers the reward ad listeners. Reading-time tracking is paused on
 * open and resumed on dismiss. Page-view and load-result events go to TrackPageAspect through
 * AspectJ join points.
 */
package com.teltavik.fiction.read.story.book.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.GlideHelper;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.LoadingDialog;
import app.discover.adapter.GamesLoadTask;
import app.discover.adapter.GamesRefreshTask;
import app.discover.adapter.PopAdListener;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.RewardAdListener;
import app.discover.adapter.RewardAdPresenter;
import app.discover.adapter.RewardAdType;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import kotlin.Unit;
import app.discover.adapter.ViewEvent;
import app.discover.adapter.WebLoadReporter;
import app.discover.adapter.WebViewController;
import app.discover.adapter.WebViewListener;

/**
 * Implements WebViewListener so that the WebViewController built in readArguments can report page
 * progress, errors, reward requests and close requests back to this dialog.
 */
public final class NPReaderWebGamesDialog extends NPFixDialogFragment implements WebViewListener {
    /**
     * Static join point parts are set once by ajc$preClinit in the static initializer; mvm and mvl
     * use them to build runtime join points.
     */
    private static JoinPoint.StaticPart ajc$pageStartJP = null;
    private static JoinPoint.StaticPart ajc$pageEndJP = null;
    /**
     * The annotations are read by reflection on the first mvm or mvl call and then cached here for
     * every later instance.
     */
    private static Annotation ajc$pageStartAnno;
    private static Annotation ajc$pageEndAnno;
    public static final Companion Companion;
    /**
     * Set only through withActivity. readArguments skips cover loading, controller creation and
     * the spinner when this is null, and showLoading does nothing.
     */
    private Activity activity;
    /**
     * When false, initRewardAd registers no listeners and preloads no ad.
     */
    private boolean rewardEnabled;
    private String bookName;
    private String coverUrl;
    private String webUrl;
    private boolean showPreLoading;
    /**
     * Start at -1, but readArguments sets them to null when the fragment has no arguments.
     */
    private Integer bookId;
    private Integer chapterId;
    private String fromSource;
    /**
     * Taken when the fragment is constructed, so the reported load times include the time between
     * construction and page start.
     */
    private long startTime;
    /**
     * Starts at -1. Companion.show may set it to 0, which lets onProgressChanged reveal
     * view_pre_web once before it resets this field to -1.
     */
    private int progressState;
    /**
     * Holds the latest value from onRewardProgress. It is sent to the page on a grant and zeroed
     * on request, grant and user close.
     */
    private int rewardAmount;
    /**
     * Built by RewardAdFactory on the first getRewardPresenter call and reused after that.
     */
    private final Lazy rewardPresenter$delegate;
    private LoadingDialog loadingDialog;
    private final WebView webView;
    private WebGameListener listener;
    private WebViewController webViewController;

    public NPReaderWebGamesDialog() {
        // The WebView is created with the application context before any view exists.
        // onViewCreated attaches it and onDestroyView destroys it, so each instance owns exactly
        // one WebView.
        this.webView = new WebView(AppContextHolder.Companion.getContext());
        this.fromSource = "";
        this.bookId = -1;
        this.chapterId = -1;
        this.progressState = -1;
        this.startTime = System.currentTimeMillis();
        this.rewardPresenter$delegate = LazyKt.lazy(RewardAdFactory.INSTANCE);
    }

    private final RewardAdPresenter getRewardPresenter() {
        return (RewardAdPresenter) rewardPresenter$delegate.getValue();
    }

    /**
     * Returns this so the call can be chained after the constructor. The Kotlin intrinsic throws
     * if activity is null.
     */
    public final NPReaderWebGamesDialog withActivity(Activity activity2) {
        Intrinsics.checkNotNullParameter(activity2, "activity");
        activity = activity2;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set before the dialog is created, which is why it is done here in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // A width and height of -1 mean MATCH_PARENT, so the window fills the screen and
                // slides in from the bottom.
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = -1;
                attributes.height = -1;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setDimAmount(0.7f);
            }
            // Because the dialog can't be cancelled by the back key or an outside touch, it closes
            // only through onCloseRequested or an explicit dismiss.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.layout_web_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Order matters here: the WebView is attached first, then setup looks up child views
        // through getView, and only after that is reading paused and the listener told the dialog
        // opened.
        super.onViewCreated(view, bundle);
        FrameLayout frameLayout = null;
        View view2 = getView();
        if (view2 != null) {
            frameLayout = (FrameLayout) view2.findViewById(R.id.web_dialog_root);
        }
        if (frameLayout != null) {
            // If the layout has no web_dialog_root, the WebView is never attached to the view
            // tree, but loading still goes ahead.
            frameLayout.addView(this.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.webView.setBackgroundColor(getResources().getColor(R.color.white));
        if (this.showPreLoading) {
            View view3 = getView();
            ConstraintLayout constraintLayout = view3 == null ? null : (ConstraintLayout) view3.findViewById(R.id.view_pre_loading);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
        }
        setup();
        ReadRewardManager.Companion.getInstance().onReadingPaused();
        ReadTimeTaskHandler.Companion.getInstance().onReadingPause();
        WebGameListener webGameListener = this.listener;
        if (webGameListener != null) {
            webGameListener.onOpened();
        }
    }

    private final void setup() {
        // readArguments has to run first because it creates the webViewController, which the retry
        // handler and the reward callbacks use later.
        readArguments();
        bindRetry();
        initRewardAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        // Runs on every resume. The page-start event also fires each time, with the URL, or ""
        // when it is null, as sub_page_name.
        ReadRewardManager.Companion.getInstance().setBreakDownPopShown(true);
        TrackParams trackParams = new TrackParams();
        String url = this.webUrl;
        if (url == null) {
            url = "";
        }
        mvm(trackParams.putChained("sub_page_name", url));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    private final void readArguments() {
        LatoBoldTextView latoBoldTextView;
        Bundle arguments = getArguments();
        // If there are no arguments, every field here becomes null. Otherwise missing bid or cid
        // fall back to -1 and missing name or cover fall back to "".
        this.fromSource = arguments == null ? null : arguments.getString("from_source");
        Bundle arguments2 = getArguments();
        this.webUrl = arguments2 == null ? null : arguments2.getString("web_url");
        Bundle arguments3 = getArguments();
        this.bookId = arguments3 == null ? null : Integer.valueOf(arguments3.getInt("bid", -1));
        Bundle arguments4 = getArguments();
        this.chapterId = arguments4 == null ? null : Integer.valueOf(arguments4.getInt("cid", -1));
        Bundle arguments5 = getArguments();
        this.bookName = arguments5 == null ? null : arguments5.getString("name", "");
        Bundle arguments6 = getArguments();
        this.coverUrl = arguments6 == null ? null : arguments6.getString("cover", "");
        Activity activity2 = this.activity;
        if (activity2 != null) {
            CharSequence charSequence = this.coverUrl;
            ImageView imageView = null;
            // The cover is loaded through Glide only when the URL is non-empty, and the sample
            // drawable is shown until it arrives.
            if (!(charSequence == null || charSequence.length() == 0)) {
                RequestBuilder<Drawable> placeholder = GlideHelper.glideWith(activity2).load(this.coverUrl).placeholder(R.drawable.book_sample_one);
                View view = getView();
                if (view != null) {
                    imageView = (ImageView) view.findViewById(R.id.imgv_web_book_cover_bg);
                }
                placeholder.into(imageView);
            }
            View view2 = getView();
            if (!(view2 == null || (latoBoldTextView = (LatoBoldTextView) view2.findViewById(R.id.tv_web_book_cover_title)) == null)) {
                latoBoldTextView.setText(this.bookName);
            }
            // Only bookId is passed to the controller, while chapterId is read but not used here.
            WebViewController webViewController3 = new WebViewController(activity2, this.webView, -1, this.fromSource, null, this.bookId, 16, null);
            this.webViewController = webViewController3;
            if (webViewController3 != null) {
                // Loading starts here. The listener is attached on the next call.
                webViewController3.setupAndLoad(this.webUrl);
            }
            WebViewController webViewController4 = this.webViewController;
            if (webViewController4 != null) {
                webViewController4.setListener(this);
            }
            View view3 = getView();
            NFullLoadingView nFullLoadingView = view3 == null ? null : (NFullLoadingView) view3.findViewById(R.id.web_dialog_loading);
            if (nFullLoadingView != null) {
                // The spinner keeps running until onPageFinished or onPageError stops it.
                nFullLoadingView.startLoading();
            }
        }
    }

    private final void bindRetry() {
        View view;
        View view2 = getView();
        if (view2 == null) {
            view = null;
        } else {
            view = view2.findViewById(R.id.web_dialog_network_error);
        }
        if (view != null) {
            // Tapping the error view is the only way to retry. See onRetryClick.
            view.setOnClickListener(clickedView -> onRetryClick(this, clickedView));
        }
    }

    /**
     * Does nothing when webUrl is null or empty. Otherwise it restarts the spinner and asks the
     * controller to reload. The error view stays visible until onPageFinished hides it.
     */
    private static final void onRetryClick(NPReaderWebGamesDialog nPReaderWebGamesDialog, View view) {
        Intrinsics.checkNotNullParameter(nPReaderWebGamesDialog, "this$0");
        NFullLoadingView nFullLoadingView = null;
        if (!TextUtils.isEmpty(nPReaderWebGamesDialog.webUrl)) {
            View view2 = nPReaderWebGamesDialog.getView();
            if (view2 != null) {
                nFullLoadingView = (NFullLoadingView) view2.findViewById(R.id.web_dialog_loading);
            }
            if (nFullLoadingView != null) {
                nFullLoadingView.startLoading();
            }
            WebViewController webViewController2 = nPReaderWebGamesDialog.webViewController;
            if (webViewController2 != null) {
                webViewController2.reloadPage();
            }
        }
    }

    @Override
    public void onPageError() {
        WebLoadReporter webLoadReporter = WebLoadReporter.INSTANCE;
        // The elapsed time is measured from construction. For example, if the fragment was
        // constructed at 1000 ms and the error arrived at 3500 ms, 2500 is reported.
        webLoadReporter.reportLoadTime("error", System.currentTimeMillis() - this.startTime, this.webUrl);
        View view = getView();
        View view2 = null;
        View findViewById = view == null ? null : view.findViewById(R.id.web_dialog_network_error);
        if (findViewById != null) {
            findViewById.setVisibility(View.VISIBLE);
        }
        View view3 = getView();
        NFullLoadingView nFullLoadingView = view3 == null ? null : (NFullLoadingView) view3.findViewById(R.id.web_dialog_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.stopLoading();
        }
        // The WebView and the pre-web overlay are hidden, so only the error view and its retry tap
        // are left visible.
        this.webView.setVisibility(View.GONE);
        View view4 = getView();
        if (view4 != null) {
            view2 = view4.findViewById(R.id.view_pre_web);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view2;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.GONE);
        }
        TrackParams trackParams = new TrackParams();
        String url = this.webUrl;
        if (url == null) {
            url = "";
        }
        // The load result is logged as a failure through the page-end join point.
        mvl(ActionParamsKt.withResult(trackParams.putChained("sub_page_name", url), false));
    }

    @Override
    public void onPageFinished() {
        WebLoadReporter webLoadReporter = WebLoadReporter.INSTANCE;
        // Mirrors onPageError, but reports "end", hides the error view, reveals the WebView and
        // logs the result as a success.
        webLoadReporter.reportLoadTime("end", System.currentTimeMillis() - this.startTime, this.webUrl);
        View view = getView();
        View view2 = null;
        View findViewById = view == null ? null : view.findViewById(R.id.web_dialog_network_error);
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        View view3 = getView();
        NFullLoadingView nFullLoadingView = view3 == null ? null : (NFullLoadingView) view3.findViewById(R.id.web_dialog_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.stopLoading();
        }
        View view4 = getView();
        if (view4 != null) {
            view2 = view4.findViewById(R.id.view_pre_web);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view2;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.GONE);
        }
        this.webView.setVisibility(View.VISIBLE);
        TrackParams trackParams = new TrackParams();
        String url = this.webUrl;
        if (url == null) {
            url = "";
        }
        mvl(ActionParamsKt.withResult(trackParams.putChained("sub_page_name", url), true));
    }

    @Override
    public void onReloadRequested() {
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onTextSizeChanged(int i) {
    }

    @Override
    public void onMenuAction(int i) {
    }

    @Override
    public void onRewardAdRequested(int i) {
        showLoading(true);
        this.rewardAmount = 0;
        RewardAdPresenter rewardPresenter2 = getRewardPresenter();
        Activity activity2 = this.activity;
        View view = getView();
        View findViewById = view == null ? null : view.findViewById(R.id.web_dialog_loading);
        // Requires the view. If getView or the lookup returns null, the Kotlin intrinsic throws
        // NullPointerException.
        Intrinsics.checkNotNullExpressionValue(findViewById, "web_dialog_loading");
        rewardPresenter2.tryToShowRewardAd(activity2, findViewById, RewardAdType.REWARD_AD_PLAY_WEB_GAME, null, "web_game_reward");
    }

    @Override
    public void onCloseRequested() {
        // Goes through the overridden dismissAllowingStateLoss, so the reward session is reset and
        // reading resumes.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClickActionReceived(String clickAction) {
        // The caller sees the action first and then onClosed, and only after that is the dialog
        // dismissed. onDestroyView later clears the listener.
        Intrinsics.checkNotNullParameter(clickAction, "clickAction");
        WebGameListener webGameListener = this.listener;
        if (webGameListener != null) {
            webGameListener.onClickAction(clickAction);
        }
        WebGameListener webGameListener2 = this.listener;
        if (webGameListener2 != null) {
            webGameListener2.onClosed();
        }
        onCloseRequested();
    }

    @Override
    public void onReadModeSet(int i) {
        // Passes the page's read mode to the caller as onItemSelected, then closes in the same
        // order as onClickActionReceived.
        WebGameListener webGameListener = this.listener;
        if (webGameListener != null) {
            webGameListener.onItemSelected(i);
        }
        WebGameListener webGameListener2 = this.listener;
        if (webGameListener2 != null) {
            webGameListener2.onClosed();
        }
        onCloseRequested();
    }

    @Override
    public void onWebViewReady() {
    }

    @Override
    public void onProgressChanged(int i) {
        // At 100 both overlays are hidden, and the text and bar are not updated for that final
        // value.
        if (i == 100) {
            View view3 = getView();
            ConstraintLayout preWebLayout = view3 == null ? null : (ConstraintLayout) view3.findViewById(R.id.view_pre_web);
            if (preWebLayout != null) {
                preWebLayout.setVisibility(View.GONE);
            }
            View view4 = getView();
            ConstraintLayout preLoadingLayout = view4 == null ? null : (ConstraintLayout) view4.findViewById(R.id.view_pre_loading);
            if (preLoadingLayout != null) {
                preLoadingLayout.setVisibility(View.GONE);
            }
        } else {
            // When progressState is 0, the pre-web overlay is hidden and pre-loading is off, the
            // overlay is shown once and the state moves to -1, so later calls skip this branch.
            if (this.progressState == 0) {
                View view5 = getView();
                ConstraintLayout preWebLayout = view5 == null ? null : (ConstraintLayout) view5.findViewById(R.id.view_pre_web);
                boolean preWebHidden = preWebLayout != null && preWebLayout.getVisibility() == View.GONE;
                if (preWebHidden && !this.showPreLoading) {
                    View view6 = getView();
                    ConstraintLayout constraintLayout = view6 == null ? null : (ConstraintLayout) view6.findViewById(R.id.view_pre_web);
                    if (constraintLayout != null) {
                        constraintLayout.setVisibility(View.VISIBLE);
                    }
                    this.progressState = -1;
                }
            }
            View view7 = getView();
            LatoRegularTextView latoRegularTextView = view7 == null ? null : (LatoRegularTextView) view7.findViewById(R.id.tv_web_load_process);
            if (latoRegularTextView != null) {
                // For example, progress 40 sets the label to "40" and the bar to 40.
                latoRegularTextView.setText(String.valueOf(i));
            }
            View view8 = getView();
            ProgressBar progressBar = view8 == null ? null : (ProgressBar) view8.findViewById(R.id.pb_web);
            if (progressBar != null) {
                progressBar.setProgress(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        NFullLoadingView nFullLoadingView = view == null ? null : (NFullLoadingView) view.findViewById(R.id.web_dialog_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.stopLoading();
        }
        // Clearing the listener first keeps late controller callbacks from reaching the caller
        // once the view is gone.
        this.listener = null;
        WebViewController webViewController2 = this.webViewController;
        if (webViewController2 != null) {
            // The controller is released before the WebView is stopped and destroyed. The WebView
            // can't be reused after destroy, so each instance loads only once.
            webViewController2.release();
        }
        this.webView.stopLoading();
        this.webView.clearHistory();
        this.webView.removeAllViews();
        this.webView.destroy();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The reward session is reset and reading resumed before the dismiss itself.
        ReadRewardManager.Companion.getInstance().resetSession();
        ReadRewardManager.Companion.getInstance().onReadingResumed();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Covers dismissals that don't go through dismissAllowingStateLoss, and does the same
        // reset and resume.
        ReadRewardManager.Companion.getInstance().resetSession();
        ReadRewardManager.Companion.getInstance().onReadingResumed();
        super.onDismiss(dialogInterface);
    }

    private final void initRewardAd() {
        // Listeners are registered only when rewards are enabled, and an ad is then preloaded so a
        // later request can show it.
        if (this.rewardEnabled) {
            getRewardPresenter().setListeners(new RewardAdListener() {
                @Override
                public void onRewardAmount(double d) {
                    RewardAdListener.DefaultImpls.onRewardAmount(this, d);
                }

                @Override
                public void onRewardProgress(String adType, int progress) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    // Each call overwrites the amount, so the grant sends the last reported value.
                    NPReaderWebGamesDialog.this.rewardAmount = progress;
                }

                @Override
                public void onRewardShown(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    NPReaderWebGamesDialog.this.showLoading(false);
                }

                // The grant is the completion: it hands the kept amount to the page.
                @Override
                public void onRewardGranted(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    NPReaderWebGamesDialog.this.showLoading(false);
                    WebViewController controller = NPReaderWebGamesDialog.this.webViewController;
                    if (controller != null) {
                        WebViewController.sendRewardCallback$default(controller, true, NPReaderWebGamesDialog.this.rewardAmount, null, 4, null);
                    }
                    // Zeroing the amount makes a later grant with no progress send 0 rather than a
                    // stale amount.
                    NPReaderWebGamesDialog.this.rewardAmount = 0;
                    NPReaderWebGamesDialog.this.trackAdShow();
                }

                @Override
                public void onRewardUserClosed(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    WebViewController controller = NPReaderWebGamesDialog.this.webViewController;
                    if (controller != null) {
                        // An early close tells the page the reward failed, with amount 0, and
                        // preloads a fresh ad for the next request.
                        WebViewController.sendRewardCallback$default(controller, false, 0, null, 6, null);
                    }
                    NPReaderWebGamesDialog.this.rewardAmount = 0;
                    NPReaderWebGamesDialog.this.loadRewardAd();
                }

                @Override
                public void onRewardError(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    NPReaderWebGamesDialog.this.showLoading(false);
                }

                @Override
                public void onRewardResult(String adType, boolean z) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    NPReaderWebGamesDialog.this.showLoading(false);
                }

                @Override
                public void onRewardFinished(String adType, boolean z, int i) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                }
            }, new PopAdListener() {
                @Override
                public void onPopAdClosed() {
                    // A pop ad closing counts as success with amount 0.
                    NPReaderWebGamesDialog.this.showLoading(false);
                    WebViewController controller = NPReaderWebGamesDialog.this.webViewController;
                    if (controller != null) {
                        WebViewController.sendRewardCallback$default(controller, true, 0, null, 6, null);
                    }
                }

                @Override
                public void onPopAdClicked() {
                    NPReaderWebGamesDialog.this.showLoading(false);
                }

                @Override
                public void onPopAdError(int i, String str) {
                    NPReaderWebGamesDialog.this.showLoading(false);
                }

                @Override
                public void onPopAdResult(boolean z) {
                    NPReaderWebGamesDialog.this.showLoading(false);
                    // A false result reports failure and reloads the ad. A true result is only
                    // tracked, because the pop listener sends no success callback here.
                    if (!z) {
                        WebViewController controller = NPReaderWebGamesDialog.this.webViewController;
                        if (controller != null) {
                            WebViewController.sendRewardCallback$default(controller, false, 0, null, 6, null);
                        }
                        NPReaderWebGamesDialog.this.loadRewardAd();
                    } else {
                        NPReaderWebGamesDialog.this.trackAdShow();
                    }
                }

                @Override
                public void onPopAdLoaded() {
                }

                @Override
                public void onPopAdFinished(boolean z, int i, String str) {
                }
            });
            loadRewardAd();
        }
    }

    /**
     * Posts the change to the UI thread through the activity, and does nothing if there is no
     * activity.
     */
    private final void showLoading(Boolean bool) {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            activity2.runOnUiThread(() -> updateLoadingDialog(this, bool));
        }
    }

    private static final void updateLoadingDialog(NPReaderWebGamesDialog nPReaderWebGamesDialog, Boolean bool) {
        Intrinsics.checkNotNullParameter(nPReaderWebGamesDialog, "this$0");
        // The dialog is created lazily on first use. The caller has already checked that the
        // activity is non-null, so the checkNotNull passes.
        if (nPReaderWebGamesDialog.loadingDialog == null) {
            Activity activity2 = nPReaderWebGamesDialog.activity;
            Intrinsics.checkNotNull(activity2);
            nPReaderWebGamesDialog.loadingDialog = new LoadingDialog(activity2);
        }
        if (Intrinsics.areEqual(bool, true)) {
            Activity activity3 = nPReaderWebGamesDialog.activity;
            // The dialog is shown only when the activity is neither finishing nor destroyed and
            // the dialog isn't already showing, so repeated calls don't stack dialogs.
            if ((activity3 == null || activity3.isFinishing()) ? false : true) {
                Activity activity4 = nPReaderWebGamesDialog.activity;
                if ((activity4 == null || activity4.isDestroyed()) ? false : true) {
                    LoadingDialog loadingDialog2 = nPReaderWebGamesDialog.loadingDialog;
                    if (!(loadingDialog2 == null || loadingDialog2.isShowing())) {
                        LoadingDialog loadingDialog3 = nPReaderWebGamesDialog.loadingDialog;
                        if (loadingDialog3 != null) {
                            loadingDialog3.showLoading("");
                        }
                    }
                }
            }
            return;
        }
        // It is hidden only when it is showing and the activity isn't finishing.
        Activity activity5 = nPReaderWebGamesDialog.activity;
        if ((activity5 == null || activity5.isFinishing()) ? false : true) {
            LoadingDialog loadingDialog4 = nPReaderWebGamesDialog.loadingDialog;
            if (loadingDialog4 != null && loadingDialog4.isShowing()) {
                LoadingDialog loadingDialog5 = nPReaderWebGamesDialog.loadingDialog;
                if (loadingDialog5 != null) {
                    loadingDialog5.dismiss();
                }
            }
        }
    }

    private final void loadRewardAd() {
        // The presenter is attached to the activity only when it isn't ready, and it is
        // reinitialised with the web-game ad type on every call.
        if (!getRewardPresenter().isReady()) {
            getRewardPresenter().attach(this.activity);
        }
        getRewardPresenter().initWithAdType(this.activity, RewardAdType.REWARD_AD_PLAY_WEB_GAME);
    }

    private final void trackAdShow() {
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> map = new HashMap<>();
        // Logs a "play_games" event with action ad_show and source web_game_page. The Unit line
        // has no effect.
        map.put("action", "ad_show");
        map.put("source", "web_game_page");
        Unit unit = Unit.INSTANCE;
        analytics2.track("play_games", map);
    }

    // Page tracking runs through the around advice; the method is looked up by this name.
    @ViewEvent(value = "np_web_dialog")
    private final void mvm(TrackParams trackParams) {
        try {
            // Builds a runtime join point from the static part and wraps it in a GamesLoadTask
            // closure. TrackPageAspect.aroundPageStart then runs it, with the ViewEvent annotation
            // passed as its configuration.
            JoinPoint joinPoint = Factory.makeJP(ajc$pageStartJP, this, this, trackParams);
            TrackPageAspect trackPageAspect = TrackPageAspect.getInstance();
            Object[] objArr = {this, trackParams, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GamesLoadTask(objArr).linkClosureAndJoinPoint(69648);
            Annotation aptAnnotation = ajc$pageStartAnno;
            if (aptAnnotation == null) {
                // The reflective lookup happens only while the cache is empty, so renaming mvm or
                // changing its parameter type breaks it with NoSuchMethodException.
                aptAnnotation = NPReaderWebGamesDialog.class.getDeclaredMethod("mvm", TrackParams.class).getAnnotation(ViewEvent.class);
                ajc$pageStartAnno = aptAnnotation;
            }
            trackPageAspect.aroundPageStart(proceedingJoinPoint, (ViewEvent) aptAnnotation);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Page tracking runs through the around advice; the method is looked up by this name.
    @ClickEvent(value = "np_web_dialog")
    private final void mvl(TrackParams trackParams) {
        try {
            // Works the same way as mvm, but uses the end static part, a GamesRefreshTask closure,
            // aroundPageEnd and the ClickEvent annotation looked up on mvl.
            JoinPoint joinPoint = Factory.makeJP(ajc$pageEndJP, this, this, trackParams);
            TrackPageAspect trackPageAspect = TrackPageAspect.getInstance();
            Object[] objArr = {this, trackParams, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GamesRefreshTask(objArr).linkClosureAndJoinPoint(69648);
            Annotation aptAnnotation = ajc$pageEndAnno;
            if (aptAnnotation == null) {
                aptAnnotation = NPReaderWebGamesDialog.class.getDeclaredMethod("mvl", TrackParams.class).getAnnotation(ClickEvent.class);
                ajc$pageEndAnno = aptAnnotation;
            }
            trackPageAspect.aroundPageEnd(proceedingJoinPoint, (ClickEvent) aptAnnotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the instance, the parameters and the join point, and does nothing.
     */
    public static final void onPageLoadFinishBody(NPReaderWebGamesDialog nPReaderWebGamesDialog, TrackParams trackParams, JoinPoint joinPoint) {
    }

    public static final void onPageLoadStartBody(NPReaderWebGamesDialog nPReaderWebGamesDialog, TrackParams trackParams, JoinPoint joinPoint) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The join point parts have to exist before any instance can call mvm or mvl, so they are
        // set up before the Companion.
        ajc$preClinit();
        Companion = new Companion(null);
    }

    private static void ajc$preClinit() {
        // The method-execution signatures built here describe the page-start and page-end join
        // points that mvm and mvl pass to the aspect.
        Factory factory = new Factory("NPReaderWebGamesDialog.kt", NPReaderWebGamesDialog.class);
        ajc$pageStartJP = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onPageLoadStart", "com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog", "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "paras", "", "void"), 448);
        ajc$pageEndJP = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onPageLoadFinish", "com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog", "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "paras", "", "void"), 453);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only activity, fm and url are required. enableReward enables rewards, preLoading shows the pre-loading
         * overlay, and progress becomes progressState.
         */
        public final void show(Activity activity, FragmentManager fragmentManager, String url, String source, Integer bid, Integer cid, String name, String cover, boolean enableReward, boolean preLoading, int progress, WebGameListener webGameListener) {
            // The Kotlin intrinsics throw when activity, fm or url is null. The other arguments
            // may be null.
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            Intrinsics.checkNotNullParameter(url, "url");
            NPReaderWebGamesDialog nPReaderWebGamesDialog = new NPReaderWebGamesDialog().withActivity(activity);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("from_source", source);
            // For example, a null bid is stored as -1, and a null name is stored as "".
            bundle.putInt("bid", bid == null ? -1 : bid.intValue());
            bundle.putInt("cid", cid == null ? -1 : cid.intValue());
            bundle.putString("name", name == null ? "" : name);
            bundle.putString("cover", cover == null ? "" : cover);
            Unit unit = Unit.INSTANCE;
            nPReaderWebGamesDialog.setArguments(bundle);
            // These four values are set on the instance rather than in the arguments bundle.
            nPReaderWebGamesDialog.progressState = progress;
            nPReaderWebGamesDialog.rewardEnabled = enableReward;
            nPReaderWebGamesDialog.showPreLoading = preLoading;
            nPReaderWebGamesDialog.listener = webGameListener;
            // The dialog is added with the tag NPReaderWebGamesDialog.
            nPReaderWebGamesDialog.show(fragmentManager, "NPReaderWebGamesDialog");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * onOpened is called from onViewCreated. onClosed is called only after onClickAction or
     * onItemSelected, not on every dismiss.
     */
    public interface WebGameListener {
        void onClosed();

        void onOpened();

        void onItemSelected(int i);

        void onClickAction(String str);
    }
}
