/*
 * Turns a per-profile key function into an index-based key lookup over items.
 */
package com.example.ui.screens

import com.example.data.FarmerProfile

class HomeItemKey(
    private val key: (FarmerProfile) -> Any,
    private val items: List<FarmerProfile>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
