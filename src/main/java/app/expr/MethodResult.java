/*
 * Holds a function name and its argument array; FunctionRegistry.invoke resolves the name and
 * calls that function with the arguments, and toString prints both.
 */
package app.expr;

import java.util.Arrays;

public class MethodResult {
    private String methodName;
    private Object[] args;

    public Object[] getArgs() {
        return args;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    @Override
    public String toString() {
        return "MethodResult{" +
                "methodName='" + methodName + '\'' +
                ", args=" + Arrays.toString(args) +
                '}';
    }
}
