/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project).
 * It keeps the package name that the game hands in; the engine's own start-up is not run.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

    private String packageName;

    protected void setPackageName(String packageName) {
        this.packageName = packageName;
        Log.d("Cocos2dxActivity", "package " + this.packageName);
    }
}
