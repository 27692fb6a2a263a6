/*
 * Final class holding one private, non-null string constant, readable only within it.
 */
package com.aitsuki.swipe;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    private static final String TAG = "SwipeMenuRecyclerView";
}
