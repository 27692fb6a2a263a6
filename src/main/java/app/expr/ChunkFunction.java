/*
 * Splits a JSON array, given as its text in the first of exactly two parameters, into groups whose
 * size is the second parameter, wrapping each group in an object under "$chunk".
 */
package app.expr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChunkFunction implements ExprFunction {

    /**
     * 切割
     */
    @Override
    public Object call(JSONObject json, Object[] params) {
        Object paramsData = null;
        // Any other parameter count returns null rather than an empty array.
        if (params != null && params.length == 2) {
            String sourceJson = String.valueOf(params[0]);
            JSONArray jsonArray = new JSONArray();
            try {
                JSONArray sourceJsonArray = new JSONArray(sourceJson);
                int chunkSize = Integer.parseInt(String.valueOf(params[1]));
                // Example: five items with a chunk size of 2 give three objects holding two, two
                // and one items, each under "$chunk". A non-positive size gives no chunks.
                for (int i = 0; chunkSize > 0 && i < sourceJsonArray.length(); i += chunkSize) {
                    // {"$chunk":[]}
                    JSONObject chunkDataObj = new JSONObject();
                    JSONArray ja = new JSONArray();
                    for (int len = 0; len < chunkSize; len++) {
                        if ((i + len) >= sourceJsonArray.length()) {
                            break;
                        }
                        // An element that is not a JSON object is read as null and still put in
                        // the chunk.
                        JSONObject jsonObject = sourceJsonArray.optJSONObject(i + len);
                        ja.put(jsonObject);
                    }
                    chunkDataObj.put("$chunk", ja);
                    jsonArray.put(chunkDataObj);
                }
            } catch (Throwable ignored) {
            }
            // A bad array text or size is swallowed above, and the result is then an empty array.
            paramsData = jsonArray;
        }
        return paramsData;
    }
}
