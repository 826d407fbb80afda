package com.ixtanex.wearable.phone.source.health.bean;

/**
 * Reply to a {@link HealthPropertyReq}; id is the id of the request it answers.
 */
public class HealthPropertyResp {

    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "HealthPropertyResp{" +
            "id=" + id +
            '}';
    }
}
