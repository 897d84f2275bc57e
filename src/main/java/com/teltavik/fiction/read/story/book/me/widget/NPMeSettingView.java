/*
 * Shows the "me" page's list of setting rows and turns each row event delivered to
 * onSettingChanged into an action chosen by the row's page key. setSettings fills a RecyclerView
 * with NPSetting items through a BookListAdapter that has a SettingItemAdapter registered for
 * them, with this view passed in as the listener. onSettingChanged then opens an activity, sends
 * feedback mail, posts an event or starts the restore-coins flow. Restoring coins without a login
 * goes through mvm, which wraps the call in an AspectJ join point and hands it, with its
 * AccountCmd annotation, to LoginAspect.checkLogin. onLoginResult reacts to results carrying that
 * same level, 1019. The join point's static part is built once at class load, and the annotation
 * is cached after the first reflective lookup.
 */
package com.teltavik.fiction.read.story.book.me.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.NPSetting;
import com.safedk.android.utils.Logger;

import feature.taskcenter.InboxActivity;
import feature.taskcenter.NtPermissionActivity;
import feature.taskcenter.MePrivacyActivity;
import feature.taskcenter.ReadSettingActivity;
import com.teltavik.fiction.read.story.book.me.view.activity.MeSettingActivity;
import feature.taskcenter.TaskCenterRewardActivity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import app.discover.adapter.AccountCmd;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.CmdMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.EmailChooser;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.LoginAspect;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginResult;
import app.discover.adapter.NotificationStats;
import app.discover.adapter.PageEventTracker;
import app.discover.adapter.SettingItemAdapter;
import app.discover.adapter.SettingListener;

/**
 * The view itself is the SettingListener handed to the SettingItemAdapter in setSettings.
 */
public final class NPMeSettingView extends FrameLayout implements SettingListener {

    /**
     * Static part of the join point for the login-gated restore. The static initializer fills it
     * once, and mvm combines it with the current instance on every call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * AccountCmd annotation read from mvm by reflection on first use and reused after that. It is
     * static, so all instances share it.
     */
    private static Annotation cachedAnnotation;

