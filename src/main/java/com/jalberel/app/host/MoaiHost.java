/*
 * Starts the game: onCreate hands this activity to the Moai class, the service locator and the
 * media player builder, then makes an OpenGL ES 2 view drawn by a MoaiRenderer built on this
 * activity. If checkAndMount returns false, it also opens the expansion download screen for a
 * result. Each lifecycle callback is forwarded to the service locator. Resume, pause and destroy
 * also reach the media player builder, and resume and pause reach the GL view. The frame buffer
 * and the size set through setSize are package fields that the renderer can reach.
 */
package com.jalberel.app.host;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.jalberel.core.ExpansionDownloadActivity;
import com.jalberel.core.ExpansionManager;
import com.jalberel.core.ModuleHost;
import com.jalberel.util.ServiceLocator;
import com.jalberel.video.MediaPlayerBuilder;
import com.jalberel.video.render.FrameBuffer;
import com.ziplinegames.moai.Moai;

/**
 * The main activity: hosts the modules and the engine's GL view.
 */
public class MoaiHost extends Activity implements ModuleHost {

	/** Moai renders into this, then MoaiRenderer draws it on screen. */
	final FrameBuffer frameBuffer = new FrameBuffer();

	int width;
	int height;

	private GLSurfaceView view;

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Runs the runnable on the GL thread, where the engine runs.
	 */
	@Override
	public void post(Runnable runnable) {
		// queueEvent runs the runnable later on the GL thread, not before this returns. The view
		// exists only after onCreate, so posting earlier fails.
		this.view.queueEvent(runnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Moai.setActivity(this);

		ServiceLocator.register(this);
		ServiceLocator.setHost(this);
		ServiceLocator.onActivityCreated(this);
		MediaPlayerBuilder.initialize(this);

		this.view = new GLSurfaceView(this);
		// GLSurfaceView needs the client version before setRenderer, so these two calls keep this
		// order.
		this.view.setEGLContextClientVersion(2);
		this.view.setRenderer(new MoaiRenderer(this));
		setContentView(this.view);

		// The request code lets onActivityResult tell this answer apart. The GL view is already
		// the content either way.
		if (!ExpansionManager.checkAndMount(this)) {
			Log.d("MoaiHost", "Opening the expansion download screen");
			startActivityForResult(new Intent(this, ExpansionDownloadActivity.class), ExpansionDownloadActivity.requestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the locator, the download screen's included, before the cancel
		// check.
		ServiceLocator.onActivityResult(requestCode, resultCode, data);
		// Without the expansion the game can't run.
		if (requestCode == ExpansionDownloadActivity.requestCode && resultCode == ExpansionDownloadActivity.RESULT_CANCELLED) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ServiceLocator.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ServiceLocator.onResume();
		MediaPlayerBuilder.onResume();
		// GLSurfaceView has to be told of resume and pause so its render thread stops and restarts
		// with the activity.
		this.view.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ServiceLocator.onPause();
		MediaPlayerBuilder.onPause();
		this.view.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ServiceLocator.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServiceLocator.onDestroy();
		MediaPlayerBuilder.onRelease();
	}
}
