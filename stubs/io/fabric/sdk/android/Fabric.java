// Stand-in for Fabric: the crash reporting service can't be reached here.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;
import java.util.Arrays;

public class Fabric {
  public static void with(Context context, Object... kits) { Log.d("Fabric", "with " + Arrays.toString(kits)); }
}
