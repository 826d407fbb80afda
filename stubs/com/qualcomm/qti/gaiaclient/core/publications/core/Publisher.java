// Stands in for the GAIA client library's publisher base (com.qualcomm.qti.gaiaclient.core.publications.core.Publisher).
package com.qualcomm.qti.gaiaclient.core.publications.core;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class Publisher<S extends Subscriber> {
    private final CopyOnWriteArrayList<S> mSubscribers = new CopyOnWriteArrayList<>();

    public abstract Subscription getSubscription();

    /** Called by the publication manager for subscribers with this publisher's subscription. */
    @SuppressWarnings("unchecked")
    public void addSubscriber(Subscriber subscriber) {
        mSubscribers.addIfAbsent((S) subscriber);
    }

    public void removeSubscriber(Subscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    protected void forEachSubscriber(Consumer<S> action) {
        for (S subscriber : mSubscribers) {
            action.accept(subscriber);
        }
    }
}
