/*
 * Mutable request for a health property with an id, a type, an operate type, and a key and value
 * that are both strings. TOPIC has the same text as HealthPayload.TOPIC_PROP_REQ.
 */
package com.ixtanex.wearable.phone.source.health.bean;

public class HealthPropertyReq {

    public static final String TOPIC = "propRequest";
    /**
     * This is a known key for the daily step target. Because value is a string, a target of 8000
     * is set as "8000".
     */
    public static final String PROP_DAILY_STEP_COUNT_TARGET = "daily_step_count_target";

    private long id;

    /**
     * type and operateType are plain ints with no constants defined in this class, and a default
     * instance holds 0 for both.
     */
    private int type;
    private int operateType;
    private String key;
    private String value;


    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "HealthPropertyReq{" +
            "id=" + id +
            ", type=" + type +
            ", operateType=" + operateType +
            ", key='" + key + '\'' +
            ", value='" + value + '\'' +
            '}';
    }

    public HealthPropertyReq() {
    }

    public HealthPropertyReq(long id, int type, int operateType, String key, String value) {
        this.id = id;
        this.type = type;
        this.operateType = operateType;
        this.key = key;
        this.value = value;
    }
}
