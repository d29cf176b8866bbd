/*
 * Zero-argument edit action bound to one profile card.
 */
package com.example.ui.screens

import com.example.data.FarmerProfile
import com.example.ui.FarmerViewModel

internal class EditProfileCardAction(
    private val viewModel: FarmerViewModel,
    private val profile: FarmerProfile,
    private val onEditCard: (FarmerProfile) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Runs before onEditCard, so the view model already holds this profile when the callback
        // fires.
        viewModel.loadProfileForEdit(profile)
        onEditCard(profile)
    }
}
