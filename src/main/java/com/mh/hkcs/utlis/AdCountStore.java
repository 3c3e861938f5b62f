/*
 * Keeps one integer in the app's "adInfo" shared preferences under key "ad", reached through a
 * lazily created single instance. Reads return 3 until a value has been stored.
 */
package com.mh.hkcs.utlis;

import android.content.Context;

import com.mh.hkcs.App;

public class AdCountStore {
    private static  AdCountStore instance;

    private  AdCountStore(){

    }

    public static   AdCountStore getInstance() {
        if (instance==null){
            synchronized (AdCountStore.class){
                instance = new AdCountStore();
            }
        }
        return instance;
    }


    /**
     * commit writes synchronously, so the caller waits until the value is on disk.
     */
    public synchronized void setAdCount(int count){
        App.getInstance().getSharedPreferences("adInfo", Context.MODE_PRIVATE).edit().putInt("ad",count).commit();
    }

    public synchronized int getAdCount(){
        return App.getInstance().getSharedPreferences("adInfo", Context.MODE_PRIVATE).getInt("ad",3);
    }
}
