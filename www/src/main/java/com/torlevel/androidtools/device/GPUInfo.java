package com.torlevel.androidtools.device;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Opens a GL surface, reads the GPU's renderer, vendor and version once its surface is created,
 * keeps them in RENDERER, VENDOR and VERSION for the other tools, and closes.
 */
public class GPUInfo extends Activity implements GLSurfaceView.Renderer {
	public static String RENDERER;
	public static String VENDOR;
	public static String VERSION;

	private GLSurfaceView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new GLSurfaceView(this);
		mView.setRenderer(this);
		setContentView(mView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
	}

	/** Runs on the GL thread. */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		RENDERER = gl.glGetString(GL10.GL_RENDERER);
		VENDOR = gl.glGetString(GL10.GL_VENDOR);
		VERSION = gl.glGetString(GL10.GL_VERSION);
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
	}
}
