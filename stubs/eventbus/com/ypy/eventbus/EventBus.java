// Stand-in for com.ypy.eventbus.EventBus (not the real library): a thin facade over greenrobot
// EventBus 2.4.0, which finds onEvent/onEventMainThread/... subscriber methods by name.
package com.ypy.eventbus;

/** 转交给 de.greenrobot.event.EventBus 的默认实例 */
public class EventBus {

    private static final EventBus sDefault = new EventBus(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus mBus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        mBus = bus;
    }

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return mBus.isRegistered(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
