/*
 * Publishes the running Application in a static field and creates its AppComponent in onCreate, so
 * both are null until onCreate has run.
 */
package com.meltavia.tivi.app;

import android.app.Application;

import s6.AppComponent;

public final class App extends Application {
   public static App instance;

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      this.appComponent = new AppComponent();
   }

   public AppComponent appComponent;
}
