package com.SelteRa.iFishing4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A direct, native-order float buffer for GL vertex arrays. GL reads mByteBuffer from its
 * position, which follows the float position.
 */
public class FastFloatBuffer
{
	public ByteBuffer mByteBuffer;
	private FloatBuffer mFloatBuffer;

	public FastFloatBuffer(int capacity)
	{
		mByteBuffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		mFloatBuffer = mByteBuffer.asFloatBuffer();
	}

	public void put(float[] src)
	{
		mFloatBuffer.put(src);
		mByteBuffer.position(mFloatBuffer.position() * 4);
	}

	public void position(int newPosition)
	{
		mFloatBuffer.position(newPosition);
		mByteBuffer.position(newPosition * 4);
	}
}
