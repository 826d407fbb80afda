/*
 * Subscribers give their Subscription and their execution thread, which defaults to UI_THREAD.
 */
package app.events;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * 事件订阅者
 */
public interface Subscriber {

    Subscription getSubscription();

    default ExecutionType getExecutionType() {
        return ExecutionType.UI_THREAD;
    }
}
