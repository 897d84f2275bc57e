/*
 * Acts as around-advice that makes an intercepted method wait for login. When the method lacks
 * AccountCmd, no context is found, or the user is already logged in, the call proceeds at once.
 * Otherwise LoginActivity is launched with settings taken from cmd, and its callback proceeds only
 * on success. Either way, the callback then invokes every method of the target marked with
 * CmdMarker, passing result and data.
 */
package app.discover.adapter

import account.login.LoginActivity
import android.content.Context
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature

/**
 * 登录检查 切面操作
 */
class LoginChecker {
    fun checkLogin(joinPoint: ProceedingJoinPoint, cmd: AccountCmd?) {
        AppLogger.log("NPLogin", "aspectj -> loginCheck enter aspectj around")
        val methodSignature = joinPoint.getSignature() as MethodSignature
        val method = methodSignature.method
        // 判断是否添加了注解
        if (method != null && !method.isAnnotationPresent(AccountCmd::class.java)) {
            AppLogger.log("NPLogin", "aspectj -> annotation is not NPLoginCheck proceed")
            joinPoint.proceed()
            return
        }
        if (cmd != null) {
            try {
                val context: Context?
                context = if (joinPoint.target is Context) {
                    joinPoint.target as Context?
                } else {
                    AppContextHolder.app()
                }
                if (context == null) {
                    AppLogger.log("NPLogin", "aspectj -> context is null proceed")
                    joinPoint.proceed()
                    return
                }
                if (LoginManager.getInstance().isLoggedIn()) {
                    AppLogger.log("NPLogin", "aspectj -> already logged in...")
                    joinPoint.proceed()
                } else {
                    AppLogger.log("NPLogin", "aspectj -> start login activity, login source:" + cmd.key)
                    if (cmd.retry) {
                        AppLogger.log("NPLogin", "aspectj -> auto trigger pop, source: " + cmd.key)
                        // Only retry-flagged commands count as an automatic login popup.
                        LoginManager.getInstance().recordLoginPopupShown()
                    }
                    LoginActivity.launcher.start(
                        context,
                        LoginPageConfig(
                            cmd.key,
                            cmd.silent,
                            cmd.logout
                        ),
                        cmd.level
                    ) { result, data ->
                        if (result === LoginResult.ON_LOGIN_SUCCESS) {
                            AppLogger.log("NPLogin", "aspectj -> login success")
                            joinPoint.proceed()
                        }
                        // javaClass.methods lists public methods, inherited ones included, and
                        // each marked method receives (result, data) whatever the outcome.
                        for (func in joinPoint.target.javaClass.methods) {
                            //获取我们设置的注解
                            val nmarker = func.isAnnotationPresent(CmdMarker::class.java)
                            if (nmarker) {
                                func.isAccessible = true
                                func.invoke(
                                    if (cmd.cache) joinPoint.target else joinPoint.target.javaClass.newInstance(),
                                    result,
                                    data
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Errors are only logged, so the intercepted method does not run.
                AppLogger.log("NPLogin", "aspectj -> error:$ex")
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): LoginChecker = LoginChecker()
    }

}
