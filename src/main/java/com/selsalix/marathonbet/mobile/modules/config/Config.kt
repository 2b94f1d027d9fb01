/*
 * Exposes one JavaScript method, Config.getConfig, that resolves a map of string settings. The
 * time zone, locale, emulator flag and device ID are read at call time, and the rest are fixed
 * literals.
 */
package com.selsalix.marathonbet.mobile.modules.config

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.selsalix.marathonbet.mobile.modules.loader.network.getDeviceId
import com.selsalix.marathonbet.mobile.modules.loader.network.getTimeZoneId
import java.util.Locale

internal class Config(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "Config"
    }

    @ReactMethod
    fun getConfig(promise: Promise) {
        val tzName = getTimeZoneId()
        val systemLocaleCode = Locale.getDefault().toString()
        // Stored as the string "true" or "false", since every map entry is a string.
        val emulator = isEmulator().toString()
        // Reads the ANDROID_ID through the application context stored by MainApplication.
        val deviceUniqueId = getDeviceId()

        val map = WritableNativeMap()
        map.putString("emulator", emulator)
        map.putString("domain", "ru")
        map.putString("product", "container")
        map.putString("buildNumber", "4542")
        map.putString("buildVersion", "3.10.0")
        map.putString("env", "prod")
        map.putString("secretKey", "YOUR_SECRET_KEY")
        map.putString("tzName", tzName)
        map.putString("systemLocaleCode", systemLocaleCode)
        map.putString("deviceUniqueId", deviceUniqueId)
        map.putString("bundleId", "com.example.sportsbook")

        // The promise is never rejected here; each call resolves one map.
        promise.resolve(map)
    }
}
