/*
 * Answers the pay page's store commands. The page's callback name becomes the answer's action, and
 * the answer goes out through the listener as a javascript: url. With an empty callback no answer
 * is sent. jargs and juser are static, so every instance sends whatever was last stored there.
 */
package com.alritra.jscall;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay page's commands (module "store"): PageInit is answered with the order and the user,
 * CloseWindow closes the page.
 */
public class SDKCmdStoreProcessor extends SDKCmdProcessor
{
    static String TAG = "sdkstore";

    static String module = "store";

    public static JSONObject jargs;

    public static JSONObject juser;

    @Override
    public boolean process(SDKJSCmd jsCmd, SDKOnJSCmdCall listener)
    {
        if (!jsCmd.getModule().equals(module))
        {
            return false;
        }
        callFunc = jsCmd.getCallback();
        SDKJSCmdParams param = new SDKJSCmdParams(jsCmd.getCmd());
        Log.i(TAG, "store! action = " + param.getAction());
        String callText = "";
        if (param.getAction().equals("PageInit"))
        {
            JSONObject obj = new JSONObject();
            try
            {
                // A null jargs or juser leaves its key out of the object.
                obj.put("args", jargs);
                obj.put("user", juser);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            param.setAction(callFunc);
            param.setParams(obj);
            jsCmd.setCmd(param.toJSONObject());
            jsCmd.setCallback("");
            // Each backslash is doubled so that the page's single-quoted string literal reads back
            // exactly the JSON, e.g. \" in the JSON is written as \\" and read as \".
            callText = "'" + jsCmd.toJsonObject().toString().replaceAll("\\\\", "\\\\\\\\") + "'";
        }
        else if (param.getAction().equals("CloseWindow"))
        {
            listener.OnClose();
        }
        // For CloseWindow or any other action callText stays empty, so the page gets
        // nativeCallJs() with no argument.
        if (SDKValid.IsValidString(callFunc))
        {
            callBack = "javascript:myglobal.nativeCallJs(" + callText + ")";
            Log.d(TAG, "call back is " + callBack);
            listener.OnCall(callBack);
        }
        // Cleared so that nothing from this command carries over if the instance is used again.
        callFunc = null;
        callBack = null;
        return true;
    }
}
