// Stand-in for React Native, which needs Android's native libraries.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);
}
