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

import app.pages.GiftBoxActivity;
import app.pages.PuzzleGiftActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.NBaseFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import app.discover.adapter.AccountEvent;
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager;
import lib.core.shared.util.Analytics;
import app.discover.adapter.AppEventBus;
import lib.core.shared.util.AspectRuntime;
import lib.core.shared.util.CircleTransform;
import lib.core.shared.util.ClickAction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import lib.core.shared.util.EventConsumer;
import lib.core.shared.util.EventObservable;
import lib.core.shared.util.EventSubscription;
import lib.core.shared.util.FeatureConfig;
import lib.core.shared.util.GiftStats;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import lib.core.shared.util.MeReporter;
import lib.core.shared.util.MessageDialog;
import lib.core.shared.util.ModuleR;
import lib.core.shared.util.NotificationPermission;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.StringDecoder;
import lib.core.shared.util.SubscriptionBinder;

public final class MeSettingsFragment extends NBaseFragment {
    
    public static final Companion Companion;
    
    private static JoinPoint.StaticPart loginClickSignature = null;
    private static Annotation loginClickAnnotation;
    
    private HashMap viewCache;

    static {
        initSignatures();
        Companion = new Companion(null);
    }

    // Accessors used by the click listeners
    public static final Context accessContext(MeSettingsFragment fragment) {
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
        return layoutInflater.inflate(R.layout.cl, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, bundle);
        setupViews();
        initListeners();
        observeLoginEvents();
    }

