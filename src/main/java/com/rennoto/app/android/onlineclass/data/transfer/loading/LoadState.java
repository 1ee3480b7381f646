package com.rennoto.app.android.onlineclass.data.transfer.loading;

/**
 * State of a next-page load: running, whether more pages exist, and an error message if it failed.
 */
public class LoadState {

    private final boolean loading;
    private final boolean hasMore;
    private final String errorMessage;

    /**
     * Immutable: a change of state needs a new LoadState. errorMessage stays null unless the load
     * failed.
     */
    public LoadState(boolean loading, boolean hasMore, String errorMessage) {
        this.loading = loading;
        this.hasMore = hasMore;
        this.errorMessage = errorMessage;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
