/*
 * Holds two AspectJ advices. Methods annotated with ViewEvent report a page start to
 * NTTrackDataHandler before they run, and register that handler as a lifecycle observer of the
 * hosting Activity or Fragment. Methods annotated with ClickEvent run first and then send a
 * tracked event named after the target class. Both name the page by the target's canonical class
 * name and fall back to the annotation value. Calls with no target object run untracked.
 */
package app.discover.adapter

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.teltavik.fiction.read.story.book.nrecord.handle.NTTrackDataHandler
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature

/**
 * <pre>
 *     desc   : 页面进入和页面结束埋点注解实现类
 * </pre>
 */
@Aspect
class TrackPageAspect {

    companion object {
        @JvmStatic
        fun getInstance() = TrackPageAspect()

        /**
         * AspectJ obtains the aspect through the static aspectOf; each call here builds a new
         * instance.
         */
        @JvmStatic
        fun aspectOf() = getInstance()
    }

    @Around("execution(@app.discover.adapter.ViewEvent * *(..)) && @annotation(annotation)")
    fun aroundPageStart(joinPoint: ProceedingJoinPoint, annotation: ViewEvent?): Any? {
        AppLogger.d("NTTrackPage", "aspectj -> pageStartTrack enter aspectj around")
        val signature = joinPoint.signature as MethodSignature
        val method = signature.method
        if (joinPoint.`this` == null) return joinPoint.proceed()
        if (method != null && !method.isAnnotationPresent(ViewEvent::class.java))
            AppLogger.d("NTTrackPage", "aspectj -> annotation is not NTPageStartTrack proceed")
        else {
            annotation?.let { event ->
                //全限定名
                val qualifyName = joinPoint.`this`?.javaClass?.canonicalName
                // canonicalName is null for anonymous and local classes, so the annotation value
                // then names the page; if both are empty, the method runs untracked.
                val canonicalName = if (qualifyName.isNullOrEmpty()) event.value else qualifyName
                if (TextUtils.isEmpty(canonicalName)) return joinPoint.proceed()

                // Only AppCompatActivity and Fragment targets get the observer; any other target
                // still reports the page start.
                if (joinPoint.`this` is AppCompatActivity) {
                    val lifecycle = (joinPoint.`this` as AppCompatActivity?)?.lifecycle
                    lifecycle?.addObserver(NTTrackDataHandler.getInstance())
                } else if (joinPoint.`this` is Fragment) {
                    val lifecycle = (joinPoint.`this` as Fragment?)?.lifecycle
                    lifecycle?.addObserver(NTTrackDataHandler.getInstance())
                }
                NTTrackDataHandler.getInstance().onPageStart(canonicalName.toString())
            }
        }
        return joinPoint.proceed()
    }

    @Around("execution(@app.discover.adapter.ClickEvent * *(..)) && @annotation(annotation)")
    fun aroundPageEnd(joinPoint: ProceedingJoinPoint, annotation: ClickEvent?): Any? {
        AppLogger.d("NTTrackPage", "aspectj -> pageEndTrack enter aspectj around")
        val signature = joinPoint.signature as MethodSignature
        val method = signature.method
        if (joinPoint.`this` == null) return joinPoint.proceed()
        // The method runs before tracking, so its result is returned even when tracking is
        // skipped, and a thrown exception records nothing.
        val result = joinPoint.proceed()
        if (method != null && !method.isAnnotationPresent(ClickEvent::class.java))
            AppLogger.d("NTTrackPage", "aspectj -> annotation is not NTPageEndTrack proceed")
        else {
            annotation?.let { event ->
                //全限定名
                val qualifyName = joinPoint.`this`?.javaClass?.canonicalName
                val canonicalName = if (qualifyName.isNullOrEmpty()) event.value else qualifyName
                if (TextUtils.isEmpty(canonicalName)) return result
                val trackParams = joinPoint.args.firstOrNull() as? TrackParams ?: TrackParams()
                // location is the annotation value, or the target's simple class name when that
                // value is empty.
                trackParams.putChained("location", event.value.ifEmpty {
                    joinPoint.`this`?.javaClass?.simpleName  ?: ""
                })
                NTTrackDataHandler.getInstance().track(canonicalName.toString(), trackParams)
            }
        }
        return result
    }

}
