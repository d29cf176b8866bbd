/*
 * Draws one land entry as a row: survey, owner and area text on the left, and edit and delete
 * buttons on the right. The class holds the entry, its position in the list, the view model and
 * two state holders supplied by the caller. Tapping edit writes the entry's index into the shared
 * editing state and sets the dialog flag, so the caller can open its add/edit dialog for that
 * entry. Tapping delete passes the same index to the view model.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.LandDetail
import com.example.ui.FarmerViewModel

// Card body for one land detail: survey info on the left, edit and delete buttons on the right
internal class LandCardContent(
    private val land: LandDetail,
    private val index: Int,
    private val viewModel: FarmerViewModel,
    private val editingLandIndex: MutableState<Int?>,
    private val showAddLandDialog: MutableState<Boolean>
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column, such as the
     * card that hosts it.
     */
    @Composable
    fun ColumnScope.Content() {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Weight 1f gives the text column all width left over after the
                                // button row, which keeps the buttons against the right edge.
                                Column(modifier = Modifier.weight(1f)) {
                                    // The sub-survey number is shown in parentheses after the
                                    // survey number.
                                    Text(
                                        text = "સર્વે નં: ${land.surveyNo} (પૈકી: ${land.subSurveyNo})",
                                        color = Color(0xFF0A4D25),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = Modifier.height(2.dp))
                                    Text(
                                        text = "ખાતેદાર: ${land.ownerName} • ${land.ownershipType}",
                                        color = Color.DarkGray,
                                        fontSize = 12.sp
                                    )
                                    Text(
                                        text = "ક્ષેત્રફળ: ${land.totalArea} (${land.shareType})",
                                        color = Color(0xFF2E7D32),
                                        fontSize = 11.sp
                                    )
                                }
                                Row {
                                    // The index is written before the dialog flag, so the editing
                                    // index is already set when the dialog flag turns on.
                                    IconButton(onClick = {
                                        editingLandIndex.value = index
                                        showAddLandDialog.value = true
                                    }) {
                                        Icon(Icons.Default.Edit, contentDescription = "સુધારો", tint = Color.Gray)
                                    }
                                    // Removal is by position, so the index must still match this
                                    // entry in the view model's list when the button is tapped.
                                    IconButton(onClick = { viewModel.removeLandDetail(index) }) {
                                        Icon(Icons.Default.Delete, contentDescription = "કાઢો", tint = Color(0xFFE53935))
                                    }
                                }
                            }
    }
}
