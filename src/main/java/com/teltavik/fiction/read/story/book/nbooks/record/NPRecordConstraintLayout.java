/*
 * A ConstraintLayout that sends "show" and "click" records to
 * ReaderChapterManager.reportRecAction, filling every field from the ReportEvent handed to bind().
 * bind() registers this view as its own attach-state and click listener, so attaches and clicks
 * are not reported before it is called. A show is sent on an attach that is either the first one
 * or comes more than 1000 ms after the last detach or show, and also each time the window regains
 * focus. A click is wrapped in an AspectJ join point and handed to ClickAspect, while reportClick
 * sends the click record and then passes the view to the optional ViewAction.
 */
package com.teltavik.fiction.read.story.book.nbooks.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.RecordLayoutTask;
import app.discover.adapter.ReportEvent;
import app.discover.adapter.ViewAction;

/**
 * 记录show、click事件
 * <p>
 * onFocusChanged,反馈window是否可见
 * onDetachedFromWindow,是否从window中移除
 */
public final class NPRecordConstraintLayout extends ConstraintLayout
        implements View.OnAttachStateChangeListener, View.OnClickListener,
        ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * Time in ms of the last detach or attach-triggered show; it is seeded at construction and
     * onViewAttachedToWindow measures against it to throttle repeated shows.
     */
    private long detachTime;
    private long unfocusTime;
    private ViewAction clickListener;
    /**
     * Forces the first attach to report a show even when it comes within 1000 ms of construction.
     */
    private boolean firstAttach = true;
    /**
     * Source of every reported field; while it is null, records still go out, with null strings
     * and false or zero defaults.
     */
    private ReportEvent builder;
    /**
     * Copy of the builder's action, used here only to tag the detach log line.
     */
    private String recordId;

    static {
        // The join-point static part must exist before any onClick runs, so it is built once when
        // the class loads.
        initJoinPoints();
    }

    public NPRecordConstraintLayout(@NonNull Context context) {
        super(context);
        detachTime = System.currentTimeMillis();
        unfocusTime = System.currentTimeMillis();
    }

    public NPRecordConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        detachTime = System.currentTimeMillis();
        unfocusTime = System.currentTimeMillis();
    }

    public NPRecordConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detachTime = System.currentTimeMillis();
        unfocusTime = System.currentTimeMillis();
    }

    /**
     * Optional callback run after the click record is sent; if it is never set, clicks are
     * reported but nothing else happens.
     */
    public final void setClickListener(@NonNull ViewAction clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AppLogger.log("NPRecordHelper", "onViewDetachedFromWindow," + recordId);
        // Restarts the throttle window, so the next attach is measured from this instant.
        detachTime = System.currentTimeMillis();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Example: a detach at 10000 ms and a reattach at 10600 ms give 600, so no show is sent
        // unless this is the first attach; a reattach at 11200 ms gives 1200, and a show is sent.
        long interval = System.currentTimeMillis() - detachTime;
        AppLogger.log("NPRecordHelper", "onViewAttachedToWindow collection,interval:" + interval);
        if (interval > 1000 || firstAttach) {
            firstAttach = false;
            detachTime = System.currentTimeMillis();
            // 可见（window）
            reportShow();
        }
    }

    /**
     * 区分，切换fragment即不可见，不会触发window。
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Calling super first keeps the ConstraintLayout's own focus handling ahead of the
        // recording.
        super.onWindowFocusChanged(hasWindowFocus);
        AppLogger.log("NPRecordHelper", "onFocusChanged,hasWindowFocus:" + hasWindowFocus);
        // Unlike an attach, regaining focus reports a show with no time check, so each return of
        // focus to the window sends another record.
        if (hasWindowFocus) {
            AppLogger.log("NPRecordHelper", "onResume collection");
            reportShow();
        } else {
            unfocusTime = System.currentTimeMillis();
        }
    }

    /**
     * Call this before the view is first attached if that attach should produce a show, because
     * the attach listener is only registered here.
     */
    public void bind(@NonNull ReportEvent builder) {
        this.builder = builder;
        this.recordId = builder.getAction();
        // Listening to itself lets the callbacks above run without any outside observer.
        addOnAttachStateChangeListener(this);
        setOnClickListener(this);
    }

    /**
     * Each field is read from builder behind a null guard, so a missing builder still yields a
     * "show" record instead of a NullPointerException; the fixed literals fill the remaining
     * positional arguments.
     */
    private void reportShow() {
        ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
        String path = builder != null ? builder.getPath() : null;
        String action = builder != null ? builder.getAction() : null;
        String pageName = builder != null ? builder.getPageName() : null;
        Boolean visible = builder != null ? builder.isVisible() : null;
        Long durationMs = builder != null ? builder.getDurationMs() : null;
        Long startTime = builder != null ? builder.getStartTime() : null;
        String eventType = builder != null ? builder.getEventType() : null;
        String referer = builder != null ? builder.getReferer() : null;
        String extra = builder != null ? builder.getExtra() : null;
        String source = builder != null ? builder.getSource() : null;
        String tag = builder != null ? builder.getTag() : null;
        String remark = builder != null ? builder.getRemark() : null;
        String sortKey = builder != null ? builder.getSortKey() : null;
        Integer position = builder != null ? builder.getPosition() : null;
        // the arguments flagged in the mask 950336 take their default values
        ReaderChapterManager.reportRecAction(
                manager,
                path,
                action,
                pageName,
                "show",
                visible != null ? visible : false,
                durationMs != null ? durationMs : 0L,
                0L,
                startTime != null ? startTime : 0L,
                eventType,
                referer,
                extra,
                source,
                tag,
                remark,
                sortKey,
                0,
                position != null ? position : 0,
                false,
                0,
                null,
                950336,
                null);
    }

    /**
     * Describes the execution of onClick(View); initJoinPoints sets it, and every instance shares
     * it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("NPRecordConstraintLayout.kt", NPRecordConstraintLayout.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.teltavik.fiction.read.story.book.nbooks.record.NPRecordConstraintLayout", "android.view.View", "v", "", "void"), 112);
    }

    @Override
    public void onClick(View v) {
        // Each click gets a fresh JoinPoint that carries this layout as both this and target, with
        // the clicked view as its only argument.
        JoinPoint.StaticPart staticPart = onClickJoinPoint;
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect clickAspect = ClickAspect.getInstance();
        // The layout, the view and the join point go into a RecordLayoutTask handed to ClickAspect
        // instead of being reported here; reportClick below takes the same three values as
        // parameters.
        clickAspect.onClick(new RecordLayoutTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * It is static and receives the layout as a parameter, yet it still reads the private builder
     * and clickListener, since it belongs to the same class.
     */
    public static final void reportClick(NPRecordConstraintLayout thisObj, View v, JoinPoint joinPoint) {
        ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
        String path = thisObj.builder != null ? thisObj.builder.getPath() : null;
        String action = thisObj.builder != null ? thisObj.builder.getAction() : null;
        String pageName = thisObj.builder != null ? thisObj.builder.getPageName() : null;
        Boolean visible = thisObj.builder != null ? thisObj.builder.isVisible() : null;
        Long durationMs = thisObj.builder != null ? thisObj.builder.getDurationMs() : null;
        Long startTime = thisObj.builder != null ? thisObj.builder.getStartTime() : null;
        String eventType = thisObj.builder != null ? thisObj.builder.getEventType() : null;
        String referer = thisObj.builder != null ? thisObj.builder.getReferer() : null;
        String extra = thisObj.builder != null ? thisObj.builder.getExtra() : null;
        String source = thisObj.builder != null ? thisObj.builder.getSource() : null;
        String tag = thisObj.builder != null ? thisObj.builder.getTag() : null;
        String remark = thisObj.builder != null ? thisObj.builder.getRemark() : null;
        String sortKey = thisObj.builder != null ? thisObj.builder.getSortKey() : null;
        Integer position = thisObj.builder != null ? thisObj.builder.getPosition() : null;
        // the arguments flagged in the mask 950336 take their default values
        ReaderChapterManager.reportRecAction(
                manager,
                path,
                action,
                pageName,
                "click",
                visible != null ? visible : false,
                durationMs != null ? durationMs : 0L,
                0L,
                startTime != null ? startTime : 0L,
                eventType,
                referer,
                extra,
                source,
                tag,
                remark,
                sortKey,
                0,
                position != null ? position : 0,
                false,
                0,
                null,
                950336,
                null);

        // The record is sent before the listener runs, so the click is already logged whatever the
        // listener then does.
        if (thisObj.clickListener != null) {
            thisObj.clickListener.accept(v);
        }
    }
}
