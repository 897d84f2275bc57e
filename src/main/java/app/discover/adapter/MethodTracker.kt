/*
 * Turns a call of an annotated method into one tracking event. The constructor caches the method's
 * annotations and generic parameter types. Each track call re-reads EventTrack for the action and
 * category, builds one ParamSetter per parameter from its ExtraParam or ActionParam, feeds the
 * arguments through them into params and hands the result to TrackManager. The single TrackParams
 * created in init is reused by every track call.
 */
package app.discover.adapter

import java.lang.reflect.Method
import java.lang.reflect.Type

class MethodTracker(method: Method) {
    private val method: Method = method
    private var paramHandlers: Array<ParamSetter<*>>? = null
    private var category: String = ""
    private var action: String = ""
    private var params: TrackParams?

    private var methodAnnotations: Array<Annotation>? = null
    private var parameterTypes: Array<Type>? = null
    private var parameterAnnotations: Array<Array<Annotation>>? = null

    init {
        params = TrackParams()
        this.methodAnnotations = method.annotations
        this.parameterTypes = method.genericParameterTypes
        this.parameterAnnotations = method.parameterAnnotations
    }

    /**
     * Errors while parsing or binding are only printed. The event is still sent with whatever
     * action, category and params were set before the failure, which means empty strings if
     * EventTrack was absent.
     */
    fun track(args: Array<Any>) {
        try {
            parseMethodAnnotations()
            handleParamters(args)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val track = TrackManager.companion.getInstance()
        track.track(action, category, params!!)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    private fun handleParamters(args: Array<Any>) {
        val handlers = paramHandlers as Array<ParamSetter<Any>>
        // The argument count must equal the parameter count; a mismatch throws here, and track
        // catches it.
        if (handlers.size != args.size) {
            throw IllegalArgumentException("Argument count ( + " + args.size + ") doesn't match expected count (" + handlers.size + ")")
        }
        for (i in args.indices) {
            val argument = args[i]
            // ActionType arguments contribute their actionName rather than the object itself.
            if (argument is ActionType) {
                val actionType = argument
                handlers[i].applyTo(params!!, actionType.actionName)
            } else {
                handlers[i].applyTo(params!!, argument)
            }
        }
    }

    private fun parseMethodAnnotations() {
        if (methodAnnotations != null) {
            for (annotation in methodAnnotations!!) {
                parseTrackAnnotation(annotation)
            }
        }

        if (parameterAnnotations != null) {
            val count = parameterAnnotations!!.size
            // The array is filled with placeholders first because it cannot hold nulls; each slot
            // is then overwritten in the loop below.
            paramHandlers = Array<ParamSetter<*>>(count) { NullParamHandler() }

            for (i in 0..count - 1) {
                paramHandlers!![i] = findParamHandler(i, parameterTypes?.get(i),
                        parameterAnnotations!!.get(i))
            }
        }

    }

    private fun parseTrackAnnotation(annotation: Annotation) {
        if (annotation is EventTrack) {
            val tracker = annotation
            category = tracker.page
            action = tracker.event
        }
    }

    /**
     * Each parameter must carry exactly one recognised annotation; none or several throw. The
     * message gives the 1-based position, so index 0 is reported as parameter 1.
     */
    private fun findParamHandler(p: Int, type: Type?, annotations: Array<Annotation>): ParamSetter<*> {
        var result: ParamSetter<*>? = null

        for (annotation in annotations) {
            val annotationResult = createParamHandler(p, type, annotation)
            if (annotationResult == null) {
                continue
            }

            if (result != null) {
                throw IllegalArgumentException(
                        method.toString() + " parameter " + (p + 1) + " Multiple Tracker annotations found, only one allowed.")
            }
            result = annotationResult
        }

        if (result != null) {
            return result
        }

        throw IllegalArgumentException(
                method.toString() + " parameter " + (p + 1) + " No Tracker annotations found.")
    }

    /**
     * ExtraParam and ActionParam both yield a NamedParam keyed by the annotation's value at
     * position p. Any other annotation returns null, so findParamHandler skips it.
     */
    private fun createParamHandler(p: Int, type: Type?, annotation: Annotation): ParamSetter<*>? {
        if (annotation is ExtraParam) {
            val extraParam = annotation
            return ParamSetter.NamedParam<Any>(p, extraParam.value)
        } else if (annotation is ActionParam) {
            val actionParam = annotation
            return ParamSetter.NamedParam<Any>(p, actionParam.value)
        } else {
            return null
        }
    }

    // Placeholder that ignores its value until the real handler for the parameter is resolved.
    private class NullParamHandler : ParamSetter<Any>() {
        override fun applyTo(params: TrackParams, value: Any) {
        }
    }
}
