/*
 * Generic Gson-mapped envelope that pairs a string topic with a data value of type T, both read
 * and written through plain accessors with no checks.
 */
package com.ixtanex.wearable.phone.source.location.bean;

import com.google.gson.annotations.SerializedName;

public class Payload<T> {
    @SerializedName("topic")
    private String topic;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
