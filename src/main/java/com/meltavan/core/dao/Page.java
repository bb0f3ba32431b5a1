/*
 * Describes one page of a query result. The caller gives a 1-based page number and a page size,
 * and the query then fills in the total row count and the rows for that page.
 */
package com.meltavan.core.dao;

import java.util.List;

/**
 * 分页：页码从1开始
 */
public class Page {

    private int page;

    private int pageSize;

    private int totalRows;

    private List data;

    public Page(int page) {
        this(page, 10);
    }

    public Page(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * @return 本页之前的行数
     */
    public int getStartRow() {
        return (page - 1) * pageSize;
    }

    /**
     * Counts the rows up to and including this page. For example, page 2 with size 2 gives start 2
     * and end 4, which is rows 3 and 4.
     */
    public int getEndRow() {
        return page * pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
