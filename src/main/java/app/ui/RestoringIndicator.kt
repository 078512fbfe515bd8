package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Refresh icon of the server bottom sheet; it only rotates while isRotating is set.
@Composable
private fun RestoringIndicator(isRotating: Boolean, rotation: State<Float>) {
    // The rotate modifier is attached only while isRotating is true, so rotation.value is read
    // only then and the icon otherwise rests unrotated.
    Text(
        "🔄",
        fontSize = 20.sp,
        modifier = Modifier.padding(8.dp).then(
            if (isRotating) Modifier.rotate(rotation.value) else Modifier
        ),
    )
}
