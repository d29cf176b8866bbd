/*
 * Defines the Room database holding only FarmerProfile rows and returns one shared instance, built
 * on first request from the application context.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [FarmerProfile::class], version = 1, exportSchema = false)
abstract class FarmerDatabase : RoomDatabase() {
    abstract fun farmerDao(): FarmerDao

    companion object {
        /**
         * Volatile so that an instance written by one thread is seen by other threads reading
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: FarmerDatabase? = null

        fun getDatabase(context: Context): FarmerDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    FarmerDatabase::class.java,
                    "farmer_id_database"
                ).build()
                INSTANCE = instance
                instance
            }
        }
    }
}
