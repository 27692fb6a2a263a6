// Stand-in for the ad SDK's own list view (not served): a view that names its type.
package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }

    public String do__21() {
        return getClass().getSimpleName();
    }
}
