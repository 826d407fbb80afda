/*
 * Wraps a speaker battery level Int as an inline value class with no range check.
 */
package app.speaker5

@JvmInline
value class SpeakerBatteryLevel(val batteryLevel: Int)
