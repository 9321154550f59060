/*
 * Application entry point that sets up Dagger injection through the generated
 * `DaggerAppComponent`. It applies the saved language to the base context and again after
 * configuration changes, installs multidex, and initialises Joda-Time on creation.
 */
package sk.dravolin.vrp.application;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import net.danlew.android.joda.JodaTimeAndroid;

import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.di.component.DaggerAppComponent;

public class CApplication extends DaggerApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // The locale-adjusted context is passed to `super`, so resources resolved later use the
        // saved language. `MultiDex.install` runs only after the base context is attached.
        super.attachBaseContext(LocaleManager.applySavedLanguage(base));


        MultiDex.install(this);
    }


    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().create(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleManager.applySavedLanguage(this);
    }

    

    @Override
    public void onCreate() {
        super.onCreate();

        // Joda-Time must be initialised before any `DateTime` work, such as the XML date adapters,
        // runs in the app.
        JodaTimeAndroid.init(this);
    }
}
