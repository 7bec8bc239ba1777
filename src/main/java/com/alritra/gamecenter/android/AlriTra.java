/*
 * Static entry point for a game-center client that keeps configuration and session state in static
 * fields and turns that state into request parameters for login, registration, profile and
 * purchase endpoints. Some calls open a page dialog (AlriTraLoginOjbect or AlriTraPurchaseObject),
 * and the rest go through asyncRequest on a background thread. init must run first: it derives
 * every endpoint from the server base and stores CONTEXT, which most later calls dereference.
 * Login-type responses are kept in LOGIN_AUTH_INFO, and purchases and setUserInfo later parse
 * authorCode and userId from it. The purchase server picks one of three billing SDKs, and
 * message-billing orders that succeed are kept in SharedPreferences and re-posted to the server
 * until a response confirms them.
 */
package com.alritra.gamecenter.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import cn.cmgame.billing.api.GameInterface;

import com.appchina.mobilepay.Purchase;
import com.appchina.mobilepay.listener.OnPurchaseListener;
import com.alritra.gamecenter.android.alipay.AlipayApi;
import com.alritra.gamecenter.android.device.CMacAddr;
import com.alritra.jscall.SDKCmdLoginProcessor;
import com.alritra.jscall.SDKCmdStoreProcessor;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AlriTra { 
	
	private static final String TAG = "AlriTra";
	
	private static final String ALRITRA_SERVER_RESULT = "{\"code\":-1,\"message\":\"Connect error.\"}";
    /**
     * Holds the most recent login or registration dialog; doLogin and doRegister replace it on
     * every call and attach its progress spinner only after the dialog is shown.
     */
    public static AlriTraLoginOjbect loginDialog = null; 
    /**
     * Replaced by each doPurchase call, so only the latest purchase page is reachable here.
     */
    public static AlriTraPurchaseObject purchaseObject = null;
    
    //由服务器返回的支付类型, 如 360.msg、yingyonghui.msg、xiaomi.common
    public static String PAY_TYPE = "noPay"; 

    //初始化后为 alritra
    public static String PAY_CHANNEL = "noPay";       
	
    /**
     * Copied into the phonenum field of the store arguments built by doPurchase; it stays empty
     * unless a caller assigns it.
     */
    public static String PHONE_NUMBER = "";
    
	/**
     * The SDK api version 
     */
	protected static String SDK_VERSION = "2";
	
	/**
     * The game id 
     */
    public static String APP_ID = "";

    /**
     * The client id.
     */
    public static String CLIENT_ID = "";
    
    /**
     * The mobile device's id.
     */
	public static String DEVICE_ID = "";
	
    public static String AUTHOR_CODE = ""; 
	
    public static String ACCOUNT = "";
    
    public static int UID = 0;
    
    /**
     * Every request builder adds this as cpuid only when it is non-null and non-empty, so the
     * default leaves the parameter out entirely.
     */
    public static String CPU_ID ="";
    
    /**
     * This and the endpoint fields below start empty and are filled by init from the server base;
     * a request made before init hands asyncRequest an empty URL, which is only logged.
     */
    private static String LOGIN_URL = "";
    
    private static String SET_USERINFO_URL = "";
    
    private static String PURCHASE_URL = "";
    
    private static String STRAIGHT_PURCHASE_URL = "";
    
    /**
     * The login listener
     */
    public static LoginListener LOGIN_LISTENER = null;
    
    /**
     * The purchase listener.
     */
    public static PurchaseListener PURCHASE_LISTENER = null;
    
    /**
     * Registration endpoint; unlike the login endpoints it is never passed to GetBacks, so
     * registration has no fallback servers.
     */
    private static String API_REGIST_URL = "";
    
    private static String API_LOGIN_URL = "";
    
    /**
     * Also serves as the lookup key GetBacks compares against, so it must hold the value init
     * assigned for the guest-login fallbacks to be found.
     */
    public static String API_GUEST_LOGIN_URL = "";
    
    private static String API_SNS_LOGIN_URL = "";
    
    /**
     * Callback handed to AlipayApi.toPay by alipayPurchase; init sets it to the same value as
     * PAYCALLBACK.
     */
    private static String ALIPAY_CALLBACK_URL = "";
    
    /**
     * Holds the result string of the last login, registration, guest, SNS or setUserInfo response,
     * stored whatever its code was; purchase and profile calls parse its "result" object for
     * authorCode and userId, and when it is empty or lacks them the parse fails and authInfo is
     * sent empty.
     */
    public static String LOGIN_AUTH_INFO = "";
    
    /**
     * setOrder fills the order fields below; ORDER_PRICE must be an integer string because both
     * purchase paths call Integer.parseInt on it, so "6" works while the empty default or "6.00"
     * throws NumberFormatException before any request is made.
     */
    public static String ORDER_ID = "";
    public static String ORDER_PRICE = "";
    public static String ORDER_NAME = "";
    public static String ORDER_DESC = "";
    public static String ORDER_PICURL = "";
    
    /**
     * A null list means no fallback servers, and GetBacks then returns null.
     */
    protected static List<String> BACKUPURLS = null;
    
    protected static String NOTICE_CLOSE_PAY = "您确定要关闭充值页面吗?";
    protected static String NOTICE_OK = "确定";
    protected static String NOTICE_CANCEL = "取消";
    protected static String NOTICE_EXIT = "您确定要退出吗?";
    
    /**
     * The callback interface for login operation
     * 
     */
    public static interface LoginListener {

        /**
         * code is the server's code on a completed request, or -2, -3 or -4 for an I/O,
         * file-not-found or malformed-URL failure, in which case result is null.
         */
        public void onComplete(int code, String message, String result);
    }
    /**
     * asyncRequest calls exactly one of these methods per request, and it does so on the request's
     * own background thread, not the UI thread.
     */
    public static interface RequestListener {

        public void onComplete(String response);
        public void onIOException(IOException e);
        public void onFileNotFoundException(FileNotFoundException e);
        public void onMalformedURLException(MalformedURLException e);
    }    
    /**
     * The callback interface for purchase operation
     * 
     */
    public static interface PurchaseListener {
        /**
         * straightPurchase reports -2, -3 and -4 for request failures, while the billing SDK
         * outcomes shown here report code 0 with a text message.
         */
        public void onComplete(int code, String message);
    }    
    
    /**
     * Base for every endpoint; init overwrites it, and paths are appended by plain concatenation,
     * so it must end with a slash, e.g. base + "v2/register".
     */
    private static String SERVER = "http://192.168.10.69:8443/";
    /**
     * Replaced by init with SERVER + "v1/pay/alipay/callback" and then copied into
     * ALIPAY_CALLBACK_URL.
     */
    private static String PAYCALLBACK = "http://pay.host.example:8443/v1/pay/alipay/callback";
    
	static { 
		// Runs once when the class is first loaded; if the native library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
		System.loadLibrary("nicai"); 
	}
	
	/**
	 * Set by init and read for SharedPreferences and the files directory; miPurchase casts it to
	 * Activity, so it must be an Activity when Xiaomi payments are used.
	 */
	public static Context CONTEXT = null;
	
	/**
     * The main step for the client to use the game center.It most invoked before 
     * the other game center's api.
     * @param context
     * @param appId
     * @param clientId
     * @param isDebug
     * @param deviceID
     * @param server
     */
	public static void init(Context context, String appId, String clientId, boolean isDebug, String deviceID, String server) {
		// 输出SDK版本
		Log.i(TAG, "Init SDK:"+SDK_VERSION);
		// Every endpoint is rebuilt from this base, so a second init with another server moves all
		// later requests there; the channel callback URLs built in initGameBilling and
		// initYingYongHuiMsmPay are not rebuilt.
		SERVER = server;
		AlriTraUtil.ENABLE_LOG = isDebug;
		LOGIN_URL = SERVER+"sdk/login/login.html";
	    PURCHASE_URL = SERVER+"sdk/pay/pay.html";
	    STRAIGHT_PURCHASE_URL = SERVER+"v1/pay/straight";  
		API_REGIST_URL = SERVER+"v2/register";
		API_LOGIN_URL = SERVER+"v2/loginByMail";
		API_SNS_LOGIN_URL = SERVER+"v2/loginBySnsId";
		API_GUEST_LOGIN_URL = SERVER+"v2/loginByDevId";
		SET_USERINFO_URL = SERVER+"v2/setuserinfo";
		PAYCALLBACK = SERVER+"v1/pay/alipay/callback";
		// The Alipay callback and PAYCALLBACK share the same value after init.
		ALIPAY_CALLBACK_URL = PAYCALLBACK;
		CONTEXT = context;
		
		APP_ID = appId;
	    CLIENT_ID = clientId;
	    DEVICE_ID = AlriTraUtil.base64DesEncode(CMacAddr.getins().getMd5MacAddress());
	    
	    // Replaces the "noPay" default; this value is sent as payChannel by both purchase paths.
	    PAY_CHANNEL = "alritra";
	    SDK_VERSION = "2";
	}	
	
	/**
	 * Delegates to the full init with an empty device id, then computes DEVICE_ID again from the
	 * same MAC-address source.
	 */
	public static void init(Context context, String appId, String clientId, boolean isDebug, String server) {
		init(context, appId, clientId, isDebug, "", server);
		DEVICE_ID = AlriTraUtil.base64DesEncode(CMacAddr.getins().getMd5MacAddress());
	}
	
	/**
	 * Same as the overload above, but with the fixed default server base.
	 */
	public static void init(Context context, String appId, String clientId, boolean isDebug) {
		init(context, appId, clientId, isDebug, "", "https://api.host.example/");
		DEVICE_ID = AlriTraUtil.base64DesEncode(CMacAddr.getins().getMd5MacAddress());
	}
	
	/**
	 * Setup the backup infomation url for net exception
	 * @param urls The backup infomation url.
	 */
	public static void SetBackupUrls(List<String> urls)
	{
		// Stores the list reference itself; GetBacks reads it on every call, so later changes to
		// the caller's list affect later requests.
		BACKUPURLS = urls;
	}
	
	// Game Billing
	static Activity GB_ACTIVITY = null;
	/**
	 * Service value passed on to GameInterface.initializeApp.
	 */
	private static String GB_CUSTSERV = "";
	/**
	 * Name of the preferences file of pending 360.msg orders, where each entry uses the platform
	 * order id as both key and value.
	 */
	static String GB_SHARE_PREFERENCE = "";
	private static String GB_PAYCALLBACK_360MSG = "";
	/**
	 * Call after init: the callback URL is built from SERVER, and processGameBilling reads
	 * CONTEXT, which is null before init.
	 */
	public static void initGameBilling(Activity act, String cust_serv)
	{
		GB_ACTIVITY = act;
		GB_CUSTSERV = cust_serv;
		GB_SHARE_PREFERENCE = "gb_share_preference";
        // Captured now from the current SERVER, so it is not updated by a later init.
        GB_PAYCALLBACK_360MSG = SERVER+"v1/pay/360/msg/callback";

	    GameInterface.initializeApp(act,cust_serv);
	    // Re-posts every order stored by an earlier successful billing that the server has not yet
	    // confirmed.
	    processGameBilling();
	}
	
	// Ying Yong Hui
	static Activity YYH_ACTIVITY = null;
	
	/**
	 * Shared with the yingyonghui.msg branch of straightPurchase, which calls pay on it; it stays
	 * null until this channel is initialized.
	 */
	public static Purchase yyhPur = null;

	/**
	 * Preferences file of pending yingyonghui.msg orders, in the same id-to-id layout as the 360
	 * file.
	 */
	static String YYH_SHARE_PREFERENCE = "";
	private static String YYH_PAYCALLBACK_MSG = "";
	
	/**
	 * Same ordering rule as initGameBilling: SERVER and CONTEXT must already be set by init.
	 */
	public static void initYingYongHuiMsmPay(final Activity act, String appId, String chnid)
	{
		Log.i("yyh", ">>yyh: init");
		YYH_ACTIVITY = act;
		
		YYH_SHARE_PREFERENCE = "yyh_share_preference";
		YYH_PAYCALLBACK_MSG = SERVER+"v1/pay/yingyonghui/msg/callback";

	    yyhPur = Purchase.getInstance();
	    yyhPur.setAppInfo(appId, chnid);
	    // This listener only logs a finished init when the code is 17; payment results arrive
	    // through the separate listener given to pay in straightPurchase.
	    yyhPur.init(YYH_ACTIVITY, new OnPurchaseListener() {
	         
	        @Override
	        public void onTransactionFinsh(int arg0, int arg1, int arg2) {
	            //不需要
	        }
	        
	        @Override
	        public void onQueryFinish(int arg0, int arg1) {
	            //不需要
	        }
	        
	        /**
	         * 初始化回调接口
	         */
	        @Override
	        public void onInitFinish(int code) {
	            if (code == 17) {
	                Log.i("yyh", ">>yyh: init finish");
	                //初始化成功
	            }
	        }
	    });
	    
	    // Replays unconfirmed orders once at channel setup.
	    processYYHMsg();
	}

	/**
	 * Each key is an order whose billing succeeded but whose confirmation has not been seen; each
	 * one is posted with result 1, and gb360MsgCallBack deletes the key only when a response names
	 * that order, so an empty file sends nothing and failed posts are retried on the next call.
	 */
	public static void processGameBilling()
	{
    	SharedPreferences sp = CONTEXT.getSharedPreferences(GB_SHARE_PREFERENCE, Context.MODE_PRIVATE);
    	// The cast holds because the shown code writes only string values into this file.
    	Map<String, String> all = (Map<String, String>) sp.getAll(); 
    	Set<String> keys = all.keySet();
	    Log.i("alritra",">>orderId count, "+all.size());
    	for(Iterator<String> it=keys.iterator();it.hasNext();)
    	{
    		String key=it.next();
	        Log.i("alritra",">>orderId, "+key);
    		gb360MsgCallBack(key, 1);
    	}
	}
	
	/**
	 * Same replay as processGameBilling, applied to the yingyonghui.msg file and endpoint.
	 */
	public static void processYYHMsg()
	{
    	SharedPreferences sp = CONTEXT.getSharedPreferences(YYH_SHARE_PREFERENCE, Context.MODE_PRIVATE);
    	Map<String, String> all = (Map<String, String>) sp.getAll(); 
    	Set<String> keys = all.keySet();
	    Log.i("alritra",">>orderId count, "+all.size());
    	for(Iterator<String> it=keys.iterator();it.hasNext();)
    	{
    		String key=it.next();
	        Log.i("alritra",">>orderId, "+key);
    		yyhMsgCallBack(key, 1);
    	}
	}
	
    // Xiao Mi
	public static void initXiaoMi(Context ctx, int appId, String appKey, MiGameType type, PayMode mode, ScreenOrientation orie) {

	  // Builds the app descriptor from the arguments and hands it to MiCommplatform.Init; unlike
	  // the other channel setups it reads neither CONTEXT nor SERVER, so it does not depend on
	  // init.
	  MiAppInfo appInfo = new MiAppInfo();
	  appInfo.setAppId(appId);
	  appInfo.setAppKey(appKey);
	  appInfo.setAppType(type);
	  appInfo.setPayMode(mode);
	  appInfo.setOrientation(orie);
	    
	  MiCommplatform.Init(ctx, appInfo);
	}
    
    /**
     * Only the latest caller's listener is kept, because LOGIN_LISTENER is overwritten on each
     * call.
     */
    public static void doLogin(Context context, boolean isOrientationLandscape, LoginListener loginListener) {
    	LOGIN_LISTENER = loginListener;
        Bundle parameters = new Bundle();
        parameters.putString("appId", APP_ID);
        parameters.putString("clientId", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        // Sent as the literal text "true" or "false".
        parameters.putString("dir", String.valueOf(isOrientationLandscape));
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
        JSONObject juser = new JSONObject();
        try {
			juser.put("appId", APP_ID);
			juser.put("clientId", CLIENT_ID);
			juser.put("deviceId", DEVICE_ID);
			juser.put("apiVer", SDK_VERSION);
	        if(CPU_ID!=null && !CPU_ID.equals(""))
	    	{
	        	juser.put("cpuid",CPU_ID);
	    	}
			// The same identity fields, minus dir, are published for SDKCmdLoginProcessor; if a
			// put throws, the previous juser value stays in place.
			SDKCmdLoginProcessor.juser = juser;
		} catch (JSONException e) {
			e.printStackTrace();
		}
                              
        // The page URL carries all parameters in its query string, e.g. LOGIN_URL + "?" + the
        // encoded appId, clientId, deviceId, apiVer and dir.
        String loginUrl = LOGIN_URL+"?"+AlriTraUtil.encodeUrl(parameters);
        AlriTraUtil.logd(TAG, loginUrl);  
        AlriTraUtil.logd(TAG, "loginUrl = "+loginUrl);
        loginDialog = new AlriTraLoginOjbect(context, loginUrl);
        loginDialog.show();
        // The spinner is created and configured after show() but is not displayed here.
        loginDialog.mSpinner = new ProgressDialog(loginDialog.getContext());
        loginDialog.mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.mSpinner.setMessage("Loading...");
    }
    
    /**
     * Same page as doLogin, but it adds v and register=1 and does not update
     * SDKCmdLoginProcessor.juser.
     */
    public static void doRegister(Context context, boolean isOrientationLandscape, LoginListener loginListener) {
    	LOGIN_LISTENER = loginListener;
        Log.i("alritra","doRegister");
        
        Bundle parameters = new Bundle();
        parameters.putString("appId", APP_ID);
        parameters.putString("clientId", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
        parameters.putString("dir", String.valueOf(isOrientationLandscape));
        parameters.putString("v", SDK_VERSION);
        parameters.putString("register", "1");
                              
        String loginUrl = LOGIN_URL+"?"+AlriTraUtil.encodeUrl(parameters);
        AlriTraUtil.logd(TAG, loginUrl);  
        AlriTraUtil.logd(TAG, "loginUrl = "+loginUrl);
        loginDialog = new AlriTraLoginOjbect(context, loginUrl);
        loginDialog.show();
        loginDialog.mSpinner = new ProgressDialog(loginDialog.getContext());
        loginDialog.mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.mSpinner.setMessage("Loading...");
    }
    
    /**
     * Reports a 360.msg order to the server, with the parameters both in the query string and as
     * the request body, and uses no fallback servers.
     */
    public static void gb360MsgCallBack(String orderId, int result)
    {
		Bundle parameters = new Bundle();

        parameters.putString("platformOrderId", orderId);
        parameters.putInt("result", result);
        
        String callBack = GB_PAYCALLBACK_360MSG+"?";
        callBack += AlriTraUtil.encodeUrl(parameters);
        
        asyncRequest(callBack,parameters,"POST",new RequestListener() {
           
			@Override
			public void onComplete(String response) {
		        Log.i("alritra",">>response, "+response);
				
		        try {
					// The key removed is the orderPlatformId from the response rather than the
					// orderId argument; a response without it throws JSONException, so the stored
					// key stays for the next replay.
					String orderId = (new JSONObject(response)).getJSONObject("result").getString("orderPlatformId");
	                Log.i("alritra",">> remove order "+orderId);
	                
			    	SharedPreferences sp = CONTEXT.getSharedPreferences(GB_SHARE_PREFERENCE, Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor = sp.edit();
			    	// commit writes synchronously on this background thread, so the removal is on
			    	// disk before the handler returns.
			    	editor.remove(orderId).commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Failures are only printed, which leaves the order in the file to be re-posted by
			// processGameBilling.
			@Override
			public void onMalformedURLException(MalformedURLException e) {
				e.printStackTrace();
			}
			
			@Override
			public void onIOException(IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				e.printStackTrace();
			}
            
        },null);
    }
    
    /**
     * Twin of gb360MsgCallBack for yingyonghui.msg orders, using that channel's callback URL and
     * preferences file.
     */
    public static void yyhMsgCallBack(String orderId, int result)
    {
		Bundle parameters = new Bundle();

        parameters.putString("platformOrderId", orderId);
        parameters.putInt("result", result);
        
        String callBack = YYH_PAYCALLBACK_MSG+"?";
        callBack += AlriTraUtil.encodeUrl(parameters);
        
        asyncRequest(callBack,parameters,"POST",new RequestListener() {
           
			@Override
			public void onComplete(String response) {
		        Log.i("alritra",">>response, "+response);
				
		        try {
					// As in the 360 handler, the response's orderPlatformId selects the key to
					// delete, and a parse failure keeps the order pending.
					String orderId = (new JSONObject(response)).getJSONObject("result").getString("orderPlatformId");
	                Log.i("alritra",">> remove order "+orderId);
	                
			    	SharedPreferences sp = CONTEXT.getSharedPreferences(YYH_SHARE_PREFERENCE, Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor = sp.edit();
			    	editor.remove(orderId).commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onMalformedURLException(MalformedURLException e) {
				e.printStackTrace();
			}
			
			@Override
			public void onIOException(IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				e.printStackTrace();
			}
            
        },null);
    }

    /**
     * Requires setOrder with an integer price and a prior login so LOGIN_AUTH_INFO holds
     * credentials; the server's answer picks the billing SDK, and that branch runs on a UI thread
     * because the response arrives on asyncRequest's worker thread.
     */
    public static void straightPurchase(final Context context, final String appInformation, String payType, String prodId,
            final PurchaseListener listener) { 
    	
    	PURCHASE_LISTENER = listener;
    	
    	final Bundle parameters = new Bundle();
    	String authorInfo = "";
        AlriTraUtil.logd(TAG, "LOGIN_AUTH_INFO = "+LOGIN_AUTH_INFO);
    	try {
			// For LOGIN_AUTH_INFO {"result":{"authorCode":"ab","userId":7}} this builds
			// {"authcode":"ab","uid":7,"account":""}; without those fields the JSONException is
			// printed and authInfo is sent empty.
			JSONObject jobj = new JSONObject(LOGIN_AUTH_INFO).getJSONObject("result");
			String authCode = jobj.getString("authorCode");
			String uid = String.valueOf(jobj.getInt("userId"));			
	        
			authorInfo = "{\"authcode\":\""+authCode+"\",\"uid\":"+uid+",\"account\":\"\"}";

	        AlriTraUtil.logd(TAG, "authorInfo = "+authorInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        	
    	parameters.putString("authInfo", authorInfo);
    	parameters.putString("appInfo", appInformation);
        parameters.putString("appId", APP_ID);
        parameters.putString("clientId", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
    	// Orientation is always sent as "false" on this path.
    	parameters.putString("dir", String.valueOf(false));
    	parameters.putString("v", SDK_VERSION);
        parameters.putString("orderId", ORDER_ID);
    	// Parsed on the caller's thread, so a non-integer ORDER_PRICE throws here and no request
    	// is sent.
    	parameters.putInt("orderPrice", Integer.parseInt(ORDER_PRICE));
        parameters.putString("orderDesc", ORDER_DESC);
        parameters.putString("orderPicUrl", ORDER_PICURL);
        parameters.putString("orderName", ORDER_NAME);
        parameters.putString("payChannel", PAY_CHANNEL); 
    	parameters.putString("payType", payType);
    	parameters.putString("prodId", prodId);
    	
    	String purchaseUrl = STRAIGHT_PURCHASE_URL+"?"+AlriTraUtil.encodeUrl(parameters);
    	
    	asyncRequest(purchaseUrl,parameters,"POST",new RequestListener() {
            
             @Override
             public void onComplete(String response) {
                     // The handler reads only the result part, which is itself JSON wrapping a
                     // "result" object with payType, orderPlatformId, charge and, except for
                     // xiaomi.common, payData.
                     AlriTraResponse alriTraResponse = new AlriTraResponse(response);
                     int code = alriTraResponse.getCode();
                     String message = alriTraResponse.getMessage();
                     final String result = alriTraResponse.getResult();
                     
                 	 try {
                         Log.i("alritra",">>msg, "+result);
						JSONObject jo = (new JSONObject(result)).getJSONObject("result");
                         String payType = jo.getString("payType");
                         // Keeps the last server-chosen pay type in a shared static.
                         PAY_TYPE = payType;
                         
                         JSONObject payData = null;
                         // Only xiaomi.common comes without payData; for any other type a missing
                         // payData throws JSONException, which is caught below, and the listener
                         // gets no callback.
                         if(!payType.equals("xiaomi.common"))
                         {
                             payData = jo.getJSONObject("payData");
                         }
                         final JSONObject f_payData = payData;
                         final String orderId = jo.getString("orderPlatformId");
                         // charge stays a string here; miPurchase later truncates it to whole
                         // units.
                         final String price = jo.getString("charge");
                         // Depends on initGameBilling, since GB_ACTIVITY is used for both the UI
                         // thread and the billing call.
                         if (payType.equals("360.msg")) {
	                         //仅仅需要 msgOrderCode 就可以了
	                         //该功能只在 支付类型中选择 360.msg 才能使用 
	                         
                             GB_ACTIVITY.runOnUiThread(new Runnable() {
            	                 public void run() {
        	                         Log.i("alritra",">>msg, pay by gamebilling");

        	                         String index = "";
									try {
										// If msgOrderCode is missing, the error is printed and
										// billing runs with an empty code.
										index = f_payData.getString("msgOrderCode");
									} catch (JSONException e) {
										e.printStackTrace();
									}
        	                         GameInterface.doBilling(GB_ACTIVITY, true, true, index, new GameInterface.BillingCallback() {
        							    // User cancellation and billing failure both end without a
        							    // listener callback.
        							    public void onUserOperCancel(String paramString){
        							    }
        							    public void onBillingSuccess(String paramString) {
        							    	// The order is stored before it is confirmed, so if
        							    	// the post fails, the next processGameBilling re-sends
        							    	// it; the success callback removes it once the server
        							    	// answers.
        							    	SharedPreferences sp = CONTEXT.getSharedPreferences(GB_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        							    	SharedPreferences.Editor editor = sp.edit();
        							    	editor.putString(orderId, orderId).commit();
        					        		gb360MsgCallBack(orderId, 1);
        					                Log.i("alritra",">>orderId set , "+sp.getString(orderId, "aaaaaaa")+" "+orderId);

        							    }
        							    public void onBillingFail(String paramString){
        							    }
        							});
            	                 }	                		          
                             });
                         }
                         else if (payType.equals("yingyonghui.msg")) {
                             //仅仅需要 msgOrderCode 就可以了
                             Log.i("alritra",">>yyh, pay by ying yong hui");
         		            
                             // msgOrderCode must be a decimal integer; a parse failure raises
                             // NumberFormatException, which the JSONException catch below does not
                             // cover.
                             String sProdCode = payData.getString("msgOrderCode");
    	                     final int prodCode = Integer.parseInt(sProdCode);
                             
                             YYH_ACTIVITY.runOnUiThread(new Runnable() {
                	           public void run() {
                                   yyhPur.pay(YYH_ACTIVITY, prodCode, 1, 1,
                                     new OnPurchaseListener() {
        	                       public void onTransactionFinsh(int orderID, int payCode, int resultCode) {
        	                           Log.i("p", ">>yyh: orderID = " +orderID);
        	                           Log.i("p", ">>yyh: payCode = " +payCode);
        					           
        	                           // 177 is the only code handled as success: the order is
        	                           // stored and then confirmed, and the purchase listener is
        	                           // not called on this path.
        	                           if (resultCode == 177) {
        	                               Log.i("p", ">>p: pay finish");
        	                               //成功
        	                               
        	                               SharedPreferences sp = CONTEXT.getSharedPreferences(YYH_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        	                               SharedPreferences.Editor editor = sp.edit();
        	                               editor.putString(orderId, orderId).commit();
        		                       
        	                               yyhMsgCallBack(orderId, 1);
        	                           } else if (resultCode == 161) {
        			               	   	   Log.i("p", ">>yyh: yyh_cancle");
        			               	   	   //取消支付
        			               	   	   PURCHASE_LISTENER.onComplete(0, "yyh_cancle");
        	                           } else {
        				               	    Log.i("p", ">>yyh: yyh_failed");
        				               	    //支付失败
        				               	    PURCHASE_LISTENER.onComplete(0, "yyh_failed");
        	                           }
                                   }
                                     
                                     @Override
                                     public void onQueryFinish(int arg0, int arg1) {
                                     }
                                     
                                     @Override
                                     public void onInitFinish(int arg0) {
                                     }
                                 });
                	           }
                	        });
                         }
                         else if(payType.equals("xiaomi.common"))
                         {
                         	//仅仅需要 orderId 和 charge 就可以了
                             Log.i("sdk",">>mi: pay by xiao mi");
                             // No UI-thread hop here; miPurchase is called directly on the request
                             // thread.
                             miPurchase(orderId, price);
                         }
                         
 					} catch (JSONException e) {
                         e.printStackTrace();
					}
             }

             @Override
             public void onIOException(IOException e) {
                     // The failure codes match the login calls: -2 for I/O, -3 for file not found,
                     // -4 for a malformed URL.
                     listener.onComplete(-2, e.getMessage());
             }

             @Override
             public void onFileNotFoundException(FileNotFoundException e) {
                     listener.onComplete(-3, e.getMessage());
             }

             @Override
             public void onMalformedURLException(MalformedURLException e) {
                     listener.onComplete(-4, e.getMessage());
             }}, null

    );     
}
    
    /**
     * Opens the purchase page instead of posting directly; the same order and identity data also
     * go to SDKCmdStoreProcessor for the page to read. Like straightPurchase, it needs setOrder
     * with an integer price.
     */
    public static void doPurchase(Context context, String appInformation, boolean isOrientationLandscape,
            PurchaseListener purchaseListener) { 
    	
    	PURCHASE_LISTENER = purchaseListener;
    	
    	Bundle parameters = new Bundle();
    	String authorInfo = "";
    	String authCode = "";
        AlriTraUtil.logd(TAG, "LOGIN_AUTH_INFO = "+LOGIN_AUTH_INFO);
    	try {
			JSONObject jobj = new JSONObject(LOGIN_AUTH_INFO).getJSONObject("result");
			authCode = jobj.getString("authorCode");
			String uid = String.valueOf(jobj.getInt("userId"));			
	        
			authorInfo = "{\"authcode\":\""+authCode+"\",\"uid\":"+uid+",\"account\":\"\"}";

	        AlriTraUtil.logd(TAG, "authorInfo = "+authorInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        	
    	parameters.putString("authInfo", authorInfo);
    	parameters.putString("appInfo", appInformation);
        parameters.putString("appId", APP_ID);
        parameters.putString("clientId", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
    	parameters.putString("dir", String.valueOf(isOrientationLandscape));
    	parameters.putString("v", SDK_VERSION);
        parameters.putString("orderId", ORDER_ID);
    	// The price is parsed twice, here and for jargs, and either parse throws
    	// NumberFormatException on a non-integer ORDER_PRICE.
    	parameters.putInt("orderPrice", Integer.parseInt(ORDER_PRICE));
        parameters.putString("orderDesc", ORDER_DESC);
        parameters.putString("orderPicUrl", ORDER_PICURL);
        parameters.putString("orderName", ORDER_NAME);
        parameters.putString("payChannel", PAY_CHANNEL);

        // jargs carries phonenum, which is not in the page URL; if a put fails, jargs and juser
        // keep their earlier values.
        JSONObject jargs = new JSONObject();
        JSONObject juser = new JSONObject();
        try {
			jargs.put("dir", String.valueOf(isOrientationLandscape));
			jargs.put("appInfo", appInformation);
			jargs.put("orderId", ORDER_ID);
			jargs.put("orderName", ORDER_NAME);
			jargs.put("orderPrice",Integer.parseInt(ORDER_PRICE));
			jargs.put("orderDesc", ORDER_DESC);
			jargs.put("orderPicUrl", ORDER_PICURL);
			jargs.put("payChannel", PAY_CHANNEL);
			jargs.put("phonenum", PHONE_NUMBER);
			SDKCmdStoreProcessor.jargs = jargs;
			
			// juser holds both the composed authInfo JSON text and the raw authCode, with APP_ID
			// under gameId.
			juser.put("authInfo", authorInfo);
			juser.put("authorCode", authCode);
			juser.put("clientId", CLIENT_ID);
			juser.put("gameId", APP_ID);
			juser.put("deviceId", DEVICE_ID);
			juser.put("apiVer", SDK_VERSION);
	        if(CPU_ID!=null && !CPU_ID.equals(""))
	    	{
	        	juser.put("cpuid",CPU_ID);
	    	}
			SDKCmdStoreProcessor.juser = juser;
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
    	String purchaseUrl = PURCHASE_URL+"?"+AlriTraUtil.encodeUrl(parameters);    	

        AlriTraUtil.logd(TAG, purchaseUrl); 
    	
        // The page URL repeats the order data in its query string, so the page can work from the
        // URL alone.
        purchaseObject = new AlriTraPurchaseObject(context, purchaseUrl);
        purchaseObject.show();
    }
    
    /**
     * Returns null when no backups are set, or otherwise one URL per backup base with the matching
     * login path; for example, bases ["base1/", "base2/"] with API_GUEST_LOGIN_URL give
     * ["base1/v2/loginByDevId", "base2/v2/loginByDevId"].
     */
    public static List<String> GetBacks(String type)
    {   	
    	List<String> backs = null;
    	
    	if(BACKUPURLS == null){
    		return backs;
    	}
    	
    	backs = new ArrayList<String>();
    	 
        String end = null;
        // type is matched against the current endpoint fields by string equality, so callers pass
        // one of those fields and not a path.
        if(type.equals(API_LOGIN_URL)){
        	end = "v2/loginByMail";
        }else if(type.equals(API_GUEST_LOGIN_URL)){
        	end = "v2/loginByDevId";
        }else if(type.equals(API_SNS_LOGIN_URL)){
        	end = "v2/loginBySnsId";
        }
         
    	int size = BACKUPURLS.size();
    	for(int n=0;n<size;n++){
    		backs.add(BACKUPURLS.get(n)+end);
    	}
    	
    	return backs ;
    }
    
    /**
     * Initiate an asynchronous login with the account stored on the device,
     * or a guest login if no account is stored.
     * @param context
     * @param loginListener
     */
    public static void login(Context context, final LoginListener loginListener) {    	    	  
    	
    	String d_mail = "";
    	String d_md5Pass = "";
    	
    	// Reads CONTEXT rather than the context argument, so init must have run.
    	String data_path = CONTEXT.getApplicationContext().getFilesDir().getAbsolutePath();
    	
		try {
			// The primary store is an "alritra_account" JSON file with "mail" and "md5Pass" in the
			// app's files directory.
			File file = new File(data_path, "alritra_account");

    	    if (file.exists()) {
    	    	FileInputStream in = new FileInputStream(file);

                // The whole file is read with a single read into a buffer of its length.
                int length = (int) file.length();

                byte[] temp = new byte[length];

                in.read(temp, 0, length);

                in.close(); 
                
                String config = EncodingUtils.getString(temp, "utf-8");
                JSONObject jconfig = new JSONObject(config);
                d_mail = jconfig.getString("mail");
                d_md5Pass = jconfig.getString("md5Pass");
            }
    	    else
    	    {
    	    	// Fallback location: files dir / "alritra.com" / package name / "alritra_account",
    	    	// with the same JSON format.
    	    	File backup = new File(data_path, "alritra.com");
    	    	if(backup.exists())
    	    	{
    	    		File backup_package = new File(backup.getAbsolutePath(), CONTEXT.getApplicationContext().getPackageName());
    	    		if(backup_package.exists())
    	    		{
    	    			File backup_file = new File(backup_package.getAbsoluteFile(), "alritra_account");
    	    			if(backup_file.exists())
    	    			{
            	    		FileInputStream in = new FileInputStream(backup_file);

                            int length = (int) backup_file.length();

                            byte[] temp = new byte[length];

                            in.read(temp, 0, length);

                            in.close(); 
                            
                            String config = EncodingUtils.getString(temp, "utf-8");
                            JSONObject jconfig = new JSONObject(config);
                            d_mail = jconfig.getString("mail");
            				d_md5Pass = jconfig.getString("md5Pass");                			
                		}
            		}
    	    	}
    	    }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
            e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	// An empty mail, whether from no file, a read error or a missing key, falls back to
    	// device-id guest login. If mail is read but md5Pass is absent, the exception leaves
    	// d_mail set and d_md5Pass empty, so e-mail login runs with an empty password.
    	if(d_mail.equals(""))
    	{
    		guestLogin(context, loginListener);
    	}
    	else
    	{
    		// The stored hash is sent unchanged as the password parameter.
    		login(context, d_mail, d_md5Pass, loginListener);			
    	}
    }

    /**
     * Initiate an asynchronous login with an e-mail account and password.
     * @param context
     * @param account
     * @param password
     * @param loginListener
     */
    public static void login(Context context, String account, String password,
            final LoginListener loginListener) { 
    	
        Bundle parameters = new Bundle();

        parameters.putString("email", account);
        parameters.putString("password", password);
        parameters.putString("appId", APP_ID);
        parameters.putString("clientId", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
        parameters.putString("v", SDK_VERSION);
        
        Log.d("AlriTra", ">>>call login func...");
        
        // Fallback URLs for the mail-login path, or null when SetBackupUrls was never called.
        List<String> backs = GetBacks(API_LOGIN_URL);
        
        asyncRequest(API_LOGIN_URL, parameters, "POST", new RequestListener() {

                @Override
                public void onComplete(String response) { 
                	AlriTraResponse alriTraResponse = new AlriTraResponse(response);
                	int code = alriTraResponse.getCode();
                	String message = alriTraResponse.getMessage();
                	String result = alriTraResponse.getResult();        
                	
                	// Stored whatever the response code is, so a failed login also replaces the
                	// saved auth info.
                	LOGIN_AUTH_INFO = result;
                	
                    loginListener.onComplete(code, message, result);
                }

                @Override
                public void onIOException(IOException e) {
                	loginListener.onComplete(-2, e.getMessage(), null);
                }

                @Override
                public void onFileNotFoundException(FileNotFoundException e) {
                	loginListener.onComplete(-3, e.getMessage(), null);
                }

                @Override
                public void onMalformedURLException(MalformedURLException e) {
                	loginListener.onComplete(-4, e.getMessage(), null);
                }
        },backs);
    }
    
    /**
     * Initiate an asynchronous register with an e-mail account and password.
     * On completion the result is kept in LOGIN_AUTH_INFO.
     * @param context
     * @param account
     * @param password
     * @param loginListener
     */
    public static void regist(Context context, String account,String password,
            final LoginListener loginListener) { 
    	 
        // Sends the client id under the key client and sends no fallback list; the result replaces
        // LOGIN_AUTH_INFO just as login does.
        Bundle parameters = new Bundle();

        parameters.putString("email", account);
        parameters.putString("password", password);
        parameters.putString("appId", APP_ID);
        parameters.putString("client", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
                
        asyncRequest(API_REGIST_URL,parameters,"POST",new RequestListener() {
               
                @Override
                public void onComplete(String response) { 
                	AlriTraResponse alriTraResponse = new AlriTraResponse(response);
                	int code = alriTraResponse.getCode();
                	String message = alriTraResponse.getMessage();
                	String result = alriTraResponse.getResult(); 
                	
                	LOGIN_AUTH_INFO = result;
                	
                    loginListener.onComplete(code, message, result);
                }

				@Override
				public void onIOException(IOException ex) {
					loginListener.onComplete(-2, ex.getMessage(), null);
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					loginListener.onComplete(-3, ex.getMessage(), null);
				}

				@Override
				public void onMalformedURLException(MalformedURLException ex) {
	                	loginListener.onComplete(-4, ex.getMessage(), null);	
				}
        },null);
    }
        
    
    /**
     * Initiate an asynchronous guest login by device id.
     * On completion the result is kept in LOGIN_AUTH_INFO.
     * @param context
     * @param loginListener
     */
    public static void guestLogin(Context context, final LoginListener loginListener) { 
    	
    	Bundle parameters = new Bundle();

    	parameters.putString("appId", APP_ID);
    	parameters.putString("clientId", CLIENT_ID);
    	parameters.putString("deviceId", DEVICE_ID);
    	parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
        // Guest login always sends gameId "0", while snsLogin sends APP_ID.
        parameters.putString("gameId","0");
        Log.d("AlriTra", "post's content is " + parameters.toString());
        Log.d("AlriTra", "post's url is " + API_GUEST_LOGIN_URL);

    	// Fallbacks use the device-id login path.
    	List<String> backs = GetBacks(API_GUEST_LOGIN_URL);
    	  
        asyncRequest(API_GUEST_LOGIN_URL, parameters, "POST", new RequestListener() {
            
            @Override
            public void onComplete(String response) { 
            	AlriTraResponse alriTraResponse = new AlriTraResponse(response);
            	int code = alriTraResponse.getCode();
            	String message = alriTraResponse.getMessage();
            	String result = alriTraResponse.getResult(); 
            	
            	LOGIN_AUTH_INFO = result;
            	
                loginListener.onComplete(code, message, result);
            }

			@Override
			public void onIOException(IOException ex) {
				loginListener.onComplete(-2, ex.getMessage(), null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				loginListener.onComplete(-3, ex.getMessage(), null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException ex) {
                	loginListener.onComplete(-4, ex.getMessage(), null);	
			}
    },backs);
    }
    /**
     * Initiate an asynchronous SNS login by sns id.
     * On completion the result is kept in LOGIN_AUTH_INFO.
     * @param context
     * @param snsId
     * @param loginListener
     */
    public static void snsLogin(Context context, String snsId, final LoginListener loginListener) { 
    	 
        Bundle parameters = new Bundle();

        // The SNS id is passed through base64DesEncode before sending, the same encoding DEVICE_ID
        // gets.
        String s = AlriTraUtil.base64DesEncode(snsId);
    	parameters.putString("appId", APP_ID);
    	parameters.putString("clientId", CLIENT_ID);
    	parameters.putString("deviceId", DEVICE_ID);
    	parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
        parameters.putString("gameId", APP_ID);
    	parameters.putString("snsId", s);
    	
    	List<String> backs = GetBacks(API_SNS_LOGIN_URL);
    	
        asyncRequest(API_SNS_LOGIN_URL,parameters,"POST",new RequestListener() {
               
                @Override
                public void onComplete(String response) { 
                	AlriTraResponse alriTraResponse = new AlriTraResponse(response);
                	int code = alriTraResponse.getCode();
                	String message = alriTraResponse.getMessage();
                	String result = alriTraResponse.getResult();   
                	
                	// Like the other login calls, this overwrites LOGIN_AUTH_INFO with the
                	// response result.
                	LOGIN_AUTH_INFO = result;
                	
                    loginListener.onComplete(code, message, result);
                }

				@Override
				public void onIOException(IOException ex) {
					loginListener.onComplete(-2, ex.getMessage(), null);
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					loginListener.onComplete(-3, ex.getMessage(), null);
				}

				@Override
				public void onMalformedURLException(MalformedURLException ex) {
	                	loginListener.onComplete(-4, ex.getMessage(), null);	
				}
        },backs);
    }
    
    /**
     * Needs a prior login for authInfo; sex is sent as decimal text, e.g. 1 becomes "1".
     */
    public static void setUserInfo(Context context, String nick,int sex,String picUrl,String address,
    		final LoginListener loginListener) {  
    	
        Bundle parameters = new Bundle();
        
        parameters.putString("appId", APP_ID);
        parameters.putString("clientId", CLIENT_ID);
        parameters.putString("deviceId", DEVICE_ID);
        parameters.putString("apiVer", SDK_VERSION);
        if(CPU_ID!=null && !CPU_ID.equals(""))
    	{
        	parameters.putString("cpuid",CPU_ID);
    	}
        parameters.putString("name", nick);
        parameters.putString("sex", ""+sex);
        parameters.putString("picUrl", picUrl);
        parameters.putString("address", address);
        
    	String authorInfo = "";
    	try {
			JSONObject jobj = new JSONObject(LOGIN_AUTH_INFO).getJSONObject("result");
			String authCode = jobj.getString("authorCode");
			String uid = String.valueOf(jobj.getInt("userId"));		
	        
			authorInfo = "{\"authcode\":\""+authCode+"\",\"uid\":"+uid+",\"account\":\"\"}";
	        AlriTraUtil.logd(TAG, "authorInfo = "+authorInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}        	
        parameters.putString("authInfo", authorInfo);
    	
        asyncRequest(SET_USERINFO_URL,parameters,"POST",new RequestListener() {
               
                @Override
                public void onComplete(String response) { 
                	AlriTraResponse alriTraResponse = new AlriTraResponse(response);
                	int code = alriTraResponse.getCode();
                	String message = alriTraResponse.getMessage();
                	String result = alriTraResponse.getResult();   
                	
                	// The profile response replaces LOGIN_AUTH_INFO, so later purchases parse
                	// credentials from this result.
                	LOGIN_AUTH_INFO = result;
                	
                    loginListener.onComplete(code, message, result);
                }

				@Override
				public void onIOException(IOException ex) {
					loginListener.onComplete(-2, ex.getMessage(), null);
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					loginListener.onComplete(-3, ex.getMessage(), null);
				}

				@Override
				public void onMalformedURLException(MalformedURLException ex) {
	             	loginListener.onComplete(-4, ex.getMessage(), null);
				}
        },null);
    }
    
    /**
     * Stores the values without checks; price must parse with Integer.parseInt when a purchase is
     * started.
     */
    public static void setOrder(String orderId, String price, String name, String desc, String picUrl)
    {
    	ORDER_ID = orderId;
    	ORDER_PRICE = price;
    	ORDER_NAME = name;
    	ORDER_DESC = desc;
    	ORDER_PICURL = picUrl;
    }
    
    /**
     * Each call starts its own thread, and the listener runs on that thread, so UI work must be
     * posted by the caller, as straightPurchase does. An empty URL is only logged, and no listener
     * method is called.
     */
    public static void asyncRequest( final String requestUrl, final Bundle parameters, final String httpMethod, final RequestListener requestListener, final List<String> backups) { 
        if (requestUrl.equals("")) {
            AlriTraUtil.logd(TAG, ":Async request url is empty."); 
        } else {
            new Thread() {
                @Override public void run() { 
                	String resp;
                    try {
                            resp = AlriTraUtil.openUrl(requestUrl, httpMethod, parameters,"",backups); 
                           	requestListener.onComplete(resp);
                    } catch (FileNotFoundException e) {
                    		AlriTraUtil.logd(TAG, ":onFileNotFoundException:" + e.getMessage());
                    		requestListener.onFileNotFoundException(e);
                    } catch (MalformedURLException e) {
                            AlriTraUtil.logd(TAG, ":MalformedURLException:" + e.getMessage());
                            requestListener.onMalformedURLException(e);
                    } catch (IOException e) {
                            AlriTraUtil.logd(TAG, ":IOException:" + e.getMessage());
                            requestListener.onIOException(e);
                    }                    
                }
            }.start();
        }
    }
    
    /**
     * context must be an Activity, because it is cast to one for runOnUiThread; the payment uses
     * the callback URL set by init.
     */
    public static void alipayPurchase(final Context context, 
    		final String orderId, final String goodsName, final String price) {
    	((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
    		AlipayApi alipay = new AlipayApi(context);
    		alipay.toPay(orderId, goodsName, price, ALIPAY_CALLBACK_URL);
            	}
    	});
    }
    
    /**
     * Same UI-thread handoff, but it passes the server-built payData string instead of separate
     * order fields.
     */
    public static void alipay360Purchase(final Context context, 
    		final String payData) {
    	((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
            	AlipayApi alipay = new AlipayApi(context);
            	alipay.toPayWithPayData(payData);
            	}
    	});
    }
    
	/**
	 * The charge is parsed as a double and truncated, so "6.9" becomes 6 MiBi; CONTEXT must be an
	 * Activity for the SDK call.
	 */
	public static void miPurchase(final String orderId, final String price)
	{
		Log.i("sdk", "xiao mi purchase");
		MiBuyInfoOnline online = new MiBuyInfoOnline();
		online.setCpOrderId(orderId);
		online.setCpUserInfo("不使用");
		online.setMiBi((int)Double.parseDouble(price));

		MiCommplatform.getInstance().miUniPayOnline((Activity)CONTEXT, online,
				new OnPayProcessListener() {

					@Override
					public void finishPayProcess(int code) {
						Log.i("sdk", ">>mi: pay code = " +code);

						// Codes 0, -12, -18004 and -18003 all report (0, "onBackPressed") to the
						// purchase listener; any other code ends with only the log line.
						if (code == 0) {
							Log.i("sdk", ">>mi: pay by xiao mi success");
						    PURCHASE_LISTENER.onComplete(0, "onBackPressed");
						} else if ((code == -12) || (code == -18004)) {
							Log.i("sdk", "xiaomi charge cancled");
						    PURCHASE_LISTENER.onComplete(0, "onBackPressed");
						} else if (code == -18003) {
						    PURCHASE_LISTENER.onComplete(0, "onBackPressed");
							Log.i("sdk", ">>mi: pay by xiao mi failed");
						}
					}
				});	
	}
}
