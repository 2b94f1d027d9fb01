/*
 * Exposes two promise-based calls to React Native JavaScript: one fetches an APK for a given
 * version into app-specific download storage, and the other hands a stored APK to the system
 * installer. Both calls build the same file name from the version string, so install only finds
 * what download saved under the same version. Download runs on a new thread, removes any earlier
 * file of that name, then rejects or resolves the promise depending on whether the fetch and the
 * write succeed.
 */
package com.selsalix.marathonbet.mobile.modules.updater

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.selsalix.marathonbet.mobile.modules.updater.service.downloadFile
import com.selsalix.marathonbet.mobile.modules.updater.service.installAPK
import com.selsalix.marathonbet.mobile.modules.updater.service.isExistsFile
import com.selsalix.marathonbet.mobile.modules.updater.service.readFile
import com.selsalix.marathonbet.mobile.modules.updater.service.removeFile
import com.selsalix.marathonbet.mobile.modules.updater.service.writeFile
import java.io.IOException

class Updater internal constructor(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * Example: version "1.2.3" gives "sampleapp-app-1.2.3.apk".
   */
  private fun getFileName(version: String): String {
    return "sampleapp-app-$version.apk"
  }

  @ReactMethod
  fun download(url: String, version: String, fa_allow: String, promise: Promise) {
    // Network and disk work run off the calling thread, and the promise is settled from this
    // worker thread.
    Thread(Runnable {
      val fileName = getFileName(version)
      // Drop any previous copy before downloading again
      if (isExistsFile(reactApplicationContext, fileName)) {
        Log.d("Updater", "File ${fileName} exist, try to remove")
        // The delete result is only logged; writeFile truncates an existing file, so the download
        // proceeds either way.
        Log.d("Updater", "File ${fileName} removed ${removeFile(reactApplicationContext, fileName)}")
      }

      Log.d("Updater", "Start download '${fileName}'")
      val content: ByteArray? = downloadFile(url, fa_allow)
      // A null result means downloadFile caught an IOException.
      if (content == null) {
        Log.d("Updater", "APK is not installed, download failed")
        promise.reject("ERROR_CODE", "APK is not installed, download failed")
      } else {
        Log.d("Updater", "APK download finished: ${content.size}")
        try {
          writeFile(reactApplicationContext, content, fileName)
        } catch (e: IOException) {
          promise.reject("ERROR_CODE", "APK is not saved: ${e.message}")
          // Leaves the Runnable so the success log and resolve below are skipped after a
          // rejection.
          return@Runnable
        }
        Log.d("Updater", "APK saved to filesystem")
        promise.resolve("SUCCES_CODE")
      }
    }).start()
  }

  @ReactMethod
  fun install(version: String, promise: Promise) {
    val fileName = getFileName(version)
    val file = readFile(reactApplicationContext, fileName)
    Log.d("Updater", "APK in filesystem: '${file.exists()}'")
    if (!file.exists()) {
      promise.reject("ERROR_CODE", "APK is not exist")
      return
    }
    // Resolving here only means the installer activity was launched, not that installation
    // finished.
    installAPK(reactApplicationContext, file)
    Log.d("Updater", "APK install task started")
    promise.resolve("SUCCES_CODE")
  }

  override fun getName(): String {
    return "Updater"
  }
}
