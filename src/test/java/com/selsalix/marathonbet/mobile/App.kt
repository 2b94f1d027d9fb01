/*
 * Shared by the tests. The application and its React context are read through getters on every
 * use, so each test sees its own application. start must run first, because context needs the
 * React context that the main activity creates.
 */
package com.selsalix.marathonbet.mobile

import android.app.Activity
import android.provider.Settings
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertThrows
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

// Starts the app as Android does and calls its modules by name as the JS app does.
object App {
    const val DEVICE_ID = "4f3c2b1a0d9e8f7a"
    val application get() = RuntimeEnvironment.getApplication() as MainApplication
    val reactInstanceManager get() = application.reactNativeHost.reactInstanceManager
    /**
     * The !! fails if start has not run, because only the main activity's onCreate creates the
     * React context.
     */
    val context get() = reactInstanceManager.currentReactContext!!

    // The launcher activity, then the activity that it starts.
    fun start(): Pair<Activity, MainActivity> {
        // This is set before any activity starts, so Config reads this fixed ID.
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        // The launcher class is found from the manifest's launch intent. setup takes it through
        // create, start and resume.
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // The main activity is built from the intent that the launcher started, so it gets that
        // intent's extras.
        return splash to Robolectric.buildActivity(MainActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
    }

    fun call(module: String, method: String, vararg args: Any?): Any? {
        val answer = context.callMethod(module, method, *args)
        // Idling runs work posted to the main looper, such as runOnUiThread blocks. Work on other
        // threads is waited for by get, up to ten seconds, and then get throws TimeoutException.
        shadowOf(application.mainLooper).idle()
        return answer.get(10, TimeUnit.SECONDS)
    }

    // The code and message of the rejection.
    fun reject(module: String, method: String, vararg args: Any?): String =
        assertThrows(ExecutionException::class.java) { call(module, method, *args) }.cause!!.message!!

    /**
     * Port 0 lets the system pick a free port, which is read back from address. Every path gets
     * status 200 and the given body.
     */
    fun serve(port: Int, body: (HttpExchange) -> ByteArray): HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/") { exchange -> body(exchange).let { exchange.sendResponseHeaders(200, it.size.toLong()); exchange.responseBody.use { out -> out.write(it) } } }
        start()
    }
}
