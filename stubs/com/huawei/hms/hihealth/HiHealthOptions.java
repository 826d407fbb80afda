// Stand-in for HMS Health Kit's HiHealthOptions (Health Kit SDK, Huawei repository unreachable): the data types and access asked for.
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HiHealthOptions {
    private final List<DataType> dataTypes;
    private final List<Integer> accesses;

    private HiHealthOptions(List<DataType> dataTypes, List<Integer> accesses) {
        this.dataTypes = Collections.unmodifiableList(dataTypes);
        this.accesses = Collections.unmodifiableList(accesses);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "HiHealthOptions{" + dataTypes + ", " + accesses + "}";
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<Integer> accesses = new ArrayList<>();

        public Builder addDataType(DataType dataType, int access) {
            dataTypes.add(dataType);
            accesses.add(access);
            return this;
        }

        public HiHealthOptions build() {
            return new HiHealthOptions(new ArrayList<>(dataTypes), new ArrayList<>(accesses));
        }
    }
}
