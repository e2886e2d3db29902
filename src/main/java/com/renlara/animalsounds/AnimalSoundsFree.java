/*
 * Application subclass that adds nothing beyond the default startup behaviour.
 */
package com.renlara.animalsounds;

import android.app.Application;

public class AnimalSoundsFree extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