    private BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);

    public NPMeSettingView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NPMeSettingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces i with 0. For example, the
     * one-argument constructor passes mask 6, so both become defaults, while the two-argument one
     * passes 4 and keeps its attributeSet.
     */
    public NPMeSettingView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public NPMeSettingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates the layout as children of this frame. setSettings later looks up rv_setting
        // inside it, so the layout must hold that id.
        inflate(context, R.layout.item_me_rv_setting, this);
    }

    /**
     * Passes the adapter a copy of the list, so later changes to the caller's list do not show up
     * in it; a null list gives an empty list. If the layout has no rv_setting, the data is set on
     * the adapter but nothing is displayed.
     */
    public final void setSettings(List<NPSetting> list) {
        adapter.register(NPSetting.class, new SettingItemAdapter(this));
        BookListAdapter bookListAdapter = adapter;
        bookListAdapter.setData(list != null ? CollectionsKt.toList((Iterable) list) : CollectionsKt.emptyList());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting);
        if (recyclerView != null) {
            // Layout manager and adapter are set again on every call, so a second call shows the
            // new list.
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(getContext()));
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    /**
     * Dispatches on the item's page key; a null page, or a key not listed here, does nothing. The
     * notification branch logs through NotificationStats instead of the page tracker. The
     * reading-setting and inbox branches record their click after launching, while the others
     * record it before.
     */
    @Override // app.discover.adapter.SettingListener
    public void onSettingChanged(NPSetting nPSetting) {
        Intrinsics.checkNotNullParameter(nPSetting, "item");
        String page = nPSetting.getPage();
        if (page != null) {
            switch (page) {
                case "PAGE_PRIVACY_POLICY":
                    PageEventTracker.instance.trackMeAction("click", "policy");
                    Context context2 = getContext();
                    Context context3 = getContext();
                    Intent intent = new Intent(context3, MePrivacyActivity.class);
                    startActivitySafely(context2, intent);
                    return;
                case "PAGE_READING_SETTING":
                    Context context4 = getContext();
                    Context context5 = getContext();
                    Intent intent2 = new Intent(context5, ReadSettingActivity.class);
                    startActivitySafely(context4, intent2);
                    PageEventTracker.instance.trackMeAction("click", "reading_setting");
                    return;
                case "PAGE_FEEDBACK":
                    PageEventTracker.instance.trackMeAction("click", "feedback");
                    Context context6 = getContext();
                    Intrinsics.checkNotNullExpressionValue(context6, "context");
                    String string = getContext().getResources().getString(R.string.feedback_email);
                    Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…(R.string.feedback_email)");
                    // The chooser gets the feedback address, a subject filled in with the app name
                    // and a fixed body text before send is called.
                    EmailChooser emailChooser = new EmailChooser(context6, string);
                    String string2 = getContext().getResources().getString(R.string.feed_back_r_user, getContext().getResources().getString(R.string.app_name));
                    Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getStr…me)\n                    )");
                    emailChooser.setSubject(string2);
                    String string3 = getContext().getResources().getString(R.string.feed_back_content);
                    Intrinsics.checkNotNullExpressionValue(string3, "context.resources.getStr…string.feed_back_content)");
                    emailChooser.setAdditionalInfo(string3);
                    emailChooser.send();
                    return;
                case "PAGE_SETTING":
                    PageEventTracker.instance.trackMeAction("click", "setting");
                    Context context7 = getContext();
                    Context context8 = getContext();
                    Intent intent3 = new Intent(context8, MeSettingActivity.class);
                    startActivitySafely(context7, intent3);
                    return;
                case "PAGE_NOTIFICATION":
                    Intrinsics.checkNotNullExpressionValue(getContext(), "context");
                    Context context9 = getContext();
                    Intrinsics.checkNotNullExpressionValue(context9, "context");
                    Intent intent4 = new Intent(context9, NtPermissionActivity.class);
                    // Marks the launch with the new-task flag and a source tag before starting the
                    // permission screen.
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4.putExtra("nt_source", "noti_me");
                    startActivitySafely(context9, intent4);
                    NotificationStats.INSTANCE.logNotiSettingClick();
                    return;
                case "PAGE_RESTORE_RCOINS":
                    PageEventTracker.instance.trackMeAction("click", "restore_rcoins");
                    // Without a login, the restore goes through mvm, which hands the request to
                    // the login aspect. With a login, the restore event is posted at once.
                    if (!LoginManager.Companion.getInstance().isLoggedIn()) {
                        mvm();
                        return;
                    } else {
                        EventBus.instance.post(AppEvent.RESTORE_RCOINS);
                        return;
                    }
                case "PAGE_GIFT":
                    PageEventTracker.instance.trackMeAction("click", "earn_rewards");
                    TaskCenterRewardActivity.Companion.start(getContext(), "me", "", false);
                    return;
                case "PAGE_ME_INBOX":
                    InboxActivity.Companion.start(getContext(), "me_inbox");
                    PageEventTracker.instance.trackMeAction("click", "inbox");
                    return;
                default:
                    return;
            }
        }
    }

    // Restores coins once logged in; the name is looked up reflectively for its annotation.
    @AccountCmd(level = 1019, key = "base_rcoins_purchase", retry = true, silent = true, cache = true)
    private final void mvm() {
        try {
            // Binds the static join point to this view. The closure carries the view and the join
            // point into checkLogin together with the annotation, whose level 1019 is the code
            // onLoginResult tests for.
            JoinPoint makeJoinPoint = Factory.makeJP(joinPoint, this, this);
            LoginAspect instance = LoginAspect.getInstance();
            ProceedingJoinPoint closure = new RestoreCheckLoginClosure(new Object[]{this, makeJoinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = cachedAnnotation;
            if (annotation == null) {
                // Looked up by the literal name "mvm". Renaming the method makes this throw
                // NoSuchMethodException, which the catch rethrows unchanged.
                Method declaredMethod = NPMeSettingView.class.getDeclaredMethod("mvm", new Class[0]);
                annotation = declaredMethod.getAnnotation(AccountCmd.class);
                cachedAnnotation = annotation;
            }
            instance.checkLogin(closure, (AccountCmd) annotation);
        } catch (Throwable throwable) {
            // Rethrows any failure, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Acts only when i is 1019, the level in mvm's AccountCmd annotation; any other code is
     * ignored.
     */
    @CmdMarker
    public final void onLoginResult(LoginResult loginResult, int i) {
        Intrinsics.checkNotNullParameter(loginResult, "npLoginResult");
        if (i == 1019 && loginResult != LoginResult.ON_LOGIN_SUCCESS) {
            EventBus.instance.post(AppEvent.RESTORE_RCOINS);
        }
    }

    // Body of the advised method; the work is done by the login aspect.
    public static final void restoreCheckLoginBody(NPMeSettingView view, JoinPoint point) {
    }

    /**
     * Returns without doing anything for a null intent. Otherwise it writes a debug log line and
     * starts the activity from the given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds the static join-point part for a method-execution signature. It must run before any
     * mvm call, and the static block guarantees this by calling it at class load.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NPMeSettingView.kt", NPMeSettingView.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("12", "restoreCheckLogin", "com.teltavik.fiction.read.story.book.me.widget.NPMeSettingView", "", "", "", "void"), 127);
    }

    static {
        initJoinPoints();
    }
}
