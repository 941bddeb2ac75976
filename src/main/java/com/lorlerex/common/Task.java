package com.lorlerex.common;

/**
 * Unit of work that RunnableExecutor.submit passes to enqueue.
 */
public interface Task {
    /**
     * Start the task.
     */
    void execute();
}
