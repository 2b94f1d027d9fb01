/*
 * Checks each module through App as JS would reach it. Shadows stand in for the device: a geocoder
 * that knows one coordinate, and a WebView that records whether debugging was switched. Host
 * lookups and APK downloads talk to a local HTTP server. Requested keys are checked against MD5
 * hashes of the known names, so the test doesn't depend on which name a lookup picks. Each test
 * starts the app itself.
 */
package com.selsalix.marathonbet.mobile

import android.Manifest
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.webkit.WebView
import com.facebook.react.bridge.WritableNativeMap
import com.google.common.hash.Hashing
import com.microsoft.codepush.react.CodePush
import com.selsalix.marathonbet.mobile.modules.updater.service.readFile
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.InvocationTargetException
import java.security.Permission
import java.util.*
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTest.DeviceGeocoder::class, AppTest.InspectedWebView::class])
class AppTest {
    // The device's geocoder, which knows one place's country.
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * The comparison is exact: only 55.75, 37.62 gives RU. Any other point gives an empty
         * list, which getCountryCode must reject.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (latitude == 55.75 && longitude == 37.62) listOf(Address(Locale.ROOT).apply { countryCode = "RU" }) else listOf()
    }

    @Implements(WebView::class)
    class InspectedWebView {
        companion object {
            /**
             * This stays null until the app calls the setter, so null after start means the app
             * never set it.
             */
            var inspected: Boolean? = null
            @JvmStatic @Implementation fun setWebContentsDebuggingEnabled(enabled: Boolean) { inspected = enabled }
        }
    }

    /**
     * Each name's MD5 in UTF-8, as lowercase hex from Guava's HashCode.toString.
     */
    private fun md5(names: List<String>) = names.map { Hashing.md5().hashString(it, Charsets.UTF_8).toString() }
    /**
     * Twenty keys, mobile_sorry_1 to mobile_sorry_20, hashed. findHost1 must ask for one of them.
     */
    private val sorryKeys = md5((1..20).map { "mobile_sorry_$it" })
    /**
     * Twenty-four keys, 4 values of t times 6 of d, for example mobile_geo_2_5, hashed. findHost2
     * must ask for one of them.
     */
    private val geoKeys = md5((1..4).flatMap { t -> (1..6).map { d -> "mobile_geo_${t}_$d" } })

    /**
     * Leaving out longitude builds the bad-parameters case. Maps compare by their entries, so an
     * answer equals a map built here.
     */
    private fun coordinates(latitude: Double, longitude: Double? = null) =
        WritableNativeMap().apply { putDouble("latitude", latitude); longitude?.let { putDouble("longitude", it) } }

    @Test
    fun splashStartsTheReactActivityWithEveryPackagesModules() {
        val (splash, _) = App.start()
        // The launcher is SplashActivity, and it finishes itself after starting the main activity.
        assertTrue(splash is SplashActivity && splash.isFinishing)
        for (name in listOf("Config", "HostLoader", "Updater", "LocationFinder", "Crashlytic", "Facebook", "GoogleAnalytics", "SplashRemover")) {
            assertNotNull(name, App.context.getNativeModule(name))
        }
        // MainApplication keeps itself in a static, and getAppContext returns it.
        assertSame(App.application, MainApplication.getAppContext())
        // The value must be false, not null: the app has to switch WebView debugging off
        // explicitly.
        assertEquals(false, InspectedWebView.inspected)
        // The host must take its bundle path from CodePush.
        assertEquals(CodePush.getJSBundleFile(), App.reactInstanceManager.jsBundleFile)
    }

    @Test
    fun getConfigAnswersTheDevicesValues() {
        App.start()
        // This is set after start, so Config must read the zone and locale on each getConfig call
        // rather than when the module is built.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        Locale.setDefault(Locale("ru", "RU"))
        val config = App.call("Config", "getConfig") as Map<*, *>
        // Every value is a string, including the emulator flag, which is "false" or "true".
        assertEquals(listOf(App.DEVICE_ID, "Asia/Tokyo", "ru_RU", "false"), listOf("deviceUniqueId", "tzName", "systemLocaleCode", "emulator").map { config[it] })
        // A fingerprint starting with "generic" meets isEmulator's first test.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11")
        assertEquals("true", (App.call("Config", "getConfig") as Map<*, *>)["emulator"])
    }

    @Test
    fun findHostResolvesTheDomainOfTheDevicesKey() {
        App.start()
        val asked = mutableListOf<String>()
        // Any path is answered with the path, minus its leading slash, plus .example.org, and each
        // requested key is recorded.
        val server = App.serve(8080) { "${it.requestURI.path.drop(1).also { key -> asked += key }}.example.org\n".toByteArray() }
        try {
            val domains = listOf("findHost1", "findHost1", "findHost2").map { App.call("HostLoader", it) }
            assertEquals(asked.map { "$it.example.org" }, domains)
            // Asking findHost1 twice must ask for the same key twice.
            assertTrue(asked[0] in sorryKeys && asked[1] == asked[0] && asked[2] in geoKeys)
        } finally {
            server.stop(0)
        }
        // With the server stopped the lookup fails, so the promise rejects.
        assertTrue(App.reject("HostLoader", "findHost1").startsWith("ERROR_CODE"))
    }

    @Test
    fun locationFinderAnswersWithTheDevicesLocationAndCountry() {
        App.start()
        val locationManager = shadowOf(App.application.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(GPS_PROVIDER, false)
        // Only the network provider is on, so getLocation must not need GPS.
        locationManager.setProviderEnabled(NETWORK_PROVIDER, true)
        // The permission check comes before any provider or location lookup.
        assertEquals("ERROR_CODE: MISSED_PERMISSIONS", App.reject("LocationFinder", "getLocation"))
        shadowOf(App.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission is granted, but there is no last known location yet.
        assertEquals("ERROR_CODE: UNAVAILABLE_LOCATION", App.reject("LocationFinder", "getLocation"))
        val moscow = Location(NETWORK_PROVIDER).apply { latitude = 55.75; longitude = 37.62 }
        locationManager.setLastKnownLocation(NETWORK_PROVIDER, moscow)
        // The answer is a map holding only latitude and longitude.
        assertEquals(coordinates(55.75, 37.62), App.call("LocationFinder", "getLocation"))

        // Called directly so that both requests are pending before any fix arrives.
        val updates = (1..2).map { App.context.callMethod("LocationFinder", "requestLocation") }
        // Only the latitude changes, to 1.5, and both requests must get this one fix.
        locationManager.simulateLocation(Location(moscow).apply { latitude = 1.5 })
        shadowOf(App.application.mainLooper).idle()
        updates.forEach { assertEquals(coordinates(1.5, 37.62), it.get(10, TimeUnit.SECONDS)) }
        // Both listeners must be removed after their first fix.
        assertTrue(locationManager.locationUpdateListeners.isEmpty())

        // A missing longitude rejects before any geocoding.
        assertEquals("ERROR_CODE: BAD_PARAMETERS", App.reject("LocationFinder", "getCountryCode", coordinates(55.75)))
        assertEquals("RU", App.call("LocationFinder", "getCountryCode", coordinates(55.75, 37.62)))
        // 0, 0 gets an empty list from DeviceGeocoder.
        assertEquals("ERROR_CODE: UNAVAILABLE_COUNTRY_CODE", App.reject("LocationFinder", "getCountryCode", coordinates(0.0, 0.0)))

        locationManager.setProviderEnabled(NETWORK_PROVIDER, false)
        // With no provider on, getLocation rejects even though a last known location and the
        // permission are both still there.
        assertEquals("ERROR_CODE: UNAVAILABLE_PROVIDERS", App.reject("LocationFinder", "getLocation"))
    }

    @Test
    fun closeAppFinishesTheActivityAndExits() {
        val (_, main) = App.start()
        // System.exit becomes an exception, so the JVM keeps running. checkPermission allows
        // everything else.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        try {
            // Reflection wraps closeApp's exception in InvocationTargetException, and callMethod
            // passes it straight up.
            val exit = assertThrows(InvocationTargetException::class.java) { App.call("LocationFinder", "closeApp") }
            assertEquals("exit 0", exit.cause!!.message)
        } finally {
            // Removed in finally, so a failure doesn't leave exit blocked for later tests.
            System.setSecurityManager(null)
        }
        // closeApp also finishes the main activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun downloadKeepsTheApkAndInstallHandsItToTheInstaller() {
        App.start()
        val apk = byteArrayOf(0x50, 0x4b, 3, 4)
        var cookie: String? = null
        // The server records the Cookie header of each request, so the last one is kept.
        val server = App.serve(0) { apk.also { _ -> cookie = it.requestHeaders.getFirst("Cookie") } }
        val url = "http://localhost:${server.address.port}/app.apk"
        // The third argument is sent as the fa_allow cookie, which is checked below.
        assertEquals("SUCCES_CODE", App.call("Updater", "download", url, "3.11.0", "yes"))
        // readFile gives the path where an APK is saved for a version. Making that path a
        // directory with a file inside makes the save fail.
        readFile(App.application, "sampleapp-app-3.13.0.apk").resolve("old").apply { parentFile!!.mkdirs(); createNewFile() }
        assertTrue(App.reject("Updater", "download", url, "3.13.0", "yes").startsWith("ERROR_CODE: APK is not saved"))
        server.stop(0)
        assertEquals("fa_allow=yes", cookie)
        // The first download kept the served bytes under its version's file name.
        assertArrayEquals(apk, readFile(App.application, "sampleapp-app-3.11.0.apk").readBytes())
        // With the server stopped, the download rejects.
        assertTrue(App.reject("Updater", "download", url, "3.12.0", "yes").startsWith("ERROR_CODE"))

        // install finds the APK by version, and 3.11.0 was saved above.
        assertEquals("SUCCES_CODE", App.call("Updater", "install", "3.11.0"))
        val intent = shadowOf(App.application).nextStartedActivity
        // The APK goes to the installer through the app's content provider as a content URI.
        assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive", "content", "${App.application.packageName}.provider"),
            listOf(intent.action, intent.type, intent.data!!.scheme, intent.data!!.authority))
        // The flags must be exactly these two: a new task, and read access to the URI.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
        // 3.12.0 was never saved.
        assertEquals("ERROR_CODE: APK is not exist", App.reject("Updater", "install", "3.12.0"))
    }

    @Test
    fun loggersHandWhatJsGivesToTheirSdks() {
        App.start()
        // The stubbed SDKs write to the log, and the test reads those lines.
        App.call("Crashlytic", "log", "bet placed")
        App.call("Facebook", "logEvent", "purchase")
        App.call("GoogleAnalytics", "trackEvent", "UA-1", "bets", "place")
        val logs = ShadowLog.getLogs().map { "${it.tag}: ${it.msg}" }
        assertTrue(logs.containsAll(listOf("Crashlytics: bet placed", "AppEventsLogger: purchase")))
        // The hit is a map whose printed order isn't fixed, so each pair is looked for separately.
        assertTrue(logs.any { it.startsWith("GoogleAnalytics: UA-1") && "category=bets" in it && "action=place" in it })
    }

    @Test
    fun splashStaysUntilJsRemovesIt() {
        val (_, main) = App.start()
        // Before remove, the decor view's background is the splash drawable.
        assertEquals(R.drawable.splash, shadowOf(main.window.decorView.background).createdFromResId)
        App.call("SplashRemover", "remove")
        assertNull(main.window.decorView.background)
        // With no current activity, remove must return without error.
        App.context.currentActivity = null
        App.call("SplashRemover", "remove")
    }
}
