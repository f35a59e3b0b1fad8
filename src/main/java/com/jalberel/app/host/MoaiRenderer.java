package com.jalberel.app.host;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.jalberel.moai.MoaiLogger;
import com.jalberel.video.SurfacePool;
import com.ziplinegames.moai.Moai;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders Moai into an offscreen frame buffer, then draws video surfaces and the frame buffer on screen.
 */
class MoaiRenderer implements GLSurfaceView.Renderer {

	/** The host. */
	final MoaiHost host;

	/** Set once, never read. */
	private boolean surfaceReady;

	/**
	 * Instantiates a new moai renderer.
	 * 
	 * @param host
	 *            The host owning the frame buffer and view size.
	 */
	MoaiRenderer(MoaiHost host) {
		this.host = host;
		this.surfaceReady = false;
	}

	/**
	 * Draws Moai content, then the video surfaces and the frame buffer; logs frames slower than 30 fps.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		// Moai draws into the offscreen frame buffer between begin and end. The timing here covers
		// that render only.
		long start=System.currentTimeMillis();
        
        host.frameBuffer.begin();
        {
        	Moai.render();
        }
        host.frameBuffer.end();
        
        long moai_time=System.currentTimeMillis()-start;
        
        // The screen is cleared after the frame buffer has been ended. Doing it before would clear
        // the offscreen target that Moai is about to draw into.
        GLES20.glClearColor ( 0.0f, 0.0f, 0.0f, 1.0f );
        GLES20.glClear ( GLES20.GL_COLOR_BUFFER_BIT );
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        // Blending stays on while video surfaces and the frame buffer are drawn, so they composite
        // over each other. It is switched off again below.
        GLES20.glEnable(GLES20.GL_BLEND);
        
        start=System.currentTimeMillis();
        
		SurfacePool.update();
		
		long draw_video=System.currentTimeMillis()-start;
        
        start=System.currentTimeMillis();
        host.frameBuffer.draw();
        long draw_fb=System.currentTimeMillis()-start;
        
        GLES20.glDisable(GLES20.GL_BLEND);
        
        float total=draw_video+moai_time+draw_fb;
        
        // 1000/30 is about 33.3 ms, the budget for one frame at 30 fps. Only the three timed steps
        // are counted.
        if(total>(1000f/30f)){
        	
        	Log.w("onDraw", "Draw too slow. DrawVideo : "+draw_video+"ms Moai : "+moai_time+"msFrameBuffer draw : "+draw_fb+"ms");
        }
	}

    /**
     * Called after the surface has been created and again after the surface has
     * been resized.
     * 
     * @param width
     *            - the new width of the surface.
     * @param height
     *            - the new height of the surface.
     */
	@Override
    public void onSurfaceChanged (GL10 gl, final int width, final int height) {
    	MoaiLogger.logInfo("MoaiRenderer onSurfaceChanged: surface CHANGED "+width+"x"+height);
    	// Everything below reads host.width and host.height after setSize, not the raw arguments.
    	this.host.setSize(width, height);
    	
    	SurfacePool.resize(this.host.width, this.host.height);
    	
    	this.host.frameBuffer.resize(this.host.width, this.host.height);
    	
    	// The frame buffer is resized before its id is handed to Moai.
    	Moai.setDefaultFrameBuffer(this.host.frameBuffer.getId());
    	
        Moai.setViewSize(this.host.width, this.host.height);
    }
 
    /**
     * Called when the surface is created or recreated.
     */
	@Override
    public void onSurfaceCreated (GL10 gl, EGLConfig config) {
    	MoaiLogger.logInfo("MoaiRenderer onSurfaceCreated: surface CREATED");
    	
    	// GL objects do not survive a new EGL context. The pool is invalidated before the frame
    	// buffer takes its texture manager.
    	SurfacePool.invalidate();
    	this.host.frameBuffer.init(SurfacePool.getTextureManager());
    	Moai.detectGraphicsContext();
    }

	
}
