/*
 * Each feature package is declared in one line: a subclass passes its module's constructor, and
 * React Native calls createNativeModules with the app's context. That call builds exactly one
 * module.
 */
package com.selsalix.marathonbet.mobile.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

// A package of one native module and no view managers.
open class ModulePackage(private val createModule: (ReactApplicationContext) -> NativeModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new module is built on every call, and it holds the context passed in here.
        return listOf(createModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
