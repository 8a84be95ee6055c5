// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: only what this app uses.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Tag-based event bus. register(obj) collects obj's @Subscriber methods (its class and
 * superclasses); post(event, tag) calls every registered method whose tag equals tag and whose
 * parameter type accepts the event. Delivery happens on the main thread: directly when posted from
 * it, else through a Handler on the main looper.
 */
public class EventBus {
    private static volatile EventBus sDefault;

    /** One subscription: object, method, tag, parameter type. */
    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> paramType;

        Subscription(Object subscriber, Method method, String tag, Class<?> paramType) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.paramType = paramType;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /** Registers subscriber's @Subscriber methods; registering the same object twice has no effect. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return;
                }
            }
            for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber annotation = m.getAnnotation(Subscriber.class);
                    if (annotation == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, annotation.tag(), m.getParameterTypes()[0]));
                }
            }
        }
    }

    /** Removes every subscription of subscriber; an object never registered is ignored. */
    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    /** Posts event to every subscriber of tag whose parameter type accepts it; none is a no-op. */
    public void post(final Object event, final String tag) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        // a snapshot: a subscriber may unregister (e.g. finish) while being called
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.paramType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            synchronized (subscriptions) {
                if (!subscriptions.contains(s)) {
                    continue;
                }
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.");
    }
}
