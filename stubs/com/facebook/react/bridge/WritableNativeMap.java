// Stand-in for React Native's native map: here a plain map.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> implements ReadableMap {
  public void putString(String key, String value) { put(key, value); }

  public void putDouble(String key, double value) { put(key, value); }

  public boolean hasKey(String name) { return containsKey(name); }

  public double getDouble(String name) { return (Double) get(name); }
}
