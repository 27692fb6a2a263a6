/*
 * Runs a nested expression over JSON given as text, returning the result as a string or a
 * fallback.
 */
package app.expr;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFunction implements ExprFunction {

    @Override
    public Object call(JSONObject data, Object[] paramsData) {
        return findValue(data, paramsData);
    }

    /**
     * 查询json
     *
     * @param paramsData 待查询json路径，形如
     *                   {@[
     *                   json字符串,
     *                   json路径,
     *                   默认值
     *                   ]
     *                   }
     * @return 查询结果
     */
    public String findValue(JSONObject data, Object[] paramsData) {
        // Any other parameter count returns null.
        if (paramsData != null && paramsData.length == 3) {
            String paramJson = String.valueOf(paramsData[0]);
            // A null parameter becomes the text "null", which is not empty, so it reaches the JSON
            // parser, fails there and gives null.
            if (TextUtils.isEmpty(paramJson)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(paramJson);
                String expression = String.valueOf(paramsData[1]);
                if (TextUtils.isEmpty(expression)) {
                    return null;
                }
                // The expression is compiled anew on each call.
                Object result = Expression.compile(expression).evaluateJson(json);
                // A null result reads as "null" here and is returned as that text; only an empty
                // result gives the fallback.
                if (TextUtils.isEmpty(String.valueOf(result))) {
                    return String.valueOf(paramsData[2]);
                }
                return String.valueOf(result);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
