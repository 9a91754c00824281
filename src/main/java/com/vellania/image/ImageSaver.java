/*
 * Turns a bitmap into saved image files. saveUploadImage applies a matrix, encodes the result,
 * writes it to the app photo path with ".up" appended and may add a downsampled ".thumb" copy;
 * saveToGallery writes a full-quality copy to the system photo path and inserts it into
 * MediaStore. applyGrayFilter darkens or restores an ImageButton's drawable.
 */
package com.vellania.image;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.widget.ImageButton;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
	/**
	 * Returns the written path, or null when encoding gives no bytes; IO errors propagate to the
	 * caller.
	 */
	public static String saveUploadImage(Context context,Bitmap tmp,Matrix matrix,boolean needThumb) throws IOException
	{
		String imagePath = null;
		imagePath = Vellania.getPhotoPath(context) + ".up";
		int imgHeight = tmp.getHeight();
		Bitmap croped = Bitmap.createBitmap(tmp, 0, 0, tmp
				.getWidth(), imgHeight, matrix, true);						
		byte[] tmpBuffer = CommonClass.Bitmap2Bytes(croped, 60);
		// createBitmap can return the source itself when the matrix changes nothing, so only a
		// distinct copy is recycled.
		if(croped != tmp) croped.recycle();
		if(tmpBuffer != null)
		{			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The sample size is the larger source side divided by 200, at least 1, e.g. 1000x800
			// gives 5 and a thumbnail about 200x160; it uses tmp's size, not the transformed
			// bitmap's.
			int samplePcae = (tmp.getWidth() > tmp.getHeight() ? tmp.getWidth() : tmp.getHeight()) / 200;
			options.inSampleSize = samplePcae > 0 ? samplePcae : 1;
			FileOutputStream fos = new FileOutputStream(new File(imagePath));
			
			fos.write(tmpBuffer);
			fos.close();	
			
			if(needThumb)
			{
				// The thumbnail is decoded from the encoded bytes, not from the bitmap, so
				// inSampleSize can shrink it while decoding.
				Bitmap tmpBitmap = BitmapFactory.decodeByteArray(tmpBuffer, 0, tmpBuffer.length,options);
				tmpBuffer = CommonClass.Bitmap2Bytes(tmpBitmap);
				tmpBitmap.recycle();
				
				fos = new FileOutputStream(new File(imagePath + ".thumb"));	
				
				fos.write(tmpBuffer);
				fos.close();									
			}
		}
		else
		{
			imagePath = null;
		}
		return imagePath;
	}
	
	public static void applyGrayFilter(ImageButton image,boolean isGray)
	{
		ColorMatrixColorFilter colorFilter = null;
		
		if(isGray)
		{
			// Subtracts 50 from each of red, green and blue and leaves alpha unchanged.
			float[] matrix = new float[]{
				  1,  0,  0,  0,-50,
				  0,  1,  0,  0,-50,
				  0,  0,  1,  0,-50,
				  0,  0,  0,  1,  0	
			};
			colorFilter = new ColorMatrixColorFilter(matrix);
		}
		else
		{
			// Identity matrix, which leaves the colours as they are.
			float[] matrix = new float[]{
					  1,  0,  0,  0,0,
					  0,  1,  0,  0,0,
					  0,  0,  1,  0,0,
					  0,  0,  0,  1,0	
				}; 
			colorFilter = new ColorMatrixColorFilter(matrix);			
		}
		// The drawable is set again so the button picks up the filter change.
		image.getDrawable().setColorFilter(colorFilter);
		image.setImageDrawable(image.getDrawable());	
	}
	
	/**
	 * Returns false only when encoding gives no bytes; a failed write throws IOException instead.
	 */
	public static boolean saveToGallery(Context context,Bitmap tmp,Matrix matrix) throws IOException
	{
		boolean ok = true;
		String photoPath = Vellania.getSystemPhotoPath();
		int imgHeight = tmp.getHeight();
		Bitmap croped = Bitmap.createBitmap(tmp, 0, 0, tmp
				.getWidth(), imgHeight, matrix, true);						
		byte[] tmpBuffer = CommonClass.Bitmap2Bytes(croped, 100);
		if(croped != tmp) croped.recycle();		
		if(tmpBuffer != null)
		{					
			File photo = new File(photoPath);
			FileOutputStream fos = new FileOutputStream(photo);
			
			fos.write(tmpBuffer);
			fos.close();	
			
			Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// Seven values are put below, matching the initial capacity.
			ContentValues values = new ContentValues(7);
			values.put(Images.Media.TITLE, photo.getName());
			values.put(Images.Media.DISPLAY_NAME, photo.getName());
			values.put(Images.Media.DATE_TAKEN, CommonClass.getCurrentTime());
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(Images.Media.ORIENTATION, 0);
			values.put(Images.Media.DATA, photoPath);
			values.put(Images.Media.SIZE, photo.length());
			
			Uri uri = context.getContentResolver().insert(contentUri, values);			
			EngineLog.redLog("save image uri:",uri.toString());
		}
		else
		{
			ok = false;
		}
		return ok;	
	}
}
