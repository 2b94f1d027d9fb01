/*
 * Holds the thresholds and rejection messages that LocationFinder uses, and registers that module
 * through ModulePackage.
 */
package com.selsalix.marathonbet.mobile.modules.location

import com.selsalix.marathonbet.mobile.modules.ModulePackage

/**
 * Passed to requestLocationUpdates as the minimum time in milliseconds; the next constant is the
 * minimum distance in metres.
 */
const val MIN_TIME_BW_UPDATES = 1L // 1 ms

const val MIN_DISTANCE_CHANGE_FOR_UPDATES = 1.0f // 1 m

const val UNAVAILABLE_PROVIDERS = "UNAVAILABLE_PROVIDERS"

const val MISSED_PERMISSIONS = "MISSED_PERMISSIONS"

const val UNAVAILABLE_LOCATION = "UNAVAILABLE_LOCATION"

const val BAD_PARAMETERS = "BAD_PARAMETERS"

const val UNAVAILABLE_COUNTRY_CODE = "UNAVAILABLE_COUNTRY_CODE"

class LocationFinderPackage : ModulePackage(::LocationFinder)
