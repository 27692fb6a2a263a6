package app.aop

/** Drops a repeat call of the method within [value] milliseconds (see SingleClickAspect). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
