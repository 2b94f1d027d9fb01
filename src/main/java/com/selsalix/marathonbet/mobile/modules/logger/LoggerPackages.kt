/*
 * Three bridge modules, one for each service. Each has a single method that takes only strings
 * from JS and returns nothing, so a JS call gets no answer back.
 */
package com.selsalix.marathonbet.mobile.modules.logger

import com.crashlytics.android.Crashlytics
import com.facebook.appevents.AppEventsLogger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.selsalix.marathonbet.mobile.modules.ModulePackage

// The JS app's ways to its logging services: each package adds one module that hands on to an SDK.
class CrashlyticPackage : ModulePackage(::Crashlytic)

class FacebookPackage : ModulePackage(::Facebook)

class GoogleAnalyticsPackage : ModulePackage(::GoogleAnalyticsLogger)

/**
 * JS finds each module by the name getName returns.
 */
internal class Crashlytic(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "Crashlytic"
    }

    @ReactMethod
    fun log(message: String) {
        Crashlytics.log(message)
    }
}

internal class Facebook(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "Facebook"
    }

    @ReactMethod
    fun logEvent(eventName: String) {
        // A logger is created for each event rather than kept, using the module's application
        // context.
        AppEventsLogger.newLogger(reactApplicationContext).logEvent(eventName)
    }
}

/**
 * JS calls this module GoogleAnalytics, not by its class name.
 */
internal class GoogleAnalyticsLogger(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "GoogleAnalytics"
    }

    @ReactMethod
    fun trackEvent(trackerId: String, category: String, action: String) {
        // A tracker is made for each event from the ID that JS sends, so JS can log to different
        // IDs. The hit carries only the category and the action.
        GoogleAnalytics.getInstance(reactApplicationContext).newTracker(trackerId)
            .send(HitBuilders.EventBuilder(category, action).build())
    }
}
