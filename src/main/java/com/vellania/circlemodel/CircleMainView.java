package com.vellania.circlemodel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;
import com.vellania.ui.VellaniaDialog;

public class CircleMainView extends VellaniaActivity implements OnScrollListener,OnItemClickListener {
	String tag = "CircleMainView";
	
	/**
	 * Set from the "selectcircle" extra. It picks the right button image and the title, and it
	 * blocks creation in OnRightClick.
	 */
	boolean selectMode = false;

	private ListView listView = null;
	EditText searchEdit = null;
	Button clearButton = null;
	CircleListAdapter adapter = null;
	
	CircleInfoStorage circleDb = null;

	/**
	 * Message codes handled in HandleMessage; any other code goes to the base class.
	 */
	int msgShowLoading = 1;
	int msgHideLoading = 2;
	int msgRefreshAndHide = 3;
	int msgRefresh = 4;

	/**
	 * Request code for the create flow; DoRequestCode expects "createcircleid" back.
	 */
	private int requestCreate = 1;

	private MoodWord2Image moodImages = null;
	CircleNotifier circleNotifier = null;
	private View emptyView = null;

	/**
	 * Passed to loadCircles when storage is empty at start.
	 */
	CircleCallback createCallback = new CircleMainListener(this);

	/**
	 * Attached to the search box in onCreate.
	 */
	TextWatcher searchWatcher = new CircleSearchWatcher(this);
	
	/**
	 * Added to circleNotifier in onCreate and removed in releaseResources.
	 */
	CircleListener changeListener = new CircleMainActionListener(this);
	
	/**
	 * Does nothing once searchEdit is null, which releaseResources causes.
	 */
	private void refreshList(){
		if(this.searchEdit != null){
			String key = searchEdit.getText().toString();
			Cursor cursor = null;
			// An empty key lists all circles and shows the empty view when there are none. A
			// non-empty key hides the empty view even if nothing matches.
			if(key.length() == 0){
				cursor = circleDb.search(null);
				if(cursor!= null && cursor.getCount() > 0){
					emptyView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setEmptyView(emptyView);
				}
			} else {
				key = CommonClass.sqliteEscape(key);
				cursor = circleDb.search(key);
				emptyView.setVisibility(View.GONE);
			}
			adapter.changeCursor(cursor);
		}
	}
	
	/**
	 * The new circle must already be in storage, since its name is read without a null check. The
	 * % in the success string is replaced by that name.
	 */
	private void showCreateSuccess(String circleId){
		CircleInfo circle = circleDb.findByGfdid(circleId);
		VellaniaDialog dialog = new VellaniaDialog(this);
		String msg = getString(RR.string.circle_create_success).replace("%", circle.groupName);
		dialog.setTitleText(circle.groupName);
		dialog.setMessageText(msg);
		dialog.setButtonListener(new CircleMainDialogListener(this,circleId));
		dialog.show();
	}
	
	/**
	 * Unregisters the listener first, then detaches the adapter and clears the mood images. Every
	 * reference is nulled, so a repeat call finds nothing to act on.
	 */
	private void releaseResources(){
		if(circleNotifier != null && changeListener != null){
			circleNotifier.removeListener(changeListener);
			circleNotifier = null;
			changeListener = null;
		}
		if(listView != null){
			listView.setAdapter(null);
			listView = null;
		}
		if(moodImages != null){
			moodImages.Clear();
			moodImages = null;
		}
		searchEdit = null;
		clearButton = null;
		adapter = null;
	}
	
	@Override
	public void DestroyData() {
		// Own resources are released before the base class tears down.
		releaseResources();
		super.DestroyData();
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if (requestCode == requestCreate) {
			// Only a non-null "createcircleid" shows the success dialog and refreshes; a null
			// intent or a missing id is ignored.
			if(data != null){
				String circleId = data.getStringExtra("createcircleid");
				if(circleId != null){
					showCreateSuccess(circleId);
					refreshList();
				}
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg) {
		if(msg.what == msgShowLoading){
			// msg.obj carries the loading text.
			String loadMsg = (String)msg.obj;
			ShowLoadingDialog(loadMsg, true);
		} else if(msg.what == msgHideLoading){
			HideLoadingDialog();
		} else if(msg.what == msgRefresh){
			refreshList();
		} else if(msg.what == msgRefreshAndHide){
			refreshList();
			HideLoadingDialog();
		} else {
			super.HandleMessage(msg);
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		HideKeyBoard(this.searchEdit);
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		HideKeyBoard(this.searchEdit);
		// In select mode the button only hides the keyboard. Otherwise it opens CircleNameEdit in
		// create mode.
		if(!selectMode){
			Intent intent = new Intent(this,CircleNameEdit.class);
			intent.putExtra("createcircle", true);
			startActivityForResult(intent, requestCreate);
		}
	}
	
	@Override  
	public void onClick(View v) {
		// The clear button empties the search box; other ids go to the base class.
		if(v.getId() == RR.id.search_clear_bt){
			searchEdit.setText(null);
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getExtras();
		selectMode = data == null ? false : data.getBoolean("selectcircle");
		circleNotifier = CircleNotifier.getInstance();
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(selectMode ? RR.drawable.write_share_confirm_button : RR.drawable.general_plus);
		SetLeftVisibility(View.VISIBLE);
		SetRightVisibility(View.VISIBLE);
		
		LayoutInflater flater = LayoutInflater.from(this);
		View resutView = flater.inflate(RR.layout.circle_main_view, null);
		SetMainView(resutView);
		
		emptyView = this.findViewById(RR.id.circlemain_empty_ll);
		// The empty view starts hidden and is shown below only when the first query finds nothing.
		emptyView.setVisibility(View.GONE);
		
		moodImages = MoodWord2Image.getInstance(this);
		listView = (ListView)this.findViewById(RR.id.circlemain_lv);
		listView.setOnScrollListener(this);
		searchEdit = (EditText)this.findViewById(RR.id.search_bar_et);
		searchEdit.setOnEditorActionListener(this);
		clearButton = (Button)this.findViewById(RR.id.search_clear_bt);
		circleDb = CircleInfoStorage.getInstance(this);
		// The first query, with a null key, loads all circles. The same cursor feeds the adapter
		// and decides whether to fetch from the server.
		Cursor cursor = circleDb.search(null);
		if(cursor!= null && cursor.getCount() > 0){
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
		mAsyncImageLoader.setTag(tag);
		adapter = new CircleListAdapter(this,cursor,true,mAsyncImageLoader,moodImages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(searchWatcher);
		if(selectMode){
			SetMainTitle(RR.string.circle_title_select);
		} else {
			SetMainTitle(RR.string.circle_title);
		}
		// nothing stored locally yet: fetch the circle list from the server
		if(cursor != null && cursor.getCount() == 0){
			String fdid = Vellania.GetVellaniaID(this);
			CircleManager manager = CircleManager.getInstance(this);
			manager.loadCircles(createCallback,fdid,circleDb);
		}
		// The change listener is registered last, once the list and adapter exist.
		circleNotifier.addListener(changeListener);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		HideKeyBoard(this.searchEdit);
		// Reads the row view's tag as the circle id and passes it to Vellania.ShowCircleInfoView.
		String circleId = (String)view.getTag();
		Vellania.ShowCircleInfoView(this, circleId);
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
	
	/**
	 * Cancelling the loading dialog closes the whole screen.
	 */
	@Override
	public void onLoadingDialogCancel() {
		Exit();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the start of a finger-drag scroll hides the keyboard; fling and idle states do not.
		if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			HideKeyBoard(this.searchEdit);
		}
	}

}
