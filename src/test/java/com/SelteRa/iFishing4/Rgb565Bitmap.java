/*
 * Shadows Bitmap so that copies to and from a ShortBuffer pack and unpack 16-bit RGB 565 pixels,
 * leaving other buffers to the parent shadow. Packing keeps the top 5, 6 and 5 bits of red, green
 * and blue; unpacking widens them back with zero low bits and opaque alpha.
 */
package com.SelteRa.iFishing4;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * The host's bitmaps: Robolectric's plain bitmap copies only 4-byte pixels to and from buffers;
 * this adds the 2-byte RGB_565 pixels that MyApp.SharePicture's screenshot goes through.
 */
@Implements(Bitmap.class)
public class Rgb565Bitmap extends ShadowLegacyBitmap
{
	@RealObject
	Bitmap real;

	@Implementation
	@Override
	protected void copyPixelsToBuffer(Buffer dst)
	{
		if (!(dst instanceof ShortBuffer))
		{
			super.copyPixelsToBuffer(dst);
			return;
		}
		int w = real.getWidth(), h = real.getHeight();
		int[] pixels = new int[w * h];
		real.getPixels(pixels, 0, w, 0, 0, w, h);
		// E.g. 0xFF336699 packs to 0x3333.
		for (int c : pixels)
			((ShortBuffer) dst).put((short) (((c >> 8) & 0xf800) | ((c >> 5) & 0x7e0) | ((c >> 3) & 0x1f)));
	}

	@Implementation
	@Override
	protected void copyPixelsFromBuffer(Buffer src)
	{
		if (!(src instanceof ShortBuffer))
		{
			super.copyPixelsFromBuffer(src);
			return;
		}
		int w = real.getWidth(), h = real.getHeight();
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++)
		{
			// Masked to 0 to 65535, since get returns a signed short; 0x3333 unpacks to
			// 0xFF306498, the bits lost in packing now zero.
			int v = ((ShortBuffer) src).get() & 0xffff;
			pixels[i] = 0xff000000 | ((v & 0xf800) << 8) | ((v & 0x7e0) << 5) | ((v & 0x1f) << 3);
		}
		real.setPixels(pixels, 0, w, 0, 0, w, h);
	}
}
