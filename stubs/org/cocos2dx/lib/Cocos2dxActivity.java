// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project):
// an Activity that puts the game's GL surface on screen as mGLSurfaceView. No native library is loaded.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    public Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the engine, sets no renderer and skips Cocos2dxHelper.init.
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }
}
