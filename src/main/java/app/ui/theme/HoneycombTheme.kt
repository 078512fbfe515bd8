/*
 * Builds a fixed dark Material 3 color scheme from AppColors and applies it, together with
 * AppTypography, to everything composed inside HoneycombTheme.
 */
package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Created once when the file loads and shared by every HoneycombTheme call. Most on-colors reuse
 * AppColors.OnSurface, while onTertiary reuses OnPrimary.
 */
private val colorScheme = darkColorScheme(
    primary = AppColors.Primary,
    onPrimary = AppColors.OnPrimary,
    primaryContainer = AppColors.PrimaryContainer,
    onPrimaryContainer = AppColors.OnSurface,
    secondary = AppColors.Secondary,
    onSecondary = AppColors.OnSurface,
    secondaryContainer = AppColors.SecondaryContainer,
    onSecondaryContainer = AppColors.OnSurface,
    tertiary = AppColors.Tertiary,
    onTertiary = AppColors.OnPrimary,
    background = AppColors.Background,
    onBackground = AppColors.OnSurface,
    surface = AppColors.Surface,
    onSurface = AppColors.OnSurface,
    surfaceVariant = AppColors.SurfaceVariant,
    onSurfaceVariant = AppColors.Subtitle,
    error = AppColors.Error,
    onError = AppColors.OnSurface,
    outline = AppColors.Outline
)

/**
 * Wrap screens in this so that MaterialTheme.colorScheme and typography lookups beneath it return
 * these values.
 */
@Composable
fun HoneycombTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )
}
