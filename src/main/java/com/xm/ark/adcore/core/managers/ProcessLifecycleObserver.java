package com.xm.ark.adcore.core.managers;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessLifecycleListener;
import unnamed.ProcessLifecycleRegistry;

public class ProcessLifecycleObserver implements ProcessLifecycleRegistry {
    private static volatile ProcessLifecycleObserver sInstance;
    private final List<ProcessLifecycleListener> listeners = new ArrayList<>();
    private static boolean sRegistered = false;

    private ProcessLifecycleObserver() {
    }

    public static ProcessLifecycleRegistry getInstance() {
        if (sInstance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (sInstance == null) {
                    sInstance = new ProcessLifecycleObserver();
                }
            }
        }
        return sInstance;
    }

    public static void init() {
        if (!sRegistered) {
            sRegistered = true;
            ((ProcessLifecycleObserver) ProcessLifecycleObserver.getInstance()).registerLifecycle();
        }
    }

    private void registerLifecycle() {

        StringLookup.decode("");
        StringLookup.decode("");
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                StringLookup.decode("");
                StringLookup.decode("");
                notifyVisibility(true);
                if(67108864L>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                StringLookup.decode("");
                StringLookup.decode("");
                notifyVisibility(false);
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
        });
    }

    @Override
    public void addListener(ProcessLifecycleListener listener) {
        listeners.add(listener);
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void removeListener(ProcessLifecycleListener listener) {
        listeners.remove(listener);
        if(67108864L>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void notifyVisibility(boolean visible) {
        dispatchToListeners(visible);

        if(67108864L>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    private void dispatchToListeners(boolean visible) {
        for (ProcessLifecycleListener listener : listeners) {
            listener.onVisibilityChanged(visible);
        }
        if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }

    }
}
