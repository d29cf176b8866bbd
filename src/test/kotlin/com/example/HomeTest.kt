/*
 * Tests the home list against cards stored on the server. twoCards registers a user, adds two
 * cards remotely and pulls them in with the Refresh Data button. Search is checked with mixed-case
 * English names, Gujarati names and reference-id digits, and also with clearing and with a query
 * that matches nothing. A card added on the server later appears only after another refresh.
 */
package com.example

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 4: the card list, search, refresh, view and edit. */
class HomeTest : AppTest() {
    /**
     * Counts matching nodes instead of asserting existence, so a card can be checked absent (0) as
     * well as present (1).
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    /**
     * Ramesh is saved before Kanti, so Kanti's card is newer and listed first.
     */
    private fun twoCards() {
        launch()
        register("Owner", "9200000001", "pass-1")
        saveCardOnServer("GJ-FARMER-111111", "Ramesh Patel", "રમેશ પટેલ")
        saveCardOnServer("GJ-FARMER-222222", "Kanti Shah", "કાંતિ શાહ")
        compose.onNodeWithContentDescription("Refresh Data").performClick()
        waitForText("Kanti Shah")
    }

    @Test
    fun searchesByEitherNameOrReferenceIdAndRefreshes() {
        twoCards()
        assertEquals(1, shown("Ramesh Patel"))

        // Mixed-case input still matches, so the English name search ignores case.
        type("search", "rAmEsh")
        compose.waitForIdle()
        assertEquals(listOf(1, 0), listOf(shown("Ramesh Patel"), shown("Kanti Shah")))
        type("search", "કાંતિ")
        compose.waitForIdle()
        assertEquals(listOf(0, 1), listOf(shown("Ramesh Patel"), shown("Kanti Shah")))
        // Part of a reference id is enough to match.
        type("search", "111111")
        compose.waitForIdle()
        assertEquals(listOf(1, 0), listOf(shown("Ramesh Patel"), shown("Kanti Shah")))

        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.waitForIdle()
        assertEquals(listOf(1, 1), listOf(shown("Ramesh Patel"), shown("Kanti Shah")))
        type("search", "nobody")
        compose.waitForIdle()
        assertEquals(listOf(0, 0), listOf(shown("Ramesh Patel"), shown("Kanti Shah")))
        compose.onNodeWithText("કોઈ કાર્ડ મળ્યું નથી").assertExists()
        compose.onNodeWithContentDescription("Clear search").performClick()

        saveCardOnServer("GJ-FARMER-333333", "Navin Desai")
        compose.waitForIdle()
        // Without a refresh, the card just saved on the server does not appear.
        assertEquals(0, shown("Navin Desai"))
        compose.onNodeWithContentDescription("Refresh Data").performClick()
        waitForText("Navin Desai")
    }

    @Test
    fun viewOpensTheDetailAndEditOpensTheFilledForm() {
        twoCards()
        // newest first: Kanti's card, then Ramesh's
        compose.onAllNodesWithText("Card જુઓ & Download")[0].performClick()
        waitForTag("cardFront")
        waitForText("Kanti Shah")
        compose.onNodeWithContentDescription("Back").performClick()
        waitForTag("search")

        // Index 1 is Ramesh's card, the older one. The form opens filled with its name, and the
        // view model holds its reference id.
        compose.onAllNodesWithText("સુધારો")[1].performClick()
        waitForTag("nameEnglish")
        compose.onNodeWithTag("nameEnglish").assert(hasText("Ramesh Patel"))
        assertEquals("GJ-FARMER-111111", viewModel.referenceId.value)
    }
}
