/*
 * A process-wide publish/subscribe hub built on an RxJava PublishSubject, wrapped in
 * SerializedSubject so posts from several threads are delivered one at a time. Subscribers receive
 * only events posted after they subscribe, and observe filters those events to the requested
 * class.
 */
package com.mh.hkcs.utlis;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    /**
     * volatile, together with the double null check, lets other threads see only a fully built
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

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> observe(Class<T> clazz) {
        return bus.ofType(clazz);
    }

}
