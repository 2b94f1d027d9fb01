/*
 * Prints rather than asserts: it starts the app and shows what the JS app's first calls answer, so
 * a run's output shows the start-up.
 */
package com.selsalix.marathonbet.mobile

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// The start: the app as Android starts it, then the JS app's first calls.
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Android log calls, including those of the stubbed SDKs, go to the console.
        ShadowLog.stream = System.out
        val (splash, main) = App.start()
        println("${splash.localClassName} started ${main.localClassName}, the host runs ${App.reactInstanceManager.jsBundleFile}")
        for ((module, method) in listOf("Config" to "getConfig", "HostLoader" to "findHost1", "SplashRemover" to "remove")) {
            // A rejection is printed rather than thrown, so the later calls still run.
            println("$module.$method: " + try { App.call(module, method) } catch (e: Exception) { "rejected, ${e.cause?.message}" })
        }
        println("Window background: ${main.window.decorView.background}")
    }
}
