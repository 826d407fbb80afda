/*
 * Kinds of command passed to Transport.handleCommand: connect, control or disconnect.
 */
package app.transport;

/**
 * 命令类型，包含连接、控制或断开
 */
public enum CommandType {
    CONNECT,
    CONTROL,
    DISCONNECT
}
