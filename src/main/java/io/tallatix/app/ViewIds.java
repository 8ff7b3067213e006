package io.tallatix.app;

/** View ids the code names through constants (CustomViewLifespan, SearchFragment). */
public final class ViewIds {
    public static final int CVL_MAIN_RL = R.id.cvl_main_rl;
    public static final int CVL_TRASH_SIGN = R.id.cvl_trash_sign;
    public static final int searchRecyclerView = R.id.searchRecyclerView;

    private ViewIds() {
    }
}
