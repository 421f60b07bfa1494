package com.solvanor.pdn.network.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Wrapper of the EventBus shared by the whole application. An object registered with a parent
 * (a holder with its adapter, for example) is unregistered with unregisterChildren(parent).
 */
public class PdnEventManager {

    private static final PdnEventManager sInstance = new PdnEventManager();

    private final EventBus mEventBus = EventBus.getDefault();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Children registered with registerIfNeeded(parent, child), by parent
     */
    private final Map<Object, List<Object>> mChildren = new IdentityHashMap<>();

    public static PdnEventManager getInstance() {
        return sInstance;
    }

    private PdnEventManager() {
    }

    /**
     * @throws de.greenrobot.event.EventBusException if the subscriber has no onEvent method
     */
    public synchronized void registerIfNeeded(Object subscriber) {
        if (!mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public synchronized void registerIfNeeded(Object parent, Object child) {
        registerIfNeeded(child);
        List<Object> children = mChildren.get(parent);
        if (children == null) {
            children = new ArrayList<>();
            mChildren.put(parent, children);
        }
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public synchronized void unregisterIfNeeded(Object subscriber) {
        if (mEventBus.isRegistered(subscriber)) {
            mEventBus.unregister(subscriber);
        }
    }

    /**
     * Unregisters every child registered with this parent. The parent itself is left as it is.
     */
    public synchronized void unregisterChildren(Object parent) {
        List<Object> children = mChildren.remove(parent);
        if (children != null) {
            for (Object child : children) {
                unregisterIfNeeded(child);
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return mEventBus.isRegistered(subscriber);
    }

    /**
     * An event posted from another thread (a request's result) is handed to the bus on the main
     * thread, so its subscribers are those registered once the main thread's current work is done:
     * a screen that sends requests in onCreate and registers in onResume gets their results.
     */
    public void postEvent(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mEventBus.post(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventBus.post(event);
                }
            });
        }
    }
}
