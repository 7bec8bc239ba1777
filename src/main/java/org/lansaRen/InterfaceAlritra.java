/*
 * Connects a game activity to the AlriTra SDK and passes the SDK's results to native code.
 * init_game stores the activity in m_context, and every later SDK call passes that reference.
 * initSDK reads a JSON config and falls back to ConstantAlritra values. The login and register
 * methods post SDK calls to the main looper. When a call returns code 0, they pull the user fields
 * out of the JSON and forward them through nativeLoginEvent. pay registers an order, then posts a
 * purchase that reads the static app_info.
 */
package org.lansaRen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alritra.gamecenter.android.AlriTra;
import com.alritra.gamecenter.android.AlriTraUtil;

import org.cocos2dx.yijianmietian_alritra.YiJianMieTian;
import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceAlritra {

	/**
	 * Created on the first getSingleton call and reused after that.
	 */
	protected static InterfaceAlritra m_singleton;
	protected Activity m_context;
	/**
	 * Written by pay and read later, when the posted purchase runnable runs on the main thread.
	 */
	public static String app_info = "";
	private static final String TAG = "AlritraInterface";

	public static InterfaceAlritra getSingleton() {
		if (m_singleton == null) {
			m_singleton = new InterfaceAlritra();
		}

		return m_singleton;
	}

	public void resume() {

	}

	public void pause() {
	}

	public void destroy() {

	}

	/**
	 * getString throws when a key is absent, so the fallbacks and the default logging of true only
	 * cover empty values. A missing key skips AlriTra.init entirely, because the exception is caught
	 * and only printed.
	 */
	public void initSDK(String init_info) {
		try {
			JSONObject resultJson = new JSONObject(init_info);
			String appId_param = resultJson.getString("appId");
			String clientId_param = resultJson.getString("clientId");
			// Logging defaults to on. Boolean.parseBoolean turns any value other than a
			// case-insensitive "true", for example "yes", into false.
			boolean if_log_param = true;
			// Example: {"appId":"","clientId":"x","if_log":"false"} gives ConstantAlritra.appId,
			// clientId x and logging off.
			if(null==appId_param||appId_param.length()<=0)
				appId_param = ConstantAlritra.appId;
			if(null==clientId_param||clientId_param.length()<=0)
				clientId_param = ConstantAlritra.clientId;
			if(null!=resultJson.getString("if_log")&&resultJson.getString("if_log").length()>0)
				if_log_param = Boolean.parseBoolean(resultJson.getString("if_log"));
			
			
			System.out.println("initSDK...."+init_info+"\n  appId: "+appId_param+"\n  clientId: "+clientId_param+"\n  if_log: "+if_log_param);
			AlriTra.init(m_context, appId_param, clientId_param, if_log_param);// 360渠道
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void init_game(Activity context) {
		// Assigned before the cast, so a non-YiJianMieTian activity still gets stored and then the
		// cast throws ClassCastException.
		this.m_context = context;
		AlriTra.PAY_CHANNEL = "alritra";
		((YiJianMieTian) m_context).initActivity();
	}

	public void accountLogin() {
		// The SDK call is posted to the main thread, so this method returns at once and the result
		// arrives only through the listener.
		Handler mAHandler = new Handler(Looper.getMainLooper());
		mAHandler.post(new Runnable() {

			@Override
			public void run() {
				AlriTra.doLogin(m_context, false, new AlriTra.LoginListener() {

					@Override
					public void onComplete(int code, String result,
							String userInfo) {
						if (code == 0) {
							try {
								// Account login nests the user under cmd.params.user.result. Any
								// missing level throws JSONException, which is printed, and no
								// native event is sent.
								JSONObject params = AlriTraUtil.parseJson(userInfo)
										.getJSONObject("cmd").getJSONObject(
												"params");
								JSONObject jsonObject = params
										.getJSONObject("user").getJSONObject(
												"result");
								String action = jsonObject.getString("action");
								String account = jsonObject.getString("userEmail");
								String psd = "";
								// The password is read only when userEmail is non-empty. An empty
								// email sends empty account and password to native code.
								if(!account.equals("")){
									 psd = jsonObject.getString("password");
								}
								int userid = jsonObject.getInt("userId");
								String authorCode = jsonObject
										.getString("authorCode");
								// Account login always reports isNew as 0.
								nativeLoginEvent(userid, authorCode, account, psd,
										0);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {

							// Non-zero codes are only logged, so native code receives no failure
							// event.
							Log.i("alritra", String.valueOf(code));
							Log.i("alritra", result);
						}

					}
				});
			}

		});
	}

	public void guestLogin() {
		Handler mAHandler = new Handler(Looper.getMainLooper());
		mAHandler.post(new Runnable() {

			@Override
			public void run() {
				AlriTra.login(m_context, new AlriTra.LoginListener() {

					@Override
					public void onComplete(int code, String result,
							String userInfo) {
						if (code == 0) {
							try {
								
								// Guest login puts the user directly under result. Its isCreate
								// value is forwarded as isNew, with an empty account and password.
								JSONObject jsonObject = AlriTraUtil.parseJson(userInfo).getJSONObject("result");
								int userid = jsonObject.getInt("userId");
								String authorCode = jsonObject.getString("authorCode");
								int isNew = jsonObject.getInt("isCreate");
								System.out.println("uid:"+userid+"  isNew:"+isNew);
								nativeLoginEvent(userid, authorCode, "", "",
										isNew);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {

							Log.i("alritra", String.valueOf(code));
							Log.i("alritra", result);
						}

					}
				});
			}

		});
	}

	public void accountRegister() {
		Handler mAHandler = new Handler(Looper.getMainLooper());
		mAHandler.post(new Runnable() {

			@Override
			public void run() {
				AlriTra.doRegister(m_context, false, new AlriTra.LoginListener() {

					@Override
					public void onComplete(int code, String result, String userInfo) {
						if (code == 0) {
							try {
								JSONObject jsonObject = AlriTraUtil.parseJson(userInfo)
										.getJSONObject("cmd").getJSONObject("params")
										.getJSONObject("user").getJSONObject("result");
								String action = jsonObject.getString("action");
								String account = "";
								String psd = "";
								// The loginByDevId action leaves account and password empty. Other
								// actions need userEmail and password, or the JSONException
								// handler drops the event.
								if(!action.equals("loginByDevId")){
								 account = jsonObject.getString("userEmail");
								 psd = jsonObject.getString("password");
								}
								int userid = jsonObject.getInt("userId");
								String authorCode = jsonObject
										.getString("authorCode");
								nativeLoginEvent(userid, authorCode, account, psd,
										0);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {

							Log.i("alritra", String.valueOf(code));
							Log.i("alritra", result);
						}

					}
				});
			}

		});
	}

	public void logout() {

	}

	public void pay(String orderId, int price, String name,
			String desc, String picUrl) {
			
		System.out.println("AlriTra.setOrder      orderId:"+orderId+"   price:"+price+"   name:"+name+"   desc:"+desc+"   picUrl:"+picUrl);
		// Price is sent as a decimal string, so 600 becomes "600". The order is set synchronously,
		// before the purchase is posted.
		AlriTra.setOrder(orderId,String.valueOf(price),name, desc, picUrl);
		app_info=desc;
		
		Handler mAHandler = new Handler(Looper.getMainLooper());
		mAHandler.post(new Runnable() {

			@Override
			public void run() {
				System.out.println("app_info==="+app_info);
				AlriTra.doPurchase(m_context,app_info,false,new AlriTra.PurchaseListener() {
							 
							@Override
							public void onComplete(int code, String message) {
											Log.i("Pay", message);
											// Every listed message falls into an empty branch, so
											// purchase results are only logged here.
											if(message.equals("onBackPressed")||message.equals("doClose")||message.equals("onInstallAli")){
												
											}
											else if(message.equals("onInstallAliCancel"))
											{
												
											}
							}
						});
			}

		});



	}

	/**
	 * Implemented natively. md5Password receives the SDK's password field unchanged, or an empty
	 * string.
	 */
	private static native void nativeLoginEvent(int uid, String authorCode,
			String account, String md5Password, int isNew);

}
