/*
 * Stand-in for the paging helper of com.tangrun.kits, which no registry here serves.
 */
package com.tangrun.kits.page;

public interface PageListener {
    /** isRefresh: the first page again (pull to refresh); otherwise the next page */
    void loadPage(boolean isRefresh, PageInfo pageInfo);
}
