/*
 * Full-screen activity that shows an image taken from intent extras, checked in order: a local
 * file path, a single URL, then a JSON array of URLs. A local file is decoded at once with its
 * EXIF rotation applied. A single URL starts an ImageLoadThread, while two or more URLs go to a
 * gallery backed by AlbumAdapter, whose tasks load each item. Status arrives as codes 1 to 5,
 * which HandleMessage turns into a progress dialog, a shown bitmap or showErrorAndExit. The single
 * image view gets drag and clamped pinch-zoom, and the save button either writes the image out or
 * returns a saved path to the caller.
 */
package com.vellania.widget.image;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.CacheEngine;
import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.dynamic.RichTextUtil;
import com.vellania.image.ImageSaver;
import com.vellania.tools.ProgressDialog2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;

/******************************************************************************************
 * 图片浏览类
 ******************************************************************************************/
public class ShowAlbumView extends VellaniaActivity implements View.OnTouchListener {

	// 屏幕宽高
	public static int screenWidth;
	/**
	 * Refreshed on create and on every configuration change. The height has the visible frame's
	 * top offset subtracted.
	 */
	public static int screenHeight;

	public int windowTop;

	private boolean deleteAfterUse = false; // 从处理界面返回后使用完成后是否删除处理图片
	private boolean needCreateNew = false; // 是否需要创建新图片并返回其路径
	private String imagePath = null; // 需要浏览的图片路径
	String imageUrl = null; // 需要浏览的网络图片URL地址
	private int selectedIndex = 0;
	Bitmap bitmap;
	float maxZoom = 2, minZoom = 0.5f; // 最大最小放大倍数
	private final int msgShowLoading = 0x01;
	private final int msgProgress = 0x02;
	private final int msgLoadFailed = 0x03;
	private final int msgLoadDone = 0x04;
	private final int msgDismissLoading = 0x05;
	/**
	 * Set by CancelListener just before it calls Exit.
	 */
	boolean cancelled = false;
	boolean unusedFlag = false;
	private boolean needReset = false;
	int touchMode = 0;// 0为初始状态，1单指，2两指

	private int currentIndex = 0;
	MyImageView imageView;
	private boolean isGalleryMode = false;
	private JSONArray imageArray = null;
	private int imageCount = 0;
	/**
	 * Written by downloadImage or DownloadHandler and read by HandleMessage's progress case. A
	 * total of zero or less is treated as an unknown length.
	 */
	float totalBytes = 0; // 当前下载目标文件的大小(byte)
	float downloadedBytes = 0; // 当前目标文件已下载数据(byte)
	/**
	 * Must be assigned before downloadImage runs, since every chunk is appended to it. onDestroy
	 * clears it.
	 */
	ByteArrayBuffer downloadBuffer = null; // 下载缓冲区

	float startX = 0; // 初始位置x点
	float startY = 0;// 初始位置y点
	PointF startPoint = new PointF();// 初始位置
	PointF midPoint = new PointF();// 初始两指对缩放图片产生的中间位置
	float oldSpacing = 1.0f; // 初始两指间距距离

	// UI控件
	View topView = null;
	View bottomView = null;
	TextView counterText = null;
	Button saveButton = null;

	CacheEngine imageCache = null; // 图片缓存引擎
	ProgressDialog2 progressDialog = null;
	private MyGallery gallery;
	AlbumAdapter albumAdapter;

	/**
	 * Handler given to the album adapter. It copies progress counts into totalBytes and
	 * downloadedBytes before forwarding the code.
	 */
	Handler handler = new DownloadHandler(this);

	AdapterView.OnItemSelectedListener itemSelectListener = new ItemSelectListener(this);

	/**
	 * Captured on each first-finger down. Pinch ratios multiply it, so zoom is relative to the
	 * scale at the start of the gesture.
	 */
	float startScale = 0; // 按下时图片的缩放比例

	DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

	/**
	 * 生命周期函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setFullScreen(true);
		super.onCreate(savedInstanceState);
		SetMainView(LayoutInflater.from(ShowAlbumView.this).inflate(
				RR.layout.tools_album_show_layout, null));
		SetMainTitle(RR.string.showimage_title);
		SetTopVisiable(View.GONE);

		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		Rect outRect1 = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect1);
		windowTop = outRect1.top;
		// Example: a display 1280 pixels high with a visible frame starting at 50 leaves
		// screenHeight at 1230.
		screenHeight -= windowTop;

		// Views must be bound before readIntent, which sets the save button text and may show the
		// image straight away.
		initViews();

		// 解析参数，开始加载图片
		readIntent();
	}

	/**
	 * 计算两指按屏幕时的间距
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Euclidean distance between the first two pointers. It is only called from cases where a
		// second pointer is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 设置监听件以及各种参数
	 */
	private void initViews() {
		// The gallery and the single image view come from the same layout, and the mode chosen
		// later hides whichever one is not used.
		gallery = (MyGallery) findViewById(RR.id.showimage_origin_mygallery);

		gallery.setOnItemSelectedListener(itemSelectListener);

		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);

