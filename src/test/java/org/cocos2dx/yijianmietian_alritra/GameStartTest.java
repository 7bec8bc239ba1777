/*
 * Checks that launching YiJianMieTian shows a layout holding the Cocos2d-x GL surface view and
 * text field, and that the activity's lifecycle calls reach that view, counted through its log
 * lines.
 */
package org.cocos2dx.yijianmietian_alritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startShowsTestDemoAndLifecycleReachesTheView() throws Exception {
        ActivityController<YiJianMieTian> controller = Robolectric.buildActivity(YiJianMieTian.class).setup();
        YiJianMieTian game = controller.get();
        ViewGroup content = game.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        // The surface view must be the second child of the root layout.
        assertSame(layout.findViewById(R.id.test_demo_gl_surfaceview), layout.getChildAt(1));
        assertTrue(game.findViewById(R.id.test_demo_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
        assertTrue(game.findViewById(R.id.textField) instanceof Cocos2dxEditText);

        // setup already resumed the activity once, so this sequence gives two onPause, two
        // onResume (setup's plus this one) and one onDestroy. Game.logs returns every matching
        // line once the count is reached, so assertEquals also catches any extra call.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(2, Game.logs("Cocos2dxGLSurfaceView", "onPause", 2).size());
        assertEquals(2, Game.logs("Cocos2dxGLSurfaceView", "onResume", 2).size());
        assertEquals(1, Game.logs("Cocos2dxGLSurfaceView", "onDestroy", 1).size());
    }
}
