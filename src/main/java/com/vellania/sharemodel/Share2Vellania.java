/*
 * Receives content shared from other apps through ACTION_SEND, shows a preview, and forwards it to
 * one of two in-app sharing screens. onCreate classifies the intent as an image or as text. For
 * images it turns a content URI into a file path through MediaStore, or strips the file scheme,
 * and refuses paths inside the app's own data directory. onClick then re-encodes the decoded
 * bitmap to a file, or takes the text, and starts ShareInfo2Message or ShareInfo2Dynamic. The
 * fields shareType, shareContent and bitmap carry state from onCreate to onClick and releaseViews.
 */
package com.vellania.sharemodel;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Share2Vellania extends VellaniaActivity {
	/**
	 * -1 means nothing usable was received, and neither button then sends any content; onCreate
	 * sets it to ShareType.IMAGE or ShareType.TEXT.
	 */
	private int shareType = -1;
	/**
	 * Holds a local file path for images, or the shared text itself for text.
	 */
	private String shareContent = null;
	
	TextView textView = null;
	ImageView imageView = null;
	
	/**
	 * Decoded preview image; saveBitmapToFile encodes it and releaseViews recycles it.
	 */
	Bitmap bitmap = null;
	
	/**
	 * Decodes the file at a reduced size and rotates it upright according to its EXIF orientation
	 * tag.
	 */
	private Bitmap loadRotatedBitmap(String filePath) throws IOException{
		ExifInterface exif = new ExifInterface(filePath);

        int rotation = 0;
        // Any orientation other than the three plain rotations, including mirrored ones, gets no
        // rotation.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        rotation = 0;
        if(orientation == ExifInterface.ORIENTATION_NORMAL)
        	rotation = 0;
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
        	rotation = 90;
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
        	rotation = 180;
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
        	rotation = 270;
        else
        	rotation = 0;

        // Downsample based on the EXIF image width
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size scales the width toward 300 pixels: 1200 gives 4, a missing tag falls
        // back to 1000 and gives 3, and widths under 300 give 0, which is raised to 1.
        int sampleSize = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH,1000)/300;
        if (sampleSize <= 0){
        	sampleSize = 1;
        }
        options.inSampleSize = sampleSize;

        // Load the bitmap...
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // Rotate...
        if (rotation != 0) {
        	
        	Matrix matrix = new Matrix();
            matrix.reset();

            // Rotates about the image centre; the source is recycled because only the rotated copy
            // is returned.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotatedBitmap;
            
        }else
        	return bitmap;
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links before comparing, and the appended separator
	 * keeps a sibling directory that shares the prefix from matching. If resolving fails the path
	 * counts as inside, so the share is refused.
	 */
	private boolean isInAppDataDir(String path){
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}
	
	/**
	 * Encodes the current bitmap with Bitmap2Bytes at argument 60 and writes it to the path from
	 * getPhotoPath. Returns that path, or null if encoding or writing fails.
	 */
	private String saveBitmapToFile(){
		byte[] bitmapStream = CommonClass.Bitmap2Bytes(bitmap,60);
		if (bitmapStream != null){
			try {
				String photoName = Vellania.getPhotoPath(this);
				File outfile = new File(photoName);
				FileOutputStream outstream = new FileOutputStream(outfile);
				outstream.write(bitmapStream);
				outstream.close();
				return photoName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The image view is cleared before the bitmap is recycled, so the view never draws a recycled
	 * bitmap.
	 */
	protected void releaseViews(){
		
		if (imageView != null){
			imageView.setImageBitmap(null);
			imageView = null;
		}
		if (bitmap != null){
			if (!bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both buttons build the same extras and differ only in the target activity.
		if (v.getId() == RR.id.share_by_message_bt){
			
			// Stays null when shareType is -1.
			String shareInfo = null;
			
			if (shareType == ShareType.IMAGE){
				//保存图片到文件
				shareInfo = saveBitmapToFile();
			}else if (shareType == ShareType.TEXT){
				shareInfo = shareContent;
			}
			
			Intent intent = new Intent(this,ShareInfo2Message.class);
			intent.putExtra("sharetype", shareType);
			intent.putExtra("shareinfo", shareInfo);
			intent.putExtra("sharefromotherapp", true);
			startActivity(intent);
			// The image has already been written to a file, so recycling the bitmap here does not
			// affect what is sent.
			Exit();
			releaseViews();
		}else if (v.getId() == RR.id.share_by_weibo_bt){
			
			String shareInfo = null;
			if (shareType == ShareType.IMAGE){
				//保存图片到文件
				shareInfo = saveBitmapToFile();
			}else if (shareType == ShareType.TEXT){
				shareInfo = shareContent;
			}
			
			Intent intent = new Intent(this,ShareInfo2Dynamic.class);
			intent.putExtra("sharetype", shareType);
			intent.putExtra("shareinfo", shareInfo);
			intent.putExtra("sharefromotherapp", true);
			startActivity(intent);
			Exit();
			releaseViews();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			String action = intent.getAction(); 
			if (action != null){
				if (action.equals(Intent.ACTION_SEND)){
					Bundle bundle = intent.getExtras();
					
					// The stream is checked first, so an intent that carries both a stream and
					// text is treated as an image.
					if (bundle.containsKey(Intent.EXTRA_STREAM)) {
						//传递的是图片内容
						shareType = ShareType.IMAGE;
						Uri uri = (Uri) bundle.get(Intent.EXTRA_STREAM);
						String uriString = uri.toString();
						if (uriString.startsWith("content")){
							String whereClause = MediaStore.Images.ImageColumns._ID + " = ?"; 
							// Looks up the row whose _ID equals the URI's last segment, e.g. "42"
							// for a URI ending in /media/42. The DATA column gives the file path;
							// a missing row or a null path resets shareType to -1.
							Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, whereClause, new String[]{uri.getLastPathSegment()}, null); 
							if(cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
								shareContent = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex); 
							} 
							cursor.close(); 
							if (shareContent == null){
								shareType = -1;
							}
						}else if (uriString.startsWith("file:")){
							//file形式的地址，去掉前缀得到本地路径
							String localPath = uriString.replace("file://", "");
							if (!isInAppDataDir(localPath)){
								shareContent = localPath;
							}else{
								shareType = -1;
							}
						}
					}else if (bundle.containsKey(Intent.EXTRA_TEXT)){
						//传递的是文本内容
						shareType = ShareType.TEXT;
						shareContent = bundle.getString(Intent.EXTRA_TEXT);
						// The subject is prepended with a space, so subject "Hi" and text "there"
						// give "Hi there".
						if (bundle.containsKey(Intent.EXTRA_SUBJECT)){
							shareContent = bundle.getString(Intent.EXTRA_SUBJECT) + " " + shareContent;
						}
					}
				}
			}
		}
		
		
		
		SetMainView(LayoutInflater.from(this).inflate(RR.layout.share_from_third_party, null));
		
		textView = (TextView) findViewById(RR.id.share_text_tv);
		imageView = (ImageView)findViewById(RR.id.share_image_iv);
		
		View messageBT = findViewById(RR.id.share_by_message_bt);
		messageBT.setOnClickListener(this);
		View weiboBT = findViewById(RR.id.share_by_weibo_bt);
		weiboBT.setOnClickListener(this);
		 
		// If decoding throws, bitmap stays null and the image view is left empty.
		if (shareType == ShareType.IMAGE){
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			try {
				bitmap = loadRotatedBitmap(shareContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageView.setImageBitmap(bitmap);
		}else if (shareType == ShareType.TEXT){
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(shareContent);
		}
		
		SetMainTitle(RR.string.share_title);
		
	}

	/**
	 * Back exits and frees the preview in the same order as after sharing.
	 */
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
		releaseViews();
	}

}
