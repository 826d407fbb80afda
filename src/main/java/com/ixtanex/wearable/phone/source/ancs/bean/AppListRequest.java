/*
 * Mutable holder for a request with an id, a type, a version and a list of NotificationApp
 * entries. Nothing is checked, so a null list or a type other than TYPE_READ or TYPE_WRITE is
 * stored as given.
 */
package com.ixtanex.wearable.phone.source.ancs.bean;

import java.util.List;

public class AppListRequest {

    private long id;
    private int type;

    public static final int TYPE_READ = 0;
    public static final int TYPE_WRITE = 1;

    private long version;
    private List<NotificationApp> appList;

    /**
     * The version parameter is an int that is widened into the long field, so a version beyond the
     * int range can only be set through setVersion.
     */
    public AppListRequest(long id, int type, int version, List<NotificationApp> appList) {
        this.id = id;
        this.type = type;
        this.version = version;
        this.appList = appList;
    }

    public List<NotificationApp> getAppList() {
        return appList;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getVersion() {
        return version;
    }

    public void setAppList(List<NotificationApp> appList) {
        this.appList = appList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public AppListRequest() {
    }
}
