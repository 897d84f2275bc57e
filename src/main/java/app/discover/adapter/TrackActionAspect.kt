/*
 * Intercepts methods annotated with ActionEvent and, before the method runs, sends the
 * annotation's event code and action to NTTrackDataHandler. A TrackParams taken from the method's
 * first argument goes along with them.
 */
package app.discover.adapter

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.nrecord.handle.NTTrackDataHandler
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature

/**
 * <pre>
 *     desc   : 事件动作埋点注解实现类
 * </pre>
 */
@Aspect
class TrackActionAspect {

    companion object {
        @JvmStatic
        fun getInstance() = TrackActionAspect()
    }

    @Around("execution(@app.discover.adapter.ActionEvent * *(..)) && @annotation(annotation)")
    fun aroundTrackAction(joinPoint: ProceedingJoinPoint, annotation: ActionEvent?): Any? {
        AppLogger.d("NTTrackAction", "aspectj -> actionTrack enter aspectj around")
        val signature = joinPoint.signature as MethodSignature
        val method = signature.method
        // Calls with no target object, such as static methods, run without tracking.
        if (joinPoint.`this` == null) return joinPoint.proceed()
        if (method != null && !method.isAnnotationPresent(ActionEvent::class.java))
            AppLogger.d("NTTrackAction", "aspectj -> annotation is not NTActionTrack proceed")
        else {
            annotation?.let { event ->
                val eventCode = event.event
                // An empty event code skips tracking, and a first argument that is not TrackParams
                // is passed as null.
                if (TextUtils.isEmpty(eventCode)) return joinPoint.proceed()
                val trackParams = joinPoint.args.firstOrNull() as? TrackParams

                NTTrackDataHandler.getInstance().track(eventCode, trackParams, event.action)
            }
        }
        // Tracking happens before this call, so the event is recorded even if the method then
        // throws.
        return joinPoint.proceed()
    }
}
