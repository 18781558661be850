/*
 * Registers GMAd with the application as soon as the process starts.
 */
package com.cf;

import android.app.Application;

import com.cf.ad.GMAd;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GMAd.initRegister(this);
    }
}
