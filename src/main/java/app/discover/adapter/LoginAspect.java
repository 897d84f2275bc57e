package app.discover.adapter;

import android.content.Context;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import account.login.LoginActivity;
import kotlin.Unit;

/**
 * The sign-in check around methods marked @AccountCmd: with a signed-in user the method runs at
 * once; otherwise the sign-in page opens (its source is the command's key, its request code the
 * command's level) and the method runs once sign-in succeeds.
 */
public final class LoginAspect {
    private static final LoginAspect instance = new LoginAspect();

    private LoginAspect() {
    }

    public static LoginAspect getInstance() {
        return instance;
    }

    public final Object checkLogin(ProceedingJoinPoint joinPoint, AccountCmd cmd) throws Throwable {
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            return joinPoint.proceed();
        }
        Object target = joinPoint.getThis();
        Context context = target instanceof Context ? (Context) target
                : target instanceof View ? ((View) target).getContext()
                : AppContextHolder.getContext();
        LoginActivity.launcher.start(context, new LoginPageConfig(cmd.key(), false, false), cmd.level(), (result, requestCode) -> {
            if (result == LoginResult.ON_LOGIN_SUCCESS) {
                try {
                    joinPoint.proceed();
                } catch (Throwable e) {
                    AppLogger.e("NP_CMD_LOGIN", "after login: " + e);
                }
            }
            return Unit.INSTANCE;
        });
        return null;
    }
}
