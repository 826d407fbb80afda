/*
 * Mutable holder for a reply that carries an id, a result code and a list of NotificationApp
 * entries, with no checks on any of them.
 */
package com.ixtanex.wearable.phone.source.ancs.bean;

import java.util.List;

public class AppListResponse {

    private long id;
    public static final int CODE_FAIL = 0;
    public static final int CODE_SUCCESS = 1;
    /**
     * This field is meant to hold CODE_FAIL or CODE_SUCCESS, but any int is accepted. An instance
     * built with the no-argument constructor reads as CODE_FAIL, because int fields start at 0.
     */
    private int responseCode;
    private List<NotificationApp> appList;

    public AppListResponse(long id, int responseCode, List<NotificationApp> appList) {
        this.id = id;
        this.responseCode = responseCode;
        this.appList = appList;
    }

    public List<NotificationApp> getAppList() {
        return appList;
    }

    public long getId() {
        return id;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setAppList(List<NotificationApp> appList) {
        this.appList = appList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public AppListResponse() {
    }
}
