/*
 * Drives login, registration, logout and session restore through the Compose screens, checking
 * both the session manager and the backend's request log. The validation tests confirm that empty
 * required fields never produce a login or register request. The last test points FarmerApiService
 * at a local HttpServer through a system property. The server first answers every call under
 * /farmer/ with error JSON, then is stopped, so the same login meets no server at all.
 */
package com.example

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.example.network.FarmerApiService
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Test

/** Jobs 1-3: start, log in, register, stay logged in, log out. */
class LoginTest : AppTest() {
    @Test
    fun registersLogsOutAndLogsInAgain() {
        launch()
        register("Ramesh Patel", "9100000001", "secret-1")
        assertEquals("Ramesh Patel", viewModel.sessionManager.getUserName())

        compose.onNodeWithContentDescription("Logout").performClick()
        // Logging out returns to the login screen, shown by the mobile field, and clears
        // isLoggedIn.
        waitForTag("mobile")
        assertFalse(viewModel.sessionManager.isLoggedIn())

        type("mobile", "9100000001")
        type("password", "secret-1")
        field("submit").performClick()
        waitForTag("search")
        // This second entry went through login.php, not a stored session.
        assertTrue(backend.requestLog.contains("login.php"))
    }

    @Test
    fun wrongPasswordOrATakenMobileShowsTheServersMessageAndStaysOnLogin() {
        launch()
        register("Suresh", "9100000002", "right-pass")
        compose.onNodeWithContentDescription("Logout").performClick()
        waitForTag("mobile")

        type("mobile", "9100000002")
        type("password", "wrong-pass")
        field("submit").performClick()
        // The server's own message is shown, and the user stays on login with no session.
        waitForText("Invalid mobile number or password")
        compose.onNodeWithTag("mobile").assertExists()
        assertFalse(viewModel.sessionManager.isLoggedIn())

        clickText("Create an account")
        type("name", "Another Suresh")
        type("mobile", "9100000002")
        type("password", "other-pass")
        field("submit").performClick()
        waitForText("This mobile number is already registered")
        assertFalse(viewModel.sessionManager.isLoggedIn())
    }

    @Test
    fun emptyMobileOrRegistrationFieldSendsNothing() {
        launch()
        waitForTag("mobile")
        type("password", "secret")
        field("submit").performClick()
        // A missing mobile is caught before any request is made.
        waitForText("Enter your mobile number")

        clickText("Create an account")
        type("mobile", "9100000003")
        type("password", "secret")
        // Choosing the franchise role makes the franchise code required, so leaving it empty
        // blocks the submit.
        clickText("FRANCHISE")
        type("name", "Agent")
        field("submit").performClick()
        waitForText("Enter the franchise code")
        compose.waitForIdle()
        // Neither validation failure sent a login or register request.
        assertFalse(backend.requestLog.any { it == "login.php" || it == "register.php" })
    }

    @Test
    fun storedSessionStartsAtHome() {
        launch()
        register("Mahesh", "9100000004", "secret-4")
        // A second launch with the session stored goes straight to home.
        launch()
        waitForTag("search")
        // Across both launches there is exactly one register call and no login call.
        assertEquals(1, backend.requestLog.count { it == "register.php" })
        assertFalse(backend.requestLog.contains("login.php"))
    }

    @Test
    fun aLoginThatTheServerDoesNotConfirmMakesNoSession() {
        // the built-in demo mobile with a password that is not its own
        launch()
        waitForTag("mobile")
        type("mobile", "9876543210")
        type("password", "not-the-demo-pass")
        field("submit").performClick()
        waitForText("Invalid mobile number or password")
        assertFalse(viewModel.sessionManager.isLoggedIn())

        // a server that answers with a database error, then no server at all
        val databaseError = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/farmer/") { exchange ->
                val bytes = """{"status":"error","message":"User not found in database"}""".toByteArray()
                // Status 200 with an error body, so the failure has to come from the JSON status,
                // not the HTTP code.
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        System.setProperty(FarmerApiService.BASE_URL_PROPERTY, "http://127.0.0.1:${databaseError.address.port}/farmer/")
        // The first pass expects the server's message. stop(0) at the end of that pass closes the
        // server, so the second pass finds nothing listening and expects the generic Login failed.
        for (expected in listOf("User not found in database", "Login failed")) {
            launch()
            waitForTag("mobile")
            type("mobile", "9100000005")
            type("password", "any-pass")
            field("submit").performClick()
            waitForText(expected)
            compose.onNodeWithTag("mobile").assertExists()
            assertFalse(viewModel.sessionManager.isLoggedIn())
            databaseError.stop(0)
        }
    }
}
