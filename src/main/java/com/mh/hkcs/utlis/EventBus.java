package com.mh.hkcs.utlis;

public class EventBus {

    /**
     * volatile keeps the double-checked lock in getInstance from handing out a partly built
     * instance.
     */
    private static volatile EventBus instance;

    public static EventBus getInstance() {
        if (null == instance) {
            synchronized (EventBus.class) {
                if (null == instance) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    private final c.f.c_2 bus = new c.f.b_2<>(c.f.a_2.b());

    public void post(Object o) {
        bus.a_(o);
    }

    public <T> c.b_2<T> observe(Class<T> clazz) {
        return bus.b(clazz);
    }

}
