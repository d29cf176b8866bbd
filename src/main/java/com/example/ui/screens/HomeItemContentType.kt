/*
 * Adapts a per-profile content-type function into an index-based lookup over the given list.
 */
package com.example.ui.screens

import com.example.data.FarmerProfile

class HomeItemContentType(
    private val contentType: (FarmerProfile) -> Any?,
    private val items: List<FarmerProfile>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
