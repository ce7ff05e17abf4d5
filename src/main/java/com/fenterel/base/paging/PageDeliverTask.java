/*
 * A Runnable that hands a finished load's generation, offset, count and page back to its
 * PageLoader.
 */
package com.fenterel.base.paging;

class PageDeliverTask<T> implements Runnable {
    final PageLoadTask<T> task;

    PageDeliverTask(PageLoadTask<T> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.pageLoader.deliver(task.generation, task.offset, task.count, task.page);
    }
}
