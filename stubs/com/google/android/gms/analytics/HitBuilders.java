// Stand-in for Google Analytics' hit builders: a hit is a map.
package com.google.android.gms.analytics;

import java.util.Map;

public class HitBuilders {
  public static class EventBuilder {
    private final Map<String, String> hit;

    public EventBuilder(String category, String action) { hit = Map.of("category", category, "action", action); }

    public Map<String, String> build() { return hit; }
  }
}
