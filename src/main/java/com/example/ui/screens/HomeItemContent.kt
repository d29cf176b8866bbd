/*
 * Renders one farmer profile row of a lazy list as a ProfileCardItem, with view and edit actions
 * bound to that profile.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.data.FarmerProfile
import com.example.ui.FarmerViewModel

class HomeItemContent(
    private val items: List<FarmerProfile>,
    private val viewModel: FarmerViewModel,
    private val onViewCard: (FarmerProfile) -> Unit,
    private val onEditCard: (FarmerProfile) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val profile = items[index]
        // Keyed on the view model, profile and callback, remember keeps the same action object
        // across recompositions and builds a new one when any key changes.
        val onView = remember(viewModel, profile, onViewCard) {
            ViewProfileCardAction(viewModel, profile, onViewCard)
        }
        val onEdit = remember(viewModel, profile, onEditCard) {
            EditProfileCardAction(viewModel, profile, onEditCard)
        }
        ProfileCardItem(
            profile = profile,
            onView = onView,
            onEdit = onEdit
        )
    }
}
