package session;

/** What a transport is set up with besides its context ({@link app.transport.Transport#initialize}). */
public interface InitConfig {
}
