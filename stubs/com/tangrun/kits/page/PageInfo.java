/*
 * Stand-in for the paging helper of com.tangrun.kits, which no registry here serves: the page a
 * list asks for, and where its answer goes.
 */
package com.tangrun.kits.page;

import java.util.List;

import cn.talravia.kit.net.base.BaseResult;

public class PageInfo {
    private final PagerForSmartRefreshLayout pager;
    int pageNumber = 1;
    final int pageSize;

    PageInfo(PagerForSmartRefreshLayout pager, int pageSize) {
        this.pager = pager;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** The page's answer: a full page lets the list load more, a short one ends it. */
    public void applyResult(BaseResult<? extends List<?>> result) {
        List<?> items = result.isSuccess() ? result.getResult() : null;
        pager.finish(result.isSuccess(), items != null && items.size() >= pageSize);
    }

    public void loadFailed() {
        pager.finish(false, true);
    }
}
