/*
 * Builds the me settings page: an account header, rows for feedback, privacy, giftbox, puzzle gift
 * and notifications, and the app version label. onViewCreated fills the views, attaches one
 * listener object per row and, when login is enabled, subscribes to app events. refreshLoginState
 * redraws the header again on each resume and on tab selection. View lookups go through findView,
 * whose id cache is emptied in onDestroyView, and each result is null-checked before use. The row
 * listeners reach the private actions through the static access methods, and the login action is
 * passed to LoginAspect together with its AccountCmd annotation.
 */
package com.teltavik.fiction.read.story.book.me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.Observer;

import feature.taskcenter.HbTaskActivity;
import feature.taskcenter.TaskCenterRewardActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.NBaseFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import app.discover.adapter.AppEvent;
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.AppEventBus;
import app.discover.adapter.AccountCmd;
import app.discover.adapter.LoginAspect;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.discover.adapter.FeatureConfig;
import app.discover.adapter.NotificationHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.MeReporter;
import app.discover.adapter.MessageDialog;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.StringDecoder;

public final class MeSettingsFragment extends NBaseFragment {
    
    /**
     * Holds newInstance; the static block creates it after the join point signature is set up.
     */
    public static final Companion Companion;
    
    /**
     * Static part for onLoginClick join points, set once by initSignatures and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart loginClickSignature = null;
    /**
     * AccountCmd annotation of onLoginClick; it starts null, is read by reflection on the first
     * login click and is reused after that.
     */
    private static Annotation loginClickAnnotation;
    
    /**
     * Maps a view id to the view found in the current view tree; findView creates it lazily and
     * clearViews empties it.
     */
    private HashMap viewCache;

    static {
        initSignatures();
        Companion = new Companion(null);
    }

    // Accessors used by the click listeners
    public static final Context accessContext(MeSettingsFragment fragment) {
        // The listeners use this host context to build intents, dialogs and strings.
        return fragment.getHostContext();
    }

    public static final void accessShowDialog(MeSettingsFragment fragment, Context context) {
        fragment.showDialog(context);
    }

    public static final void accessGoToGift(MeSettingsFragment fragment) {
        fragment.goToGift();
    }

    public static final void accessOnLoginClick(MeSettingsFragment fragment) throws Throwable {
        fragment.onLoginClick();
    }

    public static final void accessOpenFeedbackPage(MeSettingsFragment fragment) {
        fragment.openFeedbackPage();
    }

