/*
 * Maps a function name to a new ExprFunction instance and runs a MethodResult through it. Each
 * lookup creates a fresh object; unknown or empty names give null.
 */
package app.expr;

import android.text.TextUtils;

public class FunctionRegistry {
    public static ExprFunction forName(String functionName) {
        if (TextUtils.isEmpty(functionName)) {
            return null;
        }
        switch (functionName) {
            case "find":
                return new FindFunction();
            case "exist":
                return new ExistFunction();
            case "translate":
                return new TranslateFunction();
            case "modArray":
                return new ModArrayFunction();
            case "chunk":
                return new ChunkFunction();
            case "isDigit":
                return new IsDigitFunction();
        }
        return null;
    }

    public static Object invoke(MethodResult methodResult) {
        if (methodResult == null) {
            return null;
        }
        ExprFunction function = forName(methodResult.getMethodName());
        if (function == null) {
            return null;
        }
        // Functions get null data, so TranslateFunction here yields its default text, or null
        // without exactly three arguments.
        return function.call(null, methodResult.getArgs());
    }
}
