/*
 * Holds reusable pieces of Compose UI for a camera capture flow: a permission prompt icon with
 * grant and cancel button contents, overlay icons and labels for the live camera view, and the
 * capture, flip, use-photo and retake controls. Each entry is an immutable lambda created once
 * when the object is first used, so every reader of a field gets the same lambda instance. Entries
 * typed as RowScope extensions can only be invoked with a RowScope receiver, such as a Material
 * button's content slot, and lay out an icon, a spacer and text side by side. The other entries
 * are plain composable lambdas. The entries share no state and can be called in any order.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.FlipCameraAndroid
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public object ComposableSingletonsCameraCaptureComponent {
  /**
   * The Box sets no size of its own, so the centering only has an effect when the parent gives the
   * Box a minimum size larger than the 44dp icon.
   */
  internal val permissionCameraIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      // The color is ARGB with an 0xFF alpha, so the tint is fully opaque. A null
      // contentDescription marks the icon as decorative for accessibility services.
      Icon(
        imageVector = Icons.Default.PhotoCamera,
        contentDescription = null,
        modifier = Modifier.size(44.dp),
        tint = Color(0xFF81C784),
      )
    }
  }

  /**
   * Neither the icon nor the text sets a color, so both take the content color supplied by the
   * enclosing container.
   */
  internal val grantButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Security,
      contentDescription = null,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
      text = "\u0aaa\u0ab0\u0aae\u0abf\u0ab6\u0aa8 \u0a86\u0aaa\u0acb / Grant",
      fontWeight = FontWeight.Bold,
    )
  }

  internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = "\u0ab0\u0aa6 \u0a95\u0ab0\u0acb / Cancel",
      color = Color.Gray,
    )
  }

  /**
   * This is the same content as closePreviewIcon. Changing one close icon does not change the
   * other.
   */
  internal val closeCameraIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Close",
      tint = Color.White,
    )
  }

  internal val cameraTitle: @Composable () -> Unit = {
    Text(
      text = "\u0a96\u0ac7\u0aa1\u0ac2\u0aa4 \u0aaa\u0acd\u0ab0\u0acb\u0aab\u0abe\u0a88\u0ab2 \u0aab\u0acb\u0a9f\u0acb",
      modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
      color = Color.White,
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  /**
   * This contentDescription differs from flipCameraIcon's, so screen readers can tell the two
   * camera-switching controls apart.
   */
  internal val switchCameraIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Cameraswitch,
      contentDescription = "Switch Camera Top",
      tint = Color.White,
    )
  }

  /**
   * The padding sits on the Row, so it surrounds the 16dp icon, the 6dp gap and the text as one
   * unit. It matches cameraTitle's 14dp by 6dp padding.
   */
  internal val faceHint: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        imageVector = Icons.Default.Face,
        contentDescription = null,
        modifier = Modifier.size(size = 16.dp),
        tint = Color(0xFF81C784),
      )
      Spacer(modifier = Modifier.width(6.dp))
      Text(
        text = "\u0a96\u0ac7\u0aa1\u0ac2\u0aa4\u0aa8\u0acb \u0a9a\u0ab9\u0ac7\u0ab0\u0acb \u0aab\u0acd\u0ab0\u0ac7\u0aae\u0aae\u0abe\u0a82 \u0ab0\u0abe\u0a96\u0acb",
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
      )
    }
  }

  /**
   * This uses the same glyph as permissionCameraIcon, but at 28dp and in a darker green.
   */
  internal val captureButtonIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      Icon(
        imageVector = Icons.Default.PhotoCamera,
        contentDescription = null,
        modifier = Modifier.size(size = 28.dp),
        tint = Color(0xFF1B803E),
      )
    }
  }

  internal val flipCameraIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.FlipCameraAndroid,
      contentDescription = "Flip Camera",
      modifier = Modifier.size(size = 26.dp),
      tint = Color.White,
    )
  }

  /**
   * With no size modifier, this icon uses Icon's default 24dp size.
   */
  internal val closePreviewIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Close",
      tint = Color.White,
    )
  }

  /**
   * The icon and the text are both set to white, so they stay white whatever content color the
   * container provides and need a contrasting background to be readable.
   */
  internal val usePhotoButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.CheckCircle,
      contentDescription = null,
      tint = Color.White,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
      text = "આ ફોટો પસંદ કરો / Use This Photo",
      color = Color.White,
      fontSize = 15.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  /**
   * Only the icon is tinted white. The text sets no color, so it follows the container's content
   * color, and the two can end up different colors.
   */
  internal val retakeButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Refresh,
      contentDescription = null,
      tint = Color.White,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
      text = "ફરીથી ફોટો પાડો / Retake",
      fontSize = 14.sp,
    )
  }
}
