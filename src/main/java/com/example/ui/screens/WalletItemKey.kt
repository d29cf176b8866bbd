/*
 * Turns a per-transaction key function into an index-based key lookup over the transaction list.
 */
package com.example.ui.screens

import com.example.network.WalletTransactionDto

class WalletItemKey(
    private val key: (WalletTransactionDto) -> Any,
    private val items: List<WalletTransactionDto>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
