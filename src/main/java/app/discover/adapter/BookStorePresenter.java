/*
 * Drives the book store page by forwarding lifecycle and refresh calls to a BookStoreTasks that it
 * creates with itself as owner. It also picks which dialog to show when the user comes back from
 * the reader. init and refreshTasks hand their work to OnlineWorkRunner.ConnectivityCheck.execute,
 * whose runnables reach the tasks through getTasks. The dialog choice tries the home update dialog
 * first, then the rating dialog, then the login popup through lul. lul goes through
 * LoginAspect.checkLogin with a join point and an annotation kept in static fields.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.annotation.Annotation;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookStorePresenter extends BasePresenter<LoadListener> {

    private BookStoreTasks presenter = new BookStoreTasks(this);

    public static final BookStoreTasks getTasks(BookStorePresenter owner) {
        return owner.presenter;
    }

    public void init() {
        // The coin balance refresh is handed to the connectivity runner instead of being called
        // directly.
        OnlineWorkRunner.ConnectivityCheck.execute(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                BookStoreTasks tasks = BookStorePresenter.getTasks(BookStorePresenter.this);
                if (tasks != null) {
                    tasks.refreshCoinBalance();
                }
            }
        });
    }

    public void onResume() {
        BookStoreTasks liabraryPresenter = this.presenter;
        if (liabraryPresenter != null) {
            liabraryPresenter.syncRcoinsAndUser();
        }
    }

    public void onPause() {
        BookStoreTasks liabraryPresenter = this.presenter;
        if (liabraryPresenter != null) {
            liabraryPresenter.refreshManager();
        }
    }

    public final void checkHomeDialog(boolean isVisible, Context context, boolean isBackReader, ReaderStateListener mMessageListener) {
        // Nothing happens unless the page is visible and the user is coming back from the reader.
        // A null context or an already shown bubble also stops here.
        if (isVisible && isBackReader) {
            if (context == null) {
                return;
            }
            if (HomeDialogManager.INSTANCE.isBubbleShown()) {
                return;
            }
            // The place key follows the ad-shown flag: "launch" when it is set, otherwise
            // "exit_reader". The update dialog is allowed only if the manager contains that place.
            String str = HomeDialogManager.INSTANCE.isAdShown() ? "launch" : "exit_reader";
            boolean canShowHomeDlg = HomeDialogManager.INSTANCE.containsPlace(str);

            AppLogger.log("N_HOME_UPDATE_DLG", "exit reader canShowHomeDlg=" + canShowHomeDlg + ",mCanShowHomeDlg=" + HomeDialogManager.INSTANCE.isAdShown() + ",mExitReaderShowDlg=" + HomeDialogManager.INSTANCE.isUpdateShown());

            boolean dialogShown;
            // Once the update dialog has been shown, this path reports no dialog and falls through
            // to the rating and login checks.
            if (HomeDialogManager.INSTANCE.isUpdateShown()) {
                dialogShown = false;
            } else if ((context instanceof AppCompatActivity) && canShowHomeDlg) {
                AppCompatActivity activity = (AppCompatActivity) context;
                dialogShown = HomeDialogManager.INSTANCE.showHomeUpdateDialog(activity);
            } else {
                dialogShown = false;
            }

            // After a dialog is shown, update-shown is set only when the ad flag was clear, and
            // then the ad flag is cleared, so the next return uses the "exit_reader" place.
            if (dialogShown) {
                if (!HomeDialogManager.INSTANCE.isAdShown()) {
                    HomeDialogManager.INSTANCE.setUpdateShown(true);
                }
                HomeDialogManager.INSTANCE.setAdShown(false);
                return;
            }

            AppLogger.log("N_HOME_UPDATE_DLG", "other dlg trigger");
            // Rating comes first. The login popup is considered only on the first return from the
            // reader, when the count equals 1.
            if (RatingManager.instance.shouldShowRatingDialog()) {
                RatingManager.instance.showMarketDialog(context, mMessageListener);
            } else if (NPAccountServiceHandler.INSTANCE.getBackFromReaderCount() == 1 && LoginManager.Companion.getInstance().shouldShowLoginPopup()) {
                lul();
            }
        }
    }

    public final void refreshTasks() {
        OnlineWorkRunner.ConnectivityCheck.execute(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                BookStoreTasks tasks;
                tasks = BookStorePresenter.getTasks(BookStorePresenter.this);
                if (tasks != null) {
                    tasks.refreshLibraryCompose();
                }
            }
        });
    }

    // 方法体为空，调用经 AccountCmd 切面执行；注解按方法名 "lul" 反射读取
    @AccountCmd(level = 1001, key = "new_user", retry = true, silent = true)
    public final void lul() {
        try {
            // The join point pairs the static part from preClinit with this presenter. The closure
            // state carries the same two values on to gotoLoginBody, and checkLogin decides using
            // the annotation, which is looked up once and then cached.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            LoginAspect aspect = LoginAspect.getInstance();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GotoLoginClosure(state).linkClosureAndJoinPoint(69648);
            Annotation cmd = BookStorePresenter.annotation;
            if (cmd == null) {
                cmd = BookStorePresenter.class.getDeclaredMethod("lul").getAnnotation(AccountCmd.class);
                BookStorePresenter.annotation = cmd;
            }
            aspect.checkLogin(proceedingJoinPoint, (AccountCmd) cmd);
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown unchanged, whether checked or not.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs once from the static initializer, so staticPart exists before the first lul call.
     */
    private static void preClinit() {
        Factory factory = new Factory("BookStorePresenter.kt", BookStorePresenter.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "gotoLogin", "com.teltavik.fiction.read.story.book.main.presenter.BookStorePresenter", "", "", "", "void"), 233);
    }

    private static JoinPoint.StaticPart staticPart;

    private static Annotation annotation;

    static final void gotoLoginBody(BookStorePresenter presenter, JoinPoint joinPoint) {
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without being declared or
        // wrapped. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        preClinit();
    }
}
