/*
 * Shows an info dialog for R-coin purchases built from layout_purchase_info, with a close icon and
 * an action button, and tracks show, close, got-it and login clicks. The constructor inflates the
 * layout, wires both buttons and starts the account service's R-coin purchase restore check. show
 * stores the screen name and source that trackEvent sends, sets the positive button label from
 * login state and loginRequired, creates the AlertDialog on first use and shows it if it is not
 * already showing. A login request goes through mvn, which wraps this dialog and a join point in a
 * GotItClickClosure and hands it to LoginAspect.checkLogin with mvn's AccountCmd annotation.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Intrinsics;

public final class RCoinsPurchaseInfoDialog extends BaseDialog {
    /**
     * Built once by the static initializer and reused for every join point that mvn creates.
     */
    private static JoinPoint.StaticPart gotItClickStaticPart = null;
    /**
     * mvn's AccountCmd annotation, read by reflection on the first mvn call and cached here.
     */
    private static Annotation gotItClickAnnotation;

    private ImageView closeButton;
    private LatoBoldTextView gotItButton;
    private TextView contentView;
    private TextView titleView;

    /**
     * Null until the first show. The click handlers act only while it exists and is showing.
     */
    private AlertDialog dialog;
    /**
     * Set by show and sent with every tracked event.
     */
    private String screenName;

    /**
     * -1 until show supplies a source.
     */
    private int sourceType = -1;
    private int sourceId = -1;
    /**
     * Read when show builds the action label, so a change takes effect at the next show.
     */
    private boolean loginRequired;

    public RCoinsPurchaseInfoDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
        // Inflated with no parent; each view lookup below allows for a null result.
        View binding = LayoutInflater.from(context).inflate(R.layout.layout_purchase_info,null);

        this.closeButton = binding == null ? null : (ImageView) binding.findViewById(R.id.iv_close);
        this.gotItButton = binding == null ? null : (LatoBoldTextView) binding.findViewById(R.id.tv_got_it);
        this.contentView = binding == null ? null : (TextView) binding.findViewById(R.id.tv_content);
        this.titleView = binding == null ? null : (TextView) binding.findViewById(R.id.tv_title);

        setContentView(binding);
        setCancelable(true);
        setClickListeners();
        // Runs as soon as the dialog is constructed, before any show.
        startPurchaseRestoreCheck();

    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        TextView textView = contentView;
        if (textView != null) {
            textView.setText(content);
        }
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    public final void setLoginRequired(boolean required) {
        this.loginRequired = required;
    }

    private final void updateActionText() {
        // The login label shows only when the user is logged out and loginRequired is true.
        // Otherwise the got-it label is used.
        String str = (!LoginManager.Companion.getInstance().isLoggedIn() && this.loginRequired) ? AppContextHolder.Companion.getApplication().getString(R.string.login) : AppContextHolder.Companion.getApplication().getString(R.string.reader_got_it);
        Intrinsics.checkNotNullExpressionValue(str, "if (NPLoginHandler.insta\u2026getString(R.string.login)");
        setPositiveButton((CharSequence) str, (dialogInterface, which) -> onGotItButtonClick(this, dialogInterface, which));
    }


    /**
     * Decides by gotItButton's current text, not by the positive button label. If the text matches
     * the got-it string, the handler only tracks and dismisses. Otherwise a logged-out user gets a
     * login request, then a got-it event is tracked and the dialog is dismissed.
     */
    private static final void onGotItButtonClick(RCoinsPurchaseInfoDialog owner, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter((Object) owner, "this$0");
        LatoBoldTextView latoBoldTextView = owner.gotItButton;
        boolean isGotIt = Intrinsics.areEqual((Object) (latoBoldTextView == null ? null : latoBoldTextView.getText()), (Object) AppContextHolder.Companion.getApplication().getString(R.string.reader_got_it));

        if (isGotIt) {
            if (owner.dialog != null && owner.dialog.isShowing()) {
                owner.trackEvent("click", "click_gotit");
                AlertDialog mAlertDialog = owner.dialog;
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
            return;
        }
        if (!LoginManager.Companion.getInstance().isLoggedIn()) {
            owner.mvn();
            owner.trackEvent("click", "click_login");
        }
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.trackEvent("click", "click_gotit");
            AlertDialog mAlertDialog2 = owner.dialog;
            if (mAlertDialog2 != null) {
                mAlertDialog2.dismiss();
            }
        }


    }

    /**
     * Each listener is attached only if its view was found in the layout.
     */
    private final void setClickListeners() {
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onCloseClick(RCoinsPurchaseInfoDialog.this, view);
                }
            });
        }
        LatoBoldTextView latoBoldTextView = this.gotItButton;
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onLoginClick(RCoinsPurchaseInfoDialog.this, view);
                }
            });
        }

    }

    /**
     * Tracks and dismisses only while the dialog is showing; at any other time the click does
     * nothing.
     */
    private static final void onCloseClick(RCoinsPurchaseInfoDialog owner, View view) {
        Intrinsics.checkNotNullParameter((Object) owner, "this$0");
        boolean z = true;
        if (owner.dialog == null || !owner.dialog.isShowing()) {
            z = false;
        }
        if (z) {
            owner.trackEvent("click", "click_close");
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        }
    }

    /**
     * Ignores the button text. A logged-out user triggers mvn and a login event, and then, if the
     * dialog is showing, a got-it event and a dismiss follow, so one click can log two events.
     */
    private static final void onLoginClick(RCoinsPurchaseInfoDialog owner, View view) {
        Intrinsics.checkNotNullParameter((Object) owner, "this$0");
        if (!LoginManager.Companion.getInstance().isLoggedIn()) {
            owner.mvn();
            owner.trackEvent("click", "click_login");
        }
        boolean z = owner.dialog != null && owner.dialog.isShowing();
        if (z) {
            owner.trackEvent("click", "click_gotit");
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        }


    }

    private final void startPurchaseRestoreCheck() {
        NPAccountServiceHandler.INSTANCE.startRCoinsPurchaseRestoreCheck();

    }

    /**
     * Sends the fixed page name "purchase_infomation" with the screen name and source that show
     * stored.
     */
    private final void trackEvent(String action, String label) {
        RcoinEventTracker.trackEarnRcoins$default(
                RcoinEventTracker.INSTANCE,
                action,
                screenName,
                "purchase_infomation",
                label,
                null,
                null,
                sourceType,
                sourceId,
                null,
                304,
                null);
    }


    /**
     * Stores the tracking context first so the show event carries it. The label is rebuilt on
     * every call, the AlertDialog is created only once, and a call while it is already showing
     * tracks nothing.
     */
    public final void show(String screenName, int sourceType, int sourceId) {
        this.screenName = screenName;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        updateActionText();
        if (this.dialog == null) {
            this.dialog = create();
        }
        boolean z = this.dialog != null && !this.dialog.isShowing();
        if (z) {
            trackEvent("show","");
            if (this.dialog != null) {
                this.dialog.show();
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the static description of the intercepted method for the join points mvn creates; it
     * runs once, at class load.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NPRCoinsPurchaseInfoDialog.kt", RCoinsPurchaseInfoDialog.class);
        gotItClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("12", "onDgGotItClick",
                        "com.teltavik.fiction.read.story.book.reader.view.widget.NPRCoinsPurchaseInfoDialog",
                        "", "", "", "void"),
                138);
    }

    // Woven body of mvn(); empty.
    static final void invokeGotItClickBody(RCoinsPurchaseInfoDialog dialog, JoinPoint joinPoint) {
    }

    // Keeps the name mvn: its annotation is looked up by that name below.
    @AccountCmd(level = 1007, key = "purchase_info_dlg", retry = true)
    private final void mvn() {
        // Packs this dialog and a new join point into a GotItClickClosure and lets
        // LoginAspect.checkLogin decide whether the closure proceeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(gotItClickStaticPart, this, this);
            LoginAspect loginAspect = LoginAspect.getInstance();
            Object[] objArr = {this, joinPoint};
            ProceedingJoinPoint invocation = new GotItClickClosure(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = gotItClickAnnotation;
            if (annotation == null) {
                annotation = RCoinsPurchaseInfoDialog.class.getDeclaredMethod("mvn").getAnnotation(AccountCmd.class);
                gotItClickAnnotation = annotation;
            }
            loginAspect.checkLogin(invocation, (AccountCmd) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, including checked ones, through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception pass without being declared; the
     * RuntimeException return type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
