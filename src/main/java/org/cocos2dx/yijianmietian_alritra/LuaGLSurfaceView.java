/*
 * Subclasses the Cocos2d-x GL surface view without adding behaviour; the constructor only passes
 * the context on.
 */
package org.cocos2dx.yijianmietian_alritra;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's engine view.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
    }
}
