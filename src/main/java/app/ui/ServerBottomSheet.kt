/*
 * Renders the body of a server-picker sheet: a header with a refresh control, then one of two
 * tabs, one listing shared regions and one listing the user's custom servers. All data comes in
 * from the caller as lists, selected ids and the isRefreshing flag. Every user action leaves
 * through a callback, so the sheet never changes that data itself. It keeps only UI-local state:
 * the selected tab index, the shared tab's search query and the custom server waiting for delete
 * confirmation. Highlighting is worked out by comparing each item's id with currentRegionId or
 * activeCustomServerId.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region

/**
 * Callbacks are passed through unchanged to SharedServersTab and MyServersTab. modifier has no
 * default, so every caller must supply one; it is applied to the outer Column before the
 * full-width and top padding.
 */
@Composable
fun ServerBottomSheetContent(
    regions: List<Region>,
    currentRegionId: String,
    onRegionSelected: (Region) -> Unit,
    customServers: List<CustomServer>,
    activeCustomServerId: Int?,
    onCustomServerSelected: (CustomServer) -> Unit,
    onAddServerClick: () -> Unit,
    onDeleteServer: (CustomServer) -> Unit,
    onUpdateCustomServerRelay: (CustomServer, Boolean) -> Unit,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    strings: UiStrings,
    modifier: Modifier,
) {
    // Held with remember rather than a saved-state holder, so the index returns to 0 whenever this
    // composable leaves composition. Any value other than 0 or 1 would make the when below render
    // no tab body.
    var selectedTab by remember { mutableStateOf(0) } // 0 = Shared, 1 = My Servers

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
    ) {
        // Drag handle
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(40.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(AppColors.muted),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // SpaceBetween puts the title at the start edge and the refresh button at the end edge of
        // the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = strings.chooseServer,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = AppColors.accent,
                    fontWeight = FontWeight.Bold,
                ),
            )

            // The transition runs the whole time the header is on screen, not only while
            // refreshing. It goes from 0 to 360 degrees over 1000 ms with linear easing and
            // restarts, which is one full turn per second.
            val infiniteTransition = rememberInfiniteTransition(label = "refreshSpin")
            val rotation by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "refreshRotation"
            )

            // Taps are disabled while isRefreshing is true, so onRefresh cannot fire again until
            // the caller clears the flag. The background alpha rises from 0.05 to 0.1 to show the
            // busy state.
            Surface(
                modifier = Modifier.clickable(enabled = !isRefreshing, onClick = onRefresh),
                shape = RoundedCornerShape(8.dp),
                color = if (isRefreshing) AppColors.accent.copy(alpha = 0.1f) else AppColors.accent.copy(alpha = 0.05f)
            ) {
                Box(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "🔄",
                        modifier = Modifier.rotate(if (isRefreshing) rotation else 0f)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Tabs — Shared / My Servers
        TabRow(
            selectedTabIndex = selectedTab,
            modifier = Modifier.padding(horizontal = 16.dp),
            containerColor = AppColors.containerBackground,
            contentColor = AppColors.accent,
        ) {
            // The list order must match the indices used by selectedTab and the when below: 0 is
            // shared servers and 1 is my servers.
            val tabTitles = listOf(strings.sharedServers, strings.myServers)
            tabTitles.forEachIndexed { index, title ->
                val customCount = customServers.size
                // Only the second tab shows a count, and only when it is non-zero. With three
                // custom servers it reads "title (3)"; with none it shows the bare title.
                val displayTitle = if (index == 1 && customCount > 0) "$title ($customCount)" else title
                Tab(
                    selected = selectedTab == index,
                    onClick = { selectedTab = index },
                    text = {
                        Text(
                            text = displayTitle,
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 0.5.sp,
                            ),
                        )
                    },
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Switching tabs removes the other tab's composable, which also discards its remembered
        // state such as the search query or a pending delete.
        when (selectedTab) {
            0 -> {
                // ── Shared Servers ──
                SharedServersTab(
                    regions = regions,
                    currentRegionId = currentRegionId,
                    onRegionSelected = onRegionSelected,
                    strings = strings,
                )
            }
            1 -> {
                // ── My Servers ──
                MyServersTab(
                    customServers = customServers,
                    activeCustomServerId = activeCustomServerId,
                    onCustomServerSelected = onCustomServerSelected,
                    onAddCustomServer = onAddServerClick,
                    onDeleteCustomServer = onDeleteServer,
                    onUpdateCustomServerRelay = onUpdateCustomServerRelay,
                    strings = strings,
                )
            }
        }
    }
}

/**
 * Filtering and grouping are both wrapped in remember with keys, so they are recomputed only when
 * regions or the query change, not on every recomposition.
 */
@Composable
private fun SharedServersTab(
    regions: List<Region>,
    currentRegionId: String,
    onRegionSelected: (Region) -> Unit,
    strings: UiStrings,
) {
    // Local to this tab, so switching to the other tab and back clears the search.
    var searchQuery by remember { mutableStateOf("") }

    // A blank query, including one made only of whitespace, returns the list as given. Otherwise
    // the query is matched as a case-insensitive substring of either the name or the id, without
    // trimming. For example, "de" matches a region named "Sweden", but " de" with a leading space
    // does not.
    val filteredRegions = remember(regions, searchQuery) {
        if (searchQuery.isBlank()) regions
        else regions.filter {
            it.name.contains(searchQuery, ignoreCase = true) ||
            it.id.contains(searchQuery, ignoreCase = true)
        }
    }

    // groupBy keeps the incoming order of regions inside each continent. The comparator ranks
    // continents by their position in continentOrder and sends any continent missing from it to
    // Int.MAX_VALUE, after all listed ones. thenBy breaks ties alphabetically, which also stops a
    // sorted map from treating two unlisted continents as the same key and merging them. For
    // example, unlisted "Africa" and "Oceania" both rank MAX_VALUE and end up last, in that order.
    val groupedRegions = remember(filteredRegions) {
        filteredRegions
            .groupBy { it.continent }
            .toSortedMap(compareBy<String> { continentOrder.indexOf(it).let { idx -> if (idx == -1) Int.MAX_VALUE else idx } }.thenBy { it })
    }

    Column {
        // The field writes straight into searchQuery, and that key change re-runs both remembered
        // computations above.
        SearchField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            placeholder = strings.searchServers,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            // Keys must be unique across the whole LazyColumn. Headers use "header_" plus the
            // continent and rows use the region id, so two regions sharing an id would break the
            // list. The count given to each header is the filtered count, not the total.
            groupedRegions.forEach { (continent, regionsInContinent) ->
                item(key = "header_$continent") {
                    ContinentHeader(continent, regionsInContinent.size)
                }
                items(regionsInContinent, key = { it.id }) { region ->
                    ServerListItem(
                        region = region,
                        isSelected = region.id == currentRegionId,
                        onClick = {
                            if (region.isAvailable) {
                                // This availability check repeats the disabled click in
                                // ServerListItem. Because of it, onRegionSelected is never called
                                // with an unavailable region, whatever the row itself does.
                                onRegionSelected(region)
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * The Surface supplies the rounded, 80 percent opaque background. The TextField's containers and
 * indicator line are made transparent so that only the Surface shows through.
 */
@Composable
private fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = AppColors.surface.copy(alpha = 0.8f),
    ) {
        // singleLine stops Enter from adding a newline to the query, which would otherwise become
        // part of the substring match.
        TextField(
            value = value,
            onValueChange = onValueChange,
            placeholder = {
                Text(
                    text = placeholder,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = AppColors.muted,
                    ),
                )
            },
            modifier = Modifier.fillMaxWidth(),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedTextColor = AppColors.activeText,
                unfocusedTextColor = AppColors.activeText,
            ),
            shape = RoundedCornerShape(12.dp),
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyMedium,
        )
    }
}

// ─── My Servers Tab ───

@Composable
private fun MyServersTab(
    customServers: List<CustomServer>,
    activeCustomServerId: Int?,
    onCustomServerSelected: (CustomServer) -> Unit,
    onAddCustomServer: () -> Unit,
    onDeleteCustomServer: (CustomServer) -> Unit,
    onUpdateCustomServerRelay: (CustomServer, Boolean) -> Unit,
    strings: UiStrings,
) {
    // A non-null value shows the confirmation dialog. Deletion happens only from the confirm
    // button. Confirm clears this state before calling onDeleteCustomServer, so the dialog closes
    // even if the caller is slow to update customServers; dismissing or cancelling only clears it.
    // The message is built by literally replacing every "%s" in deleteServerMessage with the
    // server name, not by format-string handling.
    var pendingDelete by remember { mutableStateOf<CustomServer?>(null) }

    // Delete confirmation dialog
    pendingDelete?.let { server ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingDelete = null
                        onDeleteCustomServer(server)
                    },
                ) {
                    // The inactive accent colour in bold marks this button as the destructive
                    // choice.
                    Text(
                        text = strings.deleteConfirm,
                        color = AppColors.inactiveAccent,
                        fontWeight = FontWeight.Bold,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }) {
                    // Cancel does the same as tapping outside the dialog: it forgets the server
                    // without deleting it.
                    Text(
                        text = strings.cancel,
                        color = AppColors.muted,
                    )
                }
            },
            title = {
                Text(
                    text = strings.deleteServerTitle,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Bold,
                        color = AppColors.activeText,
                    ),
                )
            },
            text = {
                Text(
                    text = strings.deleteServerMessage.replace("%s", server.name),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = AppColors.ipText,
                    ),
                )
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = AppColors.containerBackground,
        )
    }

    // Items appear in a fixed order: an empty-state block only when the list is empty, then the
    // add button, then one row per server. The custom rows get a "custom_" prefix on their key so
    // they cannot clash with the two fixed keys; server ids must still be unique.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(bottom = 32.dp),
    ) {
        // Empty state / Add button row
        if (customServers.isEmpty()) {
            // When there are no servers, this placeholder sits above the add button, so the button
            // is still reachable.
            item(key = "empty_state") {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp, horizontal = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = "🖥️",
                        fontSize = 48.sp,
                    )
                    Text(
                        text = strings.noCustomServers,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = AppColors.mutedSecondary,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }
        }

        // Add Server button (always visible)
        item(key = "add_server_btn") {
            // padding comes before clickable in the chain, so the 24 dp side margins are outside
            // the touch area and only the visible button responds.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clickable(onClick = onAddCustomServer),
                shape = RoundedCornerShape(12.dp),
                color = AppColors.accentMuted,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(text = "➕", fontSize = 16.sp)
                    Text(
                        text = strings.addServer,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Medium,
                            color = AppColors.accent,
                        ),
                    )
                }
            }
        }

        // Custom server list
        items(customServers, key = { "custom_${it.id}" }) { server ->
            CustomServerListItem(
                server = server,
                isActive = server.id == activeCustomServerId,
                onClick = { onCustomServerSelected(server) },
                onDelete = { pendingDelete = server },
                onUpdateRelay = { enabled -> onUpdateCustomServerRelay(server, enabled) },
                strings = strings,
            )
        }
    }
}

