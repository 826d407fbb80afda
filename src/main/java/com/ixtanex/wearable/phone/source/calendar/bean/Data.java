/*
 * Mutable holder for a calendar message with a numeric request id and four strings: topic, start,
 * end and data.
 */
package com.ixtanex.wearable.phone.source.calendar.bean;

public class Data {

    private long requestId;
    private String topic;
    /**
     * Start and end are plain strings that are never parsed or compared here, so their format is
     * left to the code that sets them.
     */
    private String start;
    private String end;
    private String data;

    public String getData() {
        return data;
    }

    public String getEnd() {
        return end;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getStart() {
        return start;
    }

    public String getTopic() {
        return topic;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
