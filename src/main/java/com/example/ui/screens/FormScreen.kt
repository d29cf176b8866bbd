/*
 * Edits one farmer profile, new or existing. Nearly all of the form's values live in
 * FarmerViewModel flows: text fields write straight into MutableStateFlows, the pickers go through
 * the view model, and Save asks saveCurrentForm to persist them and call onSaved. While the camera
 * is open it replaces the whole screen, and its result comes back only through photoUri. Land
 * details are shown as a fixed-height, non-scrolling LazyColumn inside the scrolling form. One
 * LandDialog serves both adding and editing, chosen by editingLandIndex, and it writes back
 * through addLandDetail or updateLandDetail.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.FarmerProfile
import com.example.data.LandDetail
import com.example.ui.FarmerViewModel
import com.example.ui.components.CameraCaptureComponent
import com.example.ui.components.rememberPhoto
import com.example.util.GujaratData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The card form, new or edited: names, district and taluka, village, address, the farmer's photo
 * and the land details. Save sends it through the view model and hands the saved profile on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormScreen(viewModel: FarmerViewModel, onCancel: () -> Unit, onSaved: (FarmerProfile) -> Unit) {
    // Each collectAsState subscribes to its flow, so any change in the view model recomposes this
    // screen with the new value.
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val photoUri by viewModel.photoUri.collectAsState()
    val districtGujarati by viewModel.selectedDistrictGujarati.collectAsState()
    val talukaGujarati by viewModel.selectedTalukaGujarati.collectAsState()
    val landDetails by viewModel.landDetailsList.collectAsState()
    val referenceId by viewModel.referenceId.collectAsState()
    // A null index means the dialog adds a new land, and a number means it edits that position.
    // Both states are kept as MutableState objects, not delegated vars, because they are handed to
    // FormLandItemContent and FormLandCardContent, which can set them from a land card.
    val editingLandIndex = remember { mutableStateOf<Int?>(null) }
    val showAddLandDialog = remember { mutableStateOf(false) }
    // This uses remember, not rememberSaveable, so an open camera is closed again after a
    // configuration change.
    var showCamera by remember { mutableStateOf(false) }

    // The early return skips everything remembered below it, such as the scroll state and each
    // Picker's expanded flag, so those start over when the camera closes. The form's values live
    // in the view model and the two dialog states are remembered above, so those survive.
    if (showCamera) {
        CameraCaptureComponent(
            onPhotoCaptured = { uri ->
                viewModel.photoUri.value = uri.toString()
                showCamera = false
            },
            onDismiss = { showCamera = false }
        )
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("ખેડૂત માહિતી / Farmer Details", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onCancel) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Cancel", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF0A4D25), titleContentColor = Color.White)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("ID: $referenceId", color = Color(0xFF1B803E), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The string URI stored by the camera callback is read back here; when
                // rememberPhoto gives null, the person icon is drawn instead.
                val bitmap = rememberPhoto(photoUri)
                Box(
                    modifier = Modifier.size(72.dp).clip(CircleShape).background(Color(0xFFE8F5E9)),
                    contentAlignment = Alignment.Center
                ) {
                    if (bitmap != null) {
                        Image(bitmap, contentDescription = "Farmer photo", contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                    } else {
                        Icon(Icons.Default.Person, contentDescription = null, tint = Color(0xFF81C784), modifier = Modifier.size(40.dp))
                    }
                }
                Spacer(modifier = Modifier.width(12.dp))
                OutlinedButton(onClick = { showCamera = true }) {
                    Icon(Icons.Default.PhotoCamera, contentDescription = null)
                    Spacer(modifier = Modifier.width(6.dp))
                    Text("ફોટો પાડો / Take Photo")
                }
            }
            FormField(viewModel.farmerNameGujarati, "ખેડૂતનું નામ (ગુજરાતી)", "nameGujarati")
            FormField(viewModel.farmerNameEnglish, "Farmer Name (English)", "nameEnglish")
            // The options are Gujarati district names, and the chosen name goes to
            // onDistrictSelected. The label shows districtGujarati as collected from the view
            // model.
            Picker(
                label = "જિલ્લો / District",
                selected = districtGujarati,
                options = GujaratData.districts.map { it.nameGuj },
                tag = "district",
                onSelected = { viewModel.onDistrictSelected(it) }
            )
            // The district is looked up by its Gujarati name. With nothing selected, or a name
            // that matches no district, the taluka list is empty and the menu opens with no items.
            val district = GujaratData.districts.find { it.nameGuj == districtGujarati }
            // talukas and talukasEng are read as parallel lists, so the English name is taken at
            // the picked Gujarati name's index. For example, picking the third taluka (index 2)
            // stores talukasEng[2]. An index of -1, or one past the end of talukasEng, makes
            // getOrNull return null, and an empty string is stored.
            Picker(
                label = "તાલુકો / Taluka",
                selected = talukaGujarati,
                options = district?.talukas.orEmpty(),
                tag = "taluka",
                onSelected = {
                    viewModel.selectedTalukaGujarati.value = it
                    viewModel.selectedTalukaEnglish.value = district?.talukasEng?.getOrNull(district.talukas.indexOf(it)).orEmpty()
                }
            )
            FormField(viewModel.villageGujarati, "ગામ (ગુજરાતી)", "villageGujarati")
            FormField(viewModel.villageEnglish, "Village (English)", "villageEnglish")
            FormField(viewModel.address, "સરનામું / Address", "address")

            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                Text("જમીનની વિગતો / Land Details", color = Color(0xFF0A4D25), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // The index is cleared before opening, so Add always builds a fresh LandDetail
                // rather than reopening the land last edited.
                TextButton(onClick = {
                    editingLandIndex.value = null
                    showAddLandDialog.value = true
                }) {
                    Icon(Icons.Default.Add, contentDescription = null)
                    Text("ઉમેરો / Add Land")
                }
            }
            // The item lambda gets the current land list and both dialog states; each LazyColumn
            // slot calls it with its item scope and index.
            val landItem = FormLandItemContent(landDetails, viewModel, editingLandIndex, showAddLandDialog)
            // A LazyColumn inside a verticalScroll Column must have a bounded height, so it is
            // fixed at 140 dp per land: three lands give 420 dp, and none gives 1 dp through
            // coerceAtLeast. Its own scrolling is off, so only the outer form scrolls.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().height((landDetails.size * 140).coerceAtLeast(1).dp),
                contentPadding = PaddingValues(vertical = 2.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false
            ) {
                items(landDetails.size) { index -> landItem(this, index) }
            }

            // The error text appears only while errorMessage is non-null.
            errorMessage?.let {
                Text(it, color = Color(0xFFD32F2F), fontSize = 13.sp, modifier = Modifier.testTag("formError"))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) { Text("રદ કરો / Cancel") }
                // clearError runs first so an old message is gone before the new attempt.
                // saveCurrentForm receives onSaved and decides whether and when to call it. The
                // button is disabled while isLoading is true, so a second tap cannot start another
                // save.
                Button(
                    onClick = {
                        viewModel.clearError()
                        viewModel.saveCurrentForm(onSaved)
                    },
                    enabled = !isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1B803E)),
                    modifier = Modifier.weight(1f).testTag("saveCard")
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                    } else {
                        Text("સેવ કરો / Save", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }

    // The dialog sits outside the Scaffold and reads editingLandIndex once, so onSave uses the
    // same index the dialog opened with. A null or out-of-range index gets a new LandDetail. That
    // new land is prefilled from the English district, taluka, village and farmer name as they are
    // at this composition, with blank survey numbers.
    if (showAddLandDialog.value) {
        val index = editingLandIndex.value
        LandDialog(
            initial = index?.let { landDetails.getOrNull(it) } ?: LandDetail(
                district = viewModel.selectedDistrictEnglish.value,
                taluka = viewModel.selectedTalukaEnglish.value,
                village = viewModel.villageEnglish.value,
                ownerName = viewModel.farmerNameEnglish.value,
                surveyNo = "",
                subSurveyNo = ""
            ),
            onDismiss = { showAddLandDialog.value = false },
            onSave = { land ->
                if (index != null) viewModel.updateLandDetail(index, land) else viewModel.addLandDetail(land)
                showAddLandDialog.value = false
            }
        )
    }
}

/** The body of one land card in the form: the land through LandCardContent, with edit and delete. */
@Composable
fun FormLandCardContent(
    land: LandDetail,
    index: Int,
    viewModel: FarmerViewModel,
    editingLandIndex: MutableState<Int?>,
    showAddLandDialog: MutableState<Boolean>
) {
    // The LandCardContent is rebuilt only when land, index or viewModel changes. The two
    // MutableState objects are not keys, since FormScreen keeps handing in the same instances.
    val content = remember(land, index, viewModel) {
        LandCardContent(land, index, viewModel, editingLandIndex, showAddLandDialog)
    }
    // The test tag carries the position, for example "land0" for the first land.
    Column(modifier = Modifier.testTag("land$index")) {
        with(content) { Content() }
    }
}

