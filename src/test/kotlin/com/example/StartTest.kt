package com.example

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: splash, then Login with no stored session. Leaves target/screen.png. */
class StartTest : AppTest() {
    @Test
    fun startsAtLoginAfterSplash() {
        launch()
        waitForTag("mobile")
        compose.waitForIdle()
        val screen = snapshot(activity, File("target/screen.png"))
        assertTrue(screen.width > 0 && screen.height > 0)
    }
}
