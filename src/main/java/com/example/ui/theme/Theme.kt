/*
 * Wraps content in Material3 with one fixed light colour scheme, which descendants read through
 * MaterialTheme.colorScheme.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here, such as onSecondary or onBackground, keep lightColorScheme's defaults.
 */
private val FarmerColorScheme = lightColorScheme(
    primary = Color(0xFF1B803E),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFE8F5E9),
    onPrimaryContainer = Color(0xFF0A4D25),
    secondary = Color(0xFF689F38),
    background = Color(0xFFF4F8F5),
    surface = Color.White,
    error = Color(0xFFD32F2F)
)

/** The app's Material3 theme: the card's greens on a light background. */
@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    // The system's dark mode is never checked, so this scheme applies in every case.
    MaterialTheme(colorScheme = FarmerColorScheme, content = content)
}
