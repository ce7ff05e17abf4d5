package com.fenterel.base.paging;

import com.fenterel.base.concurrent.ThreadPool;

import java.util.List;

/**
 * Loads a list page by page in the background: a first page of firstPageSize items, then pages of
 * pageSize items on each load-more, until a page comes back short.
 */
public class PageLoader<T> {

    /** Loads count items after the first offset ones; runs on a worker thread; null when loading failed. */
    public interface Loader<T> {
        List<T> loadPage(int offset, int count);
    }

    /** Gets each loaded page on the main thread; page is null when loading failed. */
    public interface Callback<T> {
        void onPageLoaded(List<T> page, boolean firstPage, boolean hasMore);
    }

    final Loader<T> loader;
    private final Callback<T> callback;
    private final int firstPageSize;
    private final int pageSize;
    private int loadedCount;
    private boolean hasMore = true;
    private boolean loading;
    private int generation;

    public PageLoader(Loader<T> loader, Callback<T> callback, int firstPageSize, int pageSize) {
        this.loader = loader;
        this.callback = callback;
        this.firstPageSize = firstPageSize;
        this.pageSize = pageSize;
    }

    /** Drops what was loaded and loads the first page again. */
    public void refresh() {
        generation++;
        loadedCount = 0;
        hasMore = true;
        load(firstPageSize);
    }

    /** Loads the next page unless one is loading or the last one came back short. */
    public void loadMore() {
        if (!loading && hasMore) {
            load(loadedCount == 0 ? firstPageSize : pageSize);
        }
    }

    private void load(int count) {
        loading = true;
        ThreadPool.execute(new PageLoadTask<T>(this, generation, loadedCount, count));
    }

    void deliver(int loadGeneration, int offset, int count, List<T> page) {
        if (loadGeneration != generation) {
            return;
        }
        loading = false;
        if (page != null) {
            loadedCount += page.size();
            hasMore = page.size() >= count;
        }
        callback.onPageLoaded(page, offset == 0, hasMore);
    }
}
