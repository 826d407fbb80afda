package session;

/** What an upgrade session is started with ({@link app.transport.Transport#start}). */
public interface SessionConfig {
}
