package sk.dravolin.vrp.application;

import android.content.Context;
import android.content.res.Configuration;

import d.a.b_2;
import d.a.c_2;

import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.di.component.DaggerAppComponent;

public class CApplication extends c_2 {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.applySavedLanguage(base));


        a.b.f.a_2.c(this);
    }


    @Override
    protected b_2<? extends c_2> c() {
        return DaggerAppComponent.builder().a(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleManager.applySavedLanguage(this);
    }

    

    @Override
    public void onCreate() {
        super.onCreate();

        g.a.a.a.a_2.a(this);
    }
}
