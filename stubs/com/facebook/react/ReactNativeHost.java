// Stand-in for React Native's host: it creates the instance manager once.
package com.facebook.react;

import android.app.Application;
import java.util.List;

/**
 * getUseDeveloperSupport and getJSMainModuleName are never read here; React Native uses them to
 * load from a development server.
 */
public abstract class ReactNativeHost {
  private final Application application;
  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) { this.application = application; }

  protected final Application getApplication() { return application; }

  public ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      reactInstanceManager = new ReactInstanceManager(application, getPackages(), getJSBundleFile());
    }
    return reactInstanceManager;
  }

  protected abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();

  protected String getJSBundleFile() { return null; }

  protected String getJSMainModuleName() { return "index.android"; }
}
