// Stand-in for React Native's view manager: the app adds no native views.
package com.facebook.react.uimanager;

public abstract class ViewManager<T, C> {}
