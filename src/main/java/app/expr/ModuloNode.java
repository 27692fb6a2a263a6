package app.expr;

public class ModuloNode extends BinaryNode {
    public ModuloNode() {
        super("%");
    }

    @Override
    protected Object apply(Object left, Object right) {
        // A whole remainder by zero throws ArithmeticException.
        return compute(left, right, (a, b) -> a % b, (a, b) -> a % b);
    }
}
