/*
 * Shows people near the user. onCreate builds the list and footer, restores the saved filter and
 * posts msgStartLocate, and the handler then starts Baidu location with a 30-second timeout.
 * Whichever comes first, a location fix or the timeout, sends one first-page request guarded by
 * requestDone, uploads the known position on a background thread and stops location updates.
 * ParseData fills friendList from the server's JSON and records the first and last ids as paging
 * cursors. The footer loads later pages, and the filter dialog reloads from the first page.
 */
package com.vellania.friendsmodel.nearby;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellania.common.RR;
import com.vellania.core.ActionCallback;
import com.vellania.core.CommonClass;
import com.vellania.core.NearByAdapter;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.SoftwareInfoStore;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.ui.VellaniaDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的人页面
 */
public class FriendsNearByList extends VellaniaActivity implements AdapterView.OnItemClickListener, ActionCallback, FilterListener,
        NearByAdapter.Rows
{
    /** 异步图片加载标签 */
    String logTag = "FriendsNearByList";
    /** 根视图 */
    private View rootView = null;
    /** 内容列表控件 */
    private ListView listView = null;
    /** 百度定位 */
    public LocationClient locationClient = null;
    /**
     * Message codes that HandleMessage compares against msg.what; each must stay distinct.
     */
    private int msgLoaded = 0;
    private int msgNoGps = 1;
    int msgLocationReady = 2;
    /** 开始定位 */
    private int msgStartLocate = 3;
    /** 定位超时 */
    private int msgLocateTimeout = 4;
    /** GPS定位信息 */
    Location gpsLocation = null;
    /** 百度定位信息 */
    BDLocation baiduLocation = null;
    /** 标记是否需要回调 */
    boolean needCallback = false;
    /**
     * Backing rows for the adapter and getItemView. ParseData appends to it and clears it only for
     * a first-page response.
     */
    ArrayList<NearbyItem> friendList = new ArrayList<NearbyItem>();
    NearByAdapter adapter = null;
    /** 筛选对话框 */
    FilterDialog filterPopup = null;
    /** 百度定位监听器 */
    BaiduLocationReceiver baiduListener = null;
    /** 列表底部视图 */
    View footerView = null;
    /** 是否第一页 */
    boolean isFirstPage = true;
    /** 是否已发起列表请求 */
    boolean requestDone = false;
    /** 第一个好友ID */
    String firstFriendId = "0";
    /** 最后一个好友ID */
    String lastFriendId = "0";
    String pageCursor = "0";
    /** 筛选时间 */
    long timeRange = 0;
    /** 筛选是否按合作商标识请求 */
    boolean selfSoftwareOnly = false;
    /** 筛选请求性别 */
    int sexCode = 0;
    /** 筛选性别 */
    int sex = -1;
    /** 筛选时间 */
    int time = -1;
    /** GPS信息管理器 */
    LocationManager locationManager = null;
    /** GPS监听器 */
    LocationListener gpsListener = null;

    /**
     * The GPS listener is created with the activity itself, so it already exists when
     * DoRequestCode registers it and when stopLocation removes it.
     */
    public FriendsNearByList()
    {
        super();
        gpsListener = new NearByConverter(this);
    }

    /**
     * Fills one row for the adapter and inflates a new view only when none is recycled. A position
     * outside friendList returns the view unfilled. Every branch sets the badge visibility again,
     * so a recycled row never keeps a stale badge.
     */
    public View getItemView(View convertView, int position)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(this).inflate(RR.layout.friends_nearbylist_item_view, null);
        if (position >= 0 && position < friendList.size())
        {
            NearbyItem info = friendList.get(position);
            TextView name = (TextView) convertView.findViewById(RR.id.TV_NearBy_Name);
            TextView sign = (TextView) convertView.findViewById(RR.id.TV_NearBy_Sign);
            TextView location = (TextView) convertView.findViewById(RR.id.TV_NearBy_location);
            ImageView softwareBadge = (ImageView) convertView.findViewById(RR.id.iv_nearby_software);
            ImageView image = (ImageView) convertView.findViewById(RR.id.IV_NearByHead);
            ImageView sexBadge = (ImageView) convertView.findViewById(RR.id.TV_NearBy_Sex);
            TextView locTime = (TextView) convertView.findViewById(RR.id.TV_NearBy_loctime);
            String imageUrl = Vellania.getFriendsAvatar(info.fdid, Vellania.GetPartnersID(this));
            FriendsHelper.setAsyncImage(mAsyncImageLoader, image, imageUrl);
            // Sex code 1 shows the male badge, 2 shows the female badge, and any other value hides
            // the badge.
            if (info.sexCode == 1)
            {
                sexBadge.setVisibility(View.VISIBLE);
                sexBadge.setImageResource(RR.drawable.ic_user_male);
                sexBadge.setBackgroundResource(RR.drawable.bg_user_info_male);
            }
            else if (info.sexCode == 2)
            {
                sexBadge.setVisibility(View.VISIBLE);
                sexBadge.setImageResource(RR.drawable.ic_user_famale);
                sexBadge.setBackgroundResource(RR.drawable.bg_user_info_famale);
            }
            else
                sexBadge.setVisibility(View.GONE);

            name.setText(info.name);
            sign.setText(info.signature);
            location.setText(info.distance);
            locTime.setText(Vellania.getExpertiseFormatTime(this, info.time));
            // A row with software info shows that software's icon, fetched at size 50 through
            // SoftwareInfoStore.
            if (info.softwareInfo != null)
            {
                softwareBadge.setVisibility(View.VISIBLE);
                String softwareKey = CommonClass.getJsonString(info.softwareInfo, "appkey");
                String softwareImageUrl = SoftwareInfoStore.getInstance(this).getDownloadUrl(softwareKey, 50);
                FriendsHelper.setAsyncImage(mAsyncImageLoader, softwareBadge, softwareImageUrl);
                // The key is kept in the tag so the shared SoftwareLaunchClickListener can read
                // which software to start.
                softwareBadge.setTag(softwareKey);
                softwareBadge.setOnClickListener(new SoftwareLaunchClickListener(this));
            }
            else
                softwareBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Appends the URL-encoded location JSON to the GPS upload address. The upload threads call
     * this from their run methods.
     */
    String buildUrl(String locationJson)
    {
        String url = CommonClass.GetReplaceUrl(ServerConfig.upGpsUrl, this);
        url += CommonClass.URLEncoder(locationJson);
        return url;
    }

    /**
     * 生成附近的人的请求URL
     * 
     * @param partnerId 合作商标识
     * @param baseStation 基站信息
     * @param gps GPS坐标
     * @param timeRange 结果时间筛选范围
     * @param sex 结果性别筛选
     * @param isFirstPage 是否请求第一页
     * @param pageCursor 结果分页标识
     * @return 请求URL字符串返回
     */
    private String buildNearbyUrl(String partnerId, String baseStation, String gps, long timeRange, int sex,
            boolean isFirstPage, String pageCursor)
    {
        // flag is 0 for the first page and 1 for later pages, and id carries the paging cursor.
        // For example, a first page with no partner filter ends in &appid=&...&flag=0&id=0.
        String url = CommonClass.GetReplaceUrl(ServerConfig.nearbyPeopleUrl, this);
        url += "&appid=" + partnerId;
        url += "&baseinfo=" + baseStation;
        url += "&gps=" + gps;
        url += "&timerange=" + timeRange;
        url += "&sex=" + sex;
        url += "&flag=" + (isFirstPage ? 0 : 1);
        url += "&id=" + pageCursor;
        return url;
    }

    /**
     * 抓取附近的好友列表
     * 
     * @param sex 性别筛选
     * @param timeRange 时间筛选范围
     * @param loadingTips 指示是否在请求的同时显示加载提示对话框
     * @param isFirstPage 是否第一页
     * @param pageCursor 结果分页标识
     * @param selfSoftwareOnly 是否附带合作商标识
     */
    final void requestList(int sex, long timeRange, boolean loadingTips, boolean isFirstPage, String pageCursor,
            boolean selfSoftwareOnly)
    {
        // isFirstPage is stored before sending so ParseData knows whether to replace the list or
        // append to it.
        this.isFirstPage = isFirstPage;
        String appId = "";
        // The partner id is sent only when the partner-only filter is on; otherwise appid is
        // empty.
        if (selfSoftwareOnly)
            appId = Vellania.GetPartnersID(this);
        String gpsLocation = getGpsParam();
        VellaniaHttpTask task = new VellaniaHttpTask(this);
        String url = buildNearbyUrl(appId, Vellania.GetBaseStationInfo(this), gpsLocation, timeRange, sex,
                isFirstPage, pageCursor);
        // -1 is passed when no loading text should be shown.
        task.executeWithResId(url, loadingTips ? RR.string.friends_nearby_friend_loading : -1);
    }

    /**
     * 向服务器上传位置信息
     * 
     * @param location GPS定位信息
     */
    private void uploadLocation(Location location)
    {
        try
        {
            // Packs the base station and coordinates into JSON and gives it to a new upload
            // thread, so the request leaves the UI thread. JSON errors are only printed.
            JSONObject json = new JSONObject();
            json.put("basestation", Vellania.GetBaseStationInfo(this));
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            json.put("altitude", location.getAltitude());
            String gps = json.toString();
            LocationUploadThread uploadThread = new LocationUploadThread(this, gps);
            uploadThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器上传百度定位信息
     * 
     * @param location 百度定位信息
     */
    private void uploadBaiduLocation(BDLocation location)
    {
        try
        {
            // Same as uploadLocation, but it also sends the accuracy radius and the address parts
            // of the Baidu fix.
            JSONObject json = new JSONObject();
            json.put("basestation", Vellania.GetBaseStationInfo(this));
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            json.put("altitude", location.getAltitude());
            json.put("radius", location.getRadius());
            json.put("province", location.getProvince());
            json.put("city", location.getCity());
            json.put("district", location.getDistrict());
            json.put("address", location.getAddrStr());
            String gps = json.toString();
            BaiduLocationUploadThread uploadThread = new BaiduLocationUploadThread(this, gps);
            uploadThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openUserInfo(String nearbyFdid)
    {
        // Opens another user's profile; myhomepage false marks it as not the viewer's own page.
        Intent intent = new Intent(this, VellaniaUserInfo.class);
        intent.putExtra("myhomepage", false);
        intent.putExtra("fdid", nearbyFdid);
        startActivity(intent);
    }

    private void clearList()
    {
        friendList.clear();
    }

    private void refreshAdapter()
    {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void stopLocation()
    {
        // Stops both location sources. Any exception is swallowed, so the callers continue even if
        // a step fails. This runs both after the first request and again in DestroyData.
        try
        {
            locationManager.removeUpdates(gpsListener);
            // The Baidu client is stopped only if it is running; the listener is unregistered
            // either way.
            if (locationClient.isStarted())
                locationClient.stop();
            locationClient.unRegisterLocationListener(baiduListener);
        }
        catch (Exception e)
        {
        }
    }

    private void showNoGpsDialog()
    {
        // Asks the user to turn on location. LocationDialogListener opens settings on the left
        // button and exits the screen otherwise.
        VellaniaDialog dialog = new VellaniaDialog(this);
        dialog.setTitleRes(RR.string.engine_confirm);
        dialog.setMessageRes(RR.string.friends_nearby_friend_nogps_confirm);
        dialog.setButtonListener(new LocationDialogListener(this));
        dialog.show();
    }

    /**
     * 打开定位设置页面
     */
    final void openLocationSettings()
    {
        // Opens the location source settings with request code 888, which DoRequestCode watches
        // for. If that screen does not exist, it falls back to general settings, and a second
        // failure is ignored.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            this.startActivityForResult(intent, 888);
        }
        catch (ActivityNotFoundException ex)
        {
            intent.setAction(Settings.ACTION_SETTINGS);
            try
            {
                this.startActivityForResult(intent, 888);
            }
            catch (Exception e)
            {
            }
        }
    }

    private void hideFooterLoading()
    {
        // Hides both the loading dialog and the footer spinner, because a response may belong
        // either to the first load or to a load-more request.
        HideLoadingDialog();
        footerView.findViewById(RR.id.pb_footer_loading).setVisibility(View.GONE);
    }

    private void releaseLocation()
    {
        stopLocation();
    }

    private String getGpsParam()
    {
        // Builds "longitude,latitude,altitude" and prefers the GPS fix over the Baidu fix; with
        // neither it returns an empty string. For example, longitude 116.3, latitude 39.9 and
        // altitude 0.0 give "116.3,39.9,0.0".
        String gps = "";
        if (gpsLocation != null)
            gps = gps + gpsLocation.getLongitude() + "," + gpsLocation.getLatitude() + ","
                    + gpsLocation.getAltitude();
        else if (baiduLocation != null)
            gps = gps + baiduLocation.getLongitude() + "," + baiduLocation.getLatitude() + ","
                    + baiduLocation.getAltitude();
        return gps;
    }

    private void loadSavedFilter()
    {
        // Restores the sex, time and partner-only choices written by saveFilter, then converts
        // them into request values through filterPopup, so filterPopup must exist first; onCreate
        // creates it first. With nothing saved, the defaults -1, -1 and false stay, and parse
        // errors are only printed.
        String json = ConfigStore.getInstance(this).getNearbyInfo();
        if (json != null && json.length() > 0)
        {
            try
            {
                JSONObject nearbyInfo = new JSONObject(json);
                sex = CommonClass.getJSONInt(nearbyInfo, "sex");
                time = CommonClass.getJSONInt(nearbyInfo, "time");
                if (CommonClass.getJSONInt(nearbyInfo, "isselfsoftware") == 1)
                    selfSoftwareOnly = true;
                else
                    selfSoftwareOnly = false;
                // sexCode and timeRange are the values sent to the server, while sex and time stay
                // as the dialog's selections.
                this.sexCode = this.filterPopup.identity(sex);
                this.timeRange = this.filterPopup.timeToSeconds(time);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void saveFilter()
    {
        try
        {
            // Stores the dialog selections, not the converted request values, so they can be shown
            // again in the dialog and converted again on load.
            JSONObject nearbyInfo = new JSONObject();
            nearbyInfo.put("sex", sex);
            nearbyInfo.put("time", time);
            nearbyInfo.put("isselfsoftware", selfSoftwareOnly ? 1 : 0);
            ConfigStore.getInstance(this).setNearbyInfo(nearbyInfo.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void createFooter()
    {
        // The footer is inflated once; tapping it requests the next page through
        // LoadMoreClickListener.
        footerView = LayoutInflater.from(this).inflate(RR.layout.friends_nearby_footer_view, null);
        footerView.setOnClickListener(new LoadMoreClickListener(this));
    }

    @Override
    public void DestroyData()
    {
        // Stops location updates and empties the list when the screen is torn down.
        super.DestroyData();
        releaseLocation();
        clearList();
    }

    @Override
    public void DoRequestCode(int requestCode, int resultCode, Intent data)
    {
        super.DoRequestCode(requestCode, resultCode, data);
        // Returning from the settings screen opened with code 888 starts network-provider updates
        // through gpsListener, with the loading dialog shown while they arrive.
        if (requestCode == 888)
        {
            ShowLoadingDialog(getString(RR.string.friends_nearby_friend_loading), true);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, gpsListener);
        }
    }

    @Override
    public void HandleMessage(Message msg)
    {
        // A loaded page refreshes the adapter and hides all loading indicators. The no-gps case
        // hides them and asks the user to enable location.
        if (msg.what == msgLoaded)
        {
            refreshAdapter();
            hideFooterLoading();
        }
        else if (msg.what == msgNoGps)
        {
            hideFooterLoading();
            showNoGpsDialog();
        }
        else if (msg.what == msgStartLocate)
        {
            // requestDone keeps locating from starting again once the request has been sent.
            if (requestDone == false)
            {
                locationClient.start(); /* 启动百度定位 */
                // 30000 ms later the timeout message makes sure a request is still sent if no fix
                // arrives.
                this.SendEmptyMessageDelayed(msgLocateTimeout, 30000);
            }
        }
        else if (msg.what == msgLocationReady)
        {
            // The first of location-ready and timeout sends the first-page request, uploads
            // whichever fix exists (GPS first), stops location and sets requestDone, so the later
            // of the two messages does nothing.
            if (requestDone == false)
            {
                // Cursor "0" with the first-page flag starts a fresh list under the current
                // filter, without a new loading tip.
                requestList(sexCode, timeRange, false, true, "0", selfSoftwareOnly);
                if (gpsLocation != null)
                    uploadLocation(gpsLocation);
                else if (baiduLocation != null)
                    uploadBaiduLocation(baiduLocation);
                stopLocation();
                requestDone = true;
            }
        }
        else if (msg.what == msgLocateTimeout)
        {
            if (requestDone == false)
            {
                // On timeout the request still goes out; with no fix, getGpsParam sends an empty
                // gps value and nothing is uploaded.
                requestList(sexCode, timeRange, false, true, "0", selfSoftwareOnly);
                if (gpsLocation != null)
                    uploadLocation(gpsLocation);
                else if (baiduLocation != null)
                    uploadBaiduLocation(baiduLocation);
                stopLocation();
                requestDone = true;
            }
        }
    }

    @Override
    public void HttpCancel()
    {
        // A cancelled request hides the dialog and attaches the empty-state view to the list.
        super.HttpCancel();
        HideLoadingDialog();
        View emptyView = rootView.findViewById(RR.id.friends_nearby_empty_ll);
        emptyView.setVisibility(View.VISIBLE);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void HttpError(boolean isServerError, String errorMessage)
    {
        // Only server errors show their message, but every error attaches the empty-state view.
        hideFooterLoading();
        if (isServerError)
            ShowTips(CommonClass.TIPS_ERROR, errorMessage);
        View emptyView = rootView.findViewById(RR.id.friends_nearby_empty_ll);
        emptyView.setVisibility(View.VISIBLE);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void OnLeftClick()
    {
        super.OnLeftClick();
        Exit();
    }

    @Override
    public void OnRightClick()
    {
        super.OnRightClick();
        // Opens the filter dialog preset to the current selections unless it is already showing;
        // the user's choice arrives in onConfirm.
        if (!filterPopup.isShowing())
            filterPopup.showWithSelection(sex, time, selfSoftwareOnly);
    }

    @Override
    public void ParseData(byte[] data)
    {
        // Null data shows a load error and closes the screen. Text that is not valid JSON is
        // printed and otherwise ignored.
        super.ParseData(data);
        if (data != null)
        {
            JSONObject json = null;
            try
            {
                json = new JSONObject(new String(data));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (json != null)
            {
                String flag = CommonClass.getJsonString(json, "flag");
                // Only "success" and "nogps" count as handled responses; every other flag goes to
                // the fatal branch below.
                if (flag != null && (flag.equals("success") || flag.equals("nogps")))
                {
                    if (flag.equals("success"))
                    {
                        if (isFirstPage)
                        {
                            // A first page replaces the list and resets the load-more cursor to
                            // "0".
                            friendList.clear();
                            lastFriendId = "0";
                        }
                        JSONObject dataJson = CommonClass.getJSONObject(json, "data");
                        JSONArray list = CommonClass.getJSONArray(dataJson, "list");
                        // Null entries are skipped, and a malformed entry is printed and skipped,
                        // so one bad item does not drop the rest of the page.
                        for (int i = 0; list != null && i < list.length(); i++)
                        {
                            if (list.isNull(i) == false)
                            {
                                try
                                {
                                    JSONObject friendJson = (JSONObject) list.get(i);
                                    NearbyItem friend = new NearbyItem(this);
                                    friend.id = CommonClass.getJsonString(friendJson, "id");
                                    friend.fdid = CommonClass.getJsonString(friendJson, "fdid");
                                    friend.name = CommonClass.getJsonString(friendJson, "name");
                                    friend.signature = CommonClass.getJsonString(friendJson, "signature");
                                    friend.sexCode = CommonClass.getJSONInt(friendJson, "sex");
                                    friend.distance = CommonClass.getJsonString(friendJson, "distance");
                                    friend.time = CommonClass.String2long(CommonClass.getJsonString(friendJson, "time"));
                                    friend.softwareInfo = CommonClass.getJSONObject(friendJson, "appinfo");
                                    friendList.add(friend);
                                    // On a first page with ids a, b, c, firstFriendId becomes a
                                    // and, because lastFriendId was reset to "0", lastFriendId
                                    // becomes c. A later page moves lastFriendId to its own last
                                    // item, which load-more then sends as the cursor.
                                    if (isFirstPage)
                                    {
                                        if (i == 0)
                                            firstFriendId = friend.id;
                                    }
                                    else
                                    {
                                        if (i == list.length() - 1)
                                            lastFriendId = friend.id;
                                    }
                                    if (lastFriendId.equals("0"))
                                    {
                                        if (i == list.length() - 1)
                                            lastFriendId = friend.id;
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // HandleMessage reacts to msgLoaded by refreshing the adapter and hiding
                        // the loading indicators.
                        this.SendEmptyMessage(msgLoaded);
                    }
                    else if (flag.equals("nogps"))
                        this.SendEmptyMessage(msgNoGps);
                }
                else
                {
                    // A response with no flag or an error flag is treated as fatal: any "info"
                    // message is shown and the screen closes.
                    hideFooterLoading();
                    // If info is missing, no tip is shown, but the screen still exits.
                    String error = CommonClass.getJsonString(json, "info");
                    if (error != null)
                        ShowTips(CommonClass.TIPS_ERROR, error);
                    Exit();
                }
            }
        }
        else
        {
            ShowTips(CommonClass.TIPS_ERROR, getString(RR.string.friends_nearby_loading_error));
            Exit();
        }
    }

    @Override
    public void onAction()
    {
        // Redraws the current rows, then requests a first page again with firstFriendId as the
        // cursor under the current filter and with no loading tip.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        requestList(sexCode, timeRange, false, true, firstFriendId, selfSoftwareOnly);
    }

    @Override
    public void onConfirm(int sex, int time, boolean selfSoftwareOnly)
    {
        // Keeps the dialog's selections for redisplay, converts them through filterPopup, saves
        // them and reloads from the first page with a loading tip.
        this.sex = sex;
        this.time = time;
        this.sexCode = this.filterPopup.identity(sex);
        this.timeRange = this.filterPopup.timeToSeconds(time);
        this.selfSoftwareOnly = selfSoftwareOnly;
        saveFilter();
        requestList(sexCode, timeRange, true, true, "0", selfSoftwareOnly);
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Reads needcallback from the intent extras and creates filterPopup before loadSavedFilter
        // uses it. The last step posts msgStartLocate, so locating starts from the message
        // handler.
        super.onCreate(savedInstanceState);
        mAsyncImageLoader.setTag(logTag);
        rootView = LayoutInflater.from(this).inflate(RR.layout.friends_nearby_view, null);
        listView = (ListView) rootView.findViewById(RR.id.friends_nearby_content_lv);
        adapter = new NearByAdapter(friendList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        SetRightVisibility(View.VISIBLE);
        SetRightText(getString(RR.string.nearby_fliter));
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetMainTitle(getString(RR.string.xxxxxx_nearby_title));
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("needcallback"))
                needCallback = bundle.getBoolean("needcallback");
        }
        createFooter();
        this.SetMainView(rootView);
        // The footer is added before the first load, so load-more sits under the list from the
        // start.
        listView.addFooterView(footerView);
        filterPopup = new FilterDialog(this);
        filterPopup.setListener(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationClient = new LocationClient(getApplicationContext());
        baiduListener = new BaiduLocationReceiver(this);
        locationClient.registerLocationListener(baiduListener);
        LocationClientOption option = new LocationClientOption();
        // Baidu location uses no GPS, gcj02 coordinates and a 1000 ms scan span. Only the first
        // fix matters, because the receiver ignores later ones and stopLocation follows the first
        // request.
        option.setOpenGps(false);
        option.setCoorType("gcj02"); // 设置坐标类型
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // This dialog stays up until a response or error hides it. Cancelling it exits the screen
        // through onLoadingDialogCancel.
        ShowLoadingDialog(getString(RR.string.friends_nearby_friend_loading), true);
        loadSavedFilter();
        this.SendEmptyMessage(msgStartLocate);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes friendList directly. With needCallback set, the chosen user's key, name
        // and avatar URL are sent as JSON through EngineApiDispatcher instead of opening the
        // profile.
        NearbyItem friend = friendList.get(position);
        if (needCallback)
        {
            try
            {
                JSONObject userInfo = new JSONObject();
                String imageUrl = Vellania.getFriendsAvatar(friend.fdid, Vellania.GetPartnersID(this));
                userInfo.put("userkey", friend.fdid);
                userInfo.put("name", friend.name);
                userInfo.put("headimageurl", imageUrl);
                EngineApiDispatcher.getInstance().dispatchNearbyUserSelected(userInfo.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
            openUserInfo(friend.fdid);
    }

    @Override
    public void onKeyBack()
    {
        super.onKeyBack();
        Exit();
    }

    @Override
    public void onLoadingDialogCancel()
    {
        super.onLoadingDialogCancel();
        Exit();
    }
}
