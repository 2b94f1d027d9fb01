/*
 * Resolves which domain the app should use. It turns the device ID, and for findHost2 also the
 * time-zone ID, into bucket numbers, hashes a bucket label with MD5 and appends that hash to the
 * host_service URL. findHost1 uses one of 20 device buckets, and findHost2 uses one of 4 time-zone
 * buckets combined with one of 6 device buckets. Both end in getSyncDomain, which reports through
 * a callback.
 */
package com.selsalix.marathonbet.mobile.modules.loader.network

import android.provider.Settings
import com.google.common.hash.Hashing
import com.selsalix.marathonbet.mobile.MainApplication
import com.selsalix.marathonbet.mobile.R
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.HashSet
import java.util.TimeZone
import kotlin.math.abs

fun getTimeZoneId(): String {
    return TimeZone.getDefault().id
}

fun getDeviceId(): String {
    return Settings.Secure.getString(MainApplication.getAppContext()?.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Maps any int to a bucket from 1 to count: the murmur3 hex string is hashed again, scaled to a
 * percentage of Int.MAX_VALUE and truncated; for example, a string hash of Int.MAX_VALUE / 2 gives
 * 50.0, and 50 % 20 + 1 = 11.
 */
private fun getDistribution(source: Int, count: Int): Int {
    val hash = Hashing.murmur3_32().hashInt(source).toString()
    val number = hash.hashCode()
    val coefficient = abs(number.toDouble() / Int.MAX_VALUE * 100)
    return coefficient.toInt() % count + 1
}

fun getDistributionTest() {
    val unique: MutableSet<String> = HashSet()

    for (id in 1..10_000) {
        unique.add(getHash("mobile_sorry_" + getDistribution(id, 20)))
    }

    print(unique)
}

private fun getHash(value: String): String {
    return Hashing.md5().hashString(value, Charset.defaultCharset()).toString()
}

private fun getSorryHash(deviceId: String): String {
    return getHash("mobile_sorry_" + getDistribution(deviceId.hashCode(), 20))
}

private fun getGeoHash(deviceId: String, timeZoneId: String): String {
    val timeZoneIdHash = getDistribution(timeZoneId.hashCode(), 4)

    // Yields labels such as mobile_geo_2_5, so there are at most 24 distinct keys.
    return getHash("mobile_geo_" + timeZoneIdHash + "_" + getDistribution(deviceId.hashCode(), 6))
}

fun findHost1(callback: (domain: String?, error: String?) -> Unit) {
    val hash = getSorryHash(getDeviceId())

    getSyncDomain(hash, callback)
}

fun findHost2(callback: (domain: String?, error: String?) -> Unit) {
    val hash = getGeoHash(getDeviceId(), getTimeZoneId())

    getSyncDomain(hash, callback)
}

// Asks the host service (the host_service setting) for the key's domain.
fun getSyncDomain(hash: String, callback: (domain: String?, error: String?) -> Unit) {
    // Blocking network read on the calling thread; MalformedURLException is an IOException too, so
    // a bad URL also reaches the error callback.
    val domain = try {
        URL(MainApplication.getAppContext()!!.getString(R.string.host_service) + hash).readText().trim()
    } catch (e: IOException) {
        return callback(null, e.message)
    }
    callback(domain, null)
}
