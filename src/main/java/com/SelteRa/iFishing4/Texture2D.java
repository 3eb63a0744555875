package com.SelteRa.iFishing4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture. A bitmap is uploaded into the top-left corner of a power-of-two texture, and
 * _maxS/_maxT give the part that holds the image. Images are drawn at half their pixel size,
 * since the art is made at twice the 320x480 space.
 */
public class Texture2D
{
	int[] _name = new int[1];
	int _width;
	int _height;
	int textureWidth;
	int textureHeight;
	float _maxS;
	float _maxT;

	// Tile grid, for the font sheet and the lake tiles.
	int tilewidth;
	int tileheight;
	float tilescale;
	float tileW;
	float tileH;
	int numTilesX;
	int numTilesY;

	private FastFloatBuffer vertexBuffer = new FastFloatBuffer(8);
	private FastFloatBuffer textureBuffer = new FastFloatBuffer(8);
	private float[] vertices = new float[8];
	private float[] coordinates = new float[8];

	static int PowerOfTwo(int n)
	{
		int p = 1;
		while (p < n)
			p *= 2;
		return p;
	}

	private void Create(GL10 gl, int width, int height)
	{
		_width = width;
		_height = height;
		textureWidth = PowerOfTwo(width);
		textureHeight = PowerOfTwo(height);
		_maxS = width / (float)textureWidth;
		_maxT = height / (float)textureHeight;
		gl.glGenTextures(1, _name, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	}

	private void Upload(GL10 gl, Bitmap bitmap)
	{
		if (bitmap == null)
			return;
		Create(gl, bitmap.getWidth(), bitmap.getHeight());
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, textureWidth, textureHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);
		bitmap.recycle();
	}

	public void loadGLTexture(GL10 gl, Context context, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Upload(gl, BitmapFactory.decodeResource(context.getResources(), resId, options));
	}

	public void loadDiskTexture(GL10 gl, Context context, String path)
	{
		Upload(gl, BitmapFactory.decodeFile(path));
	}

	/**
	 * rgba holds width*height pixels of four bytes; width and height must be powers of two.
	 */
	public void loadfromByteArray(GL10 gl, Context context, ByteBuffer rgba, int width, int height)
	{
		Create(gl, width, height);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, rgba);
	}

	/**
	 * Draws texture cells (u1,v1)-(u2,v2) on the rectangle (x1,y1)-(x2,y2); v1 is the image's top
	 * edge, drawn at y2.
	 */
	private void DrawQuad(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2)
	{
		GL10 gl = MyApp.Mygl;
		vertices[0] = x1; vertices[1] = y1;
		vertices[2] = x2; vertices[3] = y1;
		vertices[4] = x1; vertices[5] = y2;
		vertices[6] = x2; vertices[7] = y2;
		coordinates[0] = u1; coordinates[1] = v2;
		coordinates[2] = u2; coordinates[3] = v2;
		coordinates[4] = u1; coordinates[5] = v1;
		coordinates[6] = u2; coordinates[7] = v1;
		vertexBuffer.position(0);
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		textureBuffer.position(0);
		textureBuffer.put(coordinates);
		textureBuffer.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void drawAtPoint(float x, float y)
	{
		drawAtPointScale(x, y, 1.0f);
	}

	public void drawAtPointScale(float x, float y, float scale)
	{
		float w = _width / 4.0f * scale;
		float h = _height / 4.0f * scale;
		DrawQuad(x - w, y - h, x + w, y + h, 0, 0, _maxS, _maxT);
	}

	/**
	 * Colour and alpha run from 0 to 255.
	 */
	public void drawAtPointColor(float x, float y, int r, int g, int b, int a, float scale)
	{
		MyApp.Mygl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
		drawAtPointScale(x, y, scale);
		MyApp.Mygl.glColor4f(1, 1, 1, 1);
	}

	public void drawInRect(float x, float y, float width, float height)
	{
		DrawQuad(x, y, x + width, y + height, 0, 0, _maxS, _maxT);
	}

	/**
	 * A black 320x480 rectangle centred on (x,y), alpha 0 to 1.
	 */
	public void FadeRect(float x, float y, float alpha)
	{
		GL10 gl = MyApp.Mygl;
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(0, 0, 0, alpha);
		DrawQuad(x - 160, y - 240, x + 160, y + 240, 0, 0, 1, 1);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Draws cell c of the tile grid with its left edge at x, centred on y.
	 */
	public void drawCharacter(float x, float y, int c, float size)
	{
		float w = tilewidth * tilescale * size / 2.0f;
		float h = tileheight * tilescale * size / 2.0f;
		float u = (c % numTilesX) * tileW;
		float v = ((c / numTilesX) % numTilesY) * tileH;
		DrawQuad(x, y - h / 2, x + w, y + h / 2, u, v, u + tileW, v + tileH);
	}
}
