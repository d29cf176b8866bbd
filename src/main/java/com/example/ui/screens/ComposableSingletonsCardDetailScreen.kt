/*
 * Keeps fixed Compose UI pieces as lambdas in object fields, so a card detail screen can pass them
 * into title, icon, button and card content slots. The lambdas take no parameters and read no
 * state, so each one draws the same text, icons and colors every time it runs. Fields with a
 * ColumnScope or RowScope receiver can only be passed where the caller supplies that scope, such
 * as a column-based card body or a row-based button body.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.RotateRight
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

/**
 * Composable singletons for the card detail screen.
 */
internal object ComposableSingletonsCardDetailScreen {
    /**
     * The white color and bold weight are fixed inside the lambda, so a caller cannot restyle the
     * title.
     */
    internal val boldTitleText: @Composable () -> Unit = { Text(text = "ખેડૂત આઈડી કાર્ડ", color = Color.White, fontWeight = FontWeight.Bold) }
    /**
     * Accessibility services announce the contentDescription, and the AutoMirrored icon flips its
     * direction in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White) }
    internal val editIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit Profile", tint = Color.White) }
    /**
     * The 12dp padding goes on the inner Row, so it insets the content from the caller's column
     * edges.
     */
    internal val securityCardContent: @Composable ColumnScope.() -> Unit = {
        Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The 28dp size is fixed here and does not follow the caller's icon size.
            Icon(imageVector = Icons.Default.Security, contentDescription = "Security Active", modifier = Modifier.size(28.dp), tint = Color(0xFFE65100))
            Spacer(modifier = Modifier.width(10.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // This lambda only displays the notice and changes no window or capture setting
                // itself.
                Text(text = "🔒 સ્ક્રીનશોટ સુરક્ષા સક્રિય (Screenshot Blocked)", color = Color(0xFFBF360C), fontSize = 12.5.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(modifier = Modifier.height(2.dp))
                Text(text = "કાર્ડની નકલ રોકવા માટે આ સ્ક્રીન પર સ્ક્રીનશોટ અને સ્ક્રીન રેકોર્ડિંગ બ્લોક કરેલ છે. ઓરિજિનલ વૉટરમાર્ક વગરનું HD કાર્ડ મેળવવા માટે નીચેથી પેમેન્ટ કરીને ડાઉનલોડ કરો.", color = Color(0xFFD84315), fontSize = 11.sp, lineHeight = 14.sp)
            }
        }
    }
    /**
     * Uses the same 11.5sp size as backLabel, so the two side labels match.
     */
    internal val frontLabel: @Composable () -> Unit = { Text("સામેની બાજુ (Front)", fontSize = 11.5.sp) }
    internal val backLabel: @Composable () -> Unit = { Text("પાછળની બાજુ (Back)", fontSize = 11.5.sp) }
    internal val flipButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.RotateRight, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("Card બાજુ બદલો (Flip Card)", fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
    /**
     * The padding and the 15sp line height on the 11.5sp text keep this long note readable.
     */
    internal val noteText: @Composable () -> Unit = { Text(text = "ℹ️ આ પેમેન્ટ કરવાથી આ કાર્ડ માટે ૨૪ કલાક (૧ દિવસ) સુધી અનલિમિટેડ ડાઉનલોડ પાસ સક્રિય થશે. ૨૪ કલાક બાદ ફરીથી પેમેન્ટ લાગશે. જો નવું કાર્ડ બનાવશો તો તે નવા કાર્ડ માટે પણ અલગથી ૧ દિવસ પાસ પેમેન્ટ રહેશે.", fontSize = 11.5.sp, color = Color(0xFF1B803E), modifier = Modifier.padding(8.dp), lineHeight = 15.sp) }
    /**
     * The RowScope receiver lets this be passed directly as button content.
     */
    internal val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("રદ કરો (Cancel)") }
}
