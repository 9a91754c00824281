/*
 * Shows up to six thumbnail slots for images picked to share, plus a trailing add slot. Hosts call
 * addImage and removeImage, and both update mImageList and then call updateImageViewList, which
 * fills slot k+1 from entry k and makes the slot after the last image the add button. Tapping a
 * slot opens one shared PopupWindow: an empty slot offers camera or album, and a filled slot
 * offers show or delete. The listener classes forward the choice to the ShareImageCallback.
 * Destructor recycles the thumbnails and nulls the list, so the container cannot be used after it.
 */
package com.vellania.view.shareimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

import java.util.ArrayList;

public class ShareImageContainer extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Six fixed slots; slot n shows list entry n-1, or the add button when n-1 equals the list
	 * size.
	 */
	ImageView mShareImage1	=	null;
	ImageView mShareImage2	=	null;
	ImageView mShareImage3	=	null;
	ImageView mShareImage4	=	null;
	ImageView mShareImage5	=	null;
	ImageView mShareImage6	=	null;
	
	/**
	 * Cap checked by addImage; the slot code handles exactly six slots, so raising this alone adds
	 * no slots.
	 */
	private int MAX_IMAGE_COUNT = 6;
	
	/**
	 * Created lazily by whichever menu opens first and reused by both menus; the listener classes
	 * dismiss it after a choice.
	 */
	PopupWindow mPopupWindow = null;
	
	/**
	 * Raw list of ImageEntry whose order fixes each entry's slot; Destructor sets it to null.
	 */
	ArrayList mImageList = new ArrayList();
	
	/**
	 * May stay null; every use here and in the listener classes checks for null first.
	 */
	ShareImageCallback mShareImageContainerCallback = null;
	
	public ShareImageContainer(Context context) {
		super(context);
		initView();
	}
	
	public ShareImageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * Inflates the six-slot layout into this view, hides every slot, and routes slot taps to
	 * onClick.
	 */
	private void initView(){
		
		inflate( getContext(), RR.layout.share_bottom_images, this );
		
		mShareImage1		= (ImageView) findViewById( RR.id.share_bottom_img1 );
		mShareImage2		= (ImageView) findViewById( RR.id.share_bottom_img2 );
		mShareImage3		= (ImageView) findViewById( RR.id.share_bottom_img3 );
		mShareImage4		= (ImageView) findViewById( RR.id.share_bottom_img4 );
		mShareImage5		= (ImageView) findViewById( RR.id.share_bottom_img5 );
		mShareImage6		= (ImageView) findViewById( RR.id.share_bottom_img6 );
		
		mShareImage1.setVisibility	( View.INVISIBLE	);
		mShareImage2.setVisibility	( View.INVISIBLE	);
		mShareImage3.setVisibility	( View.INVISIBLE	);
		mShareImage4.setVisibility	( View.INVISIBLE	);
		mShareImage5.setVisibility	( View.INVISIBLE	);
		mShareImage6.setVisibility	( View.INVISIBLE	);
		
		mShareImage1.setOnClickListener	( this );
		mShareImage2.setOnClickListener	( this );
		mShareImage3.setOnClickListener	( this );
		mShareImage4.setOnClickListener	( this );
		mShareImage5.setOnClickListener	( this );
		mShareImage6.setOnClickListener	( this );
		
		// The container starts GONE and only becomes visible once the list holds an image, so the
		// first image must come from a host call to addImage.
		setVisibility(View.GONE);
	}
	
	/**
	 * Builds the camera/album menu; a fresh menu view is inflated on each call and replaces any
	 * earlier content of the shared popup.
	 */
	private void showAddImageMenu( View v ){
		
		View menu = View.inflate( getContext(), RR.layout.share_bottom_images_popmenu, null );

		if( mPopupWindow == null ){
			mPopupWindow = new PopupWindow( getContext() );
		}
		
		mPopupWindow.setContentView(menu);
		mPopupWindow.setWidth	( LayoutParams.WRAP_CONTENT	);
		mPopupWindow.setHeight	( LayoutParams.WRAP_CONTENT	);
		mPopupWindow.setOutsideTouchable	( true				);
		mPopupWindow.setBackgroundDrawable	( new BitmapDrawable() );
		
		/*
		 * showAsDropDown 显示的中心点与其他显示函数不同，是View的左下角，而不是中心点。
		 */
		// Shift the menu up above the view
		int y = 0;
		// Worked example for a 100 px slot: y = -(100/2*3) = -150 and x = 100/3 = 33, so the menu
		// starts 50 px above the slot's top and a third of the way in.
		y -= (v.getHeight() / 2 * 3);
		int x = v.getWidth() / 3;
		
		mPopupWindow.setFocusable( true );
		mPopupWindow.showAsDropDown( v, x, y );
		
		// Wiring the buttons after showing still works, because the popup renders this same menu
		// view.
		Button actionBtn1 = (Button) menu.findViewById( RR.id.share_bottom_action_left 	);
		Button actionBtn2 = (Button) menu.findViewById( RR.id.share_bottom_action_right	);
		actionBtn1.setText( RR.string.share_image_menu_camera );
		actionBtn2.setText( RR.string.share_image_menu_albums	);
		
		// New listeners on each showing; each holds this container so it can reach the callback
		// and the popup.
		actionBtn1.setOnClickListener	( new CameraClickListener(this) 	);
		actionBtn2.setOnClickListener	( new AlbumClickListener(this) 		);
	}
	
	/**
	 * Same popup setup as the add menu, but the buttons read show and delete and both carry the
	 * tapped entry; index is the slot position 0-5 that onImageShown reports.
	 */
	private void showEditImageMenu( View v, int index, ImageEntry entry ){
		
		View menu = View.inflate( getContext(), RR.layout.share_bottom_images_popmenu, null );

		if( mPopupWindow == null ){
			mPopupWindow = new PopupWindow( getContext() );
		}
		
		mPopupWindow.setContentView(menu);
		mPopupWindow.setWidth	( LayoutParams.WRAP_CONTENT	);
		mPopupWindow.setHeight	( LayoutParams.WRAP_CONTENT	);
		mPopupWindow.setOutsideTouchable	( true				);
		mPopupWindow.setBackgroundDrawable	( new BitmapDrawable() );
		
		/*
		 * showAsDropDown 显示的中心点与其他显示函数不同，是View的左下角，而不是中心点。
		 */
		// Shift the menu up above the view
		int y = 0;
		// Same offset as the add menu, so both menus appear at the same spot over the tapped slot.
		y -= (v.getHeight() / 2 * 3);
		int x = v.getWidth() / 3;
		
		mPopupWindow.setFocusable( true );
		mPopupWindow.showAsDropDown( v, x, y );
		
		Button actionBtn1 = (Button) menu.findViewById( RR.id.share_bottom_action_left 	);
		Button actionBtn2 = (Button) menu.findViewById( RR.id.share_bottom_action_right	);
		actionBtn1.setText( RR.string.share_image_menu_show );
		actionBtn2.setText( RR.string.share_image_menu_del	);
		
		// The delete listener reads this tag to know which entry to remove; the show listener uses
		// the index instead.
		actionBtn1.setTag( entry );
		actionBtn2.setTag( entry );
		
		actionBtn1.setOnClickListener	( new ShowImageClickListener(this,index) 			);
		actionBtn2.setOnClickListener	( new DeleteImageClickListener(this) 	);
	}
	
	/**
	 * Redraws all slots from mImageList after each add or remove, including the one from
	 * DeleteImageClickListener. The first pass puts thumbnails in slots, and the second pass picks
	 * the add slot and hides the rest.
	 */
	final void updateImageViewList(){
		int total = mImageList.size();
		
		for(int k=0; k<total; k++ ){
			ImageEntry it = (ImageEntry) mImageList.get(k);
			String p = it.path;
			// Entries with a null or empty path are skipped but still count toward total, so their
			// slot keeps its previous tag and image.
			if( p!=null && p.length()>0 ){
				Bitmap b = it.bitmap;
				// With MAX_IMAGE_COUNT at 6, no k above 5 reaches this chain.
				if( k==0 ){
					mShareImage1.setVisibility	( View.VISIBLE );
					mShareImage1.setTag			( it );
					mShareImage1.setImageBitmap	( b );
				}
				else
				if( k==1 ){
					mShareImage2.setVisibility	( View.VISIBLE );
					mShareImage2.setTag			( it );
					mShareImage2.setImageBitmap	( b );
				}
				else
				if( k==2 ){
					mShareImage3.setVisibility	( View.VISIBLE );
					mShareImage3.setTag			( it );
					mShareImage3.setImageBitmap	( b );
				}
				else
				if( k==3 ){
					mShareImage4.setVisibility	( View.VISIBLE );
					mShareImage4.setTag			( it );
					mShareImage4.setImageBitmap	( b );
				}
				else
				if( k==4 ){
					mShareImage5.setVisibility	( View.VISIBLE );
					mShareImage5.setTag			( it );
					mShareImage5.setImageBitmap	( b );
				}
				else
				if( k==5 ){
					mShareImage6.setVisibility	( View.VISIBLE );
					mShareImage6.setTag			( it );
					mShareImage6.setImageBitmap	( b );
				}
			}
		}
		// The slot after the last image becomes the "add" button
		if( total == 0 ){
			// With no images, all slots are hidden and slot 1 is primed as an add button, though
			// the container itself goes GONE below.
			mShareImage1.setVisibility	( View.INVISIBLE );
			mShareImage2.setVisibility	( View.INVISIBLE );
			mShareImage3.setVisibility	( View.INVISIBLE );
			mShareImage4.setVisibility	( View.INVISIBLE );
			mShareImage5.setVisibility	( View.INVISIBLE );
			mShareImage6.setVisibility	( View.INVISIBLE );
			
			mShareImage1.setTag				( null );
			mShareImage1.setImageBitmap		( null );
			// A null tag makes onClick treat this slot as add; the cleared bitmap lets this
			// background show.
			mShareImage1.setBackgroundResource( RR.drawable.roominfo_add_btn );
		}
		else
		if( total == 1 ){
			// With one image, slot 1 keeps its thumbnail, slot 2 becomes add and slots 3-6 are
			// hidden.
			mShareImage1.setVisibility		( View.VISIBLE );
			mShareImage2.setVisibility		( View.VISIBLE );
			mShareImage3.setVisibility		( View.INVISIBLE );
			mShareImage4.setVisibility		( View.INVISIBLE );
			mShareImage5.setVisibility		( View.INVISIBLE );
			mShareImage6.setVisibility		( View.INVISIBLE );
			
			mShareImage2.setTag				( null );
			mShareImage2.setImageBitmap		( null );
			mShareImage2.setBackgroundResource( RR.drawable.roominfo_add_btn );
		}
		else
		if( total == 2 ){
			mShareImage1.setVisibility		( View.VISIBLE );
			mShareImage2.setVisibility		( View.VISIBLE );
			mShareImage3.setVisibility		( View.VISIBLE );
			mShareImage4.setVisibility		( View.INVISIBLE );
			mShareImage5.setVisibility		( View.INVISIBLE );
			mShareImage6.setVisibility		( View.INVISIBLE );
			
			mShareImage3.setTag				( null );
			mShareImage3.setImageBitmap		( null );
			mShareImage3.setBackgroundResource( RR.drawable.roominfo_add_btn );
		}
		else
		if( total == 3 ){
			mShareImage1.setVisibility		( View.VISIBLE );
			mShareImage2.setVisibility		( View.VISIBLE );
			mShareImage3.setVisibility		( View.VISIBLE );
			mShareImage4.setVisibility		( View.VISIBLE );
			mShareImage5.setVisibility		( View.INVISIBLE );
			mShareImage6.setVisibility		( View.INVISIBLE );
			
			mShareImage4.setTag				( null );
			mShareImage4.setImageBitmap		( null );
			mShareImage4.setBackgroundResource( RR.drawable.roominfo_add_btn );
		}
		else
		if( total == 4 ){
			mShareImage1.setVisibility		( View.VISIBLE );
			mShareImage2.setVisibility		( View.VISIBLE );
			mShareImage3.setVisibility		( View.VISIBLE );
			mShareImage4.setVisibility		( View.VISIBLE );
			mShareImage5.setVisibility		( View.VISIBLE );
			mShareImage6.setVisibility		( View.INVISIBLE );
			
			mShareImage5.setTag				( null );
			mShareImage5.setImageBitmap		( null );
			mShareImage5.setBackgroundResource( RR.drawable.roominfo_add_btn );
		}
		else
		if( total == 5 ){
			// At five images slot 6 is the add slot; at six no branch runs, so all six show
			// thumbnails and no add slot remains, which matches the addImage cap.
			mShareImage1.setVisibility		( View.VISIBLE );
			mShareImage2.setVisibility		( View.VISIBLE );
			mShareImage3.setVisibility		( View.VISIBLE );
			mShareImage4.setVisibility		( View.VISIBLE );
			mShareImage5.setVisibility		( View.VISIBLE );
			mShareImage6.setVisibility		( View.VISIBLE );
			
			mShareImage6.setTag				( null );
			mShareImage6.setImageBitmap		( null );
			mShareImage6.setBackgroundResource( RR.drawable.roominfo_add_btn );
		}
		
		// A container with no images takes no layout space.
		setVisibility( total>0 ? View.VISIBLE : View.GONE );
	}
	
	/**
	 * Detaches every thumbnail from the slots before recycling, so no view is left holding a
	 * recycled bitmap, then drops the list.
	 */
	public void Destructor(){
		mShareImage1.setImageBitmap	( null );
		mShareImage2.setImageBitmap	( null );
		mShareImage3.setImageBitmap	( null );
		mShareImage4.setImageBitmap	( null );
		mShareImage5.setImageBitmap	( null );
		mShareImage6.setImageBitmap	( null );
		
        int len = mImageList.size();
        for( int i=0 ; i<len; i++ ){
    		ImageEntry it = (ImageEntry) mImageList.get(i);
    		Bitmap b = it.bitmap;
    		if( b!=null && !b.isRecycled() ){
    			b.recycle();
    		}
        }
        
        mImageList.clear();
        // After this, addImage, removeImage and updateImageViewList would hit a null list, so call
        // this only when the view is finished.
        mImageList = null;
	}
	
	/**
	 * Decodes the file through CommonClass.File2BitmapHW, passing the share_image_thumbnails_size
	 * dimension for both sizes, appends the entry and redraws; when the list is full it only
	 * reports the limit.
	 */
	public void addImage( String imagePath ){
		
		// Example: with 5 entries the add goes through and the list reaches 6; the next call sees
		// 6, which is not below 6, and fires onImageLimitReached(6). Paths are not checked for
		// duplicates.
		if( mImageList.size() < MAX_IMAGE_COUNT ){
			Bitmap b = CommonClass.File2BitmapHW( 
					imagePath, 
					getResources().getDimensionPixelSize(RR.dimen.share_image_thumbnails_size),
					getResources().getDimensionPixelSize(RR.dimen.share_image_thumbnails_size) 
					);
			ImageEntry newOne = new ImageEntry(this);
			newOne.bitmap	= b;
			newOne.path		= imagePath;
			mImageList.add	( newOne );
			
			updateImageViewList();
		}
		else{
			if( mShareImageContainerCallback!=null )
				mShareImageContainerCallback.onImageLimitReached(MAX_IMAGE_COUNT);
		}
	}
	
	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if( obj!=null && obj instanceof ImageEntry ){
			// The index comes from the slot's view id and equals the entry's list position,
			// because updateImageViewList fills slot k+1 from entry k.
			if( RR.id.share_bottom_img1 == v.getId() ){
				showEditImageMenu( v, 0, (ImageEntry)obj);
			}
			else
			if( RR.id.share_bottom_img2 == v.getId() ){
				showEditImageMenu( v, 1, (ImageEntry)obj);
			}
			else
			if( RR.id.share_bottom_img3 == v.getId() ){
				showEditImageMenu( v, 2, (ImageEntry)obj);
			}
			else
			if( RR.id.share_bottom_img4 == v.getId() ){
				showEditImageMenu( v, 3, (ImageEntry)obj);
			}
			else
			if( RR.id.share_bottom_img5 == v.getId() ){
				showEditImageMenu( v, 4, (ImageEntry)obj);
			}
			else
			if( RR.id.share_bottom_img6 == v.getId() ){
				showEditImageMenu( v, 5, (ImageEntry)obj);
			}
		}
		else{
			showAddImageMenu(v);
		}
	}
	
	/**
	 * Removes the first entry whose path equals the argument, recycles its bitmap and redraws; an
	 * unknown or null path changes nothing. It does not call onImageRemoved.
	 */
	public void removeImage( String path ){
		int total = mImageList.size();
		ImageEntry it = null;
		String p = null;
		
		for(int k=0; k<total; k++ ){
			it = (ImageEntry) mImageList.get(k);
			p = it.path;
			if( p!=null && p.equals(path) ){
				Bitmap b = it.bitmap;
				if( b!=null && !b.isRecycled() ){
					b.recycle();
				}
				mImageList.remove(k);
				
				updateImageViewList();
				
				// Stop here: the list has shrunk, so going on with the old total would index past
				// its end.
				break;
			}
		}
	}
	
	/**
	 * Replaces any earlier callback; null turns all notifications off.
	 */
	public void setOnShareImageContainerCallback( ShareImageCallback cb ){
		mShareImageContainerCallback = cb;
	}
}
