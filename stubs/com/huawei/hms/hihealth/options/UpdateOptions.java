// Stand-in for HMS Health Kit's UpdateOptions (Health Kit SDK, Huawei repository unreachable): a sample set and its time range.
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.SampleSet;

import java.util.concurrent.TimeUnit;

public final class UpdateOptions {
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final SampleSet sampleSet;

    private UpdateOptions(Builder builder) {
        this.startTimeMillis = builder.startTimeMillis;
        this.endTimeMillis = builder.endTimeMillis;
        this.sampleSet = builder.sampleSet;
    }

    public SampleSet getSampleSet() {
        return sampleSet;
    }

    @Override
    public String toString() {
        return "UpdateOptions{" + startTimeMillis + ".." + endTimeMillis + ", " + sampleSet + "}";
    }


    public static final class Builder {
        private long startTimeMillis;
        private long endTimeMillis;
        private SampleSet sampleSet;

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            this.startTimeMillis = timeUnit.toMillis(startTime);
            this.endTimeMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public Builder setSampleSet(SampleSet sampleSet) {
            this.sampleSet = sampleSet;
            return this;
        }

        public UpdateOptions build() {
            return new UpdateOptions(this);
        }
    }
}
