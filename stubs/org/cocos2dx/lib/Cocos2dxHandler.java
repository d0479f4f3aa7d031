// Stand-in for the Cocos2d-x engine's Cocos2dxHandler: a Handler on the activity's main thread.
package org.cocos2dx.lib;

import android.os.Handler;

/**
 * Handles no messages, unlike the engine's dialog handler.
 */
public class Cocos2dxHandler extends Handler {
    public Cocos2dxHandler(Cocos2dxActivity activity) {
        super(activity.getMainLooper());
    }
}
