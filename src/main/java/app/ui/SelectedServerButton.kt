/*
 * Renders a full-width rounded button showing the chosen region (flag and name), the chosen custom
 * server (a fixed icon, name and IP address), or a placeholder when neither is set. The `when` in
 * the row checks `region` first, so if both are non-null only the region is shown. Border and
 * background colours are animated from the same null checks, and `selected` decides whether taps
 * are accepted, how the border looks and how the trailing arrow is coloured. The caller owns all
 * state and receives taps only through `onClick`.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region

/**
 * Button showing the selected region or custom server, or a placeholder when nothing is selected.
 */
@Composable
fun SelectedServerButton(
    region: Region?,
    server: CustomServer?,
    placeholder: String,
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Unselected buttons always get the plain border, whatever they show. Selected ones get
    // primary at 60% alpha when a region or server is set, otherwise the tint. For example,
    // `selected = true` with both values null gives `primaryTint`.
    val borderColor by animateColorAsState(
        targetValue = when {
            !selected -> AppColors.border
            region != null || server != null -> AppColors.primary.copy(alpha = 0.6f)
            else -> AppColors.primaryTint
        },
        label = "srvBtnBorder",
    )
    // The background depends only on whether something is chosen, not on `selected`. So an
    // unselected button still keeps its light content background.
    val bgColor by animateColorAsState(
        targetValue = if (region != null || server != null)
            AppColors.surface.copy(alpha = 0.15f) else AppColors.border.copy(alpha = 0.5f),
        label = "srvBtnBg",
    )

    // The clickable comes after the 40dp padding, so the side margins are not tappable. With
    // `selected = false` the button ignores taps entirely.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .clickable(enabled = selected, onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = bgColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when {
                // The text takes `weight(1f)` so it fills the remaining width and pushes the arrow
                // to the end; long names are cut to one line with an ellipsis.
                region != null -> {
                    Text(text = region.flag, fontSize = 24.sp)
                    Text(
                        region.name,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = AppColors.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                        ),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                server != null -> {
                    Text(text = "\uD83D\uDDA5\uFE0F", fontSize = 22.sp)
                    // The weighted column stacks the name above the smaller IP line, and only the
                    // name is limited to one line.
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(
                            server.name,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = AppColors.textPrimary,
                                fontWeight = FontWeight.SemiBold,
                            ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            server.ipAddress,
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = AppColors.textSecondary,
                                fontSize = 11.sp,
                            ),
                        )
                    }
                }
                else -> {
                    // The placeholder is also weighted so the arrow stays at the right edge in the
                    // empty state.
                    Text(
                        placeholder,
                        style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.textMuted),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            // The arrow is drawn in every case, in primary colour only while `selected` is true.
            Text("▾", style = MaterialTheme.typography.titleMedium.copy(
                color = if (selected) AppColors.primary else AppColors.textMuted,
            ))
        }
    }
}
