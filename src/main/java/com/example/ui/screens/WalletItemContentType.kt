/*
 * Adapts a per-transaction content-type function into an index-based lookup over the given
 * transaction list.
 */
package com.example.ui.screens

import com.example.network.WalletTransactionDto

class WalletItemContentType(
    private val contentType: (WalletTransactionDto) -> Any?,
    private val items: List<WalletTransactionDto>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
