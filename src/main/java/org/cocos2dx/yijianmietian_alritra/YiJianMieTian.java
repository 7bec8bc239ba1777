/*
 * Hosts the game inside a Cocos2dxActivity: native libraries load when the class initializes,
 * onCreate builds the GL view and hands the activity to the InterfaceAlritra singleton, and
 * lifecycle callbacks are forwarded to both the view and that singleton. The static methods need
 * no instance and pass init, login, register and pay requests straight to the same singleton.
 */
package org.cocos2dx.yijianmietian_alritra;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.lansaRen.InterfaceAlritra;

public class YiJianMieTian extends Cocos2dxActivity{
    
    private GLSurfaceView mGLView;

    static {
        // Runs once at class initialization, so the three native libraries are loaded before
        // onCreate creates any view.
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        mGLView = new LuaGLSurfaceView(this);
        setContentView(mGLView);
        Cocos2dxEditText et = new Cocos2dxEditText(this);
        ((Cocos2dxGLSurfaceView)mGLView).setTextField(et);
        InterfaceAlritra.getSingleton().init_game(this);
    }

    public void initActivity() {
        // Replaces the view made in onCreate, so mGLView must be reassigned to the layout's GL
        // view.
        setContentView(R.layout.test_demo);
        mGLView = findViewById(R.id.test_demo_gl_surfaceview);
        ((Cocos2dxGLSurfaceView) mGLView).setTextField(findViewById(R.id.textField));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        InterfaceAlritra.getSingleton().pause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        InterfaceAlritra.getSingleton().resume();
    }

    @Override
    protected void onDestroy(){
        ((Cocos2dxGLSurfaceView) mGLView).onDestroy();
        Log.d("MieShen","onDestroy");
        super.onDestroy();
        InterfaceAlritra.getSingleton().destroy();
    }

    public static void initSDK(String init_info) {
        InterfaceAlritra.getSingleton().initSDK(init_info);
    }


    public static void alritraAccountLogin()
    {
        InterfaceAlritra.getSingleton().accountLogin();

    }

    public static void alritraGuestLogin()
    {
        InterfaceAlritra.getSingleton().guestLogin();

    }

    public static void alritraAccountRegister()
    {
        InterfaceAlritra.getSingleton().accountRegister();

    }


    public static void alritraPay(String orderId, int price, String name, String desc)
    {
        // The empty string is passed as the fifth argument to pay.
        InterfaceAlritra.getSingleton().pay(orderId,price,name,desc,"");
    }

}
