/*
 * Wraps a paged list response in HttpData, whose payload is a ListBean holding the items, page
 * index, page size and total count; isLastPage derives paging state from those three numbers.
 */
package com.norvofen.fd.http.model;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static final class ListBean<T> {
        @Nullable
        private List<T> items;
        private int pageIndex;
        private int pageSize;
        private int totalNumber;

        @Nullable
        public final List<T> getItems() {
            return this.items;
        }

        public final int getPageIndex() {
            return this.pageIndex;
        }

        public final int getPageSize() {
            return this.pageSize;
        }

        public final int getTotalNumber() {
            return this.totalNumber;
        }

        // Last page once the current index reaches the total page count
        public final boolean isLastPage() {
            // For totalNumber 25 and pageSize 10, ceil(2.5) is 3, so page 3 is last; a pageSize of
            // 0 gives Infinity or NaN, so this returns false.
            return Math.ceil((float) totalNumber / pageSize) <= pageIndex;
        }
    }
}
