/*
 * Part of the var3d framework stand-in (see VGame): a JSON array, handed on to org.json.
 */
package var3d.net.center.json;

import org.json.JSONException;

public class JSONArray {
    private final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    public JSONArray(String json) throws JSONException {
        array = new org.json.JSONArray(json);
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        return new JSONObject(array.getJSONObject(index));
    }

    public String toString(int indentSpaces) throws JSONException {
        return array.toString(indentSpaces);
    }
}
