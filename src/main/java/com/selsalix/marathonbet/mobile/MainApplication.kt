/*
 * Boots the React Native app: onCreate stores the application context for static lookup, turns on
 * WebView debugging only for debuggable builds, starts Crashlytics and SoLoader, then forces
 * creation of the React instance manager. The host it exposes loads the JS bundle from the path
 * CodePush gives, keeps developer support off, and registers the autolinked packages plus the
 * app's own native modules.
 */
package com.selsalix.marathonbet.mobile

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import com.crashlytics.android.Crashlytics
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.selsalix.marathonbet.mobile.modules.config.ConfigPackage
import com.selsalix.marathonbet.mobile.modules.loader.HostLoaderPackage
import com.selsalix.marathonbet.mobile.modules.location.LocationFinderPackage
import com.selsalix.marathonbet.mobile.modules.logger.CrashlyticPackage
import com.selsalix.marathonbet.mobile.modules.logger.FacebookPackage
import com.selsalix.marathonbet.mobile.modules.logger.GoogleAnalyticsPackage
import com.selsalix.marathonbet.mobile.modules.remover.SplashRemoverPackage
import com.selsalix.marathonbet.mobile.modules.updater.UpdaterPackage
import com.microsoft.codepush.react.CodePush
import com.sudoplz.reactnativeamplitudeanalytics.RNAmplitudeSDKPackage
import io.fabric.sdk.android.Fabric

class MainApplication : Application(), ReactApplication {
    companion object {
        /**
         * Process-wide context, null until onCreate runs; other modules read it through
         * getAppContext.
         */
        private var appContextStore: Context? = null

        private fun setAppContext(applicationContext: Context?) {
            appContextStore = applicationContext
        }

        /**
         * Callers get null if they run before onCreate, so code such as the device-ID lookup
         * depends on this class having started first.
         */
        fun getAppContext(): Context? {
            return appContextStore
        }
    }

    private val mReactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        // Lets CodePush supply the bundle path, so an update it has downloaded can replace the
        // bundled JavaScript.
        override fun getJSBundleFile(): String? {
            return CodePush.getJSBundleFile()
        }

        override fun getUseDeveloperSupport(): Boolean {
            return false
        }

        override fun getPackages(): List<ReactPackage> {
            // Starts from the autolinked package list and appends the app's modules; each module
            // becomes reachable from JavaScript under its getName.
            val packages: ArrayList<ReactPackage> = PackageList(this).packages

            packages.add(HostLoaderPackage())
            packages.add(UpdaterPackage())
            packages.add(CrashlyticPackage())
            packages.add(RNAmplitudeSDKPackage(application))
            packages.add(FacebookPackage())
            packages.add(GoogleAnalyticsPackage())
            packages.add(LocationFinderPackage())
            packages.add(ConfigPackage())
            packages.add(SplashRemoverPackage())
            return packages
        }

        override fun getJSMainModuleName(): String {
            return "index"
        }
    }

    override fun getReactNativeHost(): ReactNativeHost {
        return mReactNativeHost
    }

    override fun onCreate() {
        super.onCreate()

        // Set first so that anything started below can already resolve the context.
        setAppContext(applicationContext)

        // Lets every WebView in the process be inspected remotely, in a debuggable build only.
        WebView.setWebContentsDebuggingEnabled(0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        Fabric.with(this, Crashlytics())
        SoLoader.init(this, false)

        // Reading reactInstanceManager builds it now, at startup, rather than on first use.
        val reactInstanceManager = reactNativeHost.reactInstanceManager
        initializeFlipper(this, reactInstanceManager)
    }

    // Flipper is not set up in this build.
    private fun initializeFlipper(
        context: Context, reactInstanceManager: ReactInstanceManager
    ) {
    }
}
