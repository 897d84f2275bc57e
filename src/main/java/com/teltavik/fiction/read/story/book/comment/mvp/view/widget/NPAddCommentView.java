/*
 * Provides a tappable "add comment" entry that waits for a click throttle, reports a click event,
 * and then opens the comment dialog, or first runs a login check when the page source is
 * "more_reply". bind() stores the comment context (positions, ids, reply count, chapter, page
 * source and callback), which later flows unchanged into the dialog and into every event report.
 * The login check goes through mvm(), which builds an AspectJ join point and hands it, with its
 * @AccountCmd annotation, to LoginAspect.checkLogin. showLoginGuide() shows a login guide dialog
 * whose listener reports guide events and, on its success callback, runs the same login check
 * again.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentDialogFragment;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPLoginGuideDialogFragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.discover.adapter.LoginAspect;
import app.discover.adapter.AccountCmd;
import app.discover.adapter.AddCommentViewCall;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.CommentEventReporter;
import app.discover.adapter.CommentViewCallback;
import app.discover.adapter.LoginManager;
import app.discover.adapter.ReviewListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class NPAddCommentView extends FrameLayout {
    /**
     * Static join-point part for the guarded method, filled once by initAspectInfo in the static
     * initializer and shared by every instance's mvm() call.
     */
    private static JoinPoint.StaticPart methodSignature = null;
    private static Annotation cachedAnnotation = null;
    private CommentViewCallback callback;
    private String commentId;
    /**
     * These Integer fields start at 0, but bind() may overwrite them with null; position and
     * replyPosition then reach event reports as -1, while the dialog receives them unchanged.
     */
    private Integer position = 0;
    private String pageSource;
    private Integer replyPosition = 0;
    private Integer replyCount = 0;
    private Integer chapterId = 0;

    static {
        // Runs before any instance exists, so methodSignature is set before any mvm() call builds
        // a join point from it.
        initAspectInfo();
    }

    public NPAddCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPAddCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the entry layout as this view's child; the click listener below is set on the
        // frame itself.
        View.inflate(context, R.layout.layout_add_comment, this);
        final NPAddCommentView npAddCommentView = this;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NPAddCommentView.handleClick(npAddCommentView, context, view);
            }
        });
    }

    /**
     * Static accessors let the anonymous login-guide listener read this view's positions.
     */
    public static final Integer getReplyPosition(NPAddCommentView view) {
        return view.replyPosition;
    }

    public static final Integer getPosition(NPAddCommentView view) {
        return view.position;
    }

    /**
     * Gives the anonymous listener a way to call the private mvm().
     */
    public static final void invokeLoginCheck(NPAddCommentView view) {
        view.mvm();
    }

    private static final void handleClick(NPAddCommentView commentView, Context context, View view) {
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        // Taps that arrive before the throttle's interval has elapsed are ignored; the $default
        // variant fills in the throttle's default arguments.
        if (ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
            // Element name for the report is "add_comment" only on the chapter comment detail
            // list; every other source, null included, reports "add_reply".
            String str = "chapter_comment_detail_list".equals(commentView.pageSource) ? "add_comment" : "add_reply";
            CommentEventReporter companion = CommentEventReporter.Companion.getInstance();
            String str2 = commentView.pageSource;
            Integer num = commentView.position;
            int intValue = num == null ? -1 : num.intValue();
            Integer num2 = commentView.replyPosition;
            // A null position or replyPosition is reported as -1; for example, position null and
            // replyPosition 3 send -1 and 3.
            CommentEventReporter.trackChapterCommentDetailList$default(companion, "click", null, str2, str, null, null, null, intValue, num2 == null ? -1 : num2.intValue(), 114, null);
            // Only the "more_reply" source checks login before opening the dialog; all other
            // sources fall through to showCommentDialog below.
            if ("more_reply".equals(commentView.pageSource)) {
                if (LoginManager.Companion.getInstance().isLoggedIn()) {
                    commentView.showCommentDialog(context);
                    return;
                } else {
                    // When the user is not logged in, the aspect-guarded login check runs instead
                    // of the dialog.
                    commentView.mvm();
                    return;
                }
            }
            commentView.showCommentDialog(context);
        }
    }

    /**
     * Only stores the values and changes nothing on screen. It must be called before the view can
     * be clicked, because handleClick and showCommentDialog read these fields at click time and
     * would otherwise see the defaults (0 for the integers, null for the rest).
     */
    public final void bind(Integer position, Integer replyPosition, String commentId, Integer replyCount, Integer chapterId, String pageSource, CommentViewCallback callback) {
        this.position = position;
        this.commentId = commentId;
        this.replyPosition = replyPosition;
        this.replyCount = replyCount;
        this.chapterId = chapterId;
        this.pageSource = pageSource;
        this.callback = callback;
    }

    /**
     * Does nothing unless the context is an AppCompatActivity itself, because the dialog needs its
     * support FragmentManager.
     */
    public final void showLoginGuide(Context context) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            NPLoginGuideDialogFragment.Companion companion = NPLoginGuideDialogFragment.Companion;
            FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
            // The listener maps callbacks as follows: onRequestError reports a "show" of
            // "comment_login", onRequestStart reports a "cancel" click, and onRequestSuccess
            // reports a "login" click followed by another login check.
            companion.show(supportFragmentManager, (ReviewListView) new ReviewListView() {
                @Override
                public void onRequestError() {
                    CommentEventReporter companion2 = CommentEventReporter.Companion.getInstance();
                    Integer position = NPAddCommentView.getPosition(NPAddCommentView.this);
                    int i = -1;
                    int intValue = position == null ? -1 : position.intValue();
                    Integer replyPosition = NPAddCommentView.getReplyPosition(NPAddCommentView.this);
                    if (replyPosition != null) {
                        i = replyPosition.intValue();
                    }
                    CommentEventReporter.trackChapterCommentDetailList$default(companion2, "show", "comment_login", null, null, null, null, null, intValue, i, 124, null);
                }

                @Override
                public void onRequestStart() {
                    CommentEventReporter companion2 = CommentEventReporter.Companion.getInstance();
                    Integer position = NPAddCommentView.getPosition(NPAddCommentView.this);
                    int i = -1;
                    int intValue = position == null ? -1 : position.intValue();
                    Integer replyPosition = NPAddCommentView.getReplyPosition(NPAddCommentView.this);
                    if (replyPosition != null) {
                        i = replyPosition.intValue();
                    }
                    CommentEventReporter.trackChapterCommentDetailList$default(companion2, "click", null, null, "cancel", null, null, null, intValue, i, 118, null);
                }

                @Override
                public void onRequestSuccess() {
                    CommentEventReporter companion2 = CommentEventReporter.Companion.getInstance();
                    Integer position = NPAddCommentView.getPosition(NPAddCommentView.this);
                    int i = -1;
                    int intValue = position == null ? -1 : position.intValue();
                    Integer replyPosition = NPAddCommentView.getReplyPosition(NPAddCommentView.this);
                    if (replyPosition != null) {
                        i = replyPosition.intValue();
                    }
                    CommentEventReporter.trackChapterCommentDetailList$default(companion2, "click", null, null, "login", null, null, null, intValue, i, 118, null);
                    // Runs mvm() again after the success report, so the login check is re-entered
                    // from the guide.
                    NPAddCommentView.invokeLoginCheck(NPAddCommentView.this);
                }
            });
        }
    }

    /**
     * Makes the same choice as the "more_reply" branch of handleClick, but with no throttle and no
     * event report.
     */
    public final void onCommentAction(Context context) {
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            showCommentDialog(context);
        } else {
            mvm();
        }
    }

    /**
     * A context that only wraps an activity fails the instanceof test, so nothing opens.
     */
    public final void showCommentDialog(Context context) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            NPCommentDialogFragment.Companion companion = NPCommentDialogFragment.Companion;
            FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
            // The source argument is always "reply_btn_source"; every other value comes from the
            // last bind() call.
            companion.show(supportFragmentManager, this.position, this.replyPosition, this.commentId, this.replyCount, this.chapterId, "reply_btn_source", this.pageSource, this.callback);
        }
    }

    // Woven entry point: the account aspect handles the call using the @AccountCmd settings.
    @AccountCmd(key = "bottom_comment", level = 1013)
    private final void mvm() {
        try {
            // The join point carries this view as both this and target, with no arguments,
            // matching the no-arg signature.
            JoinPoint makeJoinPoint = Factory.makeJP(methodSignature, this, this);
            LoginAspect companion = LoginAspect.getInstance();
            Object[] objArr = {this, makeJoinPoint};
            // The closure holds this view and the join point so that the aspect can later proceed
            // into the guarded body.
            ProceedingJoinPoint linkClosureAndJoinPoint = new AddCommentViewCall(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = cachedAnnotation;
            // Reflection happens only on the first call; later calls reuse the static cache.
            if (annotation == null) {
                // Looked up by name, so the method must stay called "mvm".
                Method declaredMethod = NPAddCommentView.class.getDeclaredMethod("mvm");
                annotation = declaredMethod.getAnnotation(AccountCmd.class);
                cachedAnnotation = annotation;
            }
            // checkLogin receives the closure together with the annotation's key and level, and
            // decides whether and when the guarded body runs.
            companion.checkLogin(linkClosureAndJoinPoint, (AccountCmd) annotation);
        } catch (Throwable throwable) {
            // Reflection and aspect failures are rethrown as they are, without being wrapped in a
            // new exception.
            throw rethrow(throwable);
        }
    }

    // Original body of the woven method; it does nothing itself.
    public static final void aspectLoginClick(NPAddCommentView nPAddCommentView, JoinPoint joinPoint) {
    }

    /**
     * Builds the method-execution static part once; it describes a void no-arg onLoginClick of
     * this class rather than mvm, and the aspect sees that signature in the join point.
     */
    private static void initAspectInfo() {
        Factory joinPointFactory = new Factory("NPAddCommentView.kt", NPAddCommentView.class);
        methodSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("12", "onLoginClick", "com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPAddCommentView", "", "", "", "void"), 152);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // treats the call as ending the block.
        throw (T) thrown;
    }
}