/**
 * This is a two-way binding: each keystroke writes the flow, and collectAsState reads it back as
 * the field's value. A write from the view model also shows up in the field.
 */
@Composable
private fun FormField(state: MutableStateFlow<String>, label: String, tag: String) {
    val value by state.collectAsState()
    OutlinedTextField(
        value = value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().testTag(tag)
    )
}

/**
 * Each Picker keeps its own expanded flag. A pick closes the menu before reporting the option, and
 * an empty options list opens an empty menu.
 */
@Composable
private fun Picker(label: String, selected: String, options: List<String>, tag: String, onSelected: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth().testTag(tag)) {
            // With nothing selected, the button reads as the label followed by a colon.
            Text("$label: $selected", modifier = Modifier.weight(1f))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(text = { Text(option) }, onClick = {
                    expanded = false
                    onSelected(option)
                })
            }
        }
    }
}

/** Every field of a LandDetail, for a new land or the one being edited. */
@Composable
private fun LandDialog(initial: LandDetail, onDismiss: () -> Unit, onSave: (LandDetail) -> Unit) {
    // Each field pairs a label with its own mutable state, and the list is rebuilt only when
    // initial changes, which also throws away typed text. The order must match LandDetail's
    // constructor order, because the confirm button passes v[0] to v[10] by position. Adding a
    // field means changing both places.
    val fields = remember(initial) {
        listOf(
            "State" to initial.state, "District" to initial.district, "Taluka" to initial.taluka,
            "Village" to initial.village, "Survey No." to initial.surveyNo, "Sub Survey No." to initial.subSurveyNo,
            "Owner Name" to initial.ownerName, "Ownership Type" to initial.ownershipType, "Share Type" to initial.shareType,
            "Total Area" to initial.totalArea, "Assigned Area" to initial.assignedArea
        ).map { (label, value) -> label to mutableStateOf(value) }
    }
    // Dismissing or cancelling drops every edit. Confirm trims each value and hands a new
    // LandDetail to onSave.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("જમીનની વિગત / Land Detail") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The test tag comes from the label, for example "land:Survey No.".
                fields.forEach { (label, state) ->
                    OutlinedTextField(
                        value = state.value,
                        onValueChange = { state.value = it },
                        label = { Text(label) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("land:$label")
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val v = fields.map { it.second.value.trim() }
                onSave(LandDetail(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10]))
            }, modifier = Modifier.testTag("saveLand")) { Text("સેવ / Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("રદ / Cancel") } }
    )
}
