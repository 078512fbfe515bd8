/*
 * Turns a list position into the result of a ConfigAction applied to the element at that position.
 */
package app.ui

import kotlin.jvm.functions.Function1
import app.api.ConfigAction

class CallbackLambda(
    val caseId: Int,
    val source: Any?,
    val target: Any?,
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        // caseId is never matched, so every instance takes this branch.
        when (caseId) {
            else -> {
                // A non-Number argument throws a ClassCastException, and an index outside the
                // target list throws on the lookup below.
                val index = (p as Number).toInt()
                return (source as ConfigAction).invoke(
                    (target as List<*>)[index],
                )
            }
        }
    }
}
