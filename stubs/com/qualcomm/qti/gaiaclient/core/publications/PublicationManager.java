// Stands in for the GAIA client library's publication hub (com.qualcomm.qti.gaiaclient.core.publications.PublicationManager).
package com.qualcomm.qti.gaiaclient.core.publications;

import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins publishers and subscribers that share a subscription, whichever of them comes first:
 * a publisher registered later still reaches the subscribers already known.
 */
public class PublicationManager {
    private final CopyOnWriteArrayList<Publisher<?>> mPublishers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Subscriber> mSubscribers = new CopyOnWriteArrayList<>();

    public void register(Publisher<?> publisher) {
        if (!mPublishers.addIfAbsent(publisher)) return;
        for (Subscriber subscriber : mSubscribers) {
            if (subscriber.getSubscription() == publisher.getSubscription()) {
                publisher.addSubscriber(subscriber);
            }
        }
    }

    public void unregister(Publisher<?> publisher) {
        mPublishers.remove(publisher);
        for (Subscriber subscriber : mSubscribers) {
            publisher.removeSubscriber(subscriber);
        }
    }

    public void subscribe(Subscriber subscriber) {
        if (!mSubscribers.addIfAbsent(subscriber)) return;
        for (Publisher<?> publisher : mPublishers) {
            if (publisher.getSubscription() == subscriber.getSubscription()) {
                publisher.addSubscriber(subscriber);
            }
        }
    }

    public void unsubscribe(Subscriber subscriber) {
        mSubscribers.remove(subscriber);
        for (Publisher<?> publisher : mPublishers) {
            publisher.removeSubscriber(subscriber);
        }
    }
}
