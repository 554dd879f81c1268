/*
 * Thin wrapper over a bolts Task. submit starts the work, continueWith chains a step that receives
 * the finished task wrapped again, and the getters read its state, result or error. Each call
 * returns a new wrapper, because the task field is final and is never replaced.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * 后台任务：交给 bolts 的 Task 执行，结果用 continueWith 接着处理
 */
public class TaskExecutor<T> {

    // 主线程：continueWith 和 submit(callable, EXECUTOR) 在这里更新界面
    public static final Executor EXECUTOR = Task.UI_THREAD_EXECUTOR;

    private final Task<T> task;

    private TaskExecutor(Task<T> task) {
        this.task = task;
    }

    public static <T> TaskExecutor<T> submit(Callable<T> callable) {
        // Task.callInBackground runs the callable on bolts' background executor.
        return new TaskExecutor<>(Task.callInBackground(callable));
    }

    public static <T> TaskExecutor<T> submit(Callable<T> callable, Executor executor) {
        return new TaskExecutor<>(Task.call(callable, executor));
    }

    public <R> TaskExecutor<R> continueWith(Continuation<T, R> continuation) {
        return new TaskExecutor<>(task.continueWith(wrap(continuation)));
    }

    public <R> TaskExecutor<R> continueWith(final Continuation<T, R> continuation, Executor executor) {
        return new TaskExecutor<>(task.continueWith(wrap(continuation), executor));
    }

    /**
     * Adapts the caller's Continuation to bolts by wrapping each finished Task before handing it
     * on, so continuations see only this class. bolts calls continueWith even after a fault, so a
     * continuation checks isFaulted before using getResult.
     */
    private <R> bolts.Continuation<T, R> wrap(final Continuation<T, R> continuation) {
        return new bolts.Continuation<T, R>() {
            @Override
            public R then(Task<T> result) throws Exception {
                return continuation.then(new TaskExecutor<>(result));
            }
        };
    }

    public boolean isCompleted() {
        return task.isCompleted();
    }

    public boolean isFaulted() {
        return task.isFaulted();
    }

    public T getResult() {
        return task.getResult();
    }

    public Exception getError() {
        return task.getError();
    }
}
