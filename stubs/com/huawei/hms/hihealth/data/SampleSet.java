// Stand-in for HMS Health Kit's SampleSet (Health Kit SDK, Huawei repository unreachable): the sample points of one collector.
package com.huawei.hms.hihealth.data;

import java.util.ArrayList;
import java.util.List;

public final class SampleSet {
    private final DataCollector dataCollector;
    private final List<SamplePoint> samplePoints = new ArrayList<>();

    private SampleSet(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    public static SampleSet create(DataCollector dataCollector) {
        return new SampleSet(dataCollector);
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public SamplePoint createSamplePoint() {
        return new SamplePoint(dataCollector);
    }

    public void addSampleList(List<SamplePoint> points) {
        samplePoints.addAll(points);
    }

    @Override
    public String toString() {
        return "SampleSet{" + dataCollector + ", " + samplePoints + "}";
    }
}
