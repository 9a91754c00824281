/*
 * Shows a searchable list of sessions and opens one in ChatMainView. On create it registers a
 * session change listener, fills a StrangerMessageAdapter from searchSessions(null), and wires up
 * taps, long presses, the clear button and a search text watcher. MSG_REFRESH swaps in a fresh
 * cursor, while DestroyData detaches the cursor and unregisters the listener. If the opened chat
 * returns isstrangerchanged, this list closes too.
 */
package com.vellania.chatmodel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.ui.VellaniaDialog;

public class StrangerMessageListView extends VellaniaActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	String TAG = StrangerMessageListView.class.getSimpleName();

	private ListView listView = null;
	EditText searchEditText = null;
	private TextView emptyView = null;
	Button clearButton = null;

	StrangerMessageAdapter adapter = null;
	SessionMessageManager store = null;
	private MoodWord2Image moodImages = null;

	/**
	 * Request code for the ChatMainView launch; DoRequestCode reacts to this code only.
	 */
	private int REQUEST_CHAT = 1;

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		// A result without a data intent is ignored.
		if (requestCode == REQUEST_CHAT && data != null) {
			boolean changed = data.getBooleanExtra("isstrangerchanged", false);
			if (changed) {
				this.Exit();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);

		SetMainTitle(RR.string.chatting_stranger_list);
		SetMainView(LayoutInflater.from(this).inflate(
				RR.layout.stranger_message_view, null));

		listView = (ListView) this.findViewById(RR.id.strange_message_lv);
		searchEditText = (EditText) this.findViewById(RR.id.search_bar_et);
		clearButton = (Button) this.findViewById(RR.id.search_clear_bt);
		emptyView = (TextView) this.findViewById(RR.id.listview_emptyview);

		// Editor actions on the search box are routed to this activity.
		searchEditText.setOnEditorActionListener(this);

		store = SessionMessageManager.getInstance(this);
		// observer is created as a field initializer during construction, so it already exists
		// here; DestroyData must remove it again.
		store.addListener(observer);

		moodImages = MoodWord2Image.getInstance(this);

		// The same null search is repeated on every MSG_REFRESH.
		Cursor messages = store.searchSessions(null);

		mAsyncImageLoader.setTag(TAG);

		adapter = new StrangerMessageAdapter(this, messages, mAsyncImageLoader,
				moodImages);
		listView.setAdapter(adapter);
		// The empty view appears whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// Clear button clicks reach the onClick override below.
		clearButton.setOnClickListener(this);

		searchEditText.addTextChangedListener(searchWatcher);

	}

	@Override
	public void DestroyData() {
		super.DestroyData();
		if (adapter != null) {
			// The cursor is detached before the adapter is dropped, and the listener is removed so
			// that no more refreshes arrive.
			adapter.changeCursor(null);
			adapter = null;
		}
		if (store != null) {
			store.removeListener(observer);
		}
	}

	@Override
	public void HandleMessage(Message msg) {
		if (MSG_REFRESH == msg.what) {
			if (adapter != null) {
				// Re-runs the search and hands the new cursor to the adapter; this is skipped once
				// DestroyData has cleared the adapter.
				adapter.changeCursor(store.searchSessions(null));
			}
			// The engine dispatch runs on every refresh, even after the adapter is gone.
			EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
		}
	}

	/**
	 * Built at construction, before onCreate registers it, so it is never null there.
	 */
	SessionChangeListener observer = new StrangerListListener(this);

	int MSG_REFRESH = 2;

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		// The keyboard is hidden before Exit so that it does not stay open.
		if (searchEditText != null) {
			CommonClass.HideSoftKeyBoard(searchEditText);
		}
		this.Exit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row tag must hold a Long session id; a null tag throws on unboxing.
		long sessionId = (Long) view.getTag();

		Intent intent = new Intent(this, ChatMainView.class);
		intent.putExtra("isstranger", true);
		intent.putExtra("sessionid", sessionId);
		// Opened for a result so that DoRequestCode can close this list when the chat reports a
		// change.
		startActivityForResult(intent, REQUEST_CHAT);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == RR.id.search_clear_bt) {
			// Clearing the text fires searchWatcher, just as typing does.
			searchEditText.setText(null);
		} else {
			// Any other click goes to the base activity.
			super.onClick(v);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The same Long tag rule as in onItemClick applies here.
		this.showDeleteConfirm((Long) view.getTag());
		// Returning true consumes the long press.
		return true;
	}

	private void showDeleteConfirm(final long sessionId) {
		VellaniaDialog dialog = new VellaniaDialog(this);
		dialog.setMessageRes(RR.string.friendoucalldelmessage);
		dialog.setTitleRes(RR.string.engine_confirm);
		// DeleteSessionDialogListener receives the session id and acts on whichever button is
		// chosen.
		dialog.setButtonListener(new DeleteSessionDialogListener(this, sessionId));
		dialog.show();
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Editable searchText = searchEditText.getText();
		// The first back press clears a non-empty search; a back press on an empty search closes
		// the screen.
		if (searchText.length() > 0) {
			searchEditText.setText(null);
		} else {
			Exit();
		}
	}

	/**
	 * Like observer, created at construction so that onCreate can attach it.
	 */
	TextWatcher searchWatcher = new SearchTextWatcher(this);

}