		imageView = (MyImageView) findViewById(RR.id.showimage_origin_single_iv);

		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		topView = findViewById(RR.id.showimage_top_ll);
		bottomView = findViewById(RR.id.showimage_bottom_ll);
		counterText = (TextView) findViewById(RR.id.showimage_count_tv);
		saveButton = (Button) findViewById(RR.id.showimage_save_bt);
		// Save, back and rotate clicks are all routed to this activity's onClick.
		saveButton.setOnClickListener(this);
		findViewById(RR.id.showimage_back_bt).setOnClickListener(this);
		findViewById(RR.id.showimage_rotate).setOnClickListener(this);
		findViewById(RR.id.showimage_zoomin).setVisibility(View.GONE);
		findViewById(RR.id.showimage_zoomout).setVisibility(View.GONE);
		imageCache = CacheEngine.getInstance(getApplicationContext());
	}

	/**
	 * 手动屏幕旋转事件回调
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		Rect outRect1 = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect1);

		windowTop = outRect1.top;
		screenHeight -= windowTop;
		// Only the image in use is reset: the current gallery item in gallery mode, otherwise the
		// single image view.
		if (isGalleryMode) {
			albumAdapter.resetItem(currentIndex);
		} else {
			imageView.resetImageBitmap();
		}
	}

	/**
	 * 更新当前图片计数器
	 */
	void updateCounter(int index) {
		currentIndex = index;
		// Shows a one-based counter. For example, index 2 of 5 images reads "3/5".
		counterText.setText(new StringBuilder().append(index + 1).append("/")
				.append(imageCount).toString());
	}

	private void midPoint(PointF point, MotionEvent event) {
		// Writes the average of the first two pointers' coordinates into the given point, reusing
		// the object.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 解析传入的多图列表
	 */
	private void parseImageList(String responseText) {
		try {
			// Invalid JSON throws here and ends in the same error exit as an empty list.
			imageArray = new JSONArray(responseText);
			imageCount = imageArray.length();
			// Two or more URLs use the gallery. The intent's selectedIndex picks the first item
			// shown, and the counter starts there.
			if (imageCount > 1) {
				imageView.setVisibility(View.GONE);
				albumAdapter = new AlbumAdapter(this, imageArray);
				albumAdapter.setHandler(handler);
				gallery.setAdapter(albumAdapter);
				gallery.setSelection(selectedIndex);
				counterText.setVisibility(View.VISIBLE);
				updateCounter(selectedIndex); // 更新图片计数器
				isGalleryMode = true;
			} else if (imageCount == 1) {
				gallery.setVisibility(View.GONE);
				imageUrl = RichTextUtil.replaceSizePlaceholders(
						imageArray.getString(0), 0);
				counterText.setVisibility(View.VISIBLE);
				updateCounter(selectedIndex); // 更新图片计数器
				startDownload();
				isGalleryMode = false;
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
		}
	}

	/**
	 * 解析传入参数
	 */
	private void readIntent() {
		Intent intent = getIntent();
		Bundle data = intent.getExtras();

		imagePath = data.getString("imagepath");
		imageUrl = data.getString("imageurl");
		String images = data.getString("multiimages");
		// getInt returns 0 when "selectedindex" is absent, so the gallery then starts at its first
		// item.
		selectedIndex = data.getInt("selectedindex");
		deleteAfterUse = data.containsKey("isdelete") ? data
				.getBoolean("isdelete") : false;
		needCreateNew = data.containsKey("needcreatenew") ? data
				.getBoolean("needcreatenew") : false;

		// needCreateNew turns the save button into a confirm action that returns a saved path; see
		// onClick.
		if (needCreateNew) {
			saveButton.setText(RR.string.xxxxxx_OK);
		} else {
			saveButton.setText(RR.string.crop_save_text);
		}

		// The first extra present wins: a local path beats a single URL, which beats a list. With
		// none of them, the activity shows an error and exits.
		if (imagePath != null) { // 加载本地图片
			showLocalImage();
		} else if (imageUrl != null) {
			loadRemoteImage();
		} else if (images != null) {
			parseImageList(images);
		} else {
			showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
		}
	}

	private void showErrorAndExit(int msgId) {
		ShowTips(0, msgId);
		Exit();
	}

	/**
	 * 加载本地图片
	 */
	private void loadLocalBitmap(String path) {
		File f = new File(path);
		if (f.exists()) {
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				// Orientation defaults to 1 (normal) when the tag is missing. Only the 90, 180 and
				// 270 rotation values produce a non-zero angle.
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 1);
				int w = exifInterface.getAttributeInt(
						ExifInterface.TAG_IMAGE_WIDTH, 1000); // 方向未旋转前的原图宽度
				int sc = 1; // 缩放系数
				float angle = 0.0f;

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90.0f;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180.0f;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270.0f;
					break;
				default:
					angle = 0.0f;
					break;
				}

				BitmapFactory.Options option = new BitmapFactory.Options();
				// Subsample so that roughly 300 pixels of width remain. A 1000-pixel width (also
				// the default when the tag is missing) gives 3, while widths under 300 give 0,
				// which is raised to 1.
				sc = w / 300;
				option.inSampleSize = sc > 0 ? sc : 1;

				bitmap = BitmapFactory.decodeFile(path, option); // 解码图片
				// 处理旋转问题
				if (angle != 0.0f) {
					// Rotates about the bitmap's centre into a new bitmap and recycles the decoded
					// one, so only the upright copy is kept.
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.setRotate(angle, (bitmap.getWidth() / 2), bitmap
							.getHeight() / 2);
					Bitmap t_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
							.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap.recycle();
					bitmap = t_bitmap;
				}
				// The source file is deleted only after decoding has produced the bitmap.
				if (deleteAfterUse) {
					f.delete();
				}
			} catch (IOException e) {
				showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
			}
		} else {
			showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
		}
	}

	/**
	 * 显示本地图片
	 */
	private void showLocalImage() {
		gallery.setVisibility(View.GONE);
		counterText.setVisibility(View.INVISIBLE);
		loadLocalBitmap(imagePath);
		// bitmap stays null if decoding produced nothing, which leads to the error exit.
		if (bitmap != null) {
			showBitmap();
		} else {
			showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
		}
	}

	/**
	 * 下载网络图片的方法
	 */
	final void downloadImage(String url) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = null;
		conn = (HttpURLConnection) u.openConnection();
		conn.connect();
		InputStream inputStream = conn.getInputStream();
		totalBytes = conn.getContentLength(); // 获取目标文件的大小(byte)
		// Failure is raised only when the length is not positive and the stream is also null. With
		// a stream and an unknown length, reading still runs to the end.
		if ((totalBytes <= 0) && (inputStream == null)) {
			throw new RuntimeException("stream is null");
		} else {
			byte[] temp = new byte[512];
			int count = 0;
			downloadedBytes = 0;
			// Reads up to 512 bytes at a time until end of stream. Each chunk is appended to
			// downloadBuffer and followed by a code 2 progress signal.
			while ((count = inputStream.read(temp)) != -1) {
				downloadBuffer.append(temp, 0, count);
				downloadedBytes += count;
				SendEmptyMessage(2);
			}
			inputStream.close();
		}
	}

	/**
	 * 加载出远程图片
	 */
	private void loadRemoteImage() {
		gallery.setVisibility(View.GONE);
		counterText.setVisibility(View.INVISIBLE);
		startDownload();
	}

	/**
	 * 显示图片的方法
	 */
	private void showBitmap() {
		imageView.setImageBitmapResetBase(bitmap, true);
	}

	/**
	 * 开启下载图片的线程
	 */
	private void startDownload() {
		Thread thread = new ImageLoadThread(this);
		thread.start();
	}

	@Override
	public void DestroyData() {
		// The image view is cleared before the bitmap is recycled, so the view no longer holds it.
		if (bitmap != null && !bitmap.isRecycled()) {
			if (imageView != null) {
				imageView.clear();
			}
			bitmap.recycle();
			bitmap = null;
		}
		super.DestroyData();
	}

	@Override
	public void HandleMessage(Message msg) {
		switch (msg.what) {
		case 0x01: // 显示加载框
			// The dialog is created once and reused, and it cannot be cancelled by the user.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog2(this);
				progressDialog.setCancelable(false);
			}
			progressDialog.show();
			break;
		case 0x02: // 下载进度
			if (totalBytes > 0) {
				if (progressDialog != null && progressDialog.isShowing()) {
					// Percent received, floored at 10. For example, 3000 of 40000 bytes is 7 and
					// shows as 10, while 30000 of 40000 shows 75.
					int progress = (int) (downloadedBytes * 100 / totalBytes);
					if (progress < 10) {
						progress = 10;
					}
					progressDialog.setProgress(progress);
				}
			} else {
				// With an unknown total, the dialog gets -1 as its progress.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.setProgress(-1);
				}
			}
			break;
		case 0x03: // 加载失败
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Any load failure closes the dialog and then the whole activity through
			// showErrorAndExit.
			showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
			break;
		case 0x04: // 下载完成,显示图片
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (bitmap != null) {
				showBitmap();
			} else {
				showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
			}
			break;
		case 0x05: // 关闭加载框
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		default:
			super.HandleMessage(msg);
			break;
		}
	}

	/**
	 * 点击
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (RR.id.showimage_rotate == view.getId()) { // 旋转
			if (!isGalleryMode) {
				imageView.postRotate();
			} else {
				gallery.posttRoate();
			}
		} else if (RR.id.showimage_back_bt == view.getId()) {
			Exit();
		} else if (RR.id.showimage_save_bt == view.getId()) {
			// In create-new mode the image is saved with the view's current matrix, and its path
			// is returned to the caller as "savepath". A failure is only logged, and the activity
			// stays open.
			if (needCreateNew) {
				try {
					Matrix matrix = imageView.getImageViewMatrix();
					String path = ImageSaver.saveUploadImage(this, bitmap,
							matrix, true);

					Intent intent = new Intent();
					intent.putExtra("savepath", path);
					setResult(RESULT_OK, intent);
					Exit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (isGalleryMode) {
						// Gallery mode saves the current item through the adapter, which reports
						// failure as false rather than throwing.
						if (!albumAdapter.saveImage(currentIndex)) {
							ShowTips(-1,
									RR.string.chatting_saveimage_error);
						}
					} else {
						// Single-image mode saves the bitmap with the matrix currently applied to
						// the view.
						Matrix matrix = imageView.getImageViewMatrix();
						ImageSaver.saveToGallery(this, bitmap, matrix);
					}
				} catch (Exception e) {
					ShowTips(-1,
							RR.string.chatting_saveimage_error);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the bitmap if DestroyData has not already done so, then releases the download
		// buffer.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (downloadBuffer != null) {
			downloadBuffer.clear();
			downloadBuffer = null;
		}
		if (imageArray != null) {
			imageArray = null;
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onLoadingDialogCancel() {
		super.onLoadingDialogCancel();
		showErrorAndExit(RR.string.xxxxxx_cropimg_getimage_fail);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with 0xff drops the pointer index, so secondary-pointer events match the
		// ACTION_POINTER cases.
		switch (event.getAction() & 0xff) {
		case MotionEvent.ACTION_DOWN: // 按下
			touchMode = 1;
			startScale = imageView.getScale();
			startX = event.getX();
			startY = event.getY();
			startPoint.set(startX, startY);
			break;
		// 松开
		case MotionEvent.ACTION_UP:
			touchMode = 0;
			if (needReset) {
				needReset = false;
			}
			break;
		// 第二个点按下
		case MotionEvent.ACTION_POINTER_DOWN:
			// The spacing at the second finger's touch is the baseline for every zoom ratio in
			// this gesture. Fingers 10 pixels apart or closer never enter zoom mode.
			oldSpacing = spacing(event);
			if (spacing(event) > 10f) {
				midPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		// 松开第二根手指
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		// 移动
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) { // 单指移动
				// Dragging translates by the distance from the down point, measured with the
				// event's first pointer.
				Matrix matrix = imageView.getImageViewMatrix();
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
				imageView.setImageMatrix(matrix);
			} else if (touchMode == 2) {
				float newSpacing = spacing(event);
				if (newSpacing > 5) {
					// Example with startScale 1 and oldSpacing 200: a spacing of 500 gives 2.5,
					// clamped to maxZoom 2. A spacing of 80 gives 0.4, clamped to 0.5, which sets
					// needReset, so zoomTo gets 0.5 with reset true.
					float scale = newSpacing / oldSpacing;
					if (scale < minZoom)
						scale = minZoom;
					if (scale > maxZoom)
						scale = maxZoom;
					if (scale < 1f) {
						needReset = true;
					}
					float zoomScale = startScale * scale;
					imageView.zoomTo(zoomScale, midPoint.x, midPoint.y, needReset);
				}
			}
			break;
		}
		// Returns false, so this listener never consumes the event.
		return false;
	}

}
