/*
 * Renders one land entry of a lazy list as a white rounded card. It looks the entry up by index
 * and hands the card body to FormLandCardContent. The shared editing index and add-land dialog
 * flag are passed through as MutableState objects, so the card body can change them and the owning
 * screen recomposes.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.LandDetail
import com.example.ui.FarmerViewModel

class FormLandItemContent(
    private val items: List<LandDetail>,
    private val viewModel: FarmerViewModel,
    private val editingLandIndex: MutableState<Int?>,
    private val showAddLandDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index outside it throws.
        val land = items[index]
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            FormLandCardContent(
                land = land,
                index = index,
                viewModel = viewModel,
                editingLandIndex = editingLandIndex,
                showAddLandDialog = showAddLandDialog
            )
        }
    }
}
