/*
 * then receives the finished task, returns the next value, and may throw.
 */
package unnamed;

/**
 * TaskExecutor 完成后的处理
 */
public interface Continuation<T, R> {
    R then(TaskExecutor<T> task) throws Exception;
}
