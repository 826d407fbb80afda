package app.events;

/**
 * 事件订阅者
 */
public interface Subscriber {

    SubscriptionType getSubscription();

    /**
     * Subscribers are notified on the main thread unless they override this.
     */
    default ExecutionType getExecutionType() {
        return ExecutionType.UI_THREAD;
    }
}
