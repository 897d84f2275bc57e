/*
 * Times methods annotated with PageEvent by reading the clock before and after proceed. It then
 * adds start, end, duration and method names to a TrackParams and sends it to NTTrackDataHandler
 * as the method_time_cal event.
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
 *     desc   : 方法耗时埋点注解实现类
 * </pre>
 */
@Aspect
class TrackMethodAspect {

    companion object {
        @JvmStatic
        fun getInstance() = TrackMethodAspect()
    }

    @Around("execution(@app.discover.adapter.PageEvent * *(..)) && @annotation(annotation)")
    fun aroundTrackMethod(joinPoint: ProceedingJoinPoint, annotation: PageEvent?): Any? {
        AppLogger.d("NTTrackMethod", "aspectj -> methodTrack enter aspectj around")
        val signature = joinPoint.signature as MethodSignature
        val method = signature.method
        if (joinPoint.`this` == null) return joinPoint.proceed()
        if (method != null && !method.isAnnotationPresent(PageEvent::class.java)) {
            AppLogger.d("NTTrackMethod", "aspectj -> annotation is not NTMethodTrack proceed")
            return joinPoint.proceed()
        }

        // The method name stands in when the annotation value is empty. The full name joins the
        // target's simple class name, its hash code and that description, for example
        // Foo_1234_load.
        annotation?.let { event ->
            val methodDesc = if (TextUtils.isEmpty(event.value)) method?.name else event.value
            //拼接全限定名
            val canonicalName = "${joinPoint.`this`.javaClass.simpleName}_${joinPoint.`this`.hashCode()}_$methodDesc"
            val beforeTime = System.currentTimeMillis()
            // If the method throws, nothing is tracked and the exception passes through.
            val result = joinPoint.proceed()
            // The first argument is read after the method has run, so values the method put into
            // it are sent as well; any other argument type gets a fresh TrackParams.
            val trackParams = joinPoint.args.firstOrNull() as? TrackParams ?: TrackParams()
            val afterTime = System.currentTimeMillis()
            // A start of 1000 and an end of 1250 give a duration of 250 ms.
            trackParams.putChained("start_time", beforeTime)
                        .putChained("end_time", afterTime)
                        .putChained("duration", afterTime - beforeTime)
                        .putChained("method_name", methodDesc ?: "")
                        .putChained("method_full_name", canonicalName)

            NTTrackDataHandler.getInstance().track("method_time_cal",
                trackParams, ActionType.ACTION_METHOD_TIME_LOAD)
            return result
        }
        return joinPoint.proceed()
    }
}
