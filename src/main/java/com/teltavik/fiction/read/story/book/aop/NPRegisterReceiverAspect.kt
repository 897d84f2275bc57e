/*
 * Wraps every call to registerReceiver on Context or ContextWrapper so the call runs inside
 * exception handling. The call first proceeds with its original arguments. Any throwable other
 * than SecurityException, and a SecurityException below API 33, yields an empty Intent instead of
 * propagating. From API 33 on, a SecurityException leads to registering again on the call's target
 * with RECEIVER_NOT_EXPORTED. A single shared instance is served through aspectOf.
 */
package com.teltavik.fiction.read.story.book.aop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut

@Aspect
class NPRegisterReceiverAspect {

    @Pointcut(CONTEXT_REGISTER_RECEIVER)
    fun registerReceiverMethod() {
    }

    @Pointcut(CONTEXT_WRAPPER_REGISTER_RECEIVER)
    fun wrapperRegisterReceiverMethod() {
    }

    @Around("registerReceiverMethod() || wrapperRegisterReceiverMethod()")
    fun handleRegisterReceiver(joinPoint: ProceedingJoinPoint): Any? {
        val args = joinPoint.args
        // Arguments are matched by type, not position, so the same code covers each overload; the
        // IntentFilter cast throws outside the try if no filter argument exists.
        val receiver = args?.firstOrNull { it is BroadcastReceiver } as BroadcastReceiver?
        val filter = args?.firstOrNull { it is IntentFilter } as IntentFilter

        try {
            return joinPoint.proceed(args)
        } catch (e: SecurityException) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return Intent() // Return early for SDK versions prior to TIRAMISU
            }
        } catch (e: Throwable) {
            return Intent() // Return early for any throwable
        }

        // Handling for SDK versions TIRAMISU and above
        val contextReceiver = joinPoint.target as Context

        // Executing the modified version with the added flag
        if ((args?.size ?: 0) >= 4) {
            // With four or more arguments, index 2 is passed on as the permission and index 3 as
            // the Handler, as in registerReceiver(receiver, filter, permission, handler).
            return contextReceiver.registerReceiver(
                receiver, filter, args[2] as String?, args[3] as Handler?,
                Context.RECEIVER_NOT_EXPORTED
            )
        }
        return contextReceiver.registerReceiver(
            receiver, filter, Context.RECEIVER_NOT_EXPORTED
        )
    }

    companion object {
        private val INSTANCE = NPRegisterReceiverAspect()

        /** The one instance of this singleton aspect, as the woven call sites fetch it. */
        @JvmStatic
        fun aspectOf(): NPRegisterReceiverAspect = INSTANCE

        private const val CONTEXT_REGISTER_RECEIVER =
            "call(* android.content.Context.registerReceiver(..))"

        private const val CONTEXT_WRAPPER_REGISTER_RECEIVER =
            "call(* android.content.ContextWrapper.registerReceiver(..))"
    }
}
