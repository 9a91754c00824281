/*
 * Loads the image file named by the launching intent, decodes it downsampled by file size and
 * turned upright from its EXIF orientation, and shows it so the user can select a region. onCreate
 * copies the intent extras into fields that later steer onSaveClicked. onSaveClicked draws the
 * selected rect into a new bitmap, then fits it to a fixed output size, masks it to a circle or
 * scales it. The result goes back inline in the result intent or is handed to a background save;
 * saveOutput writes a bitmap to the output path and returns that path as the result.
 */
package com.vellania.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.Window;
import android.view.WindowManager;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.ImageUtils;
import com.vellania.core.MonitoredActivity;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends MonitoredActivity {
	
	CropImageView mImageView;

	/**
	 * The selection whose crop rect onSaveClicked reads; while it is null, saving does nothing.
	 */
	HighlightView mCrop;

	/**
	 * Decoded source image; onSaveClicked recycles it once the crop has been drawn from it.
	 */
	Bitmap mBitmap;

	int mAspectX;

	int mAspectY;

	/**
	 * Requested output width and height; if either is zero, no fixed output size is applied.
	 */
	private int mOutputX;

	private int mOutputY;

	/**
	 * With a fixed output size, true scales the crop to it and false copies a centred region of
	 * that size without scaling.
	 */
	private boolean mScale;

	boolean mCircleCrop = false;

	final Handler mHandler = new Handler();

	private boolean mScaleUp = true;

	/**
	 * Set on the first save and never cleared here, so repeated taps on save run it only once.
	 */
	boolean mSaving;

	boolean mWaitingToPick;

	boolean mDoFaceDetection = true;

	Runnable mRunFaceDetection = new FaceDetectionTask(this);

	private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * File the crop is written to. It is set from the outputPath extra, or from the photo path
	 * Vellania gives, and only when an input path is present.
	 */
	private String mOutputPath = null;

	private String mResourcePath = null;
	
	private static final String TAG = "CropImage";

	/**
	 * Return the number of pictures the camera can take before the storage runs
	 * out of space.
	 */
	public int calculatePicturesRemaining() {
		try {
			if (!hasStorage()) {
				return NO_STORAGE_ERROR;
			} else {
				String storageDirectory;
				storageDirectory = Environment.getExternalStorageDirectory()
						.toString();
				StatFs stat = new StatFs(storageDirectory);
				// Free bytes are divided by 400000 and truncated, so 2,000,000 free bytes gives 5,
				// and anything under 400000 gives 0.
				float remaining = ((float) stat.getAvailableBlocks() * (float) stat
						.getBlockSize()) / 400000F;
				return (int) remaining;
			}
		} catch (Exception e) {
			// if can't access sd storage return unknown storage error
			return CANNOT_STAT_ERROR;
		}
	}

	/**
	 * Proves the card is writable by creating DCIM if it is missing, then creating and deleting a
	 * probe file in it; any failure gives false.
	 */
	private static boolean checkFsWritable() {
		// Create a temporary file to see whether a volume is really writeable.
		String directoryName = Environment.getExternalStorageDirectory()
				.toString()
				+ "/DCIM";
		File directory = new File(directoryName);
		if (!directory.isDirectory()) {
			if (!directory.mkdirs()) {
				return false;
			}
		}
		File f = new File(directoryName, ".probe");
		try {
			// Remove stale file if any
			if (f.exists()) {
				f.delete();
			}
			if (!f.createNewFile()) {
				return false;
			}
			f.delete();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	public static boolean hasStorage() {
		return hasStorage(true);
	}

	/**
	 * A read-write mount counts only if the probe write succeeds, when write access is required; a
	 * read-only mount counts only when it is not required; every other state gives false.
	 */
	public static boolean hasStorage(boolean requireWriteAccess) {
		String state = Environment.getExternalStorageState();
		boolean retval = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (requireWriteAccess) {
				boolean writable = checkFsWritable();
				retval = writable;
			} else {
				retval = true;
			}
		} else if (!requireWriteAccess
				&& Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			retval = true;
		}
		return retval;
	}

	public static final int NO_STORAGE_ERROR = -1;

	public static final int CANNOT_STAT_ERROR = -2;

	public void showStorageToast(Activity activity) {
		showStorageToast(activity, calculatePicturesRemaining());
	}

	/**
	 * -1 shows the preparing or no-card message, chosen by card state; any other value below 1,
	 * including 0 and -2, shows not enough space; 1 or more shows nothing.
	 */
	public void showStorageToast(Activity activity, int remaining) {
		String noStorageText = null;

		if (remaining == NO_STORAGE_ERROR) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_CHECKING.equals(state)) {
				noStorageText = activity.getString(RR.string.preparing_sd);
			} else {
				noStorageText = activity.getString(RR.string.no_storage);
			}
		} else if (remaining < 1) {
			noStorageText = activity.getString(RR.string.not_enough_space);
		}
		if (noStorageText != null) {
			Vellania.showTips(this, CommonClass.TIPS_ERROR, noStorageText);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(RR.layout.cropimage);
		mImageView = (CropImageView) findViewById(RR.id.CIV_CropImage_Image);
		showStorageToast(this);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// 启动裁剪画面
		if (extras != null) {

			// 切圆头像
			if (extras.getString("circleCrop") != null) {
				mCircleCrop = true;//选择是否使用圆形头像
				mAspectX = 1;
				mAspectY = 1;
			}
			//获取输入图片资源
			mResourcePath = extras.getString("imagepath");
			if (mResourcePath != null) {
				String outputFormatString = extras.getString("outputFormat");
				//获取输出图片位置
				mOutputPath = extras.getString("outputPath");
				if(mOutputPath == null)
				{
					mOutputPath = Vellania.getPhotoPath(this);
				}
				if (outputFormatString != null) {
					mOutputFormat = Bitmap.CompressFormat.valueOf(outputFormatString);
				}
			}
			mAspectX = extras.getInt("aspectX");
			mAspectY = extras.getInt("aspectY");
			mOutputX = extras.getInt("outputX");
			mOutputY = extras.getInt("outputY");
			mScale = extras.getBoolean("scale", true);
			mScaleUp = extras.getBoolean("scaleUpIfNeeded", true);
			// Face detection stays on unless the noFaceDetection extra is present and true.
			mDoFaceDetection = extras.containsKey("noFaceDetection") ? !extras
					.getBoolean("noFaceDetection") : true;
		}

		try {
			//load图片
			//获取要截取图片的路径
			File sourceFile = new File(mResourcePath);			

			boolean exsistImageFile = sourceFile.exists();

			if (exsistImageFile) {
				
				ExifInterface exif = new ExifInterface(mResourcePath);
				int fmt = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				
				//获取缩放比例，避免OOM
				{
					// Files over 1,024,000 bytes decode at sample size 4, files over 102,400 bytes
					// at 2, and smaller files at full size; a 300,000-byte file therefore decodes
					// at half width and half height.
					long imagefileSize = sourceFile.length();
					EngineLog.redLog(TAG, "load image file size:" + imagefileSize);
					if(imagefileSize > (500*2048))
					{
						options.inSampleSize = 4;
					}
					//1M以上的图片
					else if(imagefileSize > (500*2048))
					{
						options.inSampleSize = 3;
					}
					//100K以上的图片
					else if(imagefileSize > (50*2048))
					{
						options.inSampleSize = 2;
					}
				}
				mBitmap = BitmapFactory.decodeFile(mResourcePath, options);
				
				//判断是否要旋转图片
				float degree = 0f; 
				// Only the three rotate tags are mapped; mirrored and unknown orientations load
				// unrotated.
				switch (fmt) { 
				case ExifInterface.ORIENTATION_ROTATE_90: 
					degree = 90f; 
					break; 
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180f; 
					break; 
				case ExifInterface.ORIENTATION_ROTATE_270: 
					degree = 270f; 
					break;
				case ExifInterface.ORIENTATION_NORMAL: 
				default: 
					degree = 0f; 
					break; 
				}
				if(degree != 0f && mBitmap != null)
				{
					Matrix mRotateMatrix = new Matrix(); 
					mRotateMatrix.reset(); 
					// The rotation turns about the bitmap centre, and createBitmap with the matrix
					// yields a new bitmap sized to the rotated bounds, so a 90 degree turn swaps
					// width and height; the unrotated source is then recycled.
					mRotateMatrix.setRotate(degree, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2); 
					Bitmap dstbmp = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mRotateMatrix, true); 
					mBitmap.recycle(); 
					mBitmap = dstbmp;
				}
				
			} else {
				Vellania.showTips(this, CommonClass.TIPS_ERROR,
						RR.string.xxxxxx_cropimg_getimage_fail);
				finish();
			}

			if (mBitmap == null) {
				finish();
			} else {
				// Fullscreen and the button listeners are set up only once a bitmap has loaded,
				// since every path without one finishes the activity.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				findViewById(RR.id.IB_CropImage_Discard).setOnClickListener(
						new DiscardClickListener(this));
				findViewById(RR.id.IB_CropImage_Save).setOnClickListener(
						new SaveClickListener(this));

				// 人脸识别
				startFaceDetection();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Vellania.showTips(this, CommonClass.TIPS_ERROR,
					RR.string.xxxxxx_cropimg_getimage_fail);
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	private void startFaceDetection() {
		// Skips the work if the activity is already finishing.
		if (isFinishing()) {
			return;
		}

		mImageView.setImageBitmapResetBase(mBitmap, true);

		Resources res = getResources();
		Runnable runner = new FaceDetectionProgressRunnable(this);
		ImageUtils.runWithProgress(this, null, 
				res.getString(RR.string.runningFaceDetection), runner, mHandler);

	}

	final void onSaveClicked() {
		if (mCrop == null || mSaving) {
			return;
		}
		mSaving = true;

		Bitmap croppedImage;
		// This branch needs both output sizes and scaling off; otherwise the crop rect is copied
		// at its own size below.
		if (mOutputX != 0 && mOutputY != 0 && !mScale) {
			// 按输出尺寸直接截取，不缩放
			croppedImage = Bitmap.createBitmap(mOutputX, mOutputY,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(croppedImage);

			Rect srcRect = mCrop.getCropRect();
			Rect dstRect = new Rect(0, 0, mOutputX, mOutputY);

			// dx and dy are half the size difference. A 400x300 crop into 200x200 gives dx 100 and
			// dy 50, which trims the source to its centre 200x200. A 100x100 crop into 200x200
			// gives dx -50, which shrinks the destination to a centred 100x100.
			int dx = (srcRect.width() - dstRect.width()) / 2;
			int dy = (srcRect.height() - dstRect.height()) / 2;

			// 源区域较大时收缩源区域，否则收缩目标区域，使图片居中
			srcRect.inset(Math.max(0, dx), Math.max(0, dy));
			dstRect.inset(Math.max(0, -dx), Math.max(0, -dy));

			canvas.drawBitmap(mBitmap, srcRect, dstRect, null);

			mImageView.clear();
			// mBitmap is recycled in both branches, so it must not be drawn after this point; the
			// view gets the cropped bitmap below.
			mBitmap.recycle();
		} else {
			Rect cropRect = mCrop.getCropRect();
			int width = cropRect.width();
			int height = cropRect.height();

			// 圆形裁剪需要透明通道
			croppedImage = Bitmap.createBitmap(width, height,
					mCircleCrop ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(croppedImage);
			Rect dstRect = new Rect(0, 0, width, height);
			canvas.drawBitmap(mBitmap, cropRect, dstRect, null);

			mImageView.clear();
			mBitmap.recycle();

			if (mCircleCrop) {
				// 清除圆形以外的区域
				Canvas circleCanvas = new Canvas(croppedImage);
				Path circlePath = new Path();
				// The circle is centred in the bitmap with a radius of half the width. DIFFERENCE
				// clipping followed by CLEAR makes every pixel outside it transparent, which only
				// the ARGB_8888 config chosen above can hold.
				circlePath.addCircle(width / 2F, height / 2F, width / 2F,
						Path.Direction.CW);
				circleCanvas.clipPath(circlePath, Region.Op.DIFFERENCE);
				circleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			}

			// 按输出尺寸缩放
			if (mOutputX != 0 && mOutputY != 0 && mScale) {
				// Scaling runs after the circle mask, so the mask is drawn at crop resolution;
				// mScaleUp is passed through to cropBitmap.
				croppedImage = ImageUtils.cropBitmap(new Matrix(), croppedImage,
						mOutputX, mOutputY, mScaleUp, true);
			}
		}

		// The cropped bitmap replaces the image in the view, and the highlight views are dropped.
		mImageView.setImageBitmapResetBase(croppedImage, true);
		mImageView.center(true, true);
		mImageView.mHighlightViews.clear();

		Bundle myExtras = getIntent().getExtras();
		// Callers that pass a data parcelable or set return-data true get the bitmap in the result
		// intent with action inline-data, and nothing is written to disk; all other callers get a
		// background save under a progress message.
		if (myExtras != null
				&& (myExtras.getParcelable("data") != null || myExtras
						.getBoolean("return-data"))) {
			// 直接把图片数据返回给调用者
			Bundle extras = new Bundle();
			extras.putParcelable("data", croppedImage);
			setResult(RESULT_OK,
					new Intent().setAction("inline-data").putExtras(extras));
			finish();
		} else {
			// 在后台保存图片
			ImageUtils.runWithProgress(this, null,
					getResources().getString(RR.string.savingImage),
					new SaveImageRunnable(this, croppedImage), mHandler);
		}
	}

	final void saveOutput(Bitmap croppedImage) {
		// Without an output path the file steps are skipped, yet OutputSaveRunnable is still
		// posted and the activity still finishes.
		if (mOutputPath != null) {

			File outputPathFile = new File(mOutputPath);

			// Any existing file at the path is deleted before writing.
			if (outputPathFile.exists()) {
				outputPathFile.delete();
			}

			//保存文图片到文件
			FileOutputStream outputStream = null;
			boolean saved = false;
			try {
				outputStream = new FileOutputStream(outputPathFile);
				// Quality 100 is the top JPEG quality; PNG ignores the quality value.
				boolean compressed = croppedImage.compress(mOutputFormat, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				// saved is true only when compress succeeded and the stream flushed and closed
				// without an exception.
				saved = compressed;
			} catch (Exception ex) {
				EngineLog.redLog("CropImage", "Cannot open file: "
						+ mOutputPath);
			} finally {
				// Closing again here covers the exception path, where the stream may still be
				// open.
				ImageUtils.closeQuietly(outputStream);
			}

			Bundle extras = new Bundle();
			extras.putString("cropimagepath", mOutputPath);

			// If mOutputPath is null or the file was not written, no result is set, so the caller
			// gets RESULT_CANCELED.
			if (saved) {
				setResult(RESULT_OK, new Intent().putExtras(extras));
			}
		}

		final Bitmap b = croppedImage;
		mHandler.post(new OutputSaveRunnable(this, b));

		finish();
	}

}
