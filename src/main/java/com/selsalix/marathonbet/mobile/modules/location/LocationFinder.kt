/*
 * Gives JavaScript a LocationFinder module that reads the device position, turns coordinates into
 * a country code and can close the app. Every location call first picks a provider through
 * getProvider and checks the fine-location permission, rejecting with a constant from
 * LocationFinderPackage when either fails. getLocation answers from the cached last fix, while
 * requestLocation registers a listener kept in the listener field and resolves on the first update
 * it receives.
 */
package com.selsalix.marathonbet.mobile.modules.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import kotlin.system.exitProcess

internal class LocationFinder(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private fun getLocationManager(): LocationManager {
        return reactApplicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun getName(): String {
        return "LocationFinder"
    }


    private var listener: LocationListener? = null

    /**
     * Prefers the network provider over GPS when both are enabled; null makes callers reject with
     * UNAVAILABLE_PROVIDERS.
     */
    private fun getProvider(): String? {
        val locationManager = getLocationManager()
        val isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        return if (isNetwork) {
            LocationManager.NETWORK_PROVIDER
        } else if (isGPS) {
            LocationManager.GPS_PROVIDER
        } else {
            null
        }
    }

    private fun convertLocation(location: Location): WritableNativeMap {
        val writableMap = WritableNativeMap()
        writableMap.putDouble("latitude", location.latitude)
        writableMap.putDouble("longitude", location.longitude)

        return writableMap
    }

    /**
     * Resolves {latitude, longitude} from the last known fix, which may be stale; the checks run
     * in the order provider, permission, then null fix.
     */
    @ReactMethod
    fun getLocation(promise: Promise) {
        val provider = getProvider()

        if (provider == null) {
            promise.reject("ERROR_CODE", UNAVAILABLE_PROVIDERS)

            return
        }

        val locationManager = getLocationManager()

        if (ContextCompat.checkSelfPermission(
                reactApplicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val location: Location? = locationManager.getLastKnownLocation(provider)

            if (location == null) {
                promise.reject("ERROR_CODE", UNAVAILABLE_LOCATION)

                return
            }

            promise.resolve(this.convertLocation(location))

        } else {
            promise.reject("ERROR_CODE", MISSED_PERMISSIONS)

            return
        }
    }

    /**
     * Waits for a fresh fix instead: the promise stays pending until the provider delivers its
     * first update, with no timeout in this code.
     */
    @ReactMethod
    fun requestLocation(promise: Promise) {
        val provider = getProvider()

        if (provider == null) {
            promise.reject("ERROR_CODE", UNAVAILABLE_PROVIDERS)

            return
        }

        val locationManager = getLocationManager()

        // Built before the permission check, but only registered once the permission is granted.
        listener = object : LocationListener {
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}

            override fun onLocationChanged(location: Location) {
                promise.resolve(convertLocation(location))

                // Unregistering after the first fix means the promise resolves once and stops the
                // updates that the 1 ms and 1 m thresholds would otherwise keep sending.
                locationManager.removeUpdates(this)
                // Clears the field only if no later requestLocation call has replaced it with its
                // own listener.
                if (listener == this) {
                    listener = null
                }
            }
        }

        if (ContextCompat.checkSelfPermission(
                reactApplicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationManager.requestLocationUpdates(
                provider,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                listener!!
            )
        } else {
            promise.reject("ERROR_CODE", MISSED_PERMISSIONS)

            return
        }
    }

    /**
     * Takes a map with latitude and longitude, asks Geocoder for at most one address and resolves
     * its country code. A null or empty result rejects with UNAVAILABLE_COUNTRY_CODE, and any
     * thrown exception, such as a geocoder I/O failure, is logged and rejected with its message.
     */
    @ReactMethod
    private fun getCountryCode(location: ReadableMap, promise: Promise) {
        try {
            if (!location.hasKey("latitude") || !location.hasKey("longitude")) {
                promise.reject("ERROR_CODE", BAD_PARAMETERS)

                return
            }

            val geocoder = Geocoder(reactApplicationContext)
            val latitude = location.getDouble("latitude")
            val longitude = location.getDouble("longitude")
            val result = geocoder.getFromLocation(latitude, longitude, 1)
            val countryCode = result?.firstOrNull()?.countryCode

            if (countryCode == null) {
                promise.reject("ERROR_CODE", UNAVAILABLE_COUNTRY_CODE)
                return
            }

            promise.resolve(countryCode)
        } catch (e: Exception) {
            Log.d("CountryCode", e.message.toString())
            promise.reject("ERROR_CODE", e.message.toString())
        }
    }

    /**
     * Finishes every activity in the current task when one is attached, then ends the process with
     * status 0.
     */
    @ReactMethod
    fun closeApp() {
        if (currentActivity != null) {
            ActivityCompat.finishAffinity(currentActivity!!)
        }
        exitProcess(0)
    }
}
