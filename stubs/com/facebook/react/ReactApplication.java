// Stand-in for React Native, which needs Android's native libraries.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
