/*
 * Provides the front-of-card counterparts to ComposableSingletonsFarmerCardBack: a bold,
 * letter-spaced banner and a small payment prompt, each padded on every side.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public object ComposableSingletonsFarmerCardFront {
  /**
   * This matches the back's banner field for field, but it is a separate lambda, so editing one
   * leaves the other unchanged.
   */
  internal val securePreviewBanner: @Composable () -> Unit = {
    Text(
      text = "★ સુરક્ષિત પ્રીવ્યુ • DO NOT SCREENSHOT • NOT FOR PRINT ★",
      modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
      fontSize = 11.sp,
      fontWeight = FontWeight.ExtraBold,
      letterSpacing = 0.5.sp,
    )
  }

  internal val payForHdCardText: @Composable () -> Unit = {
    Text(
      text = "ઓરિજિનલ વૉટરમાર્ક વગરનું HD કાર્ડ મેળવવા માટે પેમેન્ટ કરો (Pay ₹50)",
      modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
      fontSize = 9.sp,
      fontWeight = FontWeight.Bold,
    )
  }
}
