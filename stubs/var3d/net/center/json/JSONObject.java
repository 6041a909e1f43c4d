/*
 * Part of the var3d framework stand-in (see VGame): a JSON object, handed on to org.json.
 */
package var3d.net.center.json;

import org.json.JSONException;

public class JSONObject {
    private final org.json.JSONObject object;

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public boolean has(String name) {
        return object.has(name);
    }

    public String getString(String name) throws JSONException {
        return object.getString(name);
    }
}
