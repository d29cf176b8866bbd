/*
 * Lists the user's farmer profiles from allProfiles, narrowed by a search box. A profile matches
 * when the trimmed query is a case-insensitive substring of either name or its referenceId. Both
 * the floating button and the empty-list button start a new card through one lambda, which calls
 * loadProfileForEdit(null) before onAddFarmer. The top bar links to the wallet and, for franchise
 * users only, shows the balance; it also refreshes user data and logs out by calling the view
 * model before onLogout. List rows are built by HomeItemContent over the filtered list, keyed by
 * referenceId.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.FarmerProfile
import com.example.ui.FarmerViewModel

/**
 * The user's cards, searchable by either name or the reference id, with refresh, wallet, logout
 * and a new card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: FarmerViewModel,
    onAddFarmer: () -> Unit,
    onViewDetail: (FarmerProfile) -> Unit,
    onEditProfile: (FarmerProfile) -> Unit,
    onNavigateWallet: () -> Unit,
    onLogout: () -> Unit
) {
    // Both flows are collected, so a new profile list or a new balance recomposes the screen.
    val profiles by viewModel.allProfiles.collectAsState()
    val walletBalance by viewModel.walletBalance.collectAsState()
    // rememberSaveable keeps the typed search across configuration changes, where plain remember
    // would reset it.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    // This is read at composition rather than observed, so a change to it shows only when
    // something else recomposes the screen.
    val isFranchise = viewModel.sessionManager.isFranchise()
    val query = searchQuery.trim()
    // The filter is keyed on the trimmed query, so adding spaces around a query does not filter
    // again. For example, " ram " matches "Ramesh", and a blank query returns profiles unchanged.
    val filtered = remember(profiles, query) {
        if (query.isEmpty()) profiles else profiles.filter {
            it.farmerNameGujarati.contains(query, ignoreCase = true) ||
                it.farmerNameEnglish.contains(query, ignoreCase = true) ||
                it.referenceId.contains(query, ignoreCase = true)
        }
    }
    // loadProfileForEdit(null) is called before navigating, so the form opens on whatever that
    // call sets up for a new card.
    val startNewCard = {
        viewModel.loadProfileForEdit(null)
        onAddFarmer()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("ખેડૂત આઈડી કાર્ડ", fontWeight = FontWeight.Bold, fontSize = 18.sp)
                        // The user name is read from the session at composition, not from a flow.
                        Text(viewModel.sessionManager.getUserName(), fontSize = 12.sp, color = Color(0xFFDCEDC8))
                    }
                },
                actions = {
                    IconButton(onClick = onNavigateWallet, content = ComposableSingletonsHomeScreen.walletIcon)
                    if (isFranchise) {
                        // The balance is shown with two decimals, so 150.5 displays as ₹150.50.
                        Text("₹${"%.2f".format(walletBalance)}", color = Color(0xFFFFF59D), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                    IconButton(onClick = { viewModel.refreshUserData() }, content = ComposableSingletonsHomeScreen.refreshIcon)
                    IconButton(onClick = {
                        viewModel.logout()
                        onLogout()
                    }, content = ComposableSingletonsHomeScreen.logoutIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xFF0A4D25),
                    titleContentColor = Color.White
                )
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = startNewCard,
                containerColor = Color(0xFF1B803E),
                contentColor = Color.White,
                content = ComposableSingletonsHomeScreen.addCardButtonContent
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 12.dp)) {
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                placeholder = ComposableSingletonsHomeScreen.searchPlaceholder,
                leadingIcon = ComposableSingletonsHomeScreen.searchIcon,
                trailingIcon = if (searchQuery.isNotEmpty()) {
                    { IconButton(onClick = { searchQuery = "" }, content = ComposableSingletonsHomeScreen.clearSearchIcon) }
                } else null,
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier.fillMaxWidth().testTag("search")
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count is of the filtered list, so it drops while a search is active.
                Text("કુલ કાર્ડ: ${filtered.size}", fontSize = 13.sp, color = Color.DarkGray)
                Surface(shape = RoundedCornerShape(12.dp), color = Color(0xFFE8F5E9), content = ComposableSingletonsHomeScreen.liveSyncLabel)
            }
            // Two empty cases are told apart: no profiles at all, or no match for the search. The
            // new-card button appears only in the first case.
            if (filtered.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        if (profiles.isEmpty()) "હજુ સુધી કોઈ કાર્ડ નથી" else "કોઈ કાર્ડ મળ્યું નથી",
                        color = Color.Gray
                    )
                    if (profiles.isEmpty()) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Button(
                            onClick = startNewCard,
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1B803E))
                        ) {
                            ComposableSingletonsHomeScreen.addCardIcon()
                            Spacer(modifier = Modifier.width(8.dp))
                            ComposableSingletonsHomeScreen.newCardText()
                        }
                    }
                }
            } else {
                // The item lambda is built over the filtered list, so index inside it refers to
                // filtered, not to profiles.
                val itemContent = HomeItemContent(filtered, viewModel, onViewDetail, onEditProfile)
                LazyColumn(
                    contentPadding = PaddingValues(bottom = 88.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Keys come from referenceId, so item state follows its profile when the
                    // filter shifts positions. LazyColumn rejects duplicate keys, so two profiles
                    // with the same referenceId would fail here. HomeItemNoContentType returns
                    // null for every profile, so all rows share one content type.
                    items(
                        count = filtered.size,
                        key = HomeItemKey({ it.referenceId }, filtered),
                        contentType = HomeItemContentType(HomeItemNoContentType, filtered)
                    ) { index -> itemContent(this, index) }
                }
            }
        }
    }
}

/** One card of the list: names, reference id, place, and its edit and view buttons. */
@Composable
fun ProfileCardItem(profile: FarmerProfile, onView: () -> Unit, onEdit: () -> Unit) {
    // The place line joins the Gujarati district, taluka and village with " / ". An empty part
    // leaves adjacent slashes, and both buttons only forward to the callbacks given.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(profile.farmerNameGujarati, color = Color(0xFF0A4D25), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(profile.farmerNameEnglish, color = Color.DarkGray, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            Text("ID: ${profile.referenceId}", color = Color(0xFF1B803E), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Text(
                "${profile.districtGujarati} / ${profile.talukaGujarati} / ${profile.villageGujarati}",
                color = Color.Gray, fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onEdit, content = ComposableSingletonsHomeScreen.editButtonContent)
                Button(
                    onClick = onView,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1B803E)),
                    content = ComposableSingletonsHomeScreen.viewButtonContent
                )
            }
        }
    }
}
