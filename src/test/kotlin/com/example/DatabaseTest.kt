/*
 * Exercises the Room-backed FarmerRepository directly, without the UI. One test saves, updates,
 * lists, counts and deletes profiles; the other checks that LandDetailConverter turns null or
 * malformed JSON into an empty list and reads a minimal JSON land.
 */
package com.example

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.FarmerDatabase
import com.example.data.FarmerProfile
import com.example.data.FarmerRepository
import com.example.data.LandDetail
import com.example.data.LandDetailConverter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** Job 11: the local store through FarmerRepository on the app's Room database. */
@RunWith(AndroidJUnit4::class)
class DatabaseTest {
    @Test
    fun savesUpdatesReadsListsCountsAndDeletesAProfile() = runBlocking {
        // Uses the app's own database through getDatabase and closes it at the end of the test.
        val db = FarmerDatabase.getDatabase(ApplicationProvider.getApplicationContext())
        val dao = db.farmerDao()
        val repository = FarmerRepository(dao)
        // Two lands with different fields set, so the round trip through the converter is checked
        // with unset fields left at their defaults.
        val lands = listOf(
            LandDetail(surveyNo = "12/3", subSurveyNo = "B", ownerName = "Ramesh", totalArea = "2.0000 acre"),
            LandDetail(village = "KESHOD", surveyNo = "45", ownershipType = "Joint", shareType = "Half Share")
        )
        // createdAt sets the listing order: GJ-2 at 2000 is expected before GJ-1 at 1000, newest
        // first.
        val older = FarmerProfile(farmerNameEnglish = "Older", referenceId = "GJ-1", createdAt = 1_000L, photoUri = null)
        val id = repository.saveProfile(FarmerProfile(farmerNameEnglish = "Ramesh", referenceId = "GJ-2",
            photoUri = "file:///photo.jpg", landDetails = lands, createdAt = 2_000L))
        val olderId = repository.saveProfile(older)

        val saved = repository.getProfileById(id)!!
        assertEquals(lands, saved.landDetails)
        assertEquals("file:///photo.jpg", saved.photoUri)

        // Saving a profile that already has an id updates it and returns the same id. A photoUri
        // set to null is stored as null.
        assertEquals(id, repository.saveProfile(saved.copy(villageEnglish = "KESHOD", photoUri = null)))
        val updated = repository.getProfileById(id)!!
        assertEquals("KESHOD", updated.villageEnglish)
        assertNull(updated.photoUri)

        assertEquals(listOf(id, olderId), repository.allProfiles.first().map { it.id })
        assertEquals(2, dao.getProfileCount())

        // Deleting removes only that row, so the older profile remains and the count drops from 2
        // to 1.
        repository.deleteProfile(updated)
        assertNull(repository.getProfileById(id))
        assertEquals(listOf(olderId), repository.allProfiles.first().map { it.id })
        assertEquals(1, dao.getProfileCount())
        db.close()
    }

    @Test
    fun landDetailsReadBackEmptyFromMissingOrBrokenJson() {
        val converter = LandDetailConverter()
        assertEquals(emptyList<LandDetail>(), converter.toList(null))
        // Malformed JSON reads back as an empty list instead of throwing, and a null list is
        // written as an empty JSON array.
        assertEquals(emptyList<LandDetail>(), converter.toList("{not json"))
        assertEquals("[]", converter.fromList(null))
        assertEquals(listOf(LandDetail(surveyNo = "7")), converter.toList("""[{"surveyNo":"7"}]"""))
    }
}