/**
 * Shows one custom server as a main row and a relay row that share the same animated background,
 * then a divider. isActive (currently chosen) is separate from server.active: the main row is
 * clickable only when server.active, while the trash icon and relay switch work either way. The
 * trash icon calls onDelete, which in MyServersTab only opens the confirmation dialog.
 */
@Composable
internal fun CustomServerListItem(
    server: CustomServer,
    isActive: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onUpdateRelay: (Boolean) -> Unit,
    strings: UiStrings,
) {
    // Fades between a 25 percent selected tint and a near-invisible 1 percent surface tint when
    // isActive changes, instead of switching colours instantly.
    val bgColor by animateColorAsState(
        targetValue = if (isActive) AppColors.selected.copy(alpha = 0.25f) else AppColors.surface.copy(alpha = 0.01f),
        label = "customItemBg",
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // clickable is applied before background and padding, so the whole row, padding included,
        // takes taps and shows the ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = server.active, onClick = onClick)
                .background(bgColor)
                .padding(horizontal = 24.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Server icon
            Text(
                text = "🖥️",
                fontSize = 24.sp,
            )

            // weight(1f) gives the text column the leftover width, so a long name is cut with an
            // ellipsis instead of pushing the badge and trash icon off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = server.name,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = if (server.active) AppColors.activeText else AppColors.muted,
                        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = server.ipAddress,
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = AppColors.ipText,
                        fontSize = 12.sp,
                    ),
                )
            }

            // Active indicator
            if (isActive) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(AppColors.accent),
                )
            }

            // Link type badge
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = if (server.active) AppColors.activeAccent.copy(alpha = 0.15f) else AppColors.inactiveAccent.copy(alpha = 0.15f),
            ) {
                Text(
                    text = (server.vlessUri?.substringBefore("://") ?: "vless").uppercase(),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = if (server.active) AppColors.activeAccent else AppColors.inactiveAccent,
                        fontWeight = FontWeight.Bold,
                        fontSize = 10.sp,
                    ),
                )
            }

            // Delete button
            Text(
                text = "🗑️",
                modifier = Modifier
                    .clickable(onClick = onDelete)
                    .padding(4.dp),
                fontSize = 18.sp,
            )
        }

        // Relay toggle row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor)
                .padding(start = 62.dp, end = 24.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted column pushes the Switch to the end edge. The start padding of 62 dp
            // indents this row under the name rather than the icon.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "🔗 ${strings.allowRelay}",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = AppColors.ipText,
                        fontSize = 12.sp,
                    ),
                )
                Text(
                    text = strings.relayHint,
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = AppColors.muted,
                        fontSize = 10.sp,
                    ),
                )
            }

            // The switch reflects only server.relayEnabled and holds no state of its own. A toggle
            // just calls onUpdateRelay, so the thumb moves only once the caller supplies an
            // updated CustomServer.
            Switch(
                checked = server.relayEnabled,
                onCheckedChange = onUpdateRelay,
                modifier = Modifier.height(28.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.accent,
                    checkedTrackColor = AppColors.accent.copy(alpha = 0.3f),
                    uncheckedThumbColor = AppColors.muted,
                    uncheckedTrackColor = AppColors.surface,
                ),
            )
        }

        // The divider sits inside the item's Column, so it belongs to each server entry, and it is
        // not tinted by bgColor.
        HorizontalDivider(
            modifier = Modifier.padding(start = 64.dp),
            thickness = 0.5.dp,
            color = AppColors.surface.copy(alpha = 0.5f),
        )
    }
}

