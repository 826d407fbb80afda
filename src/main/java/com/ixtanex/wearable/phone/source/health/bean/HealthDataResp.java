/*
 * Mutable health data response that carries an id, a total count, a current count and a list of
 * Item entries. toString shows the list through the list's own toString.
 */
package com.ixtanex.wearable.phone.source.health.bean;

import java.util.List;

public class HealthDataResp {

    private long id;
    /**
     * total and current are stored as given. Nothing checks current against total or against
     * data.size().
     */
    private int total;
    private int current;
    private List<Item> data;

    public HealthDataResp(long id, int total, int current, List<Item> data) {
        this.id = id;
        this.total = total;
        this.current = current;
        this.data = data;
    }

    public int getCurrent() {
        return current;
    }

    public List<Item> getData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override public String toString() {
        return "HealthDataResp{" +
            "id=" + id +
            ", total=" + total +
            ", current=" + current +
            ", data=" + data +
            '}';
    }

    /**
     * This constructor leaves both counts at 0, the id at 0 and data null until the setters run.
     */
    public HealthDataResp() {
    }
}
