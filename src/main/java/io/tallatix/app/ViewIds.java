package io.tallatix.app;

/** View ids the code names through constants (SearchFragment). */
public final class ViewIds {
    /**
     * Holds the same value as R.id.searchRecyclerView.
     */
    public static final int searchRecyclerView = R.id.searchRecyclerView;

    private ViewIds() {
    }
}