    public static final void onLoginClickAspect(MeSettingsFragment fragment, JoinPoint joinPoint) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringDecoder.decode(""));
        // Passes false for attach because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.cl, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, bundle);
        // All three steps rely on findView, which works here because getView() already returns the
        // inflated tree; from onCreateView the same calls would find nothing.
        setupViews();
        initListeners();
        observeLoginEvents();
    }

    private final void observeLoginEvents() {
        // With login disabled there is no subscription, so logout events leave the header
        // untouched.
        if (FeatureConfig.Companion.isLoginEnabled()) {
            // ofType keeps only AppEvent items, so the cast in accept always receives an AppEvent.
            Observable ofType = AppEventBus.Companion.toObservable().ofType(AppEvent.class);
            Intrinsics.checkNotNull(ofType, StringDecoder.decode(""));
            Disposable subscribe = ofType.subscribe(new Consumer() {
                public final void handleLoginEvent(AppEvent loginResponse) {
                    if (loginResponse != null) {
                        // Only LOGOUT is acted on. It puts the header back to the signed-out look:
                        // prompt text and arrow shown, name set to R.string.ke, avatar set to rc
                        // with setImageResource rather than the circle-cropped Glide load. A null
                        // event or any other event does nothing.
                        switch (loginResponse) {
                            case LOGOUT:
                                LatoRegularTextView latoRegularTextView = (LatoRegularTextView) MeSettingsFragment.this.findView(R.id.tv_login_goto);
                                if (latoRegularTextView != null) {
                                    latoRegularTextView.setVisibility(View.VISIBLE);
                                }
                                ImageView imageView = (ImageView) MeSettingsFragment.this.findView(R.id.imgv_login_goto);
                                if (imageView != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                                LatoBoldTextView latoBoldTextView = (LatoBoldTextView) MeSettingsFragment.this.findView(R.id.tv_me_login);
                                if (latoBoldTextView != null) {
                                    latoBoldTextView.setText(MeSettingsFragment.accessContext(MeSettingsFragment.this).getString(R.string.ke));
                                }
                                ImageView imageView2 = (ImageView) MeSettingsFragment.this.findView(R.id.imgv_login_user_head);
                                if (imageView2 != null) {
                                    imageView2.setImageResource(R.drawable.rc);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                }

                @Override
                public void accept(Object obj) {
                    handleLoginEvent((AppEvent) obj);
                }
            });
            Intrinsics.checkNotNull(subscribe, StringDecoder.decode(""));
            // The disposable is keyed to this fragment and released only in onDestroy, so it
            // survives onDestroyView; the findView null checks in the handler cover the time when
            // no view exists.
            AppEventBus.register(this, subscribe);
        }
    }

    private final void setupViews() {
        // getVersionName returns "" on any failure, so the label is still set, with an empty
        // version in the R.string.kc format.
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findView(R.id.tv_app_version);
        if (latoRegularTextView != null) {
            latoRegularTextView.setText(getHostContext().getString(R.string.kc, new Object[]{getVersionName(getHostContext())}));
        }
        FrameLayout frameLayout = (FrameLayout) findView(R.id.item_giftbox);
        // The giftbox row is always shown. The puzzle gift row is shown only when its flag is on;
        // otherwise it is never hidden here, so its layout default stands.
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        if (FeatureConfig.Companion.isPuzzleGiftEnabled()) {
            FrameLayout frameLayout2 = (FrameLayout) findView(R.id.item_pizzlegift);
            if (frameLayout2 != null) {
                frameLayout2.setVisibility(View.VISIBLE);
            }
        }
        // The notification row is visible only while notifications are off, and only that case
        // reports a show, once per view creation.
        if (NotificationHelper.instance.areNotificationsEnabled(getHostContext())) {
            FrameLayout frameLayout3 = (FrameLayout) findView(R.id.item_notification);
            if (frameLayout3 != null) {
                frameLayout3.setVisibility(View.GONE);
            }
        } else {
            FrameLayout frameLayout4 = (FrameLayout) findView(R.id.item_notification);
            if (frameLayout4 != null) {
                frameLayout4.setVisibility(View.VISIBLE);
            }
            MeReporter.INSTANCE.reportNotificationShow();
        }
        // Follows later changes for as long as this view lives. Being tied to
        // getViewLifecycleOwner, the observer is dropped with the view and added again for each
        // new one. LiveData also delivers its latest value, if one is set, once the view is
        // started.
        NotificationHelper.instance.getStatusLiveData().observe(getViewLifecycleOwner(), new Observer() {
            public final void applyNotificationVisibility(Boolean enabled) {
                // A null status fails this check, so the LiveData must not hold null.
                Intrinsics.checkNotNull(enabled, StringDecoder.decode(""));
                if (enabled) {
                    FrameLayout frameLayout = (FrameLayout) MeSettingsFragment.this.findView(R.id.item_notification);
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                FrameLayout frameLayout2 = (FrameLayout) MeSettingsFragment.this.findView(R.id.item_notification);
                if (frameLayout2 != null) {
                    frameLayout2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChanged(Object obj) {
                applyNotificationVisibility((Boolean) obj);
            }
        });
        // Drawn here so the header is right at view creation; onResume and onTabSelected redraw it
        // later.
        refreshLoginState();
    }

    private final void refreshLoginState() {
        if (FeatureConfig.Companion.isLoginEnabled()) {
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findView(R.id.tv_me_origin);
            if (latoBoldTextView != null) {
                latoBoldTextView.setVisibility(View.GONE);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.view_login_cover);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_line);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            // Reported on every call, so each resume and each selection of this tab counts one
            // more login-header show.
            MeReporter.INSTANCE.reportLoginShow();
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findView(R.id.cl_bg);
            if (constraintLayout2 != null) {
                constraintLayout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.nv));
            }
            // userInfo may be null even while logged in; every use of it below is null-guarded.
            NPLoginUserInfo userInfo = AccountManager.Companion.getInstance().getUserInfo();
            if (AccountManager.Companion.getInstance().isLoggedIn()) {
                String str = null;
                // TextUtils.isEmpty treats both null and "" as empty; for example a nickname of ""
                // shows the R.string.ke default instead of a blank name.
                if (TextUtils.isEmpty(userInfo != null ? userInfo.getUserNickName() : null)) {
                    LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findView(R.id.tv_me_login);
                    if (latoBoldTextView2 != null) {
                        latoBoldTextView2.setText(getHostContext().getString(R.string.ke));
                    }
                } else {
                    LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findView(R.id.tv_me_login);
                    if (latoBoldTextView3 != null) {
                        latoBoldTextView3.setText(userInfo != null ? userInfo.getUserNickName() : null);
                    }
                }
                // The avatar is loaded as a bitmap with centerCrop and shows rc until it loads.
                // When userInfo is null, the model passed is str, which is null.
                if (((ImageView) findView(R.id.imgv_login_user_head)) != null) {
                    Glide.with(getHostContext()).asBitmap().load(userInfo != null ? userInfo.getUserHeadImg() : str).centerCrop()
                            .placeholder(R.drawable.rc)
                            .into(new BitmapImageViewTarget((ImageView) findView(R.id.imgv_login_user_head)) {
                        @Override
                        public void setResource(Bitmap bitmap) {
                            // super shows the plain bitmap first; the circular
                            // RoundedBitmapDrawable then replaces it on the same image view,
                            // looked up again through findView.
                            super.setResource(bitmap);
                            RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(MeSettingsFragment.this.getResources(), bitmap);
                            Intrinsics.checkNotNull(create, StringDecoder.decode(""));
                            create.setCircular(true);
                            ImageView imageView = (ImageView) MeSettingsFragment.this.findView(R.id.imgv_login_user_head);
                            if (imageView != null) {
                                imageView.setImageDrawable(create);
                            }
                        }
                    });
                }
                // Signed in, the login prompt text is hidden because the header now names the
                // user.
                LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findView(R.id.tv_login_goto);
                if (latoRegularTextView != null) {
                    latoRegularTextView.setVisibility(View.GONE);
                }
            } else {
                // Signed out: default avatar rc circle-cropped by Glide, default name text, and
                // both the prompt text and the arrow visible.
                if (((ImageView) findView(R.id.imgv_login_user_head)) != null) {
                    Glide.with(getHostContext()).load(Integer.valueOf(R.drawable.rc))
                            .placeholder(R.drawable.rc)
                            .transform(new CircleCrop())
                            .into((ImageView) findView(R.id.imgv_login_user_head));
                }
                LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findView(R.id.tv_me_login);
                if (latoBoldTextView4 != null) {
                    latoBoldTextView4.setText(getHostContext().getString(R.string.ke));
                }
                LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findView(R.id.tv_login_goto);
                if (latoRegularTextView2 != null) {
                    latoRegularTextView2.setVisibility(View.VISIBLE);
                }
                ImageView imageView = (ImageView) findView(R.id.imgv_login_goto);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Login off: the plain title replaces the account cover, and the background becomes
            // the flat colour ic instead of the nv drawable.
            LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findView(R.id.tv_me_origin);
            if (latoBoldTextView5 != null) {
                latoBoldTextView5.setVisibility(View.VISIBLE);
            }
            ConstraintLayout constraintLayout3 = (ConstraintLayout) findView(R.id.view_login_cover);
            if (constraintLayout3 != null) {
                constraintLayout3.setVisibility(View.GONE);
            }
            ConstraintLayout constraintLayout4 = (ConstraintLayout) findView(R.id.cl_bg);
            if (constraintLayout4 != null) {
                constraintLayout4.setBackgroundColor(getResources().getColor(R.color.ic));
            }
        }
    }

    private final void initListeners() {
        // Each listener keeps a reference to this fragment; a row missing from the layout gets no
        // listener.
        FrameLayout frameLayout = (FrameLayout) findView(R.id.item_feedback);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new FeedbackClickListener(this));
        }
        FrameLayout frameLayout2 = (FrameLayout) findView(R.id.item_user_privacy);
        if (frameLayout2 != null) {
            frameLayout2.setOnClickListener(new PrivacyClickListener(this));
        }
        FrameLayout frameLayout3 = (FrameLayout) findView(R.id.item_giftbox);
        if (frameLayout3 != null) {
            frameLayout3.setOnClickListener(new GiftboxClickListener(this));
        }
        FrameLayout frameLayout4 = (FrameLayout) findView(R.id.item_pizzlegift);
        if (frameLayout4 != null) {
            frameLayout4.setOnClickListener(new PizzleGiftClickListener(this));
        }
        FrameLayout frameLayout5 = (FrameLayout) findView(R.id.item_notification);
        if (frameLayout5 != null) {
            frameLayout5.setOnClickListener(new NotificationClickListener(this));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.view_login_cover);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new LoginCoverClickListener(this));
        }
    }

    // Routed through the aspect bound to the ClickAction annotation
    @AccountCmd(key = "me_page", level = 1000)
    private final void onLoginClick() throws Throwable {
        // Builds a join point for this call with no arguments. The closure binds this fragment and
        // the join point and goes to LoginAspect.checkLogin with the AccountCmd annotation (key
        // me_page, level 1000), so what the tap leads to is decided by that aspect.
        JoinPoint joinPoint = Factory.makeJP(loginClickSignature, this, this);
        LoginAspect aspect = LoginAspect.getInstance();
        Object[] closureArgs = new Object[]{this, joinPoint};
        ProceedingJoinPoint proceedingPoint = new LoginClickClosure(closureArgs).linkClosureAndJoinPoint(69648);
        Annotation annotation = loginClickAnnotation;
        // Reflection runs only while the cached field is null; after that every instance shares
        // the stored annotation. Two first calls at once would both look it up and store the same
        // value.
        if (annotation == null) {
            annotation = MeSettingsFragment.class.getDeclaredMethod("onLoginClick").getAnnotation(AccountCmd.class);
            loginClickAnnotation = annotation;
        }
        aspect.checkLogin(proceedingPoint, (AccountCmd) annotation);
    }

    private final void openFeedbackPage() {
        // Reached from the giftbox row listener; starts the task-center reward screen and then
        // logs one event.
        TaskCenterRewardActivity.Companion.start(getHostContext(), StringDecoder.decode(""), "", false);
        ScreenEventTracker.trackEvent(StringDecoder.decode(""), "value", StringDecoder.decode(""));
    }

    private final void goToGift() {
        // Reached from the puzzle gift row listener.
        HbTaskActivity.Launcher.start(getHostContext(), StringDecoder.decode(""));
        MeReporter.INSTANCE.reportGiftEntry(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on every return to the page, so a login or logout made elsewhere
        // shows up. Then asks the account service to check the user-info upload.
        refreshLoginState();
        NPAccountServiceHandler.INSTANCE.checkUserInfoUpload();
    }

    /** Home switched to this tab: the account shown is brought up to date. */
    public final void onTabSelected(boolean selected) {
        // Skips the redraw when the tab is deselected, or when no view exists yet or any longer.
        if (selected && getView() != null) {
            refreshLoginState();
        }
    }

    private final void showDialog(Context context) {
        // Title comes from R.string.hb, the message from R.string.ac with a decoded suffix, and
        // the confirm label from R.string.h_, all resolved on the given context; the feedback row
        // listener shows it.
        String title = context.getResources().getString(R.string.hb);
        Intrinsics.checkNotNull(title, StringDecoder.decode(""));
        MessageDialog dialog = new MessageDialog(context, title);
        dialog.setMessage(context.getResources().getString(R.string.ac) + StringDecoder.decode(""));
        String string = context.getResources().getString(R.string.h_);
        Intrinsics.checkNotNull(string, StringDecoder.decode(""));
        dialog.setConfirmText(string);
        dialog.show();
    }

    private final String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Every failure path ends in "". A null context gives no package manager, so
            // packageInfo stays null. A lookup exception is caught and printed. A null versionName
            // falls through to the final return.
            PackageManager packageManager = context != null ? context.getPackageManager() : null;
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                if (versionName != null) {
                    return versionName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEventBus.Companion.unregister(this);
    }

    private static void initSignatures() {
        Factory factory = new Factory("MeSettingsFragment.kt", MeSettingsFragment.class);
        // Static part built from the onLoginClick method signature; every login click reuses it
        // for its join point.
        loginClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onLoginClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment", "", "", "", "void"), 206);
    }

    @Override
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null from the cache can mean never looked up or not found before, so an id absent from
        // the tree is searched again on each call rather than cached as absent.
        if (view == null) {
            View view2 = getView();
            // With no view tree (before onCreateView returns or after onDestroyView), null is
            // returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing after the view is torn down stops findView from returning views of the old tree
        // once a new view is created.
        super.onDestroyView();
        clearViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always sets an empty Bundle, so getArguments() on a fragment made here is never null.
         */
        public final MeSettingsFragment newInstance() {
            MeSettingsFragment newFragment = new MeSettingsFragment();
            newFragment.setArguments(new Bundle());
            return newFragment;
        }
    }

    /** A new me page, for Kotlin callers (they cannot reach Companion.newInstance()). */
    public static final MeSettingsFragment newInstance() {
        return Companion.newInstance();
    }
}
