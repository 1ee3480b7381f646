package com.rennoto.app.android.onlineclass.data.model.api;

import java.util.List;

/**
 * One page of a paged list: the rows and the total row count.
 */
public class BasePage<T> {

    /**
     * Counts every row of the list, not only the rows on this page.
     */
    private int totals;

    private List<T> rows;

    public int getTotals() {
        return totals;
    }

    /**
     * Returns the held list itself; changing it changes this page.
     */
    public List<T> getRows() {
        return rows;
    }
}
