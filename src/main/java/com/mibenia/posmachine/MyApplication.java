/*
 * Application startup: installs MultiDex, enables and initialises LogUtils, then replaces the
 * default Data URLs with the build's API hosts before any activity starts.
 */
package com.mibenia.posmachine;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.log.LogUtils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        LogUtils.setLogEnable(true);
        LogUtils.init(this);
        Data.BASE_URL = BuildConfig.API_HOST;
        Data.INTRANET_URL = BuildConfig.API_HOST_ERP;
    }
}
