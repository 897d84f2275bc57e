package app.discover.adapter

/** Marks a class whose methods carry woven AspectJ join points (the code is already woven). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class JoinPointAspect
