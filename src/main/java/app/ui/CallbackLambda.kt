package app.ui

import kotlin.jvm.functions.Function1
import java.util.concurrent.CancellationException
import lambdas.MappingLambda

class CallbackLambda(
    val caseId: Int,
    val source: Any?,
    val target: Any?,
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        when (caseId) {
            // Cases 0 and 1 behave the same. p is an index into target, so an out-of-range index
            // throws IndexOutOfBoundsException.
            0, 1 -> {
                val index = (p as Number).toInt()
                return (source as MappingLambda).invoke(
                    (target as List<*>)[index],
                )
            }
            2 -> {
                val it = p as Throwable?
                (source as O.n_2).invoke(it)
                val actor = target as G0.h_2
                (actor.c as s2.f_2).h(false, it)
                // Drain the queue, passing each remaining element and the cause to the handler
                while (true) {
                    val element = s2.n_2.a((actor.c as s2.f_2).f()) ?: break
                    O.o_2.r.invoke(element, it)
                }
                return Unit
            }
            else -> {
                val throwable = p as Throwable?
                val settableFuture = source as androidx.concurrent.futures.j_2
                // A CancellationException is never passed to b as a failure. It cancels the held
                // future instead, and the three fields are cleared only when that cancel returns
                // true.
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        settableFuture.d = true
                        val valueFuture = settableFuture.b
                        if (valueFuture != null && valueFuture.s.cancel(true)) {
                            settableFuture.a = null
                            settableFuture.b = null
                            settableFuture.c = null
                            return Unit
                        }
                        return Unit
                    }
                    settableFuture.b(throwable)
                    return Unit
                }
                // Only a null throwable reaches this point, and the result then comes from target.
                settableFuture.a((target as q2.H_2).E())
                return Unit
            }
        }
    }
}
