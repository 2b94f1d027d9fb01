// Stand-in for Facebook's AppEventsLogger: its service can't be reached here.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
  public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

  public void logEvent(String eventName) { Log.d("AppEventsLogger", eventName); }
}
