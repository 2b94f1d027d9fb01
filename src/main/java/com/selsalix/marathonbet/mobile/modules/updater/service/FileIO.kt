/*
 * Keeps update files in the app's external files Downloads directory, fetches bytes over a URL
 * connection with a cookie, and launches the package installer for a stored file. readFile only
 * builds the File path without touching disk. isExistsFile, removeFile and writeFile use that same
 * directory and name, so they all refer to one location.
 */
package com.selsalix.marathonbet.mobile.modules.updater.service

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

fun readFile(
  context: Context,
  name: String
): File {

  // getExternalFilesDir can return null when shared storage is unavailable; with a null parent the
  // File resolves to a path relative to the working directory.
  return File(
    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
    name
  )
}

fun writeFile(
  context: Context,
  content: ByteArray,
  name: String
) {
  val file = File(
    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
    name
  )
  Log.d("Updater", "File ${file.absolutePath} created")

  // The stream truncates any existing file, and the finally block closes it even if write throws;
  // the IOException still reaches the caller.
  val fileOutputStream = FileOutputStream(file)
  try {
    fileOutputStream.write(content)
    Log.d("Updater", "Content ${content.size} writed")
  } finally {
    fileOutputStream.close()
  }
}

fun isExistsFile(context: Context, fileName: String): Boolean {
  return readFile(context, fileName).exists()
}

fun removeFile(context: Context, fileName: String): Boolean {
  val file = readFile(context, fileName)
  return file.delete()

}

fun downloadFile(url: String, fa_allow: String): ByteArray? {
  return try {
    val connection = URL(url).openConnection()
    connection.setRequestProperty("Cookie", "fa_allow=$fa_allow")
    // The whole response body is read into memory, and use closes the stream; only IOException is
    // turned into null.
    connection.getInputStream().use { it.readBytes() }
  } catch (e: IOException) {
    Log.d("Updater", "Download failed: ${e.message}")
    null
  }
}

fun installAPK(context: Context, file: File) {
  // The authority is the package name plus ".provider" and must match a declared FileProvider; the
  // read-permission flag lets the installer open the content URI, and NEW_TASK allows starting
  // from a non-activity context.
  val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
  val intent = Intent(Intent.ACTION_VIEW)
    .setDataAndType(uri, "application/vnd.android.package-archive")
    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
  context.startActivity(intent)
}
