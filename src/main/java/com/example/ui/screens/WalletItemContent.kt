/*
 * Renders the wallet transaction at a lazy-list index as a TransactionItemCard; an index outside
 * items throws.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.network.WalletTransactionDto

class WalletItemContent(
    private val items: List<WalletTransactionDto>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val tx = items[index]
        TransactionItemCard(tx)
    }
}
