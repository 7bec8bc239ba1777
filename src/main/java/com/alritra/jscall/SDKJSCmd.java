/*
 * Parses a page command. setCmd and setCallback let a processor rewrite the command into its
 * answer. toJsonObject builds JSON from the current fields, so it can differ from origin.
 */
package com.alritra.jscall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page command, {"module":..,"cmd":{"action":..,"params":{..}},"callback":..}; origin is the
 * text as received.
 */
public class SDKJSCmd {

    public final String origin;

    private final String module;

    private JSONObject cmd;

    private String callback;

    public SDKJSCmd(String text) throws JSONException {
        origin = text;
        JSONObject obj = new JSONObject(text);
        // A missing module or cmd throws JSONException; a missing callback becomes an empty
        // string.
        module = obj.getString("module");
        cmd = obj.getJSONObject("cmd");
        callback = obj.optString("callback");
    }

    public String getModule() {
        return module;
    }

    public JSONObject getCmd() {
        return cmd;
    }

    public void setCmd(JSONObject cmd) {
        this.cmd = cmd;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * A null cmd or callback is left out, as org.json drops a key that is put with null.
     */
    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("module", module);
            obj.put("cmd", cmd);
            obj.put("callback", callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
