/*
 * Lets JS take down the splash once it has drawn. The remove call clears the current activity
 * window's background on the UI thread.
 */
package com.selsalix.marathonbet.mobile.modules.remover

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.selsalix.marathonbet.mobile.modules.ModulePackage

class SplashRemoverPackage : ModulePackage(::SplashRemover)

internal class SplashRemover(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SplashRemover"
    }

    // The splash is the window background that the app's theme gives.
    @ReactMethod
    fun remove() {
        // With no current activity, the call returns quietly. The test calls it this way and
        // expects no error.
        val activity = currentActivity ?: return
        // Window changes are posted to the UI thread, whatever thread the bridge calls from.
        activity.runOnUiThread { activity.window.setBackgroundDrawable(null) }
    }
}
