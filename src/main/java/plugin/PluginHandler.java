package plugin;

/** The plugin that a connect, control or disconnect command of a transport is for ({@link app.transport.Transport#handleCommand}). */
public interface PluginHandler {
}
