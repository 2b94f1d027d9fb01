// Stand-in for Amplitude's package: its service can't be reached here; it adds no module.
package com.sudoplz.reactnativeamplitudeanalytics;

import android.app.Application;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.List;

public class RNAmplitudeSDKPackage implements ReactPackage {
  public RNAmplitudeSDKPackage(Application application) {}

  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) { return List.of(); }

  public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) { return List.of(); }
}
