// Stand-in for React Native's activity: it starts the React context and is its current activity.
package com.facebook.react;

import android.os.Bundle;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;

/**
 * This stub has no onPause, so the current activity stays set after a pause; React Native's
 * activity clears it.
 */
public abstract class ReactActivity extends AppCompatActivity {
  protected abstract String getMainComponentName();

  private ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getReactInstanceManager().createReactContextInBackground();
    Log.i("ReactNative", "Running " + getMainComponentName() + " from " + getReactInstanceManager().getJSBundleFile());
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactInstanceManager().onHostResume(this);
  }
}
