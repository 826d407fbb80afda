/*
 * Keeps a list of subscribers and hands each dispatched action to every one of them. Each action
 * runs on the main thread, in the background, or inline, depending on that subscriber's
 * ExecutionType. Subclasses call dispatch with a consumer. The list is copy-on-write, so dispatch
 * iterates a snapshot, and adding or removing a subscriber during a dispatch does not throw.
 */
package app.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * 事件分发
 */
public abstract class EventDispatcher<S extends Subscriber> {

    // 订阅事件集合
    private final List<S> subscriptions = new CopyOnWriteArrayList<>();

    /**
     * 将事件交给订阅者
     */
    private static void notifyConsumer(Consumer consumer, Subscriber subscriber) {
        consumer.accept(subscriber);
    }

    /**
     * 执行订阅事件动作
     */
    private void dispatchTo(Consumer consumer, Subscriber subscriber) {
        // 确定事件在主线程或后台线程执行
        runOnExecutionThread((S) subscriber, () -> notifyConsumer(consumer, subscriber));
    }

    /**
     * UI_THREAD and BACKGROUND pass the runnable to GaiaClientService's task manager. Any other
     * value, null included, runs it at once on the caller's thread.
     */
    private void runOnExecutionThread(S subscriber, Runnable runnable) {
        ExecutionType executionType = subscriber.getExecutionType();
        if (executionType == ExecutionType.UI_THREAD) {
            GaiaClientService.getTaskManager().runOnMain(runnable);
        } else if (executionType == ExecutionType.BACKGROUND) {
            GaiaClientService.getTaskManager().runInBackground(runnable);
        } else {
            runnable.run();
        }
    }

    protected void dispatch(Consumer<S> consumer) {
        subscriptions.forEach(subscriber -> dispatchTo(consumer, subscriber));
    }

    /**
     * 获取默认事件类型
     */
    public abstract Subscription getDefaultSubscription();

    /**
     * 清除订阅
     */
    public void clearSubscriptions() {
        subscriptions.clear();
    }

    /**
     * 添加订阅
     */
    public void addSubscription(S subscriber) {
        // Skips a subscriber already in the list (by equals), so it is notified once per dispatch
        // however often it is added.
        if (!subscriptions.contains(subscriber)) {
            subscriptions.add(subscriber);
        }
    }

    /**
     * 删除订阅
     */
    public void removeSubscription(S subscriber) {
        subscriptions.remove(subscriber);
    }
}
