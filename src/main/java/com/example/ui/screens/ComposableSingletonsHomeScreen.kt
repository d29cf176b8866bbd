/*
 * Holds the home screen's fixed icon and text pieces as composable lambdas, each stored once in a
 * property of this object and reused by every caller. None of them takes arguments or reads state,
 * so each one draws the same content on every call. Most are plain no-argument slots. The three
 * button contents need a RowScope receiver, so they can only be called inside a Row-like scope.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AddCard
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Singleton holding the stateless composable lambdas shared by the home screen.
 */
internal object ComposableSingletonsHomeScreen {
    /**
     * The explicit tint replaces the surrounding content color. The content description gives
     * screen readers a label.
     */
    val walletIcon: @Composable () -> Unit = { 
        Icon(Icons.Default.AccountBalanceWallet, contentDescription = "Open Wallet", tint = Color(0xFFFFF59D)) 
    }
    
    /**
     * White tint like logoutIcon, so the two read as a matching pair of controls.
     */
    val refreshIcon: @Composable () -> Unit = { 
        Icon(Icons.Default.Refresh, contentDescription = "Refresh Data", tint = Color.White) 
    }
    
    val logoutIcon: @Composable () -> Unit = { 
        Icon(Icons.Default.Logout, contentDescription = "Logout", tint = Color.White) 
    }

    /**
     * A null contentDescription marks the icon as decorative. With no tint set, it takes the
     * surrounding content color.
     */
    val addCardIcon: @Composable () -> Unit = { 
        Icon(Icons.Default.AddCard, contentDescription = null) 
    }

    /**
     * Gujarati label in bold, with size and color left to the surrounding text style.
     */
    val newCardText: @Composable () -> Unit = { 
        Text("નવું આઈડી કાર્ડ બનાવો", fontWeight = FontWeight.Bold) 
    }

    /**
     * Gujarati placeholder set at 13.sp and gray.
     */
    val searchPlaceholder: @Composable () -> Unit = { 
        Text("ખેડૂતનું નામ અથવા આઈડીથી શોધો...", fontSize = 13.sp, color = Color.Gray) 
    }

    /**
     * Uses the same tint as the "Live Server Sync" label in liveSyncLabel; change both together to keep
     * them matching.
     */
    val searchIcon: @Composable () -> Unit = { 
        Icon(Icons.Default.Search, contentDescription = null, tint = Color(0xFF1B803E)) 
    }

    /**
     * This is the only search icon with a screen-reader label, since searchIcon passes null.
     */
    val clearSearchIcon: @Composable () -> Unit = { 
        Icon(Icons.Default.Clear, contentDescription = "Clear search", tint = Color.Gray) 
    }

    /**
     * The padding sits on the Text itself, so the 8.dp by 4.dp space lies inside any background
     * the caller draws around it.
     */
    val liveSyncLabel: @Composable () -> Unit = { 
        Text(
            text = "Live Server Sync",
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF1B803E),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        ) 
    }

    /**
     * In the caller's Row, the icon comes first, then a 6.dp spacer that keeps it apart from the
     * Gujarati label.
     */
    val addCardButtonContent: @Composable RowScope.() -> Unit = { 
        Icon(Icons.Default.Add, contentDescription = null)
        Spacer(modifier = Modifier.width(6.dp))
        Text("નવું કાર્ડ ઉમેરો") 
    }

    /**
     * The 16.dp icon and 4.dp gap are sized for the 12.sp label. viewButtonContent uses the same sizes, so
     * keep the two in step.
     */
    val editButtonContent: @Composable RowScope.() -> Unit = { 
        Icon(Icons.Default.Edit, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("સુધારો", fontSize = 12.sp) 
    }

    /**
     * Uses the same layout as editButtonContent, but with a bold label that mixes English and
     * Gujarati.
     */
    val viewButtonContent: @Composable RowScope.() -> Unit = { 
        Icon(Icons.Default.Visibility, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("Card જુઓ & Download", fontSize = 12.sp, fontWeight = FontWeight.Bold) 
    }
}
