/*
 * Onboarding stages, with their error, timeout and Wi-Fi-off outcomes, as enum constants.
 */
package com.qualcomm.qti.iotcontrollersdk.constants;

/**
 * Class representing onboarding state
 */
public enum OnboardingState {
    NOT_ONBOARDED,
    SENDING_CREDENTIAL,
    SENDING_ERROR,
    CONFIGURED,
    CONNECTING_TO_NETWORK,
    CONNECTING_ERROR,
    CONNECTING_TIMEOUT,
    WIFI_OFF,
    WAITING_FOR_DEVICE,
    WAITING_TIMEOUT,
    ONBOARDED
}
