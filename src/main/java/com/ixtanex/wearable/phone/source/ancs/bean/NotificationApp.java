/*
 * Mutable per-app entry with an id, a display name, an order, an index, a version and a flag for
 * whether notifications are allowed. There is only the default constructor, so every field is
 * filled through the setters.
 */
package com.ixtanex.wearable.phone.source.ancs.bean;

public class NotificationApp {

    private String appId;
    private String appName;
    private int order;
    /**
     * This flag defaults to false, so an entry whose setAllowNotification was never called reads
     * as not allowed.
     */
    private boolean allowNotification;
    private int index;
    private long version;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getIndex() {
        return index;
    }

    public int getOrder() {
        return order;
    }

    public long getVersion() {
        return version;
    }

    public boolean isAllowNotification() {
        return allowNotification;
    }

    public void setAllowNotification(boolean allowNotification) {
        this.allowNotification = allowNotification;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
