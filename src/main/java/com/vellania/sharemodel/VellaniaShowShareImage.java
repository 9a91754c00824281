/*
 * Shows the images chosen for a share in a full-screen viewer. onCreate takes the shared image
 * list from ShareData and an optional start index, and initViews wires the gallery, buttons and
 * title. currentIndex follows the gallery selection and is moved by the next and previous buttons,
 * and the title shows it as position/total. Deleting the current image after confirmation removes
 * it from the shared list and returns its path as the result, closing the screen when no image
 * remains.
 */
package com.vellania.sharemodel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaGallery;

import java.util.ArrayList;

public class VellaniaShowShareImage extends VellaniaActivity
						implements View.OnClickListener,AdapterView.OnItemSelectedListener
{
	
	private VellaniaGallery gallery = null;

	/**
	 * Holds a reference to ShareData's images list, so removals here change that list.
	 */
	ArrayList imagePaths = null;
	  
	private ImageButton nextButton = null;
	private ImageButton previousButton = null;
	private ImageButton menuButton = null;
	private Button backButton = null;
	private TextView titleView = null;
	
	/**
	 * Index of the image on screen, zero-based; the title shows it plus one.
	 */
	private int currentIndex = 0;
	private ShareImageAdapter imageAdapter = null;
	
	private void showDeleteConfirm(){
		
		AlertDialog dialog = new AlertDialog.Builder(VellaniaShowShareImage.this)
		.setTitle(RR.string.engine_confirm)
		.setMessage(RR.string.xxxxxx_imageshow_deleteimage)
		.setPositiveButton(RR.string.xxxxxx_OK, new DeleteImageDialogListener(this))
		.setNegativeButton(RR.string.xxxxxx_Cancel, new CancelDialogListener(this)) 
		.create();
				
		dialog.show();
	}
	
	private void initViews(int selected){
		
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		
		gallery.setFadingEdgeLength(0);
		gallery.setSpacing(0);
		gallery.setOnItemSelectedListener(this);
		
		imageAdapter = new ShareImageAdapter(this, this);
		gallery.setAdapter(imageAdapter);
		
		// An index past the end keeps 0; for example, with 3 images an index of 5 starts at the
		// first image.
		if(selected<imagePaths.size()){
			currentIndex = selected;
		}
		
		gallery.setSelection(currentIndex);
		
		
		
		// For example, 3 images at index 1 show 2/3. With a single image, the counter and the
		// arrow buttons are hidden.
		if (imagePaths.size() > 1) {
			titleView.setText((currentIndex + 1) + "/" + imagePaths.size());
		}else{
			titleView.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			previousButton.setVisibility(View.GONE);
		}
		
		
	}
	/*
	 * 删除当前显示的图片
	 */
	final void deleteCurrentImage() {
		
		String deletepath = ((ShareImageItem) imagePaths.get(currentIndex)).path;
		
		imagePaths.remove(currentIndex);
		
		Intent intent = new Intent();
		intent.putExtra("deletepath", deletepath);
		// Each deletion overwrites the result, so the caller receives only the last deleted path.
		setResult(RESULT_OK, intent);
		
		if (imagePaths.size() == 0) {
			Exit();
		}

		if (imagePaths.size() > 0) {
			titleView.setText((currentIndex + 1) + "/" + imagePaths.size());
		}

		// The gallery is redrawn after the removal so that it no longer shows the deleted image.
		imageAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View arg0) {
		
		if(arg0.getId() == RR.id.IB_ImageList_Next){
			// These bounds keep currentIndex within 0 to size-1; at either end, the button does
			// nothing.
			if(currentIndex < imagePaths.size() -1){
				currentIndex++;
				gallery.setSelection(currentIndex);
			}
		}
		else if(arg0.getId() == RR.id.IB_ImageList_Pre){
			if(currentIndex > 0){
				currentIndex--;
				gallery.setSelection(currentIndex);
			}
		}
		else if(arg0.getId() == RR.id.IB_ImageList_Menu){
			showDeleteConfirm();
		}
		else if(arg0.getId() == RR.id.IB_ImageList_Back){
			Exit();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Full screen is requested before super.onCreate runs.
		setFullScreen(true);
		
		super.onCreate(savedInstanceState);

		imagePaths =  ShareData.getInstance().images;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View view= inflater.inflate(RR.layout.shareshowimageview,null);
		
		SetMainView(view);
		
		SetTopVisiable(View.GONE);
		
		titleView = (TextView) findViewById(RR.id.TV_ImageList_Title);
		nextButton = (ImageButton) findViewById(RR.id.IB_ImageList_Next);
		previousButton  = (ImageButton) findViewById(RR.id.IB_ImageList_Pre);
		menuButton = (ImageButton) findViewById(RR.id.IB_ImageList_Menu);
		backButton = (Button) findViewById(RR.id.IB_ImageList_Back);
		gallery = (VellaniaGallery) findViewById(RR.id.GL_ImageList_View);
		
		ImageView defaultHead = (ImageView) findViewById(RR.id.IV_DefaultHead_Tag);
		defaultHead.setVisibility(View.GONE);
		
		Bundle extras = getIntent().getExtras();
		// The index extra is optional; without it, the viewer starts at the first image.
		int selected = 0;
		if(extras!=null){
			if(extras.containsKey("index")){
				selected = extras.getInt("index");
			}
		}
		
		initViews(selected);
		
	}
	
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		
		// The selected gallery position becomes currentIndex, so the arrows and delete act on the
		// visible image.
		currentIndex = arg2;
		
	
		if (imagePaths.size() > 0) {
			titleView.setText((currentIndex + 1) + "/" + imagePaths.size());
		}
		
	}
	
	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key release by closing the screen; returning false reports the event
		// as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Exit();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	
}
