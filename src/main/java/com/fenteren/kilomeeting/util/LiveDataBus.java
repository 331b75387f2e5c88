package com.fenteren.kilomeeting.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Named event channels between screens, services and presenters. Every posted value reaches the
 * observers on the main thread, in order; an observer hears only values posted after it registered.
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusMutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> type) {
        BusMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusMutableLiveData<>();
            bus.put(key, liveData);
        }
        return (BusMutableLiveData<T>) liveData;
    }

    public BusMutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /** How many values have been set; an observer skips those set before it registered. */
        private int version;

        /**
         * Delivers the value on the main thread; unlike postValue, values posted in a burst are not
         * merged.
         */
        public void post(T value) {
            mainHandler.post(() -> setValue(value));
        }

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            final int registeredAt = version;
            super.observe(owner, value -> {
                if (version > registeredAt) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
