// Stand-in for React Native's instance manager: it keeps the bundle and creates the modules.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

/**
 * The context and every module are built at once on the calling thread, unlike React Native, which
 * builds them in the background.
 */
public class ReactInstanceManager {
  private final Context context;
  private final List<ReactPackage> packages;
  private final String jsBundleFile;
  private ReactApplicationContext currentReactContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages, String jsBundleFile) {
    this.context = context;
    this.packages = packages;
    this.jsBundleFile = jsBundleFile != null ? jsBundleFile : "assets://index.android.bundle";
  }

  public String getJSBundleFile() { return jsBundleFile; }

  public ReactApplicationContext getCurrentReactContext() { return currentReactContext; }

  public void createReactContextInBackground() {
    if (currentReactContext != null) return;
    currentReactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      reactPackage.createNativeModules(currentReactContext).forEach(currentReactContext::addNativeModule);
    }
  }

  public void onHostResume(Activity activity) { currentReactContext.setCurrentActivity(activity); }
}
