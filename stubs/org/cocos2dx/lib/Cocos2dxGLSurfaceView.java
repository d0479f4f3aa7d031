// Stand-in for the Cocos2d-x engine's GL surface: queueEvent keeps the events in order for the
// GL thread, which the absent native game would run; here only a test runs them.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final List<Runnable> events = new ArrayList<Runnable>();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public synchronized void queueEvent(Runnable r) {
        events.add(r);
    }

    /** Runs and removes the queued events in the order they came, as the GL thread would. */
    public void runQueuedEvents() {
        List<Runnable> pending;
        synchronized (this) {
            pending = new ArrayList<Runnable>(events);
            events.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
    }
}
