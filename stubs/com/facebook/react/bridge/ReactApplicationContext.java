// Stand-in for React Native's context: it holds the modules and calls them as the bridge does.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Methods run on the caller's thread at the call, unlike React Native's bridge, which queues them
 * to its native modules thread. A thrown exception comes out wrapped in InvocationTargetException,
 * and a method without a Promise completes with null.
 */
public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> nativeModules = new HashMap<>();
  private Activity currentActivity;

  public ReactApplicationContext(Context base) { super(base); }

  public void addNativeModule(NativeModule module) {
    if (nativeModules.putIfAbsent(module.getName(), module) != null) {
      throw new IllegalStateException("Module name taken: " + module.getName());
    }
  }

  public NativeModule getNativeModule(String name) { return nativeModules.get(name); }

  public Activity getCurrentActivity() { return currentActivity; }

  public void setCurrentActivity(Activity activity) { currentActivity = activity; }

  /** Calls a @ReactMethod with JS's arguments, and a Promise where it takes one. */
  public CompletableFuture<Object> callMethod(String module, String method, Object... args) throws Exception {
    CompletableFuture<Object> answer = new CompletableFuture<>();
    for (Method candidate : nativeModules.get(module).getClass().getDeclaredMethods()) {
      if (!candidate.getName().equals(method) || !candidate.isAnnotationPresent(ReactMethod.class)) continue;
      Object[] values = Arrays.copyOf(args, candidate.getParameterCount());
      if (values.length > args.length) {
        values[args.length] = new Promise() {
          public void resolve(Object value) { answer.complete(value); }

          public void reject(String code, String message) { answer.completeExceptionally(new Exception(code + ": " + message)); }
        };
      }
      candidate.setAccessible(true);
      candidate.invoke(nativeModules.get(module), values);
      if (values.length == args.length) answer.complete(null);
      return answer;
    }
    throw new NoSuchMethodException(module + "." + method);
  }
}
