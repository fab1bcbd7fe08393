/*
 * Process-wide event bus keyed by tag. Each register call adds a new serialized PublishSubject to
 * the tag's list, and post pushes content into every subject in that list at the time. unregister
 * removes one subject and drops the tag once its list is empty.
 */
package com.garbenor.slcxsj.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 按标签分发事件：register 得到一个 Observable，post 把事件发给该标签下所有已注册的 Observable，
 * 用完后 unregister。
 * post 在调用者线程上发出事件，需要更新界面的订阅者自己 observeOn 主线程。
 */
public class RxBus {

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile RxBus instance;

    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册一个标签，返回接收该标签事件的 Observable
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // A new subject for each call lets each registrant be removed on its own. As a
        // PublishSubject, it delivers only events posted after subscription. clazz only fixes T,
        // and content is never checked against it.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        return subject;
    }

    /**
     * 取消注册：该 Observable 不再收到事件（observable 为 null 时不做任何事）
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        if (tag == null || observable == null) {
            return;
        }
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal uses the list's equality lookup, so the Observable passed here must be the
            // one register returned.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    /**
     * 发送事件给该标签下所有注册者
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        // post is not synchronized. The copy-on-write list gives the loop a snapshot, so a
        // register or unregister during a post neither throws nor changes who receives this event.
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                try {
                    subject.onNext(content);
                } catch (RuntimeException e) {
                    // 一个注册者出错不影响其他注册者
                    e.printStackTrace();
                }
            }
        }
    }
}
