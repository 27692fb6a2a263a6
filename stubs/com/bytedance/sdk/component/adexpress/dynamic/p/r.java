// Stand-in for the ad SDK's dynamic layout node (not served): a node and its typed description.
package com.bytedance.sdk.component.adexpress.dynamic.p;

public class r {
    private final Description description;

    public r(String type) {
        description = new Description(type);
    }

    public Description td() {
        return description;
    }

    public static class Description {
        public final String type;

        Description(String type) {
            this.type = type;
        }
    }
}
