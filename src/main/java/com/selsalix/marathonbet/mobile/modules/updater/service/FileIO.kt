package com.selsalix.marathonbet.mobile.modules.updater.service

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream

fun readFile(
  context: Context,
  name: String
): File {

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
