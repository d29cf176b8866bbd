package com.example.data

import kotlinx.coroutines.flow.Flow

class FarmerRepository(private val dao: FarmerDao) {
    val allProfiles: Flow<List<FarmerProfile>> = dao.getAllProfiles()

    suspend fun getProfileById(id: Long): FarmerProfile? {
        return dao.getProfileById(id)
    }

    // New profiles (id 0) are inserted and get their generated id; existing ones are updated.
    suspend fun saveProfile(profile: FarmerProfile): Long {
        return if (profile.id == 0L) {
            dao.insertProfile(profile)
        } else {
            dao.updateProfile(profile)
            // An update keeps the row's id, so callers get back an id on both paths.
            profile.id
        }
    }

    suspend fun deleteProfile(profile: FarmerProfile) {
        dao.deleteProfile(profile)
    }
}
