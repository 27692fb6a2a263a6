/*
 * Looks up localized text in the data's i18n object by country and key, falling back to the
 * default text whenever a step is missing.
 */
package app.expr;

import android.text.TextUtils;

import org.json.JSONObject;

public class TranslateFunction implements ExprFunction {

    /**
     * 国际化函数
     *
     * @param json       整个json体
     * @param paramsData 参数列表，形如{@[国际化标识, 国家, 默认文本]}
     * @return 国际化文本
     */
    @Override
    public Object call(JSONObject json, Object[] paramsData) {
        Object paramData = null;
        // With other than three arguments the result is null, not the default.
        if (paramsData != null && paramsData.length == 3) {
            String defaultValue = String.valueOf(paramsData[2]);
            String country = String.valueOf(paramsData[1]);
            String key = String.valueOf(paramsData[0]);
            // A null key becomes the text "null", is not empty, and is looked up as that key.
            if (TextUtils.isEmpty(key)) {
                paramData = defaultValue;
            } else if (json == null) {
                paramData = defaultValue;
            } else {
                JSONObject i18nJson = json.optJSONObject("i18n");
                if (i18nJson == null) {
                    paramData = defaultValue;
                } else {
                    // Example: with i18n {"en":{"hi":"Hello"}}, arguments (hi, en, x) give Hello,
                    // while (hi, fr, x) give x.
                    JSONObject countryObject = i18nJson.optJSONObject(country);
                    if (countryObject == null) {
                        paramData = defaultValue;
                    } else {
                        // optString returns an empty string for a missing key, which the next
                        // check turns into the default.
                        String text = countryObject.optString(key);
                        if (TextUtils.isEmpty(text)) {
                            paramData = defaultValue;
                        } else {
                            paramData = text;
                        }
                    }
                }
            }
        }
        return paramData;
    }
}
