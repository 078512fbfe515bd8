package app.ui

import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import android.content.Context
import common.SortKeySelector
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import java.util.SortedMap
import kotlin.jvm.functions.Function1
import lambdas.MappingLambda
import net.synoro.shared.data.model.Region

/**
 * A single function object whose behaviour is chosen by caseId. primary, label and extra are
 * untyped slots that each case casts to the types it needs, so pairing slots with the wrong caseId
 * fails with ClassCastException only when invoked.
 */
class ContentLambda(
    val primary: Any?,
    val label: Any?,
    val extra: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds case 7, which reaches the else branch of invoke. That branch passes extra before
     * label, the same order as this constructor's parameters.
     */
    constructor(content: OutgoingContent, extra: Function1<*, *>, label: Function1<*, *>) : this(
        content,
        label,
        extra,
        7
    )

    /**
     * Builds case 1. The scope goes into primary and the label into label, so the tooltip call
     * gets them back as label, scope, state.
     */
    constructor(label: String, scope: q2.B_2, state: BasicTooltipState) : this(
        scope,
        label,
        state,
        1
    )

    override operator fun invoke(p: Any?): Any? {
        // Each case expects p to be one specific type; a different argument throws
        // ClassCastException.
        when (caseId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = p as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val groups = primary as SortedMap<String, List<Region>>
                // One header item per group, followed by the group's sorted regions
                for ((key, value) in groups) {
                    // Lazy list keys must be unique across the whole list. The "header_" prefix
                    // keeps a group's header key apart from any item key with the same text.
                    val header = GroupHeaderContent(0, key, value)
                    scope.item(key = "header_$key") { header(this) }
                    // The SortedMap already yields groups in key order. Each group's regions are
                    // then sorted separately, so ordering never crosses group boundaries.
                    val list = value.sortedWith(SelectorComparator(SortKeySelector(2)))
                    val keySelector = MappingLambda(6)
                    @Suppress("UNCHECKED_CAST")
                    val itemKey = CallbackLambda(1, keySelector, list) as (Int) -> Any
                    val content = RegionItemContent(list, label as String?, extra as Function1<*, *>)
                    // contentType is null for every row. Its lambda reads list[index] first, so an
                    // out-of-range index throws.
                    scope.items(list.size, key = itemKey, contentType = ListAccessLambda(list, 1)) { index ->
                        content(this, index)
                    }
                }
                return Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val semantics = p as SemanticsPropertyReceiver
                return BasicTooltipKt.c(
                    label as String,
                    primary as q2.B_2,
                    extra as BasicTooltipState,
                    semantics,
                )
            }
            // Cases 2 and 3 take the placement scope and forward the captured measure data in
            // their own argument order.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val placementScope = p as Placeable.PlacementScope
                val items = primary as List<*>
                val context = label as LazyStaggeredGridMeasureContext
                return LazyStaggeredGridMeasureKt.c(
                    items,
                    context,
                    extra as LazyLayoutMeasureScope,
                    placementScope,)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val placementScope = p as Placeable.PlacementScope
                val context = primary as LazyStaggeredGridMeasureContext
                val measuredItems = label as ArrayList<*>
                return LazyStaggeredGridMeasureKt.a(
                    context,
                    measuredItems,
                    extra as LazyLayoutMeasureScope,
                    placementScope,)
            }
            // Cases 4 and 5 take an offset as p and pass it last, after the three captured values.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val contentOffset = p as Offset
                val onSelectionChange = primary as Function0<*>
                val selectionState = label as TextFieldSelectionState
                val hapticFeedback = extra as Function0<*>
                return TextFieldSelectionState.k(
                    onSelectionChange,
                    selectionState,
                    hapticFeedback,
                    contentOffset,)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val it = p as Offset
                return TextFieldSelectionState.a(
                    primary as kotlin.jvm.internal.J_2,
                    label as TextFieldSelectionState,
                    extra as kotlin.jvm.internal.J_2,
                    it,)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val textContextMenuBuilderScope = p as TextContextMenuBuilderScope
                val state = primary as TextFieldSelectionState
                val coroutineScope = label as q2.B_2
                val context = extra as Context
                return TextFieldSelectionState_androidKt.b(
                    state,
                    coroutineScope,
                    context,
                    textContextMenuBuilderScope,
                )
            }
            else -> {
                // Every caseId not in 0–6 lands here, and p must be a String.
                @Suppress("UNCHECKED_CAST")
                val p1 = p as String
                return HttpCacheKt.a(
                    primary as OutgoingContent,
                    extra as Function1<*, *>,
                    label as Function1<*, *>,
                    p1,
                )
            }
        }
    }
}
