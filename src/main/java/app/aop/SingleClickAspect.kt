package app.aop

import android.os.SystemClock
import android.util.Log
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

/** Around advice of @SingleClick methods: a repeat call of the same method within the interval is dropped. */
object SingleClickAspect {
    private var lastTime = 0L
    private var lastTag: String? = null

    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint): Any? {
        val signature = joinPoint.signature as MethodSignature
        val interval = signature.method.getAnnotation(SingleClick::class.java)?.value ?: 1000
        val tag = signature.toLongString()
        val now = SystemClock.elapsedRealtime()
        if (tag == lastTag && now - lastTime < interval) {
            Log.i("SingleClick", "repeat call dropped: $tag")
            return null
        }
        lastTime = now
        lastTag = tag
        return joinPoint.proceed()
    }

    /**
     * What woven code does at the @SingleClick method [name] of [target]: builds the join point of
     * the call, hands the launcher, the arguments and the join point to its closure, and runs the
     * closure's join point through the aspect.
     */
    fun weave(target: Any, name: String, args: Array<Any?>, closure: (Array<Any?>) -> AroundClosure): Any? {
        val method = target.javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        val factory = Factory(target.javaClass.simpleName, target.javaClass)
        val staticPart = factory.makeSJP(
            ProceedingJoinPoint.METHOD_EXECUTION,
            factory.makeMethodSig(
                method.modifiers, name, target.javaClass, method.parameterTypes,
                Array(args.size) { "arg$it" }, method.exceptionTypes, method.returnType
            ),
            0
        )
        val joinPoint = Factory.makeJP(staticPart, target, target, args)
        return aroundJoinPoint(closure(arrayOf(target, *args, joinPoint)).linkClosureAndJoinPoint(0x1010))
    }
}
