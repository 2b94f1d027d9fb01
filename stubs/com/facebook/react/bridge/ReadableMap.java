// Stand-in for React Native, which needs Android's native libraries.
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean hasKey(String name);

  double getDouble(String name);
}
