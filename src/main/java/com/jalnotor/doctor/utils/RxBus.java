/*
 * Process-wide event bus whose one shared instance keeps a serialized PublishSubject per tag in a
 * concurrent map. register creates and stores a subject, post pushes an event into every stored
 * subject, and unregister removes one subject and completes it. Subscribers see only the events
 * posted after they subscribe.
 */
package com.jalnotor.doctor.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * RxJava 事件总线：register 得到一个 Observable，post 的事件发给所有已注册者。
 */
public class RxBus {

    private static final RxBus sInstance = new RxBus();
    private final Map<Object, Subject<Object, Object>> mSubjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return sInstance;
    }

    /**
     * 以 tag（通常是订阅者自己）注册，收到的事件类型由调用方决定
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        // toSerialized lets post be called from several threads at once without breaking the
        // Observable contract.
        Subject<Object, Object> subject = PublishSubject.create().toSerialized();
        // Each call makes a new subject, and a repeated tag replaces the earlier entry.
        mSubjects.put(tag, subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    /**
     * 注销 tag，其 Observable 随之结束
     */
    public void unregister(Object tag) {
        Subject<Object, Object> subject = mSubjects.remove(tag);
        if (subject != null) {
            subject.onCompleted();
        }
    }

    /**
     * 发送事件（如定位得到的城市名）给所有注册者，可在任意线程调用
     */
    public void post(Object event) {
        for (Subject<Object, Object> subject : mSubjects.values()) {
            subject.onNext(event);
        }
    }
}
