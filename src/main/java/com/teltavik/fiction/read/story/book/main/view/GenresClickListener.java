/*
 * Handles clicks on the header's genres entry. Through the click aspect, it tells GuideTracker
 * about the click. It then picks the new or the older genres guide activity according to
 * GuideConfig and starts it with a genres object and a null extra. Both branches build the same
 * intent apart from the target activity class.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import app.discover.adapter.NPGuideGenresActivity;
import app.discover.adapter.NPNewGuideGenresActivity;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;
import com.safedk.android.utils.Logger;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.GuideConfig;
import app.discover.adapter.GuideTracker;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class GenresClickListener implements View.OnClickListener {
    /**
     * Join-point static part, built once when the class loads.
     */
    private static JoinPoint.StaticPart staticInfo = null;
    final BannerBindCallback callback;

    static {
        initJoinPoints_();
    }

    GenresClickListener(BannerBindCallback callback) {
        this.callback = callback;
    }

    private static void initJoinPoints_() {
        Factory factory = new Factory("BookStoreFragment.kt", GenresClickListener.class);
        staticInfo = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookStoreFragment$initView$1$headerCover$3", "android.view.View", "it", "", "void"), 124);
    }

    /**
     * Tracking runs before the guide version is checked, so every click is counted in either
     * branch.
     */
    public static final void onClickAdvice(GenresClickListener listener, View view, JoinPoint joinPoint) {
        GuideTracker.INSTANCE.onGenresEntryClick();
        if (GuideConfig.Companion.isNewGuide()) {
            Context context = BookStoreFragment.getHostContext(listener.callback.fragment);
            // Genres object built from a decoded name, with no second value.
            Parcelable genres = new NPGenresNtu(StringDecoder.decode(""), null, 2, null);
            Parcelable extra = null;
            Intent intent = new Intent(context, NPNewGuideGenresActivity.class);
            // The new-task flag lets startActivity run from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), genres);
            // The second extra is put as a null Parcelable.
            intent.putExtra(StringDecoder.decode(""), extra);
            startActivityWithLog(context, intent);
        } else {
            Context context = BookStoreFragment.getHostContext(listener.callback.fragment);
            Parcelable genres = new NPGenresNtu(StringDecoder.decode(""), null, 2, null);
            Parcelable extra = null;
            Intent intent = new Intent(context, NPGuideGenresActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), genres);
            intent.putExtra(StringDecoder.decode(""), extra);
            startActivityWithLog(context, intent);
        }
    }

    // The click body runs through the click aspect
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticInfo, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new GenresClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Writes a debug log line before the start; a null intent is logged but not started.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
