/*
 * Reflection-based event bus built on one serialized PublishSubject. register scans the
 * subscriber's class chain for one-argument @Subscribe methods and subscribes the subscriber to
 * the subject, with delivery on the main thread. post records each event as the latest of its
 * class, then emits it. At registration, sticky methods also receive the recorded events through
 * tasks queued on the main handler. unregister disposes the subscriber's subscription.
 */
package com.dramerex.lib_common.rxbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus. Objects register themselves; each posted event goes, on the main thread, to
 * every {@link Subscribe} method of a registered object whose argument type the event has.
 */
public class RxBus {

    private static final String TAG = "RxBus";
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so that post can be called from several threads at once without breaking the
     * subject's one-at-a-time emission.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, Disposable> subscriptions = new ConcurrentHashMap<>();
    /** The last event of each type, handed to sticky methods when their object registers. */
    private final Map<Class<?>, Object> lastEvents = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        // The event is recorded before it is emitted, keyed by its exact runtime class, so a later
        // event of the same class replaces it. A null event throws here.
        lastEvents.put(event.getClass(), event);
        bus.onNext(event);
    }

    public void register(Object subscriber) {
        // Subscriptions are keyed by the subscriber object itself, so a second register call does
        // nothing. An object with no @Subscribe methods is never stored, so it receives nothing.
        if (subscriber == null || subscriptions.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = subscribeMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            return;
        }
        // Only events posted after this subscription starts come through here. Earlier events
        // reach sticky methods only through the replay below.
        subscriptions.put(subscriber, bus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> deliver(subscriber, methods, event, false)));
        for (Object event : lastEvents.values()) {
            mainHandler.post(() -> {
                // Checked again when the queued task runs, because the subscriber may have been
                // unregistered in between; without this check, a removed object would still get
                // the replay.
                if (subscriptions.containsKey(subscriber)) {
                    deliver(subscriber, methods, event, true);
                }
            });
        }
    }

    public void unregister(Object subscriber) {
        Disposable disposable = subscriptions.remove(subscriber);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void unRegister(Object subscriber) {
        unregister(subscriber);
    }

    private static List<Method> subscribeMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // The walk stops before Object. The key built from the name and parameter type keeps an
        // overridden method from being collected twice: the subclass version is met first, so it
        // is the one kept.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1 && !method.isBridge()
                        && seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static void deliver(Object subscriber, List<Method> methods, Object event, boolean stickyOnly) {
        for (Method method : methods) {
            // During replay, methods that are not sticky are skipped. Matching uses isInstance, so
            // a method that takes a supertype also receives events of its subclasses; e.g. an
            // Object parameter matches every event.
            if (stickyOnly && !method.getAnnotation(Subscribe.class).isSticky()) {
                continue;
            }
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(subscriber, event);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot call " + method, e);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside a subscriber method is rethrown wrapped in a
                    // RuntimeException, so it propagates out of deliver. Access failures are only
                    // logged.
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
