/*
 * Declares Room queries over the farmer_profiles table: a live, newest-first list plus one-shot
 * suspend lookups, writes and a count.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface FarmerDao {
    /**
     * Emits a new list whenever the table changes, with the largest createdAt first.
     */
    @Query("SELECT * FROM farmer_profiles ORDER BY createdAt DESC")
    fun getAllProfiles(): Flow<List<FarmerProfile>>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM farmer_profiles WHERE id = :id LIMIT 1")
    suspend fun getProfileById(id: Long): FarmerProfile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: FarmerProfile): Long

    @Update
    suspend fun updateProfile(profile: FarmerProfile)

    @Delete
    suspend fun deleteProfile(profile: FarmerProfile)

    @Query("SELECT COUNT(*) FROM farmer_profiles")
    suspend fun getProfileCount(): Int
}
