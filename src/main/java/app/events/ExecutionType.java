/*
 * Chooses where a subscriber's event callback runs: main thread or background.
 */
package app.events;

/**
 * 事件执行类型，包含主线程和后台线程
 */
public enum ExecutionType {
    UI_THREAD,
    BACKGROUND
}
