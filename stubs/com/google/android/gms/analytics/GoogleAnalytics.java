// Stand-in for Google Analytics: its service can't be reached here.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class GoogleAnalytics {
  public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

  public Tracker newTracker(String trackingId) { return hit -> Log.d("GoogleAnalytics", trackingId + " " + hit); }

  public interface Tracker {
    void send(Map<String, String> hit);
  }
}
