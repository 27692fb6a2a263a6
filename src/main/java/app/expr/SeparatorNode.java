package app.expr;

import com.bytedance.adsdk.bh.bh.o.o;

/**
 * A ',' or '(' waiting for its ')'.
 */
public class SeparatorNode extends TokenNode {
    public SeparatorNode(o marker) {
        super(marker);
    }
}
