package com.fenterel.base.paging;

import com.fenterel.base.utils.MainThreadUtils;

import java.util.List;

/** Loads one page on a worker thread and hands it to the PageLoader on the main thread. */
class PageLoadTask<T> implements Runnable {
    final PageLoader<T> pageLoader;
    final int generation;
    final int offset;
    final int count;
    List<T> page;

    PageLoadTask(PageLoader<T> pageLoader, int generation, int offset, int count) {
        this.pageLoader = pageLoader;
        this.generation = generation;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void run() {
        // The page is loaded on the worker thread and written before posting. PageDeliverTask then
        // runs on the main thread.
        page = pageLoader.loader.loadPage(offset, count);
        MainThreadUtils.post(new PageDeliverTask<T>(this));
    }
}
