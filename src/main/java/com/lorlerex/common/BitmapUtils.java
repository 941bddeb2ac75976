/*
 * Decodes image files and resources into bounded-size bitmaps, reads EXIF rotation, sets and
 * releases view backgrounds, and renders drawables into bitmaps. Every decoding method catches
 * OutOfMemoryError, reports it to BaseEngine.onOutOfMemory and returns null instead of throwing.
 */
package com.lorlerex.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;

import com.lorlerex.boot.BaseEngine;

import java.io.IOException;

public class BitmapUtils {

	/**
	 * 读取图片，宽高都超过1024时按比例缩小
	 */
	public static Bitmap decodeBitmap(String path) {
		return decodeBitmapScaled(path, 1024);
	}

	/**
	 * The method first reads the image size without decoding pixels. It then halves both sides by
	 * powers of two while both are at least 2048, and finally scales the shorter side to maxSize
	 * if both sides exceed it. Example with maxSize 1024 and a 4000x3000 file: sample size 2 gives
	 * 2000x1500, and the width ratio 1.95 beats the height ratio 1.46. So the height becomes 1024
	 * and the width 2000*1024/1500 = 1365.
	 */
	public static Bitmap decodeBitmapScaled(String path, int maxSize) {
		BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
		bfoOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bfoOptions);

		int sourceWidth = bfoOptions.outWidth;
		int sourceHeight = bfoOptions.outHeight;
		float inSampleSize = 1;
		// A 5000x1000 image is never sampled down, because its height is below 2048.
		while (sourceWidth >= 2048 && sourceHeight >= 2048) {
			sourceWidth = sourceWidth >> 1;
			sourceHeight = sourceHeight >> 1;
			inSampleSize = inSampleSize * 2;
		}

		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inSampleSize = (int) inSampleSize;
		// RGB_565 uses two bytes per pixel and drops alpha.
		bfo.inPreferredConfig = Bitmap.Config.RGB_565;
		
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path, bfo);

			if (bitmap == null) {
				return null;
			}

			System.gc();

			// Images with either side at or below maxSize keep their decoded size.
			if (bitmap.getWidth() > maxSize && bitmap.getHeight() > maxSize) {
				float widthAspectRatio = (float) bitmap.getWidth() / maxSize;
				float heightAspectRatio = (float) bitmap.getHeight() / maxSize;
				int newWidth = 0;
				int newHeight = 0;

				// 较短的一边缩放到maxSize
				if (widthAspectRatio >= heightAspectRatio) {
					newHeight = maxSize;
					newWidth = (bitmap.getWidth() * newHeight) / bitmap.getHeight();
				} else {
					newWidth = maxSize;
					newHeight = (bitmap.getHeight() * newWidth) / bitmap.getWidth();
				}

				bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			}
		} catch (OutOfMemoryError e) {
			BaseEngine.getInstance().onOutOfMemory(e);
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, mirrored or missing
	 * orientation and unreadable files give 0.
	 */
	public static int readExifRotation(String filePath) {
		int degress = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);

			int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degress = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degress = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degress = 270;
					break;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			degress = 0;
		}

		return degress;
	}

	private final static PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private static Rect reusableRect = new Rect();
	private static Paint reusablePaint = new Paint();

	/**
	 * Scale 4 decodes the resource at a quarter of its width and height.
	 */
	public static void setViewBackgroundResource(View view, int resourceId) {
		setViewBackgroundDrawable(view, resourceId, 4);
	}

	/**
	 * 设置资源背景
	 */
	public static BitmapDrawable setViewBackgroundDrawable(View view, int resourceId, int scale) {
		// With a view and scale 1, the framework loads the resource and null is returned.
		// Otherwise the sampled drawable is decoded, set on the view if one is given, and
		// returned.
		BitmapDrawable bitmapDrawable = null;
		if (view != null && scale == 1) {
			view.setBackgroundResource(resourceId);
		} else {
			Resources resources = BaseEngine.getInstance().getContext().getResources();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;

			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
			} catch (OutOfMemoryError e) {
				BaseEngine.getInstance().onOutOfMemory(e);
				return bitmapDrawable;
			}
			bitmapDrawable = new BitmapDrawable(resources, bitmap);
			if (view != null) {
				view.setBackgroundDrawable(bitmapDrawable);
			}
		}
		return bitmapDrawable;
	}

	/**
	 * 释放背景图片
	 */
	public static void recycleViewBackground(View view) {
		// The view must not be null. Detaching the background and clearing its callback before
		// recycling keeps the view from drawing a recycled bitmap.
		if (view.getBackground() instanceof BitmapDrawable) {
			BitmapDrawable bitmapdrawable = (BitmapDrawable) view.getBackground();
			if (bitmapdrawable != null) {
				view.setBackgroundResource(0);
				bitmapdrawable.setCallback(null);
				if (bitmapdrawable.getBitmap() != null) {
					bitmapdrawable.getBitmap().recycle();
				}
			}
		}
	}

	/**
	 * Drawable转成Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmapOut = null;
		try {
			// Any transparency selects ARGB_8888 to keep alpha, otherwise RGB_565. A null drawable
			// or a non-positive size throws inside the try and yields null.
			Bitmap.Config bitmapConfig = drawable.getOpacity() != PixelFormat.OPAQUE ?
					Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565;
			bitmapOut = Bitmap.createBitmap(width, height, bitmapConfig);
			Canvas canvas = new Canvas(bitmapOut);
			// The bounds cover the whole target, so the drawable is stretched to fill it.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		} catch (Exception e) {
			Logger2.log(e);
			bitmapOut = null;
		} catch (OutOfMemoryError e) {
			BaseEngine.getInstance().onOutOfMemory(e);
			bitmapOut = null;
		}
		return bitmapOut;
	}

	public static Bitmap decodeResourceBitmap(Resources r, int resId) {
		Bitmap bitmapOut = null;
		try {
			// Full-size decode with no sampling.
			bitmapOut = BitmapFactory.decodeResource(r, resId);
		} catch (Exception e) {
			Logger2.log(e);
			bitmapOut = null;
		} catch (OutOfMemoryError e) {
			BaseEngine.getInstance().onOutOfMemory(e);
			bitmapOut = null;
		}
		return bitmapOut;
	}
}
//end
