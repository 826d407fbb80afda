/*
 * Mutable health data request with an id, a data type, a statistic mode, start and end times and
 * an interval, plus constants that name the expected values. TOPIC has the same text as
 * HealthPayload.TOPIC_DATA_REQ.
 */
package com.ixtanex.wearable.phone.source.health.bean;

public class HealthDataReq {

    public static final String TOPIC = "dataRequest";

    /**
     * These constants are long while the type field is an int, so passing one to setType needs a
     * cast: setType((int) TYPE_STEP) stores 2.
     */
    public static final long TYPE_RARE = 1L; // 稀疏型
    public static final long TYPE_STEP = 2L; // 步数类型

    /**
     * These are the modes for statisticType. Nothing enforces that only 1 to 4 are stored, and a
     * default instance holds 0.
     */
    public static final int STATISTIC_TYPE_CUSTOM = 1; // 自定义时间范围
    public static final int STATISTIC_TYPE_LATEST = 2; // 最近一条数据
    public static final int STATISTIC_TYPE_TODAY = 3; // 今日总数
    public static final int STATISTIC_TYPE_TOTAL = 4; // 历史总数据


    private long id;
    /**
     * 数据类型 {@link #TYPE_RARE}
     */
    private int type;

    /**
     * 统计方式 {@link #STATISTIC_TYPE_CUSTOM}
     */
    private int statisticType;

    /**
     * 起始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 时间粒度
     */
    private long interval;

    /**
     * No check ties endTime to startTime or interval to the span between them, and no unit for
     * these values is fixed in this class.
     */
    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public long getInterval() {
        return interval;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatisticType() {
        return statisticType;
    }

    public int getType() {
        return type;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatisticType(int statisticType) {
        this.statisticType = statisticType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
