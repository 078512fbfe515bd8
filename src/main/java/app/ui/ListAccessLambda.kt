/*
 * Acts as a contentType lambda that checks the index exists and returns null for it.
 */
package app.ui

class ListAccessLambda(
    val targets: List<*>,
    val caseId: Int,
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        // An out-of-range index throws here, and an in-range one returns null.
        targets[(p as Number).toInt()]
        return null
    }
}
