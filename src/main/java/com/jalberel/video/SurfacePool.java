/*
 * Keeps a pool of PooledSurface objects for decoders and drives them from the rendering loop.
 * acquireSurface blocks its caller until an unused surface exists. Each update() call from the
 * rendering thread frees surfaces queued by releaseSurface, creates a surface when a taker waits,
 * notifies waiters and draws the active surface. A surface moves from unused to used on acquire
 * and from used to released on release. invalidate drops unused and released surfaces and
 * re-initialises used ones.
 */
package com.jalberel.video;

import android.util.Log;

import com.jalberel.video.render.ScreenQuad;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton to handle surfaces used in MediaCodec objects
 * This class is thread-safe
 */
public class SurfacePool {
    private static String TAG = SurfacePool.class.getName();

    private static SurfacePool instance;
    public static SurfacePool getInstance() {
        if (instance == null) instance = new SurfacePool();
        return instance;
    }

    /**
     * The one surface whose frame updateSurfaces draws. It is cleared when that surface is
     * released or deactivated.
     */
    private PooledSurface activeSurface;

    /**
     * Surfaces handed out by takeSurface. Unused ones are created and waiting for a taker;
     * released ones are waiting for processQueues to free their renderer.
     */
    private ArrayList<PooledSurface> usedSurfaces;
    private Stack<PooledSurface> unusedSurfaces;
    private Stack<PooledSurface> releasedSurfaces;

    // Whether at least one acquire is waiting for a new unused surface
    private AtomicBoolean waitingForSurface;
    // Main texture handler shared among all surfaces
    private ScreenQuad textureManager;

    // Screen size
    private int width;
    private int height;

    // Synchronization
    private Object lock;

    private SurfacePool() {
        this.usedSurfaces = new ArrayList<PooledSurface>();
        this.unusedSurfaces = new Stack<PooledSurface>();
        this.releasedSurfaces = new Stack<PooledSurface>();
        this.waitingForSurface = new AtomicBoolean(false);

        this.textureManager = new ScreenQuad();
        // lock admits one taker at a time, so only one thread waits inside takeSurface at once.
        this.lock = new Object();
    }

    /*** Update methods ***/

    /**
     * Updates the view size of all surfaces
     */
    public static void resize(int width, int height) {
        SurfacePool.getInstance().applySize(width, height);
    }

    /**
     * Invalidates all surfaces
     */
    public static void invalidate() {
        SurfacePool.getInstance().clearSurfaces();
    }

    /**
     * Updates the surfaces in main rendering loop
     */
    public static void update() {
        SurfacePool.getInstance().updateSurfaces();
    }

    /****** Surface management handled internally ******/

    public static ScreenQuad getTextureManager() {
        return SurfacePool.getInstance().textureManager;
    }

    /**
     * @return next available surface
     */
    public static PooledSurface acquireSurface() {
        return SurfacePool.getInstance().takeSurface();
    }

    /**
     * Releases a specific surface to be disposed at next update
     */
    final synchronized void releaseSurface(PooledSurface pooledSurface) {
        if (activeSurface == pooledSurface) activeSurface = null;
        synchronized (usedSurfaces) {
            if (usedSurfaces.contains(pooledSurface)) {
                usedSurfaces.remove(pooledSurface);
            } else {
                Log.w(TAG, "Surface is already unused");
                return;
            }
        }
        synchronized (releasedSurfaces) {
            releasedSurfaces.push(pooledSurface);
            Log.d(TAG, "Surface released");
        }
        logCounts();
    }

    synchronized void setActiveSurface(PooledSurface surface, boolean active) {
        if (active) {
            activeSurface = surface;
        } else if (activeSurface == surface){
             activeSurface = null;
        }
    }

    /**** Internal methods (not meant to be public) *****/

    private void applySize(int width, int height) {
        // Stores the size for surfaces created later and applies it to the used and unused ones.
        this.logCounts();
        this.width = width;
        this.height = height;
        synchronized (usedSurfaces) {
            for (PooledSurface surface : usedSurfaces) {
                surface.renderer.setViewSize(width, height);
            }
        }
        synchronized (unusedSurfaces) {
            for (PooledSurface surface : unusedSurfaces) {
                surface.renderer.setViewSize(width, height);
            }
        }
    }