    private final void observeLoginEvents() {
        if (FeatureConfig.Companion.isLoginEnabled()) {
            EventObservable ofType = AppEventBus.Companion.toObservable().ofType(AccountEvent.class);
            Intrinsics.checkNotNull(ofType, StringDecoder.decode(""));
            EventSubscription subscribe = ofType.subscribe(new EventConsumer() {
                public final void handleLoginEvent(AccountEvent loginResponse) {
                    if (loginResponse != null) {
                        switch (loginResponse) {
                            case LOGOUT:
                                LatoRegularTextView latoRegularTextView = (LatoRegularTextView) MeSettingsFragment.this.findView(ModuleR.id.tv_login_goto);
                                if (latoRegularTextView != null) {
                                    latoRegularTextView.setVisibility(0);
                                }
                                ImageView imageView = (ImageView) MeSettingsFragment.this.findView(ModuleR.id.imgv_login_goto);
                                if (imageView != null) {
                                    imageView.setVisibility(0);
                                }
                                LatoBoldTextView latoBoldTextView = (LatoBoldTextView) MeSettingsFragment.this.findView(ModuleR.id.tv_me_login);
                                if (latoBoldTextView != null) {
                                    latoBoldTextView.setText(MeSettingsFragment.accessContext(MeSettingsFragment.this).getString(R.string.ke));
                                }
                                ImageView imageView2 = (ImageView) MeSettingsFragment.this.findView(ModuleR.id.imgv_login_user_head);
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
                    handleLoginEvent((AccountEvent) obj);
                }
            });
            Intrinsics.checkNotNull(subscribe, StringDecoder.decode(""));
            SubscriptionBinder.bind(subscribe, this);
        }
    }

    private final void setupViews() {
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findView(ModuleR.id.tv_app_version);
        if (latoRegularTextView != null) {
            latoRegularTextView.setText(getHostContext().getString(R.string.kc, new Object[]{getVersionName(getHostContext())}));
        }
        FrameLayout frameLayout = (FrameLayout) findView(ModuleR.id.item_giftbox);
        if (frameLayout != null) {
            frameLayout.setVisibility(0);
        }
        if (FeatureConfig.Companion.isPuzzleGiftEnabled()) {
            FrameLayout frameLayout2 = (FrameLayout) findView(ModuleR.id.item_pizzlegift);
            if (frameLayout2 != null) {
                frameLayout2.setVisibility(0);
            }
        }
        if (NotificationPermission.Companion.isEnabled(getHostContext())) {
            FrameLayout frameLayout3 = (FrameLayout) findView(ModuleR.id.item_notification);
            if (frameLayout3 != null) {
                frameLayout3.setVisibility(8);
            }
        } else {
            FrameLayout frameLayout4 = (FrameLayout) findView(ModuleR.id.item_notification);
            if (frameLayout4 != null) {
                frameLayout4.setVisibility(0);
            }
            MeReporter.INSTANCE.reportNotificationShow();
        }
        NotificationPermission.Companion.enabledState().observe(getViewLifecycleOwner(), new Observer() {
            public final void applyNotificationVisibility(Boolean enabled) {
                Intrinsics.checkNotNull(enabled, StringDecoder.decode(""));
                if (enabled) {
                    FrameLayout frameLayout = (FrameLayout) MeSettingsFragment.this.findView(ModuleR.id.item_notification);
                    if (frameLayout != null) {
                        frameLayout.setVisibility(8);
                    }
                    return;
                }
                FrameLayout frameLayout2 = (FrameLayout) MeSettingsFragment.this.findView(ModuleR.id.item_notification);
                if (frameLayout2 != null) {
                    frameLayout2.setVisibility(0);
                }
            }

            @Override
            public void onChanged(Object obj) {
                applyNotificationVisibility((Boolean) obj);
            }
        });
        refreshLoginState();
    }

    private final void refreshLoginState() {
        if (FeatureConfig.Companion.isLoginEnabled()) {
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findView(ModuleR.id.tv_me_origin);
            if (latoBoldTextView != null) {
                latoBoldTextView.setVisibility(8);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) findView(ModuleR.id.view_login_cover);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(0);
            }
            LinearLayout linearLayout = (LinearLayout) findView(ModuleR.id.ll_line);
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
            }
            MeReporter.INSTANCE.reportLoginShow();
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findView(ModuleR.id.cl_bg);
            if (constraintLayout2 != null) {
                constraintLayout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.nv));
            }
            NPLoginUserInfo userInfo = AccountManager.Companion.getInstance().getUserInfo();
            if (AccountManager.Companion.getInstance().isLoggedIn()) {
                String str = null;
                if (TextUtils.isEmpty(userInfo != null ? userInfo.getNickName() : null)) {
                    LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findView(ModuleR.id.tv_me_login);
                    if (latoBoldTextView2 != null) {
                        latoBoldTextView2.setText(getHostContext().getString(R.string.ke));
                    }
                } else {
                    LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findView(ModuleR.id.tv_me_login);
                    if (latoBoldTextView3 != null) {
                        latoBoldTextView3.setText(userInfo != null ? userInfo.getNickName() : null);
                    }
                }
                if (((ImageView) findView(ModuleR.id.imgv_login_user_head)) != null) {
                    Glide.with(getHostContext()).load(userInfo != null ? userInfo.getAvatarUrl() : str).asBitmap().centerCrop()
                            .placeholder(R.drawable.rc)
                            .into(new BitmapImageViewTarget((ImageView) findView(ModuleR.id.imgv_login_user_head)) {
                        @Override
                        public void setResource(Bitmap bitmap) {
                            super.setResource(bitmap);
                            RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(MeSettingsFragment.this.getResources(), bitmap);
                            Intrinsics.checkNotNull(create, StringDecoder.decode(""));
                            create.setCircular(true);
                            ImageView imageView = (ImageView) MeSettingsFragment.this.findView(ModuleR.id.imgv_login_user_head);
                            if (imageView != null) {
                                imageView.setImageDrawable(create);
                            }
                        }
                    });
                }
                LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findView(ModuleR.id.tv_login_goto);
                if (latoRegularTextView != null) {
                    latoRegularTextView.setVisibility(8);
                }
            } else {
                if (((ImageView) findView(ModuleR.id.imgv_login_user_head)) != null) {
                    Glide.with(getHostContext()).load(Integer.valueOf(R.drawable.rc))
                            .placeholder(R.drawable.rc)
                            .transform(new BitmapTransformation[]{new CircleTransform(getHostContext())})
                            .into((ImageView) findView(ModuleR.id.imgv_login_user_head));
                }
                LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findView(ModuleR.id.tv_me_login);
                if (latoBoldTextView4 != null) {
                    latoBoldTextView4.setText(getHostContext().getString(R.string.ke));
                }
                LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findView(ModuleR.id.tv_login_goto);
                if (latoRegularTextView2 != null) {
                    latoRegularTextView2.setVisibility(0);
                }
                ImageView imageView = (ImageView) findView(ModuleR.id.imgv_login_goto);
                if (imageView != null) {
                    imageView.setVisibility(0);
                }
            }
        } else {
            LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findView(ModuleR.id.tv_me_origin);
            if (latoBoldTextView5 != null) {
                latoBoldTextView5.setVisibility(0);
            }
            ConstraintLayout constraintLayout3 = (ConstraintLayout) findView(ModuleR.id.view_login_cover);
            if (constraintLayout3 != null) {
                constraintLayout3.setVisibility(8);
            }
            ConstraintLayout constraintLayout4 = (ConstraintLayout) findView(ModuleR.id.cl_bg);
            if (constraintLayout4 != null) {
                constraintLayout4.setBackgroundColor(getResources().getColor(R.color.ic));
            }
        }
    }

    private final void initListeners() {
        FrameLayout frameLayout = (FrameLayout) findView(ModuleR.id.item_feedback);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new FeedbackClickListener(this));
        }
        FrameLayout frameLayout2 = (FrameLayout) findView(ModuleR.id.item_user_privacy);
        if (frameLayout2 != null) {
            frameLayout2.setOnClickListener(new PrivacyClickListener(this));
        }
        FrameLayout frameLayout3 = (FrameLayout) findView(ModuleR.id.item_giftbox);
        if (frameLayout3 != null) {
            frameLayout3.setOnClickListener(new GiftboxClickListener(this));
        }
        FrameLayout frameLayout4 = (FrameLayout) findView(ModuleR.id.item_pizzlegift);
        if (frameLayout4 != null) {
            frameLayout4.setOnClickListener(new PizzleGiftClickListener(this));
        }
        FrameLayout frameLayout5 = (FrameLayout) findView(ModuleR.id.item_notification);
        if (frameLayout5 != null) {
            frameLayout5.setOnClickListener(new NotificationClickListener(this));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findView(ModuleR.id.view_login_cover);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new LoginCoverClickListener(this));
        }
    }

    // Routed through the aspect bound to the ClickAction annotation
    @ClickAction(source = "me_page", interval = 1000)
    private final void onLoginClick() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(loginClickSignature, this, this);
        AspectRuntime aspect = AspectRuntime.aspectOf();
        Object[] closureArgs = new Object[]{this, joinPoint};
        ProceedingJoinPoint proceedingPoint = new LoginClickClosure(closureArgs).linkClosureAndJoinPoint(69648);
        Annotation annotation = loginClickAnnotation;
        if (annotation == null) {
            annotation = MeSettingsFragment.class.getDeclaredMethod("").getAnnotation(ClickAction.class);
            loginClickAnnotation = annotation;
        }
        aspect.around(proceedingPoint, (ClickAction) annotation);
    }

    private final void openFeedbackPage() {
        ((GiftBoxActivity.Companion) null).start$default(GiftBoxActivity.Companion, getHostContext(), StringDecoder.decode(""), null, 4, null);
        Analytics.INSTANCE.logEventValue(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private final void goToGift() {
        PuzzleGiftActivity.Companion.start(getHostContext(), StringDecoder.decode(""));
        GiftStats.INSTANCE.logEntry(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        NPAccountServiceHandler.INSTANCE.checkUserInfoUpload();
    }

    private final void showDialog(Context context) {
        Object dialogCompanion = MessageDialog.Companion;
        String title = context.getResources().getString(R.string.hb);
        Intrinsics.checkNotNull((Object) title, StringDecoder.decode(""));
        MessageDialog dialog = new MessageDialog(context, title);
        dialog.setMessage(context.getResources().getString(R.string.ac) + StringDecoder.decode(""));
        String string = context.getResources().getString(R.string.h_);
        Intrinsics.checkNotNull((Object) string, StringDecoder.decode(""));
        dialog.setConfirmText(string);
        dialog.show();
    }

    private final String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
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
        loginClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onLoginClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment", "", "", "", "void"), 206);
    }

    @Override
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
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
        super.onDestroyView();
        clearViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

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
