/*
 * The Compose UI's colour palette plus a default Material typography. The capitalised values
 * define the colours. Most lower-case and role-named values alias them, so changing a base colour
 * carries through to every alias.
 */
package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

/** The honeycomb palette: amber on dark brown. The lower-case names are the same colours. */
object AppColors {
    val Background = Color(0xFF14110A)
    val Surface = Color(0xFF2A2416)
    val SurfaceVariant = Color(0xFF3A3220)
    val Primary = Color(0xFFFFB300)
    val OnPrimary = Color(0xFF14110A)
    val PrimaryContainer = Color(0xFF5C4300)
    val Secondary = Color(0xFFFFCA28)
    val SecondaryContainer = Color(0xFF4A3F2A)
    val Tertiary = Color(0xFF4FC3F7)
    val OnSurface = Color(0xFFF5EBD7)
    val Subtitle = Color(0xFFC9BC9C)
    val Outline = Color(0xFF4A3F2A)
    /**
     * Accent is the same value as Primary. Changing Primary therefore also changes accent,
     * primaryText, selected and glowOff.
     */
    val Accent = Primary
    val Border = Outline
    val Error = Color(0xFFEF5350)
    val Success = Color(0xFF66BB6A)
    val BadgeText = OnPrimary
    val TextPrimary = OnSurface
    val TextSecondary = Subtitle
    val TextHint = Color(0xFF7A705A)

    /**
     * JvmName gives these getters distinct JVM names. Without it, the getters for background and
     * Background would both compile to getBackground and clash.
     */
    @get:JvmName("backgroundColor") val background = Background
    @get:JvmName("surfaceColor") val surface = Surface
    @get:JvmName("primaryColor") val primary = Primary
    @get:JvmName("accentColor") val accent = Accent
    @get:JvmName("borderColor") val border = Border
    @get:JvmName("errorColor") val error = Error
    @get:JvmName("successColor") val success = Success
    @get:JvmName("onSurfaceColor") val onSurface = OnSurface
    @get:JvmName("textPrimaryColor") val textPrimary = TextPrimary
    @get:JvmName("textSecondaryColor") val textSecondary = TextSecondary
    @get:JvmName("textHintColor") val textHint = TextHint
    /**
     * onSurfaceVariant is the Subtitle colour, which the add-server dialog and server summary use
     * for secondary text.
     */
    val onSurfaceVariant = Subtitle
    /**
     * These two keep Primary's colour channels with a lower alpha byte, so they are translucent
     * versions of it rather than aliases.
     */
    val accentMuted = Color(0x26FFB300)
    val primaryTint = Color(0x66FFB300)
    val primaryText = Primary
    val secondaryText = Subtitle
    val errorText = Error
    val muted = Color(0xFF8A7F68)
    /**
     * mutedText and textMuted are the same colour as muted under two more names.
     */
    val mutedText = muted
    val textMuted = muted
    val mutedSecondary = Color(0xFF9E9378)
    val activeText = OnSurface
    val activeAccent = Success
    val inactiveAccent = Error
    val ipText = Color(0xFFB0A48A)
    val selected = Primary
    val containerBackground = Color(0xFF1F1A10)
    val sheetBackground = Color(0xFF1A160D)
    val connected = Success
    val connectedColor = Color(0xFF2E7D32)
    val connectingColor = Color(0xFFFF8F00)
    val idleColor = Color(0xFF3A2F16)
    val glowOn = Color(0xFF81C784)
    val glowOff = Primary
    val hexGlow = Color(0xFFFFD54F)
    val hexStroke = Color(0xFF6D5A2E)
    val textColor = Color.White
}

/**
 * AppTypography uses Material 3's default text styles unchanged.
 */
val AppTypography = Typography()
