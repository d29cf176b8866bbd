package com.example.ui.screens

// Default per-item lambda that supplies no value.
object WalletItemNoContentType : Function1<com.example.network.WalletTransactionDto, Any?> {
    /**
     * Ignores the transaction given; null is returned for every one.
     */
    override fun invoke(transaction: com.example.network.WalletTransactionDto): Any? = null
}
