/*
 * Drives the card form through the UI. It opens the form from home, types into tagged fields,
 * picks district and taluka from dropdowns, adds, edits and removes land rows, and takes a photo
 * with the in-app camera. Assertions read back view model state (landDetailsList, photoUri,
 * allProfiles, currentProfile) and the backend's request log. Each test registers its own account
 * with a distinct mobile. The edit test starts from a card stored on the server and pulled in with
 * refreshUserData.
 */
package com.example

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.network.UserDto
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 5 and 6: the form for new and edited cards, with land details and the camera. */
class FormTest : AppTest() {
    /**
     * Waits for nameEnglish so that later typing reaches the form and not the home screen.
     */
    private fun openNewCardForm() {
        clickText("નવું કાર્ડ ઉમેરો")
        waitForTag("nameEnglish")
    }

    /**
     * Fills the land dialog's survey number and owner, then saves it. The same helper serves both
     * new lands and a row opened through its edit icon.
     */
    private fun fillLand(surveyNo: String, owner: String) {
        type("land:Survey No.", surveyNo)
        type("land:Owner Name", owner)
        field("saveLand").performClick()
        compose.waitForIdle()
    }

    /**
     * The saved profiles as the view model currently holds them.
     */
    private fun savedCards() = viewModel.allProfiles.value

    @Test
    fun newCardIsSavedWithItsPlaceLandsAndPhoto() {
        launch()
        register("Agent", "9300000001", "pass-1")
        // Granted up front so that Take Photo goes straight to the capture screen, unlike in the
        // denial test.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        openNewCardForm()
        type("nameGujarati", "રમેશ પટેલ")
        type("nameEnglish", "Ramesh Patel")
        field("district").performClick()
        compose.onNodeWithText("રાજકોટ").performClick()
        // Choosing the district already sets selectedTalukaEnglish to RAJKOT, before any taluka is
        // picked.
        assertEquals("RAJKOT", viewModel.selectedTalukaEnglish.value)
        field("taluka").performClick()
        compose.onNodeWithText("ગોંડલ").performClick()
        type("villageGujarati", "ગોંડલ")
        type("villageEnglish", "GONDAL")

        clickText("Add Land")
        fillLand("55/2", "Ramesh Patel")
        clickText("Add Land")
        fillLand("77", "Kanti Patel")
        // Rows are edited and removed by the index of their icon.
        compose.onAllNodesWithContentDescription("સુધારો")[1].performClick()
        fillLand("56/1", "Ramesh Patel")
        compose.onAllNodesWithContentDescription("કાઢો")[0].performClick()
        compose.waitForIdle()
        // Asserts on the view model's list, so the order checked is the one later saved with the
        // card.
        assertEquals(listOf("56/1", "77"), viewModel.landDetailsList.value.map { it.surveyNo })

        clickText("Take Photo")
        waitForTag("capture")
        field("capture").performClick()
        waitForText("Use This Photo")
        clickText("Use This Photo")
        waitForTag("nameEnglish")
        // photoUri holds a file URI whose path is the file the camera flow wrote.
        val photo = File(Uri.parse(viewModel.photoUri.value).path!!)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(photo.path, bounds)
        // Only the bounds are decoded. The test expects the stored photo's longer side to be
        // exactly 800 pixels.
        assertEquals(800, maxOf(bounds.outWidth, bounds.outHeight))

        // Scrolls first so the save button is brought on screen before the click.
        field("saveCard").performScrollTo().performClick()
        waitForTag("cardFront")
        waitForText("Ramesh Patel")
        compose.onNodeWithContentDescription("Back").performClick()
        // Back on home, the new card shows a generated reference starting with GJ-FARMER-.
        waitForText("ID: GJ-FARMER-")
        val card = savedCards().single()
        assertEquals(listOf("રમેશ પટેલ", "રાજકોટ", "ગોંડલ", "ગોંડલ"),
            listOf(card.farmerNameGujarati, card.districtGujarati, card.talukaGujarati, card.villageGujarati))
        // The English taluka from the dropdown is also stored in each land's taluka field,
        // although the land dialog never set it.
        assertEquals(listOf("GONDAL", "GONDAL"), listOf(viewModel.currentProfile.value?.talukaEnglish, card.landDetails[0].taluka))
        assertEquals(listOf("56/1", "77"), card.landDetails.map { it.surveyNo })
        // Compares paths only, so the saved photoUri and the captured file resolve to the same
        // file.
        assertEquals(photo.toURI().toString().removePrefix("file:"), Uri.parse(card.photoUri).path)
    }

    @Test
    fun editingChangesTheVillageAndKeepsReferenceIdAndPhoto() {
        launch()
        register("Agent", "9300000002", "pass-2")
        // The card has a photo URL on the server, so the edit can check the photo survives a save
        // that doesn't touch it.
        saveCardOnServer("GJ-FARMER-424242", "Kanti Shah", photoUrl = "file:///data/photos/kanti.jpg")
        viewModel.refreshUserData()
        waitForText("Kanti Shah")
        val before = savedCards().single()

        clickText("સુધારો")
        waitForTag("villageGujarati")
        type("villageGujarati", "જેતપુર")
        field("saveCard").performScrollTo().performClick()
        waitForTag("cardFront")
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("જેતપુર")
        val after = savedCards().single()
        assertEquals("જેતપુર", after.villageGujarati)
        // Same reference id, photo and database id mean the save updated the card instead of
        // adding one. single() would also fail on a duplicate.
        assertEquals(before.referenceId, after.referenceId)
        assertEquals("file:///data/photos/kanti.jpg", after.photoUri)
        assertEquals(before.id, after.id)
    }

    @Test
    fun aSaveTheServerRefusesShowsItsMessageAndStaysOnTheForm() {
        launch()
        register("Agent", "9300000003", "pass-3")
        // Replaces the stored session with user id 999, which the backend answers with User not
        // found when the card is saved.
        viewModel.sessionManager.saveUserSession(UserDto(id = 999, name = "Gone", mobile = "9300000003", role = "USER"))
        openNewCardForm()
        type("nameEnglish", "Nobody")
        field("saveCard").performScrollTo().performClick()
        waitForTag("formError")
        compose.onNodeWithText("User not found").assertExists()
        // The form stays open after the server's refusal.
        compose.onNodeWithTag("nameEnglish").assertExists()
    }

    @Test
    fun denyingTheCameraPermissionTakesNoPhoto() {
        launch()
        register("Agent", "9300000004", "pass-4")
        openNewCardForm()
        clickText("Take Photo")
        waitForText("Grant")
        clickText("Grant")
        compose.waitForIdle()
        // Robolectric records the permission request instead of showing a dialog. The test answers
        // it as denied through onRequestPermissionsResult, using the same request code.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        compose.waitForIdle()
        // After denial no capture control appears.
        assertFalse(compose.onAllNodes(androidx.compose.ui.test.hasTestTag("capture")).fetchSemanticsNodes().isNotEmpty())
        clickText("Cancel")
        waitForTag("nameEnglish")
        assertNull(viewModel.photoUri.value)
        // Nothing was sent to save_card.php either.
        assertTrue(backend.requestLog.none { it == "save_card.php" })
    }
}
