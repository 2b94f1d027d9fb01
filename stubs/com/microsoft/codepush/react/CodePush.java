// Stand-in for CodePush: its update service can't be reached, so the shipped bundle runs.
package com.microsoft.codepush.react;

public class CodePush {
  public static String getJSBundleFile() { return "assets://index.android.bundle"; }
}