// ─── Shared Composables ───

@Composable
internal fun ContinentHeader(continent: String, count: Int) {
    // Used by the shared tab as each continent's section header: uppercased name on the left,
    // region count on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = continent.uppercase(),
            style = MaterialTheme.typography.labelMedium.copy(
                color = AppColors.accent,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.5.sp,
            ),
        )
        // count is whatever the caller passes; SharedServersTab passes the number of regions left
        // after filtering.
        Text(
            text = "$count",
            style = MaterialTheme.typography.labelSmall.copy(
                color = AppColors.muted,
            ),
        )
    }
}

/**
 * An unavailable region is not clickable, shows a muted name with an "Unavailable" label, and has
 * no ping badge. That label is fixed text, not taken from UiStrings.
 */
@Composable
internal fun ServerListItem(
    region: Region,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The same fade as in the custom rows, driven by isSelected.
    val bgColor by animateColorAsState(
        targetValue = if (isSelected) AppColors.selected.copy(alpha = 0.25f) else AppColors.surface.copy(alpha = 0.01f),
        label = "itemBg",
    )

    // With clicks disabled for unavailable regions, no ripple appears and onClick is never called
    // from this row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = region.isAvailable, onClick = onClick)
            .background(bgColor)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Flag
        Text(
            text = region.flag,
            fontSize = 26.sp,
        )

        // Name + status
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = region.name,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = if (region.isAvailable) AppColors.activeText else AppColors.muted,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                ),
            )
            // This extra label makes unavailable rows taller than available ones.
            if (!region.isAvailable) {
                Text(
                    text = "Unavailable",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = AppColors.inactiveAccent.copy(alpha = 0.7f),
                        fontSize = 11.sp,
                    ),
                )
            }
        }

        // Selected indicator
        if (isSelected) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(AppColors.accent),
            )
        }

        // Ping
        if (region.isAvailable) {
            // The ping badge is shown only for available regions, so pingMs is never displayed for
            // an unavailable one.
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = AppColors.surface,
            ) {
                // The text is the raw pingMs followed by " ms", with its colour chosen by
                // getPingColor from the same value.
                Text(
                    text = "${region.pingMs} ms",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = getPingColor(region.pingMs),
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }

    // The divider is emitted after the Row rather than inside it, so the row's background and
    // click area do not cover it. Its 64 dp start inset matches the custom-server divider.
    HorizontalDivider(
        modifier = Modifier.padding(start = 64.dp),
        thickness = 0.5.dp,
        color = AppColors.surface.copy(alpha = 0.5f),
    )
}
