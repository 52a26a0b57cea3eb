// Stand-in for DataFixerUpper's DynamicOps: how one serialized form (here NBT) is built and read.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createInt(int value);

    T createBoolean(boolean value);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<T> get(T input, String key);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).flatMap(number -> DataResult.success(number.byteValue() != 0));
    }
}
