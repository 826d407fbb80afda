// Stands in for the GAIA client library's kinds of observed value (com.qualcomm.qti.gaiaclient.core.repository.ResourceType).
package com.qualcomm.qti.gaiaclient.core.repository;

public enum ResourceType {
    DATA,
    ERROR
}
