package com.jalberel.video;

import android.view.Surface;

import com.jalberel.video.render.ScreenQuad;
import com.jalberel.video.render.VideoTexture;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Basic wrapper for surface texture in order to use it in surface pool
 */
public class PooledSurface {
    VideoTexture renderer;
    private ScreenQuad textureManager;
    private AtomicBoolean valid;
    final SurfacePool owner;
    public PooledSurface(SurfacePool owner, ScreenQuad textureManager) {
        this.owner = owner;
        this.valid = new AtomicBoolean(true);
        this.textureManager = textureManager;
        this.renderer = new VideoTexture();
        this.renderer.init(this.textureManager);
    }

    /** Re-initialize if OpenGL resources have been reset */
    final void invalidate() {
        this.renderer.init(this.textureManager);
        valid.set(false);
    }

    /**
     * Sets the surface as the single active surface, or disable it
     */
    public void setActive(boolean active) {
        // Only one surface is active in the pool; activating this one replaces the previous one.
        SurfacePool.getInstance().setActiveSurface(this, active);
    }

    public boolean isValid() { return valid.get(); }

    /**
     * Deferred: the owner frees the renderer on its next update.
     */
    public void release() { owner.releaseSurface(this); }

    public Surface getSurface() { return this.renderer.getSurface(); }
}
