/*
 * Handles JavaScript commands addressed to the "login" module. process reads the command's action:
 * PageInit answers with the stored user object, and CloseWindow asks the host to close. Every
 * other action finishes the login by notifying AlriTra.LOGIN_LISTENER and dismissing the login
 * window. LoginDone also records the auth result and, for email accounts, writes account files.
 * When the command names a callback, a javascript: URL calling myglobal.nativeCallJs is built and
 * passed to the listener's OnCall.
 */
package com.alritra.jscall;

import android.util.Log;

import com.alritra.gamecenter.android.AlriTra;
import com.alritra.gamecenter.android.AlriTraLoginOjbect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCmdLoginProcessor extends SDKCmdProcessor
{
    static String TAG = "sdklogin";

    static String module = "login";

    public static JSONObject jargs;

    /**
     * Sent back to the page as the "user" field on PageInit; this class only reads it.
     */
    public static JSONObject juser;

    /**
     * Returns true for every command whose module is "login", whatever its action, and false for
     * all others; the do/while(false) only provides the break.
     */
    @Override
    public boolean process(SDKJSCmd jsCmd, SDKOnJSCmdCall listener)
    {
        // Cleared first so a callback name left from an earlier command cannot be sent for this
        // one.
        callFunc = null;
        callBack = null;
        boolean ret = false;
        do
        {
            if (jsCmd.getModule().equals(module))
            {
                Log.d(TAG, "login processor exec and cmd is " + jsCmd.getCmd());
                callFunc = jsCmd.getCallback();
                SDKJSCmdParams param = new SDKJSCmdParams(jsCmd.getCmd());
                JSONObject callParam = null;

                if (param != null)
                {
                    Log.i(TAG, "login! action = " + param.getAction());
                    if (param.getAction().equals("PageInit"))
                    {
                        // If juser is null, Android's JSONObject.put removes the key, so the page
                        // receives an empty object.
                        JSONObject obj = new JSONObject();
                        try
                        {
                            obj.put("user", juser);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        callParam = obj;
                        Log.d(TAG, "call back param is " + callParam);
                    }
                    else if (param.getAction().equals("CloseWindow"))
                    {
                        // 调用closewindow的同时，也关闭界面.
                        listener.OnClose();
                    }
                    else
                    {
                        Log.i("sdk", "LoginOther action...");
                        // LoginDone expects params.user.result; the local juser here shadows the
                        // static field and holds only the page's data.
                        if (param.getAction().equals("LoginDone"))
                        {
                            try
                            {
                                JSONObject jpa = param.getParams();
                                JSONObject juser = jpa.getJSONObject("user");
                                JSONObject jresult = juser.getJSONObject("result");

                                JSONObject jauth = new JSONObject();
                                jauth.put("result", jresult);

                                // Only the result object is kept, wrapped as {"result": ...}, in a
                                // shared static field.
                                AlriTra.LOGIN_AUTH_INFO = jauth.toString();


                                JSONObject jaccount = new JSONObject();

                                jaccount.put("mail", jresult.getString("userEmail"));
                                // An empty userEmail skips the file writes. Otherwise the mail and
                                // the password value go into two copies of alritra_account: one in
                                // the files directory and one under files/alritra.com/<package
                                // name>/.
                                if (!jresult.getString("userEmail").equals(""))
                                {
                                    jaccount.put("md5Pass", jresult.getString("password"));

                                    String data_path = AlriTra.CONTEXT.getApplicationContext().getFilesDir().getAbsolutePath();
                                    File file = new File(data_path, "alritra_account");
                                    file.createNewFile();
                                    FileOutputStream out = new FileOutputStream(file);
                                    out.write(jaccount.toString().getBytes());
                                    out.close();
                                    Log.i("aaa", "file: " + file.getAbsolutePath());

                                    File backup = new File(data_path, "alritra.com");
                                    Log.i("aaa", "file: " + backup.getAbsolutePath());
                                    if (!backup.exists())
                                    {
                                        backup.mkdir();
                                    }
                                    File backup_package = new File(backup.getAbsolutePath(), AlriTra.CONTEXT
                                            .getApplicationContext().getPackageName());
                                    Log.i("aaa", "file: " + backup_package.getAbsolutePath());
                                    if (!backup_package.exists())
                                    {
                                        backup_package.mkdir();
                                    }
                                    File backup_file = new File(backup_package.getAbsoluteFile(), "alritra_account");
                                    backup_file.createNewFile();
                                    Log.i("aaa", "file: " + backup_file.getAbsolutePath());
                                    backup_file.createNewFile();
                                    FileOutputStream out1 = new FileOutputStream(backup_file);
                                    out1.write(jaccount.toString().getBytes());
                                    out1.close();
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Runs for LoginDone and every other unmatched action, even after a parse
                        // or write failure above. It reports code 0 with the command's origin and
                        // closes the login window.
                        AlriTra.LOGIN_LISTENER.onComplete(0, "", jsCmd.origin);
                        AlriTraLoginOjbect.INSTANCE.dismiss();

                    }

                }

                // A reply is sent only when the page named a callback function; without a PageInit
                // payload the call carries no argument.
                if (SDKValid.IsValidString(callFunc))
                {
                    if (callParam != null)
                    {
                        // The incoming command becomes the reply: its action is set to the
                        // callback name, its params to the payload, and its callback is blanked.
                        param.setAction(callFunc);
                        param.setParams(callParam);
                        jsCmd.setCmd(param.toJSONObject());
                        jsCmd.setCallback("");
                        String callText = jsCmd.toJsonObject().toString();
                        // Every backslash is doubled because the JSON is embedded in a
                        // single-quoted JavaScript literal. Text {"k":"a\"b"} becomes
                        // {"k":"a\\"b"}, which the JavaScript parser turns back into the original
                        // JSON.
                        callText = callText.replaceAll("\\\\", "\\\\\\\\");
                        Log.d(TAG, "whole callparam is " + callText);
                        callBack = "javascript:myglobal.nativeCallJs('" + callText + "')";
                    }
                    else
                    {
                        callBack = "javascript:myglobal.nativeCallJs()";
                    }
                    Log.d(TAG, "call back is " + callBack);
                    listener.OnCall(callBack);
                    // Cleared after sending so the shared fields hold nothing between commands.
                    callFunc = null;
                    callBack = null;
                }
                ret = true;
                break;
            }
        } while (false);
        return ret;
    }
}
