/*
 * Two promise methods for JS, each running a host lookup on a thread of its own so the bridge call
 * returns at once. The lookup's callback then resolves or rejects the promise.
 */
package com.selsalix.marathonbet.mobile.modules.loader

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.selsalix.marathonbet.mobile.modules.ModulePackage
import com.selsalix.marathonbet.mobile.modules.loader.network.findHost1
import com.selsalix.marathonbet.mobile.modules.loader.network.findHost2

class HostLoaderPackage : ModulePackage(::HostLoader)

internal class HostLoader(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "HostLoader"
    }

    @ReactMethod
    fun findHost1(promise: Promise) {
        // The findHost1 called inside is the imported network function, because the argument is a
        // callback and not a Promise. Nothing here waits for the thread.
        Thread(Runnable { findHost1(answer(promise)) }).start()
    }

    @ReactMethod
    fun findHost2(promise: Promise) {
        Thread(Runnable { findHost2(answer(promise)) }).start()
    }

    /**
     * A non-null domain resolves. Otherwise the promise rejects with ERROR_CODE and the error's
     * toString, which is "null" when the error is null too.
     */
    private fun answer(promise: Promise): (String?, String?) -> Unit = { domain, error ->
        if (domain != null) promise.resolve(domain) else promise.reject("ERROR_CODE", error.toString())
    }
}
