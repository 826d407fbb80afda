// Stand-in for HMS Health Kit's DataCollector (Health Kit SDK, Huawei repository unreachable): names the source of a data stream.
package com.huawei.hms.hihealth.data;

import android.content.Context;

public final class DataCollector {
    private final String packageName;
    private final int dataGenerateType;
    private final DataType dataType;
    private final String dataStreamName;

    private DataCollector(Builder builder) {
        this.packageName = builder.packageName;
        this.dataGenerateType = builder.dataGenerateType;
        this.dataType = builder.dataType;
        this.dataStreamName = builder.dataStreamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return "DataCollector{" + packageName + ", " + dataGenerateType + ", " + dataType + ", " + dataStreamName + "}";
    }

    public static final class Builder {
        private String packageName;
        private int dataGenerateType;
        private DataType dataType;
        private String dataStreamName;

        public Builder setPackageName(Context context) {
            this.packageName = context.getPackageName();
            return this;
        }

        public Builder setDataGenerateType(int dataGenerateType) {
            this.dataGenerateType = dataGenerateType;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setDataStreamName(String dataStreamName) {
            this.dataStreamName = dataStreamName;
            return this;
        }

        public DataCollector build() {
            return new DataCollector(this);
        }
    }
}
