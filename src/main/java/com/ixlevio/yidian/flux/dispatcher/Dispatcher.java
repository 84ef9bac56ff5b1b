/*
 * Wraps one Otto bus as an app-wide singleton. It registers each subscriber once, posts store
 * change events, and turns a type plus key/value pairs into posted Actions.
 */
package com.ixlevio.yidian.flux.dispatcher;

import com.ixlevio.yidian.flux.actions.Action;
import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Dispatcher {

    private static Dispatcher instance;
    private final Bus bus;
    /**
     * Keyed by identity, so a second register or unregister of the same object does nothing.
     */
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private Dispatcher(Bus bus) {
        this.bus = bus;
    }

    public static Dispatcher get(Bus bus) {
        // The bus argument is used only when the first instance is created; later calls ignore it
        // and return that instance.
        if (instance == null) {
            instance = new Dispatcher(bus);
        }
        return instance;
    }

    public void register(Object subscriber) {
        if (registered.add(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (registered.remove(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void emitChange(Object event) {
        bus.post(event);
    }

    /** keyValues: key1, value1, key2, value2 ... */
    public void dispatch(String type, Object... keyValues) {
        Action.Builder builder = Action.type(type);
        // Pairs are read two at a time, and a trailing key without a value is dropped, e.g. ("a",
        // 1, "b") bundles only a = 1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.bundle((String) keyValues[i], keyValues[i + 1]);
        }
        bus.post(builder.build());
    }
}
