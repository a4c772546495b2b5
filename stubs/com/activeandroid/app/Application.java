/*
 * Stand-in for ActiveAndroid, which no registry reachable here serves: only what this app uses.
 */
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/**
 * The application class named in the manifest: it hands its context to the database.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
