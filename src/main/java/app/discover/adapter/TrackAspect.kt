/*
 * AspectJ around-advice that records exposure and stage events for annotated methods.
 * aroundStageStart sends the ExposureEvent value before the method runs. aroundStageEnd runs the
 * method first, then sends the PathStageEvent with location and page_name added. Both pass
 * straight through, tracking nothing, for static calls, missing annotations or empty event names.
 */
package app.discover.adapter

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.nrecord.handle.NTTrackDataHandler
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import java.lang.reflect.Method

class TrackAspect {

    @Throws(Throwable::class)
    fun aroundStageStart(invocation: ProceedingJoinPoint, exposureEvent: ExposureEvent?): Any? {
        AppLogger.log("NTTrackStage", "aspectj -> stageStartTrack enter aspectj around")
        val signature = invocation.signature
        val methodSignature = signature as MethodSignature
        var joinPointMethod: Method? = methodSignature.method
        // A null target means a static join point, which is never tracked.
        if (invocation.target == null)
            return invocation.proceed();
        if (joinPointMethod != null && !joinPointMethod!!.isAnnotationPresent(ExposureEvent::class.java)) {
            AppLogger.log("NTTrackStage", "aspectj -> annotation is not NTStageStartTrack proceed")
            return invocation.proceed();
        }
        if (exposureEvent == null)
            return invocation.proceed();
        if (TextUtils.isEmpty(exposureEvent.value)) {
            return invocation.proceed();
        }
        // Tracking happens before proceed, so the event is recorded even if the advised method
        // then throws.
        NTTrackDataHandler.instance.track(exposureEvent.value)
        return invocation.proceed();
    }

    @Throws(Throwable::class)
    fun aroundStageEnd(invocation: ProceedingJoinPoint, pathStageEvent: PathStageEvent?): Any? {
        AppLogger.log("NTTrackStage", "aspectj -> stageEndTrack enter aspectj around")
        val signature = invocation.signature
        val methodSignature = signature as MethodSignature
        var joinPointMethod: Method? = methodSignature.method

        if (invocation.target == null)
            return invocation.proceed();
        // Proceeding first means an exception from the method skips tracking and propagates. The
        // method's return value is passed back unchanged.
        val returnValue = invocation.proceed();
        if (joinPointMethod != null && !joinPointMethod!!.isAnnotationPresent(PathStageEvent::class.java)) {
            AppLogger.log("NTTrackStage", "aspectj -> annotation is not NTStageEndTrack proceed")
            return returnValue;
        }
        if (pathStageEvent == null)
            return returnValue;
        if (TextUtils.isEmpty(pathStageEvent.event)) {
            return returnValue;
        }
        val args = invocation.args
        val trackParams: TrackParams
        if (args.isNotEmpty()) {
            // When the first argument is a TrackParams it is filled in place, so the caller's
            // object gains location and page_name.
            trackParams = args[0] as? TrackParams ?: TrackParams()
        } else {
            trackParams = TrackParams()
        }
        var page: String? = pathStageEvent.page
        // An empty page falls back to the target's simple class name.
        if (TextUtils.isEmpty(page)) {
            page = invocation.target?.javaClass?.simpleName
        }
        trackParams.putChained("location", pathStageEvent.event)
                .putChained("page_name", page?: "")

        NTTrackDataHandler.instance.track(pathStageEvent.event, trackParams, pathStageEvent.stageSpeed);
        return returnValue;
    }

    companion object {
        @JvmStatic
        fun getInstance(): TrackAspect {
            // Returns a new instance on every call rather than a shared one.
            return TrackAspect()
        }

    }
}
