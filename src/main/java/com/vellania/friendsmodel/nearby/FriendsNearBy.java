/*
 * Shows people near the device in a switchable list or grid, filtered by sex, and lets the user
 * open one or hand them back to a caller. Startup and the refresh button start a Baidu location
 * pass; the first location result or a 30 second timeout triggers one server request, whose reply
 * ParseData turns into the shared friends list. HandleMessage then pushes that list into both
 * adapters. The sex and requestApp filter values are restored from ConfigStore on creation and
 * written back on filter change and on DestroyData.
 */
package com.vellania.friendsmodel.nearby;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.Vellania;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.ConfigStore;
import com.vellania.image.NetworkUtil;
import com.vellania.ui.VellaniaDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsNearBy extends VellaniaActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Passed to mAsyncImageLoader in onCreate.
	 */
	String tag = "FriendsNearBy";
	private View placeholderView = null;
	// 是否需要回调，通过intent带入
	boolean needCallback = false;
	// 性别 0:所有人 1:男 2:女, default 0
	int sex = 0;
	// 设置是否请求和自己有相同合作号码的用户
	private boolean requestApp = false;
	// 用来请求定位的
	public LocationClient locationClient = null;
	/**
	 * Source of the gps request parameter; reset to null at each startLocating, so a request made
	 * before a new fix is stored sends an empty gps value.
	 */
	BDLocation lastLocation = null;
	// 接收定位刷新监听器
	NearByLocationReceiver locationListener = null;
	// 是否已处理定位结果
	boolean locating = false;
	// 筛选菜单的数据填充
	PopMenuAdapter filterAdapter = null;

	// 视图控制
	View contentView = null;
	// List视图
	private ListView nearbyListView = null;
	// Grid视图
	private GridView nearbyGridView = null;
	// 列表视图的数据填充
	private NearbyListAdapter listAdapter = null;
	// 网格视图的数据填充
	private NearbyGridAdapter gridAdapter = null;

	// 消息码
	// 加载好友数据
	private int msgDataLoaded = 0;
	// 用户没有定位，弹出提示
	private int msgNoGps = 1;
	// 本地定位成功
	int msgLocateFinished = 2;
	// 定位超时，直接请求服务器
	private int msgLocateTimeout = 3;
	// 好友视图信息列表
	ArrayList<NearByItemInfo> friends = new ArrayList<NearByItemInfo>();
	// 筛选弹出菜单
	PopupWindow popupWindow;
	// 列表和网格切换按钮
	TextView popupListText, popupGridText;
	// 筛选弹出列表
	private ListView popupListView;
	// 性别筛选名称
	private ArrayList filterNames;
	/**
	 * Popup views and filterNames are built once, on the first showFilterPopup call, and reused
	 * afterwards.
	 */
	private View popupView;

	// 组建请求URL
	private String buildRequestUrl(String appId, String baseInfo, String gps,
			int sex) {
		// Parameters are only appended with a leading "&", and no "?" is added here. For example,
		// appId "", gps "" and sex 2 give a URL ending in
		// "&appid=&baseinfo=<station>&gps=&timerange=0&sex=2&flag=1&id=0".
		StringBuffer sb = new StringBuffer(String.valueOf(
				CommonClass.GetReplaceUrl(ServerConfig.nearbyPeopleUrl,
						FriendsNearBy.this)));
		sb.append("&appid=").append(appId);
		sb.append("&baseinfo=").append(baseInfo);
		sb.append("&gps=").append(gps);
		sb.append("&timerange=").append(0);
		sb.append("&sex=").append(sex);
		sb.append("&flag=1&id=0");
		return sb.toString();
	}

	// 没有获取到位置信息，弹出提示
	private void showNoGpsDialog() {
		VellaniaDialog fd = new VellaniaDialog(this);
		fd.setTitleRes(RR.string.engine_confirm);
		fd.setMessageRes(RR.string.friends_nearby_friend_nogps_confirm);
		fd.setButtonListener(new ExitDialogListener(FriendsNearBy.this));
		fd.show();
	}

	// 请求附近的人
	void requestNearby(int sex, boolean showLoading) {
		// 组建请求URL
		String baseStation = Vellania.GetBaseStationInfo(this);
		String gpsParam = getLocationParam();
		// Uses the current requestApp field without changing it. When it is false, the appid
		// parameter is sent empty.
		String url = buildRequestUrl(requestApp ? Vellania
				.GetPartnersID(FriendsNearBy.this) : "", baseStation, gpsParam,
				sex);
		// 显示“加载中”提示框，请求服务器
		VellaniaHttpTask httpTask = new VellaniaHttpTask(FriendsNearBy.this);
		// Passing -1 instead of a string resource asks the task not to show its own loading
		// prompt.
		httpTask.executeWithResId(url,
				showLoading ? RR.string.friends_nearby_friend_loading : -1);
	}

	private void showFilterPopup(View ctrl) {

		// The arrow points up while the popup is open, and the dismiss listener below points it
		// down again.
		setMainTitle(getString(RR.string.xxxxxx_nearby_title),
				RR.drawable.nearby_people_model_select_pull_up_arrows);

		if (popupWindow == null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(RR.layout.nearby_popmenu, null);
			popupListText = (TextView) popupView
					.findViewById(RR.id.popmenulisttv);
			popupGridText = (TextView) popupView
					.findViewById(RR.id.popmenugridtv);

			popupListView = (ListView) popupView
					.findViewById(RR.id.nearby_popmenulist);

			// Index order must match the sex codes 0 all, 1 male, 2 female, because the item click
			// handler stores the clicked position directly into sex.
			filterNames = new ArrayList();
			filterNames.add(getString(RR.string.nearby_fliter_all));
			filterNames.add(getString(RR.string.nearby_fliter_man));
			filterNames.add(getString(RR.string.nearby_fliter_woman));
			filterAdapter = new PopMenuAdapter(this, filterNames);
			popupListView.setAdapter(filterAdapter);
			popupWindow = new PopupWindow(popupView);
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// Only when the popup is first built, requestApp decides whether the list option or
			// the grid option is drawn as the selected one.
			if (requestApp) {
				popupListText
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								RR.drawable.nearby_people_model_select_selected_icon,
								0);
				popupGridText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				popupListText
						.setBackgroundResource(RR.drawable.nearby_people_model_select_press);
				popupGridText
						.setBackgroundResource(RR.drawable.nearby_bg_pop_item);
				popupListText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color_press));
				popupGridText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color));
				popupListText.setSelected(true);
				popupGridText.setSelected(false);
			} else {
				popupGridText
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								RR.drawable.nearby_people_model_select_selected_icon,
								0);
				popupListText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				popupGridText
						.setBackgroundResource(RR.drawable.nearby_people_model_select_press);
				popupListText
						.setBackgroundResource(RR.drawable.nearby_bg_pop_item);
				popupGridText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color_press));
				popupListText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color));
				popupGridText.setSelected(true);
				popupListText.setSelected(false);
			}
			// Highlights the current sex filter, but only when the popup is created; later changes
			// to sex don't re-run this.
			filterAdapter.setSelectedIndex(sex);

		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Gives the window a background so that, with focusable and outside-touchable set, a touch
		// outside it dismisses the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示菜单
		popupWindow.showAsDropDown(ctrl);
		// This listener and the click listeners below are set on every show, replacing the ones
		// from the previous show.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// 恢复箭头为下
				setMainTitle(getString(RR.string.xxxxxx_nearby_title),
						RR.drawable.nearby_people_model_select_pull_down_arrows);
			}
		});

		popupListText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				popupListView.setVisibility(View.VISIBLE);

				popupListText
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								RR.drawable.nearby_people_model_select_selected_icon,
								0);
				popupGridText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				popupListText
						.setBackgroundResource(RR.drawable.nearby_people_model_select_press);
				popupGridText
						.setBackgroundResource(RR.drawable.nearby_bg_pop_item);
				popupListText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color_press));
				popupGridText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color));
				popupListText.setSelected(true);
				popupGridText.setSelected(false);

				// Switching to the list always passes true as the second argument, whatever
				// requestApp holds.
				listAdapter.setItems(friends, true);
				setMainTitle(getString(RR.string.xxxxxx_nearby_title),
						RR.drawable.nearby_people_model_select_pull_down_arrows);
				popupWindow.dismiss();
				nearbyListView.setVisibility(View.VISIBLE);
				nearbyGridView.setVisibility(View.GONE);

			}
		});

		popupGridText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupListText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
				popupGridText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						RR.drawable.nearby_people_model_select_selected_icon, 0);
				popupListText
						.setBackgroundResource(RR.drawable.nearby_bg_pop_item);
				popupGridText
						.setBackgroundResource(RR.drawable.nearby_people_model_select_press);
				popupGridText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color_press));
				popupListText.setTextColor(getResources().getColor(
						RR.color.nearby_popmenu_color));
				popupGridText.setSelected(true);
				popupListText.setSelected(false);

				gridAdapter.setItems(friends);
				setMainTitle(getString(RR.string.xxxxxx_nearby_title),
						RR.drawable.nearby_people_model_select_pull_down_arrows);
				popupWindow.dismiss();
				nearbyGridView.setVisibility(View.VISIBLE);
				nearbyListView.setVisibility(View.GONE);

			}
		});

		popupListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is used as the sex code, so it depends on the order filterNames was
				// filled in.
				sex = position;
				boolean showloding = true;

				popupWindow.dismiss();

				switch (position) {
				case 0:
					setMainTitle(getString(RR.string.xxxxxx_nearby_title),
							RR.drawable.nearby_people_model_select_pull_down_arrows);
					break;
				case 1:
					setMainTitle(getString(RR.string.nearby_fliter_man),
							RR.drawable.nearby_people_model_select_pull_down_arrows);
					break;
				case 2:
					setMainTitle(getString(RR.string.nearby_fliter_woman),
							RR.drawable.nearby_people_model_select_pull_down_arrows);
					break;
				}
				// Runs before requestNearbyByApp updates this.requestApp, so the stored requestapp
				// value is the one in place before this selection.
				saveFilter();
				// A local variable, not the field, so every filter choice asks for partner-scoped
				// results and then sets the field to true through requestNearbyByApp.
				boolean requestApp = true;
				// 重新查找
				requestNearbyByApp(requestApp, showloding);

			}
		});
	}

	// 组件请求URL，连接服务器
	void requestNearbyByApp(boolean requestApp, boolean showLoading) {

		// 组建请求URL
		String baseStation = Vellania.GetBaseStationInfo(this);
		String gpsParam = getLocationParam();
		String url = buildRequestUrl(requestApp ? Vellania
				.GetPartnersID(FriendsNearBy.this) : "", baseStation, gpsParam,
				sex);
		// Unlike requestNearby, this stores the chosen scope, so later refreshes and saveFilter
		// use it.
		this.requestApp = requestApp;
		// 显示“加载中”提示框，请求服务器
		VellaniaHttpTask httpTask = new VellaniaHttpTask(FriendsNearBy.this);
		httpTask.executeWithResId(url,
				showLoading ? RR.string.friends_nearby_friend_loading : -1);
	}

	private void refreshAdapters() {
		// 加载列表数据
		if (listAdapter != null) {
			// The list adapter gets requestApp as well, while the grid adapter takes only the
			// items.
			listAdapter.setItems(friends, requestApp);
		}
		// 加载网格数据
		if (gridAdapter != null) {
			gridAdapter.setItems(friends);
		}
	}

	// 停止定位
	private void stopLocating() {
		// If locationClient is still null (startLocating found no network), the
		// NullPointerException lands in the empty catch, so this can be called at any time.
		try {
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			locationClient.unRegisterLocationListener(locationListener);
		} catch (Exception ex) {
		}
	}

	// 开始定位
	private void startLocating() {
		// 是否联网
		if (NetworkUtil.isAvailable(this)) {
			// 显示菊花图
			ShowLoadingDialog(
					getString(RR.string.friends_nearby_friend_loading), true);

			// The client and its options are created once and reused on every refresh. GPS is off,
			// coordinates use the gcj02 type, and results are requested every 1000 ms.
			if (locationClient == null) {
				locationClient = new LocationClient(getApplicationContext());
				LocationClientOption locOption = new LocationClientOption();
				locOption.setOpenGps(false); // 不打开GPS
				locOption.setCoorType("gcj02");
				locOption.setScanSpan(1000); // 设置扫描间隔，单位是毫秒
				locationClient.setLocOption(locOption);
			}

			if (locationListener == null) {
				locationListener = new NearByLocationReceiver(FriendsNearBy.this);
			}
			// Registered on every start and unregistered in stopLocating, which keeps one
			// registration for each location pass.
			locationClient.registerLocationListener(locationListener);

			// Clearing both values lets the next location result or timeout trigger exactly one
			// request for this pass.
			lastLocation = null;
			locating = false;

			locationClient.start();
			// Makes the list visible exactly when the grid isn't, so the view mode the user chose
			// is kept.
			nearbyListView.setVisibility(nearbyGridView.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			// 如果30秒仍然没有定位成功且没有联网失败则直接请求服务器
			SendEmptyMessageDelayed(msgLocateTimeout, 30000);
		} else {
			// Without a network no location pass or timeout is started, so no request is made.
			ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
		}

	}

	private void saveFilter() {
		// 保存筛选选项
		try {
			// Stored as e.g. {"sex":2,"requestapp":1}, the format loadFilter reads back.
			JSONObject json = new JSONObject();
			json.put("sex", sex);
			json.put("requestapp", requestApp ? 1 : 0);
			ConfigStore.getInstance(this).setNearbyInfo(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 加载筛选条件
	private void loadFilter() {
		String filterString = ConfigStore.getInstance(this).getNearbyInfo();
		// With nothing saved, sex stays 0 and requestApp stays false.
		if (filterString != null && filterString.length() > 0) {
			try {
				JSONObject json = new JSONObject(filterString);
				sex = CommonClass.getJSONInt(json, "sex");
				// Any value other than 1 counts as false. If parsing fails, the catch leaves
				// whatever was already assigned.
				requestApp = CommonClass.getJSONInt(json, "requestapp") == 1 ? true
						: false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Must run after SetMainView, since both views are looked up in the content that call
	 * installs.
	 */
	private void initListViews() {
		// 初始化
		nearbyListView = (ListView) this.findViewById(RR.id.nearby_listview);
		nearbyGridView = (GridView) this.findViewById(RR.id.nearby_gridview);
		nearbyListView.setOnItemClickListener(this);
		nearbyGridView.setOnItemClickListener(this);
		nearbyListView.setVisibility(View.VISIBLE);
		nearbyGridView.setVisibility(View.GONE);
		// 取消按下的时候所显示的背影图片
		nearbyListView.setCacheColorHint(0);
		nearbyListView.setDividerHeight(0);
		// 加载列表数据
		listAdapter = new NearbyListAdapter(this, mAsyncImageLoader);
		gridAdapter = new NearbyGridAdapter(this, mAsyncImageLoader);
		nearbyListView.setAdapter(listAdapter);
		nearbyGridView.setAdapter(gridAdapter);
		// 取消点击时候，背影的样式
		nearbyGridView.setSelector(RR.color.transparent);
		nearbyListView.setOnScrollListener(this);
		nearbyGridView.setOnScrollListener(this);
	}

	/**
	 * Returns "longitude,latitude,altitude", e.g. "116.4,39.9,0.0", or an empty string when no fix
	 * is stored.
	 */
	private String getLocationParam() {
		String gpsParam = "";
		if (lastLocation != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(lastLocation.getLongitude()).append(",")
					.append(lastLocation.getLatitude()).append(",")
					.append(lastLocation.getAltitude());
			gpsParam = sb.toString();
		}
		return gpsParam;
	}

	@Override
	public void DestroyData() {
		super.DestroyData();
		// Ends any running location pass before the filter values are saved.
		stopLocating();
		// 保存搜索设置选项
		saveFilter();
	}

	@Override
	public void HandleMessage(Message msg) {

		// A location result and the 30 second timeout share this branch. The locating flag lets
		// only the first of them send a request for each pass.
		if (msg.what == msgLocateFinished || msg.what == msgLocateTimeout) {

			// The loading dialog from startLocating is still showing, so the request passes
			// showLoading as false. That dialog is hidden later by msgDataLoaded, msgNoGps, an
			// error path, or the network check below.
			if (!locating) {
				locating = true;

				// 根据性别条件，请求服务器
				requestNearby(sex, false);

				// 停止定位
				stopLocating();

				// 判断网络是否连接
				if (!NetworkUtil.isAvailable(this)) {
					// Without a network the request can't complete, so the dialog is hidden here.
					ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
					HideLoadingDialog();
				}
			}

			return;
		} else if (msg.what == msgDataLoaded) {

			// 刷新adapters
			refreshAdapters();

			// 隐藏提示框
			HideLoadingDialog();
		} else if (msg.what == msgNoGps) {
			// 隐藏提示框
			HideLoadingDialog();

			// 提示用户开启GPS
			showNoGpsDialog();
		} else {
			// Codes 0 to 3 are handled above; anything else goes to the base activity.
			super.HandleMessage(msg);
		}
	}

	@Override
	public void HttpError(boolean isUserInvoke, String errorMsg) {
		// 隐藏提示框
		HideLoadingDialog();
		// Errors are shown only when the user started the request; otherwise the dialog just
		// closes.
		if (isUserInvoke)
			ShowTips(CommonClass.TIPS_ERROR, errorMsg);
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		// The refresh button runs a full new location pass, which then issues the request.
		startLocating();
	}

	@Override
	public void OnTitleClick(int id) {
		super.OnTitleClick(id);
		// 弹出筛选菜单
		View ctrl = findViewById(id);
		// The popup is anchored to the tapped title view and skipped if no view with that id
		// exists.
		if (ctrl != null) {
			showFilterPopup(ctrl);
		}
	}

	@Override
	public void ParseData(byte[] data) {
		super.ParseData(data);

		// JSON解析
		if (data != null) {
			// If the body isn't valid JSON, json stays null and nothing further happens in this
			// method.
			JSONObject json = null;
			try {
				String dataString = new String(data);
				json = new JSONObject(dataString);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			if (json != null) {
				// 获取返回码
				String flag = CommonClass.getJsonString(json, "flag");
				// "success" and "nogps" are handled as results. Any other flag, or no flag, hides
				// the dialog, shows the optional info text and closes the screen.
				if (flag != null && (flag.equals("success") || flag.equals("nogps"))) {
					// The list is cleared only on success, so a "nogps" reply keeps the previous
					// results.
					if (flag.equals("success")) {
						// 清空列表
						friends.clear();
						// 获取列表数据
						JSONObject data1 = CommonClass
								.getJSONObject(json, "data");
						JSONArray array = CommonClass.getJSONArray(data1,
								"list");
						// A missing list gives a count of zero, so the adapters still refresh,
						// with an empty list.
						int c = array == null ? 0 : array.length();
						for (int i = 0; i < c; i++) {
							// Null entries and entries that fail to parse are skipped one at a
							// time. The rest of the list is still loaded.
							if (array.isNull(i))
								continue;
							try {
								JSONObject item = (JSONObject) array.get(i);
								NearByItemInfo friend = new NearByItemInfo(this);
								friend.id = CommonClass.getJsonString(item, "id");
								friend.fdid = CommonClass.getJsonString(item,
										"fdid");
								friend.name = CommonClass.getJsonString(item,
										"name");
								friend.signature = CommonClass.getJsonString(item,
										"signature");
								friend.sex = CommonClass.getJSONInt(item, "sex");
								friend.distance = CommonClass.getJsonString(item,
										"distance");
								friend.time = CommonClass.String2long(CommonClass
										.getJsonString(item, "time"));
								friend.appInfo = CommonClass
										.getJSONObject(item, "appinfo");
								friend.age = CommonClass.getJSONInt(item, "age");
								
								friends.add(friend);
								
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						// The adapters are refreshed through msgDataLoaded in HandleMessage rather
						// than directly here.
						SendEmptyMessage(msgDataLoaded);
					} else if (flag.equals("nogps")) {
						SendEmptyMessage(msgNoGps);
					}
				} else {
					// 隐藏提示框
					HideLoadingDialog();

					// 获取提示消息
					String info = CommonClass.getJsonString(json, "info");
					if (info != null) {
						ShowTips(CommonClass.TIPS_ERROR, info);
					}
					// 退出界面
					Exit();

				}

			}
		} else {
			// A null body is treated as a load failure, which closes the screen.
			ShowTips(CommonClass.TIPS_ERROR,
					getString(RR.string.friends_nearby_loading_error));
			Exit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Tags image loads started by this screen with this activity's name.
		mAsyncImageLoader.setTag(tag);
		// 加载内容试图
		contentView = View.inflate(this, RR.layout.nearby_activity_main, null);
		// 检查是否需要回调
		Bundle extrasBundle = getIntent().getExtras();
		// The needcallback extra decides what tapping a person does in onItemClick. It stays false
		// when the extra is absent.
		if (extrasBundle != null) {
			if (extrasBundle.containsKey("needcallback")) {
				needCallback = extrasBundle.getBoolean("needcallback");
			}
		}
		// 左按钮，退出
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		// 右按钮，刷新
		SetRightResource(RR.drawable.general_refresh_button);
		// 加载筛选条件
		loadFilter();
		// 设置视图
		SetMainView(contentView);
		// Title clicks arrive in OnTitleClick, which opens the filter popup.
		setMainTitle(getString(RR.string.xxxxxx_nearby_title),
				RR.drawable.nearby_people_model_select_pull_down_arrows);
		// 初始化列表视图
		initListViews();
		// 默认启动的时候进行定位
		startLocating();
	}

	// 好友详细信息界面
	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {

		// 选择的是好友信息
		if (needCallback) {
			// The item is read from the tapped view's tag, not from the position, so both adapters
			// must tag their row and cell views with a NearByItemInfo.
			NearByItemInfo item = (NearByItemInfo) v.getTag();
			try {
				JSONObject json = new JSONObject();
				String headimageurl = Vellania.getFriendsAvatar(item.fdid,
						Vellania.GetPartnersID(this));
				// The caller receives the person's fdid as userkey, plus name and an avatar URL
				// built from fdid and the partner id.
				json.put("userkey", item.fdid);
				json.put("name", item.name);
				json.put("headimageurl", headimageurl);
				EngineApiDispatcher.getInstance().dispatchNearbyUserSelected(
						json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// 查看好友信息
			NearByItemInfo item = (NearByItemInfo) v.getTag();
			// Without a callback, the profile view is opened by fdid; the id field isn't used.
			Vellania.ShowFriendInfoView(FriendsNearBy.this, item.fdid, null);
		}

	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The scroll state goes only to the adapter of the view that scrolled, through
		// setEditMode.
		if (view instanceof ListView) {
			listAdapter.setEditMode(scrollState);
		} else if (view instanceof GridView) {
			gridAdapter.setEditMode(scrollState);
		}
	}

}
