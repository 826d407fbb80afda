// Stands in for the GAIA client library's result states (com.qualcomm.qti.gaiaclient.core.repository.ResultStatus).
package com.qualcomm.qti.gaiaclient.core.repository;

public enum ResultStatus {
    IN_PROGRESS,
    SUCCESS,
    FAIL
}
