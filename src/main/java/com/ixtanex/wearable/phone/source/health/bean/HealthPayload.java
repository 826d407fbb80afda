/*
 * Generic envelope that pairs a topic string with a typed data object and is converted to and from
 * JSON by Gson under the keys topic and data. fromJson builds a runtime ParameterizedType so that
 * Gson rebuilds data as the requested class. Both conversions log failures and return null instead
 * of throwing.
 */
package com.ixtanex.wearable.phone.source.health.bean;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public class HealthPayload<T> {

    public static final String TOPIC_DATA_REQ = "dataRequest";
    public static final String TOPIC_DATA_RESP = "dataResponse";

    public static final String TOPIC_PROP_REQ = "propRequest";
    public static final String TOPIC_PROP_RESP = "propResponse";


    @SerializedName("topic")
    private String topic;

    @SerializedName("data")
    private T data;

    public HealthPayload(String topic, T data) {
        this.topic = topic;
        this.data = data;
    }

    private static final String TAG = "HealthPayload";


    @SuppressWarnings("unchecked")
    public static HealthPayload fromJson(String jsonString, Class clazz) {
        try {
            return new Gson().fromJson(jsonString, getType(clazz));
        } catch (Exception e) {
            Log.e(TAG, "fromJson: " + jsonString, e);
        }
        return null;
    }

    private static Type getType(final Class<?> dataClass) {
        // The raw type plus one type argument is enough for Gson to resolve T. The owner type is
        // null because HealthPayload is a top-level class.
        return new ParameterizedType() {
            @Override public Type[] getActualTypeArguments() {
                return new Type[] {dataClass};
            }

            @Override public Type getOwnerType() {
                return null;
            }

            @Override public Type getRawType() {
                return HealthPayload.class;
            }
        };
    }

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

    /**
     * Gson writes the runtime fields of data under the data key. With Gson's default settings, a
     * null topic or data is left out of the output.
     */
    public String toJson() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            Log.e(TAG, "toJson: ", e);
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Payload{");
        sb.append("topic='").append(topic).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public HealthPayload() {
    }
}
