/*
 * Snapshot of an Android status-bar notification, built either from a StatusBarNotification or
 * empty and then filled through setters. The converting constructor fills the category, the id
 * bytes, four strings, the post time and the key. The other fields are left at their defaults for
 * callers to set: event and flag ids, phone number, action texts and the silent, call and
 * has-action flags. toString prints every field for logging.
 */
package com.ixtanex.wearable.phone.source.ancs.bean;

import android.service.notification.StatusBarNotification;
import android.util.Log;

import notification.NotificationUtils;

import java.util.Arrays;

import app.calendar2.ByteCodec;

public class NotificationData {

    private static final String TAG = "NotificationData";

    /**
     * This is the category code returned by NotificationUtils.parseCategory. It stays 0 if that
     * call throws.
     */
    private byte category;
    /**
     * Bytes of the notification id
     */
    private byte[] uuid;

    private byte eventId;
    private byte flagId;
    private String packName;
    private String phoneNumber;
    private String title;
    private String subTitle;
    private String text;
    private long postTime;
    private String positiveAction;
    private String negativeAction;
    private boolean silent;
    private boolean incomingCall;
    private boolean hasPositiveAction;
    private boolean hasNegativeAction;
    private String key;

    /**
     * The assignments run in order inside one try block. If any step throws, for example on a null
     * sbn or a null Notification, the exception is only logged. Every later field then keeps its
     * default: null for references and 0 or false for primitives. The object is still created, so
     * callers must cope with a partly filled instance.
     */
    public NotificationData(StatusBarNotification sbn) {
        try {
            this.category = NotificationUtils.parseCategory(sbn.getNotification().category);
            // The numeric notification id is kept only in byte form. getUuid returns this same
            // array rather than a copy, so a caller that changes it also changes this object.
            this.uuid = ByteCodec.toBytes(sbn.getId());
            // The same NotificationUtils helper is called with selectors 0 to 3, filling packName,
            // title, subTitle and text in that order. What each selector returns is decided inside
            // that helper.
            this.packName = NotificationUtils.getNotificationText((byte) 0, sbn);
            this.title = NotificationUtils.getNotificationText((byte) 1, sbn);
            this.subTitle = NotificationUtils.getNotificationText((byte) 2, sbn);
            this.text = NotificationUtils.getNotificationText((byte) 3, sbn);
            // This is the post time reported by StatusBarNotification, in milliseconds since the
            // epoch.
            this.postTime = sbn.getPostTime();
            // The framework key identifies this notification among the active ones. It is set
            // last, so it is the first field lost when an earlier step throws.
            this.key = sbn.getKey();
        } catch (Exception e) {
            Log.e(TAG, "NotificationData exception : ", e);
        }
    }

    public byte getCategory() {
        return category;
    }

    public byte getEventId() {
        return eventId;
    }

    public byte getFlagId() {
        return flagId;
    }

    public String getKey() {
        return key;
    }

    public String getNegativeAction() {
        return negativeAction;
    }

    public String getPackName() {
        return packName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPositiveAction() {
        return positiveAction;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getUuid() {
        return uuid;
    }

    public boolean isHasNegativeAction() {
        return hasNegativeAction;
    }

    public boolean isHasPositiveAction() {
        return hasPositiveAction;
    }

    public boolean isIncomingCall() {
        return incomingCall;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setCategory(byte category) {
        this.category = category;
    }

    public void setEventId(byte eventId) {
        this.eventId = eventId;
    }

    public void setFlagId(byte flagId) {
        this.flagId = flagId;
    }

    public void setHasNegativeAction(boolean hasNegativeAction) {
        this.hasNegativeAction = hasNegativeAction;
    }

    public void setHasPositiveAction(boolean hasPositiveAction) {
        this.hasPositiveAction = hasPositiveAction;
    }

    public void setIncomingCall(boolean incomingCall) {
        this.incomingCall = incomingCall;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNegativeAction(String negativeAction) {
        this.negativeAction = negativeAction;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPositiveAction(String positiveAction) {
        this.positiveAction = positiveAction;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(byte[] uuid) {
        this.uuid = uuid;
    }

    /**
     * uuid is printed through Arrays.toString, so its bytes appear as a list, and null strings
     * print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "NotificationData{" +
               "category=" + category +
               ", uuid=" + Arrays.toString(uuid) +
               ", eventId=" + eventId +
               ", flagId=" + flagId +
               ", packName='" + packName + '\'' +
               ", phoneNumber='" + phoneNumber + '\'' +
               ", title='" + title + '\'' +
               ", subTitle='" + subTitle + '\'' +
               ", text='" + text + '\'' +
               ", postTime=" + postTime +
               ", positiveAction='" + positiveAction + '\'' +
               ", negativeAction='" + negativeAction + '\'' +
               ", silent=" + silent +
               ", incomingCall=" + incomingCall +
               ", hasPositiveAction=" + hasPositiveAction +
               ", hasNegativeAction=" + hasNegativeAction +
               ", key='" + key + '\'' +
               '}';
    }

    /**
     * This no-argument constructor leaves every field at its default, so the whole object is
     * filled through setters.
     */
    public NotificationData() {
    }
}
