package com.example.ui.components

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.FarmerProfile

/**
 * The card's front: header, the farmer's photo, names in both scripts, reference id, place,
 * address, a QR code of the reference id and the disclaimers. While not verified, the secure
 * preview watermark lies over it.
 */
@Composable
fun FarmerCardFront(
    profile: FarmerProfile,
    modifier: Modifier = Modifier,
    isVerified: Boolean = false
) {
    val photo = rememberPhoto(profile.photoUri)

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.58f)
            .border(width = 2.dp, color = Color(0xFF0A4D25), shape = RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        color = Color(0xFFFAFDFA),
        shadowElevation = 6.dp
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.2f)
                        .background(Brush.horizontalGradient(listOf(Color(0xFF0A4D25), Color(0xFF1B803E), Color(0xFF0A4D25))))
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.Spa, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFFAED581))
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("ગુજરાત ખેડૂત પ્રોફાઈલ", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                        Text("GUJARAT FARMER PROFILE", color = Color(0xFFDCEDC8), fontSize = 8.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
                    }
                    Icon(Icons.Default.Spa, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFFAED581))
                }

                // Photo, details and QR code
                Row(
                    modifier = Modifier.fillMaxWidth().weight(0.68f).padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(0.8f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFFFF9C4))
                            .border(1.2f.dp, Color(0xFFFBC02D), RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        if (photo != null) {
                            Image(photo, contentDescription = "Farmer Photo", contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                        } else {
                            Icon(Icons.Default.Person, contentDescription = "Farmer Avatar", modifier = Modifier.size(40.dp), tint = Color(0xFFD84315))
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                        Text(profile.farmerNameGujarati, color = Color(0xFF0A4D25), fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(profile.farmerNameEnglish, color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Spacer(Modifier.height(3.dp))
                        CardLine("ID", profile.referenceId)
                        CardLine("જિલ્લો", "${profile.districtGujarati} (${profile.districtEnglish})")
                        CardLine("તાલુકો", profile.talukaGujarati)
                        CardLine("ગામ", profile.villageGujarati)
                        CardLine("સરનામું", profile.address)
                    }
                    Spacer(Modifier.width(6.dp))
                    QrCodeView(qrText = profile.referenceId, size = 56.dp, label = "Scan ID")
                }

                // Disclaimers
                Column(
                    modifier = Modifier.fillMaxWidth().background(Color(0xFF0A4D25)).padding(vertical = 2.5f.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(profile.disclaimerGujarati, color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold)
                    Text(profile.disclaimerEnglish, color = Color(0xFFDCEDC8), fontSize = 7.5.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
                }
            }
            if (!isVerified) {
                SecurePreviewWatermark(ComposableSingletonsFarmerCardFront.securePreviewBanner, ComposableSingletonsFarmerCardFront.payForHdCardText)
            }
        }
    }
}

/** The photo at a file URI, decoded once for each URI; null when there is none or it can't be read. */
@Composable
internal fun rememberPhoto(photoUri: String?): ImageBitmap? = remember(photoUri) {
    photoUri?.let { Uri.parse(it).path }?.let { BitmapFactory.decodeFile(it)?.asImageBitmap() }
}

@Composable
private fun CardLine(label: String, value: String) {
    Text(
        text = "$label: $value",
        color = Color(0xFF1B803E),
        fontSize = 9.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * The watermark over a card that is not yet paid for: the secure preview banner and the pay
 * notice, tilted across the card.
 */
@Composable
internal fun SecurePreviewWatermark(banner: @Composable () -> Unit, payNotice: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Red.copy(alpha = 0.08f)).testTag("watermark"),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier.rotate(-22f), horizontalAlignment = Alignment.CenterHorizontally) {
            Surface(shape = RoundedCornerShape(8.dp), color = Color.Red.copy(alpha = 0.9f), contentColor = Color.White, shadowElevation = 4.dp, content = banner)
            Spacer(modifier = Modifier.height(4.dp))
            Surface(shape = RoundedCornerShape(6.dp), color = Color(0xFF0A4D25).copy(alpha = 0.92f), contentColor = Color.White, content = payNotice)
        }
    }
}
