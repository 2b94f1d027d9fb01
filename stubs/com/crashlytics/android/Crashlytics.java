// Stand-in for the Crashlytics SDK: its crash reporting service can't be reached here.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
  public static void log(String message) { Log.d("Crashlytics", message); }
}
