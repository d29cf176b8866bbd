/*
 * Zero-argument view action bound to one profile card.
 */
package com.example.ui.screens

import com.example.data.FarmerProfile
import com.example.ui.FarmerViewModel

internal class ViewProfileCardAction(
    private val viewModel: FarmerViewModel,
    private val profile: FarmerProfile,
    private val onViewCard: (FarmerProfile) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Selection happens before onViewCard, so the view model holds this profile when the
        // callback fires.
        viewModel.selectProfile(profile)
        onViewCard(profile)
    }
}
