/*
 * Screen for choosing circles and other share targets for a dynamic post, or, in setting mode, for
 * editing the saved selection. onCreate reads the share extras and builds a list whose first row
 * is a header for creating a circle; toggles on other rows go to ShareTargetAdapter. Confirming
 * saves the selection and then either opens VellaniaShareActivity or returns a "yes" result.
 * Cancelling returns a "cancel" flag.
 */
package com.vellania.sharemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.importmodel.ShareCreateMoreCircle;

public class ShareInfo2Dynamic extends VellaniaActivity implements
	AdapterView.OnItemClickListener {

	String tag = "ShareInfo2Dynamic";
	/**
	 * -1 means no content type was supplied; outside setting mode that ends the screen in
	 * onCreate.
	 */
	int shareType = -1;
	String shareInfo = null;

    ListView listView = null;
    EditText searchEdit = null;

    Button clearButton = null;

    ShareTargetAdapter adapter = null;

    /**
     * Passed both to the adapter and on to VellaniaShareActivity; -1 when absent.
     */
    int draftsId = -1;

    /**
     * True when opened from the share settings; skips the content-type check and returns a result
     * instead of starting the share screen.
     */
    boolean settingMode = false;

    private int requestCode = 1;

    boolean fromOtherApp = false;

    TextWatcher textWatcher = new DynamicSearchWatcher(this);

    /**
     * Still reports RESULT_OK, so callers tell a cancel apart by the "cancel" extra.
     */
    private void finishWithCancel(){
    	Intent intent = new Intent();
		intent.putExtra("cancel", true);
		setResult(Activity.RESULT_OK,intent);
		Exit();
    }

    private void releaseViews(){
    	if (adapter != null){
			adapter.clearItems();
			adapter = null;
		}

    	if (listView != null){
			listView.setAdapter(null);
			listView = null;
		}
		shareInfo = null;

		searchEdit = null;

		clearButton = null;
    }

	@Override
	public void DestroyData() {
		super.DestroyData();
		releaseViews();
	}

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if (requestCode == this.requestCode){
			if (data != null){

				int type = data.getIntExtra("type", -1);

				if (type != -1){
					// A new circle's id is added to the adapter; a missing id counts as a failed
					// creation.
					if (type == ShareType.createCircleType){
				        String id = data.getStringExtra("createcircleid");

				        if (id != null){
					        adapter.addCircleItem(id);
				        }else{
				        	ShowTips(-1, RR.string.circle_create_fail);
				        }
					}else if (type == ShareType.sinaWeiboType){
						// Either weibo type just refreshes the adapter.
						adapter.refresh();
					}else if (type == ShareType.tencentWeiboType){
						adapter.refresh();
					}
				}else{
					// A result with no type is treated as a failed circle creation.
					ShowTips(-1, RR.string.circle_create_fail);
			    }
			}
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		finishWithCancel();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		// The selection is saved first in both modes, so setting mode persists it before
		// returning.
		adapter.saveSelection();

		if (!settingMode){
			Intent intent = new Intent(this, VellaniaShareActivity.class);
			intent.putExtra("sharetype", ShareType.DYNAMIC);
			intent.putExtra("sharecontenttype", shareType);
			intent.putExtra("sharecontent", shareInfo);
			intent.putExtra("sharedrafits", draftsId);
			intent.putExtra("sharefromotherapp", true);
			startActivity(intent);
		}else{
			Intent intent = new Intent();
			intent.putExtra("yes", true);
			setResult(Activity.RESULT_OK,intent);
		}
		Exit();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == RR.id.search_clear_bt){
			if (searchEdit.getText().toString().length() > 0){
				searchEdit.setText(null);
			}
		}else{
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("sharetype")) {
			shareType = bundle.getInt("sharetype");
		}
		if (bundle.containsKey("shareinfo")) {
			shareInfo = bundle.getString("shareinfo");
		}

		if (bundle.containsKey("draftsid")){
			draftsId = bundle.getInt("draftsid");
		}
		if (bundle.containsKey("setting")){
			settingMode = bundle.getBoolean("setting");
		}

		if(bundle.containsKey("sharefromotherapp")){
			fromOtherApp = bundle.getBoolean("sharefromotherapp");
		}

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(RR.layout.share_by_dynamic_view,
				null);
		SetMainView(view);

		listView = (ListView) findViewById(RR.id.share2dynamic_main_lv);
		View headerView = LayoutInflater.from(this).inflate(RR.layout.share_dynamic_listheader, null);
		listView.addHeaderView(headerView);

		searchEdit = (EditText)findViewById(RR.id.search_bar_et);
		clearButton = (Button)findViewById(RR.id.search_clear_bt);
		clearButton.setOnClickListener(this);

		searchEdit.addTextChangedListener(textWatcher);

		listView.setOnItemClickListener(this);

		mAsyncImageLoader.setTag(tag);
		adapter = new ShareTargetAdapter(this,draftsId,mAsyncImageLoader);
		listView.setAdapter(adapter);

		searchEdit.setOnEditorActionListener(this);

		SetRightResource(RR.drawable.write_share_confirm_button);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		// The confirm button starts hidden and is shown only if the adapter already has a
		// selection.
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);

		SetMainTitle(RR.string.share_2_dynamic_title);

		if (adapter.getSelectedCount() > 0){
			SetRightVisibility(View.VISIBLE);
		}

		// Setting mode never sends the content, so a missing type is fatal only outside it.
		if (!settingMode){
			if (shareType == -1){
				ShowTips(-1, RR.string.share_type_error);
				Exit();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 is the header view added in onCreate, so it opens circle creation rather than
		// toggling a target.
		if (position == 0){
			//这里是创建圈子
			Intent intent = new Intent(this,ShareCreateMoreCircle.class);
			startActivityForResult(intent,requestCode);
		}else{
			// Other rows carry their ShareTargetItem as the view tag; toggleItem returns false
			// when the change is refused, which shows the share_2_leastone tip.
			ShareTargetItem item = (ShareTargetItem)view.getTag();
			boolean bValue = adapter.toggleItem(item.id,item.type);
			if(!bValue){
				ShowTips(-1, RR.string.share_2_leastone);
			}
			// Confirm visibility follows the selection count after every toggle, e.g. unchecking
			// the last target hides it.
			if (adapter.getSelectedCount() > 0){
				SetRightVisibility(View.VISIBLE);
			}else{
				SetRightVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();

		// The first back press clears a non-empty search; only a press on an empty box cancels the
		// screen.
		int length = searchEdit.getText().toString().length();
		if(length > 0){
			searchEdit.setText(null);
		}else
			finishWithCancel();
	}
}
