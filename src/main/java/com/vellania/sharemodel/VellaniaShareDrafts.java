/*
 * Lists saved share drafts from ShareDraftStorage and lets the user reopen or delete them.
 * loadDrafts fills the drafts list from a database cursor. createItemView, openDraft,
 * confirmDelete and deleteDraft are package-visible and take a position in that list. The right
 * title button toggles edit mode, which shows a delete button on each row, and is hidden while the
 * list is empty. Reopening a draft starts the share screen for a result, and the list is reloaded
 * from the database when that screen returns.
 */
package com.vellania.sharemodel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;
import com.vellania.ui.VellaniaDialog;

import java.util.ArrayList;

public class VellaniaShareDrafts extends VellaniaActivity{

	private MoodWord2Image moodTextConverter= null;
	private View rootView = null;
	/**
	 * Holds DraftItem objects in cursor order; list view positions are indexes into it.
	 */
	ArrayList drafts = new ArrayList();
	
	/**
	 * Toggled by the right title button; it decides whether createItemView shows the delete
	 * button.
	 */
	private boolean editMode = false;
	
	private DraftAdapter draftAdapter = new DraftAdapter(this);
	
	ShareDraftStorage draftDao = null;
	
	/**
	 * This request code is used when opening a draft, and DoRequestCode reloads only for results
	 * carrying it.
	 */
	private int requestCode = 0;
	
	AdapterView.OnItemClickListener itemClickListener = new DraftItemClickListener(this);
	
	
	
	/**
	 * Clears the list and refills it from every row. The right button is visible only when at
	 * least one row was read. The adapter is not notified here, so callers redraw after loading.
	 */
	private void loadDrafts(){
		
		drafts.clear();
		Cursor result = draftDao.queryAll();
		
		if(result.moveToFirst()){
			
			// Column indexes are looked up once, before iterating over the rows.
			int idCol = result.getColumnIndex("_id");
			int countCol = result.getColumnIndex("ishaveimage");
			int contentCol = result.getColumnIndex("sharedrafts_content");
			int summaryCol = result.getColumnIndex("sharedrafts_maps");
			int timeCol = result.getColumnIndex("savettime");
			int shareTypeCol = result.getColumnIndex("sendurl");
			
			do{
				DraftItem item = new DraftItem(this);
				
				item.content = result.isNull(contentCol)?null:result.getString(contentCol);
				// type holds the row's _id, which removeFromDatabase passes to deleteById and
				// openDraft sends as the sharedrafits extra.
				item.type = result.isNull(idCol)?null:result.getInt(idCol);
				item.imageCount = result.isNull(countCol)?0:result.getInt(countCol);
				item.summary = result.isNull(summaryCol)?null:result.getString(summaryCol);
				item.timestamp = result.isNull(timeCol)?0:result.getLong(timeCol);
				// status is read from the sendurl column.
				item.status = result.isNull(shareTypeCol)?null:result.getInt(shareTypeCol);
				
				drafts.add(item);
				
			}while(result.moveToNext());
			
			if(drafts.size()>0){
				SetRightVisibility(View.VISIBLE);
			}else{
				SetRightVisibility(View.GONE);
			}
			
		}else{
			
			SetRightVisibility(View.GONE);
		}
		
		// The cursor is closed on both paths, whether it was empty or not.
		result.close();
		
	}
	
