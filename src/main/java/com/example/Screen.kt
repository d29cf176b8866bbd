/*
 * Enumerates six named screens as constants; nothing else is defined here.
 */
package com.example

enum class Screen {
    SPLASH,
    LOGIN,
    HOME,
    FORM,
    CARD_DETAIL,
    WALLET
}
