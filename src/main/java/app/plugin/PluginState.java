/*
 * Lifecycle states that BasePlugin and PacketChannel check before acting.
 */
package app.plugin;

public enum PluginState {
    STARTED,
    STOPPED,
    ON_HOLD
}