	/**
	 * Opens the draft at this position in the share screen for a result and removes it from the
	 * in-memory list at once. The list is rebuilt from the database in DoRequestCode when the
	 * share screen returns.
	 */
	final void openDraft(int position){
		
		DraftItem item = getDraft(position);
		
		if(item!=null){
			
			Intent intent= new Intent(this,VellaniaShareActivity.class);
			
			intent.putExtra("sharetype",ShareType.DRAFT);
			intent.putExtra("sharedrafits",item.type);
			
			startActivityForResult(intent,requestCode);
			
			drafts.remove(position);
			
			if(drafts.size()>0){
				SetRightVisibility(View.VISIBLE);
			}else{
				SetRightVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Inflates a new row on each call, without reusing views. Rows with at least one image get a
	 * picture icon left of the text.
	 */
	final View createItemView(int position){

		View convertView = LayoutInflater.from(this).inflate(RR.layout.vellania_sharedrafts_item_view,null);
		
		TextView contentView = (TextView) convertView.findViewById(RR.id.TV_ShareDrafts_Content);
		TextView createTimeView = (TextView) convertView.findViewById(RR.id.TV_ShareDrafts_Time);
		
		TextView deleteView = (TextView) convertView.findViewById(RR.id.IV_Delete_Share);
		
		DraftItem item = (DraftItem) drafts.get(position);

		if(item.imageCount==0){
			contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			contentView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.draft_box_pic, 0, 0, 0);
		}
		
		// moodTextConverter is set in onCreate before the adapter is attached, so it is available
		// when rows are built.
		contentView.setText(moodTextConverter.MoodText2Image(item.content));
		CommonClass.SetTextViewContentBold(contentView);
		
		createTimeView.setText(Vellania.getLongFormatTime(this, item.timestamp));
		
		// The row's position is stored as the delete view's tag.
		deleteView.setTag(position);
		
		if(editMode){
			
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(new DraftDeleteListener(this));
			
		}else{
			
			deleteView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	
	}
	
	/**
	 * The database row is removed before the list entry, because removeFromDatabase reads the item
	 * at that same position.
	 */
	final void deleteDraft(int position){

		removeFromDatabase(position);
		
		drafts.remove(position);
		draftAdapter.notifyDataSetChanged();
		
		if(drafts.size()>0){
			SetRightVisibility(View.VISIBLE);
		}else{
			SetRightVisibility(View.GONE);
		}
	}
	
	private void removeFromDatabase(int position){

		DraftItem item = getDraft(position);
		
		draftDao.deleteById(item.type);
		
	}
	
	private DraftItem getDraft(int position){
		
		return(DraftItem) drafts.get(position);
		
	}
	
	
	/**
	 * Asks before deleting; DraftDeleteConfirmListener gets the position to delete.
	 */
	final void confirmDelete(int position){
		
		VellaniaDialog dialog = new VellaniaDialog(this);
		
		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setMessageRes(RR.string.deletesharedraftsconfirm);
		
		dialog.setButtonListener(new DraftDeleteConfirmListener(this, position));
		
		dialog.show();
				
	}
	
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		
		super.DoRequestCode(requestCode, resultCode, data);
		
		if(this.requestCode == requestCode){

			loadDrafts();
			draftAdapter.notifyDataSetChanged();
				
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}
	
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		// Redrawing makes every row rebuild and show or hide its delete button for the new mode.
		editMode = !editMode;
		draftAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		draftDao = ShareDraftStorage.getInstance(this);
		
		rootView = LayoutInflater.from(this).inflate(RR.layout.share_drafts_view,null);
		
		View emptyView = rootView.findViewById(RR.id.share_drafts_empty_ll);
		ListView lvDrafts = (ListView) rootView.findViewById(RR.id.share_drafts_content_lv);
		
		lvDrafts.setCacheColorHint(0);
		lvDrafts.setOnItemClickListener(itemClickListener);
		
		SetMainView(rootView);
		SetRightVisibility(View.VISIBLE);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.general_delete_button_bg);
		SetMainTitle(RR.string.sharedrafts);
		
		// Drafts are loaded before the adapter is attached, so the first layout already shows
		// them.
		loadDrafts();
		moodTextConverter = MoodWord2Image.getInstance(this);

		lvDrafts.setAdapter(draftAdapter);
		
		// With no drafts, the list shows the empty layout instead.
		lvDrafts.setEmptyView(emptyView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the converter once; the null check keeps a second call harmless.
		if(moodTextConverter!=null){
			moodTextConverter.Clear();
			moodTextConverter = null;
		}
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
	
	
}
