/*
 * Converts a list of LandDetail records to a JSON string and back. One Moshi adapter for
 * List<LandDetail>, built through Kotlin reflection, is created with the converter and reused by
 * both methods.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType

class LandDetailConverter {
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    
    // Type of List<LandDetail> for the list adapter
    private val type: ParameterizedType = Types.newParameterizedType(List::class.java, LandDetail::class.java)
    private val adapter = moshi.adapter<List<LandDetail>>(type)

    fun fromList(list: List<LandDetail>?): String {
        // A null list is written as an empty JSON array, not as JSON null.
        return adapter.toJson(list ?: emptyList())
    }

    fun toList(json: String?): List<LandDetail> {
        // Null, empty or malformed input, and a JSON null, all give an empty list instead of an
        // exception.
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            adapter.fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
