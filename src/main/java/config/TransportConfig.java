package config;

/** How a {@link app.transport.DefaultTransport} is built. */
public class TransportConfig {
}
