/*
 * Draws one texture over the current viewport as a four-vertex triangle strip. It picks one of two
 * programs by texture target: a sampler2D program for 2D textures and a samplerExternalOES program
 * for external textures. The constructor puts the vertex data in a direct native-order buffer.
 * init must run where a GL context is current, and before any draw. createTexture sets up textures
 * for either target. Compile and link errors are only logged, so draw goes on with whatever handle
 * came back.
 */
package com.jalberel.video.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The full-screen textured quad that video textures and the frame buffer draw with, for 2D and
 * external (OES) textures.
 */
public class ScreenQuad {
	private static final String TAG = ScreenQuad.class.getName();

	/**
	 * Positions pass through unchanged and texture coordinates go through uTexMatrix. IDENTITY
	 * leaves them as they are, while a SurfaceTexture transform can flip or crop them.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uTexMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec4 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = aPosition;\n"
			+ "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
			+ "}\n";

	private static final String FRAGMENT_SHADER_2D =
			"precision mediump float;\n"
			+ "uniform sampler2D uTexture;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
			+ "}\n";

	/**
	 * GLSL ES requires the extension directive before any other tokens, so it must stay the first
	 * line.
	 */
	private static final String FRAGMENT_SHADER_EXTERNAL =
			"#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;\n"
			+ "uniform samplerExternalOES uTexture;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
			+ "}\n";

	/** x, y, u, v of a triangle strip covering the screen. */
	private static final float[] QUAD = {
			-1f, -1f, 0f, 0f,
			1f, -1f, 1f, 0f,
			-1f, 1f, 0f, 1f,
			1f, 1f, 1f, 1f,
	};

	static final float[] IDENTITY = new float[16];

	static {
		// Runs on class load, so IDENTITY is filled before any draw can use it.
		Matrix.setIdentityM(IDENTITY, 0);
	}

	private final FloatBuffer quad;
	private int program2D;
	private int programExternal;

	public ScreenQuad() {
		// 16 floats of 4 bytes give 64 bytes. GL reads vertex data from native memory, hence the
		// direct buffer in native byte order.
		this.quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// put leaves the position at 16, so it is reset to 0 for readers.
		this.quad.put(QUAD).position(0);
	}

	/**
	 * Builds the GL programs, again after the context was lost.
	 */
	public void init() {
		this.program2D = buildProgram(FRAGMENT_SHADER_2D);
		this.programExternal = buildProgram(FRAGMENT_SHADER_EXTERNAL);
	}

	/**
	 * Draws the texture over the current viewport.
	 *
	 * @param target GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES
	 */
	void draw(int target, int texture, float[] texMatrix) {
		// Any target other than the external one falls back to the 2D program.
		int program = target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? this.programExternal : this.program2D;
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(target, texture);
		// The sampler reads unit 0, the unit made active above.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);

		int position = GLES20.glGetAttribLocation(program, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		// glVertexAttribPointer reads from the buffer's current position, so it is set before each
		// call. The stride is 16 bytes, one vertex of four floats. Position starts at float 0 and
		// the texture coordinate at float 2; vertex 2, for example, starts at byte 32 with its u
		// at byte 40. The vec4 attributes get only two components, so GL fills z with 0 and w with
		// 1.
		this.quad.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, this.quad);
		GLES20.glEnableVertexAttribArray(position);
		this.quad.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, this.quad);
		GLES20.glEnableVertexAttribArray(texCoord);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// The arrays are disabled and the texture unbound so other GL code on this context does
		// not inherit them.
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoord);
		GLES20.glBindTexture(target, 0);
	}

	/** Generates a texture of the target, linear and clamped. */
	static int createTexture(int target) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(target, ids[0]);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Unbinding leaves the target free. The returned id has its filters and clamping set but
		// no storage yet.
		GLES20.glBindTexture(target, 0);
		return ids[0];
	}

	private static int buildProgram(String fragmentShader) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
		GLES20.glLinkProgram(program);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		// A failed link is only logged, and the program id is returned all the same.
		if (linked[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "Cannot link program: " + GLES20.glGetProgramInfoLog(program));
		}
		return program;
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// A failed compile is only logged, and the shader is still attached by buildProgram.
		if (compiled[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "Cannot compile shader: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
}
