package com.alritra.gamecenter.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server answer: code and message from its JSON; the result is the whole answer text, as
 * callers read its "result" themselves. Text that is not JSON gives code -1.
 */
public class AlriTraResponse {

    private int code = -1;
    private String message;
    private final String result;

    public AlriTraResponse(String response) {
        result = response;
        message = response;
        try {
            JSONObject json = new JSONObject(response);
            code = json.getInt("code");
            message = json.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
