// Stand-in for React Native, which needs Android's native libraries.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