    /**
     * Returns next available surface from pool
     * Waits if there are no surface available
     */
    private PooledSurface takeSurface() {
        // wait() releases the pool monitor, so processQueues, which is synchronized on the pool,
        // can run, add a surface and notify. The loop rechecks the unused stack after each wakeup,
        // because processQueues notifies even when it added nothing.
        final PooledSurface surface;
        synchronized (lock) {
            synchronized (this) {
                Log.d(TAG, "Retrieving surface.");
                boolean empty = true;
                do {
                    synchronized (unusedSurfaces) {
                        if (unusedSurfaces.size() != 0) break;
                    }
                    synchronized (waitingForSurface) {
                        // Tells processQueues to create a surface on its next pass.
                        waitingForSurface.set(true);
                        try {
                            Log.d(TAG, "Waiting for surface");
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    synchronized (unusedSurfaces) {
                        empty = unusedSurfaces.size() == 0;
                    }
                } while (empty);
                waitingForSurface.set(false);
                synchronized (unusedSurfaces) {
                    // The surface moves from unused to used while the unused stack is locked, so
                    // no other taker can pop it.
                    surface = unusedSurfaces.pop();
                    synchronized (usedSurfaces) { usedSurfaces.add(surface); }
                    Log.d(TAG, "New surface used.");
                }
            }
        }
        logCounts();
        return surface;
    }

    /**
     * Drops unused and released surfaces, re-initialises the shared ScreenQuad, then
     * re-initialises each used surface's renderer. Marking those surfaces invalid lets their
     * decoders see the change through isValid.
     */
    private void clearSurfaces() {
        synchronized (unusedSurfaces) { unusedSurfaces.clear(); }
        synchronized (releasedSurfaces) { releasedSurfaces.clear(); }
        Log.d(TAG, "Surfaces invalidated. Clearing unused and updating used ones.");
        this.textureManager.init();
        synchronized (usedSurfaces) {
            for (PooledSurface surface : usedSurfaces) {
                surface.invalidate();
            }
        }
        logCounts();
    }

    /**
     * Runs on the thread calling update(). It frees the renderer of every released surface and
     * creates one new surface only when none is unused and a taker is waiting. It then notifies
     * one thread waiting on the pool.
     */
    private synchronized void processQueues() {
        // Release requested textures
        synchronized (releasedSurfaces) {
            if (releasedSurfaces.size() > 0) {
                while (releasedSurfaces.size() > 0) {
                    PooledSurface surface = releasedSurfaces.pop();
                    surface.renderer.release();
                }
                this.logCounts();
            }
        }
        // if there are no unused available surfaces and one is awaited, create a new one
        synchronized (unusedSurfaces) {
            if (unusedSurfaces.size() == 0 && waitingForSurface.get()) {
                Log.d(TAG, "No surface available. Requesting a new one...");
                final PooledSurface surface = new PooledSurface(this, textureManager);
                // The new surface takes the last size passed to resize, for example 1920x1080
                // after resize(1920, 1080), or 0x0 if resize was never called.
                surface.renderer.setViewSize(width, height);
                unusedSurfaces.push(surface);
                this.logCounts();
            }
        }
        try {
            this.notify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Updates surfaces
    private synchronized void updateSurfaces() {
        // Queues are processed before drawing, then the active surface's renderer draws its latest
        // frame, if there is an active surface.
        this.processQueues();
        if (activeSurface != null) activeSurface.renderer.drawFrame();
    }

    // Log surface counts
    private void logCounts() {
        // Each list is locked on its own, so the total is a sum of separate snapshots.
        long used = 0;
        long unused = 0;
        long released = 0;
        if (usedSurfaces != null) {
            synchronized (usedSurfaces) { used = usedSurfaces.size(); }
        }
        if (unusedSurfaces != null) {
            synchronized (unusedSurfaces) { unused = unusedSurfaces.size(); }
        }
        if (releasedSurfaces != null) {
            synchronized (releasedSurfaces) { released = releasedSurfaces.size(); }
        }
        Log.d(TAG, "Surfaces: used=" + used + " unused=" + unused + " released=" + released + " total=" + (used + unused + released));
    }
}
