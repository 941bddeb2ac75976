/*
 * Adapts a Runnable to Task for RunnableExecutor's queue; execute runs it directly on the calling
 * thread.
 */
package com.lorlerex.common;

class TaskWrapper implements Task {
    final RunnableExecutor owner;
    final Runnable task;

    TaskWrapper(RunnableExecutor executor, Runnable r) {
        owner = executor;
        task = r;
    }

    @Override
    public void execute() {
        task.run();
    }

}
