/*
 * Holds a command's action and params so a processor can change either and rebuild the JSON.
 */
package com.alritra.jscall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command's {"action":..,"params":{..}}.
 */
public class SDKJSCmdParams {

    private String action;

    private JSONObject params;

    public SDKJSCmdParams(JSONObject cmd) {
        // A missing action gives an empty string, and params is null when it is absent or not an
        // object; toJSONObject then leaves params out, so {"action":"PageInit"} round-trips
        // unchanged.
        action = cmd.optString("action");
        params = cmd.optJSONObject("params");
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
