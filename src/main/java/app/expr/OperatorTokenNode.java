package app.expr;

import com.bytedance.adsdk.bh.bh.o.p;

/**
 * An operator symbol waiting to be folded with its operands.
 */
public class OperatorTokenNode extends TokenNode {
    public OperatorTokenNode(p operator) {
        super(operator);
    }
}
