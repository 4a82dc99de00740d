/*
 * Stand-in for the paging helper of com.tangrun.kits, which no registry here serves: drives a
 * SmartRefreshLayout's pull-to-refresh (page 1) and load-more (the next page) through a
 * PageListener, and ends the refresh or load when the page's answer comes.
 */
package com.tangrun.kits.page;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PagerForSmartRefreshLayout {
    private static final int PAGE_SIZE = 20;
    private final SmartRefreshLayout refreshLayout;
    private final PageListener listener;
    private final PageInfo pageInfo = new PageInfo(this, PAGE_SIZE);
    private boolean refreshing;

    private PagerForSmartRefreshLayout(Builder builder) {
        refreshLayout = builder.refreshLayout;
        listener = builder.listener;
        refreshLayout.setOnRefreshListener(layout -> {
            refreshing = true;
            pageInfo.pageNumber = 1;
            listener.loadPage(true, pageInfo);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            refreshing = false;
            pageInfo.pageNumber++;
            listener.loadPage(false, pageInfo);
        });
        if (builder.autoRefresh) {
            refreshLayout.autoRefresh();
        }
    }

    void finish(boolean success, boolean hasMore) {
        if (refreshing) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
            if (!success) {
                pageInfo.pageNumber--;
            }
        }
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public static class Builder {
        private SmartRefreshLayout refreshLayout;
        private PageListener listener;
        private boolean autoRefresh;

        public Builder(Object owner) {
        }

        public Builder refreshLayout(SmartRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }

        public Builder autoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public Builder pageListener(PageListener listener) {
            this.listener = listener;
            return this;
        }

        public PagerForSmartRefreshLayout build() {
            return new PagerForSmartRefreshLayout(this);
        }
    }
}
