package com.galtaren.data.thv3.travel.model

/**
 * The kind of travel an add flow is for; the e-mail import screen receives it as a navigation
 * argument (an enum is Serializable).
 */
enum class ETravelType {
    FLIGHT,
    TRAIN,
    HOTEL
}
