package com.beldefen.ocr.hepler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Joins page images into one picture.
 */
public class ImageZoom {

	/**
	 * Stacks images top to bottom, as wide as the widest, and writes the result as a JPEG to path,
	 * making its folder when missing. A file that cannot be written is left out.
	 */
	public static void combineImage(Context context, Bitmap[] images, String path) {
		int width = 0, height = 0;
		for (Bitmap image : images) {
			width = Math.max(width, image.getWidth());
			height += image.getHeight();
		}
		Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		canvas.drawColor(Color.WHITE);
		int top = 0;
		for (Bitmap image : images) {
			canvas.drawBitmap(image, 0, top, null);
			top += image.getHeight();
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			combined.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// ContentActivity saves the result all the same; the list then shows no picture.
		}
	}
}
