// Stands in for the GAIA client library's observed value (com.qualcomm.qti.gaiaclient.core.repository.Resource).
package com.qualcomm.qti.gaiaclient.core.repository;

/** A value published to observers: its latest data, and the error when it could not be had. */
public class Resource<T, E> {
    private final ResourceType type;
    private final T data;
    private final E error;

    private Resource(ResourceType type, T data, E error) {
        this.type = type;
        this.data = data;
        this.error = error;
    }

    public static <T, E> Resource<T, E> data(T data) {
        return new Resource<>(ResourceType.DATA, data, null);
    }

    /** An error keeps the last known data beside it. */
    public static <T, E> Resource<T, E> error(Resource<T, E> previous, E error) {
        return new Resource<>(ResourceType.ERROR, previous != null ? previous.data : null, error);
    }

    public ResourceType getType() { return type; }

    public T getData() { return data; }

    public E getError() { return error; }
}
