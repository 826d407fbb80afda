// Stands in for the GAIA client library's operation result (com.qualcomm.qti.gaiaclient.core.repository.Result).
package com.qualcomm.qti.gaiaclient.core.repository;

/** State of a running operation: its data so far, and the reason when it failed. */
public class Result<T, E> {
    private final ResultStatus status;
    private final T data;
    private final E reason;

    public Result(ResultStatus status, T data, E reason) {
        this.status = status;
        this.data = data;
        this.reason = reason;
    }

    public ResultStatus getStatus() { return status; }

    public T getData() { return data; }

    public E getReason() { return reason; }
}
