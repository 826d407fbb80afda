// Stands in for the GAIA client library's device protocol model (com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel).
package com.qualcomm.qti.gaiaclient.core.requests.gemo;

public enum RequestModel {
    LV01(1),
    LV02(2);

    public final int value;

    RequestModel(int value) {
        this.value = value;
    }

    /** Null for a value that names no model (such as -1 written for a missing model). */
    public static RequestModel fromInt(int value) {
        for (RequestModel model : values()) {
            if (model.value == value) return model;
        }
        return null;
    }
}
