package com.norvofen.fd.http.model;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import java.util.List;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0*\u0004\b\0\u0010\u00012\u0012\u0012\u000e\u0012\f\u0012\u0006\u0012\u0004\u0018\u0001H\u0001\u0018\u00010\u00030\u0002:\u0001\u0005B\u0005\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0006"}, d2 = {"Lcom/norvofen/fd/http/model/HttpListData;", "T", "Lcom/norvofen/fd/http/model/HttpData;", "Lcom/norvofen/fd/http/model/HttpListData$ListBean;", "()V", "ListBean", "app_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public final class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    @Metadata(d1 = {"\0\"\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010!\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000b\n\0\u0018\0*\u0004\b\u0001\u0010\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00018\u0001\u0018\u00010\u0005J\u0006\u0010\u000b\u001a\u00020\u0007J\u0006\u0010\f\u001a\u00020\u0007J\u0006\u0010\r\u001a\u00020\u0007J\u0006\u0010\u000e\u001a\u00020\u000fR\u0018\u0010\u0004\u001a\f\u0012\u0006\u0012\u0004\u0018\u00018\u0001\u0018\u00010\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0007X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0007X\u0082D\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010"}, d2 = {"Lcom/norvofen/fd/http/model/HttpListData$ListBean;", "T", "", "()V", "items", "", "pageIndex", "", "pageSize", "totalNumber", "getItems", "getPageIndex", "getPageSize", "getTotalNumber", "isLastPage", "", "app_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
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
            return ((float) Math.ceil((double) (((float) this.totalNumber) / ((float) this.pageSize)))) <= ((float) this.pageIndex);
        }
    }
}
