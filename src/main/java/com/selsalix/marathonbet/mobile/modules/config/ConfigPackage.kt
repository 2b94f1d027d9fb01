/*
 * Registers the Config module. It also decides whether the app runs on an emulator, from the
 * build's fingerprint, model, manufacturer and product strings.
 */
package com.selsalix.marathonbet.mobile.modules.config

import android.os.Build
import com.selsalix.marathonbet.mobile.modules.ModulePackage

class ConfigPackage : ModulePackage(::Config)

fun isEmulator(): Boolean {
    return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
        Build.MANUFACTURER == "Genymotion" || Build.PRODUCT.contains("sdk")
}
