package com.mg.xyvideo.model;

/**
 * A page of data with the page it is: a page number of 1 starts the list afresh.
 */
public class DataWithPageNo<T> {
    private T data;
    private Page page;

    public T getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }

    public static class Page {
        private int pageNo;
        private int pageSize;
        private int total;

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public boolean isRefresh() {
            return pageNo <= 1;
        }
    }
}
