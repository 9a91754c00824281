/*
 * Finds nearby users by shaking the phone. ShakeDetector reports shakes through
 * ShakeResultListener, and MSG_START_SHAKE shows loading, starts the location client and sets a
 * 30-second timeout. Whichever comes first, a location fix (MSG_LOCATION_READY) or the timeout,
 * sends a request to the shake URL with base-station and GPS text on a ShakeUserFetchThread. The
 * outcome returns as MSG_MATCH_FOUND, MSG_NO_MATCH or MSG_NETWORK_ERROR. isLocating and
 * locateStartTime are shared by the start, fix and timeout paths so that each shake sends one
 * request. Matches appear in a sliding drawer list or as a single card.
 */
package com.vellania.friendsmodel;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsShake extends VellaniaActivity implements AdapterView.OnItemClickListener
{
    Vibrator vibrator;
    private RelativeLayout upperImage;
    private RelativeLayout lowerImage;
    SlidingDrawer drawer;
    String TAG = "FriendsShake";
    ShakeDetector shakeController = null;
    private ListView userList = null;
    private NearbyFriendsAdapter adapter = null;
    /**
     * HandleMessage compares msg.what against these codes and passes any other code to the base
     * class. MSG_NETWORK_ERROR is the only negative code, so it can't clash with the others.
     */
    private int MSG_SHOW_LOADING = 0x1;
    int MSG_MATCH_FOUND = 0x2;
    int MSG_HIDE_LOADING = 0x3;
    int MSG_NO_MATCH = 0x4;
    int MSG_START_SHAKE = 0x5;
    private int MSG_TIMEOUT = 0x6;
    int MSG_LOCATION_READY = 0x7;
    int MSG_NETWORK_ERROR = -0x1;
    /**
     * Read when MSG_MATCH_FOUND arrives: passed to the adapter, and used to pick between the
     * drawer and the single card.
     */
    ArrayList shakeResults = new ArrayList();
    View loadingView = null;
    /**
     * True only when the starting intent's "needcallback" extra is true. It makes onItemClick send
     * the user as JSON instead of opening a profile.
     */
    boolean needCallback = false;

    public LocationClient locationClient = null;
    ShakeLocationListener locationListener = null;
    BDLocation lastLocation = null;
    /**
     * true from a shake's start until the fix or timeout that sends its request; locateStartTime
     * holds that start in uptime milliseconds so a timeout left over from an earlier shake can be
     * told apart by its age.
     */
    boolean isLocating = false;
    long locateStartTime = 0L;
    Button friendsButton = null;
    LinearLayout singleResultLayout = null;
    
    private void addResultView(NearbyFriend friend)
    {
        // A null friend leaves the single-result area unchanged.
        if (friend != null)
        {
            LinearLayout convertView = (LinearLayout) LayoutInflater.from(this).inflate(RR.layout.friends_shake_item_view, null);
            TextView nameTV = (TextView)convertView.findViewById(RR.id.TV_NearBy_Name);
            TextView signatureTV = (TextView)convertView.findViewById(RR.id.TV_NearBy_Sign);
            TextView locationTV = (TextView)convertView.findViewById(RR.id.TV_NearBy_location);
            ImageView iv_software = (ImageView)convertView.findViewById(RR.id.iv_nearby_software);
            ImageView headIV = (ImageView)convertView.findViewById(RR.id.IV_NearByHead); 
            ImageView sexIV = (ImageView)convertView.findViewById(RR.id.TV_NearBy_Sex);
            iv_software.setVisibility(View.GONE);
            String self = Vellania.GetPartnersID(this);
            // The avatar URL is built from the friend's partner id together with the user's own
            // partner id.
            String sourceUrl = Vellania.getFriendsAvatar(friend.partnerId, self);
            FriendsHelper.setAsyncImage(mAsyncImageLoader, headIV, sourceUrl);
            // sex 1 shows the male badge, 2 the female badge, and any other value hides the badge.
            if (friend.sex == 1)
            {
                sexIV.setVisibility(View.VISIBLE);
                sexIV.setImageResource(RR.drawable.ic_user_male);
                sexIV.setBackgroundResource(RR.drawable.bg_user_info_male);
            }
            else if (friend.sex == 2)
            {
                sexIV.setVisibility(View.VISIBLE);
                sexIV.setImageResource(RR.drawable.ic_user_famale);
                sexIV.setBackgroundResource(RR.drawable.bg_user_info_famale);
            }
            else
            {
                sexIV.setVisibility(View.GONE);
            }
            nameTV.setText(friend.name);
            signatureTV.setText(friend.signature);
            locationTV.setText(friend.location);
            // The friend is kept as the card's tag, the same way onItemClick reads a NearbyFriend
            // from a row's tag.
            convertView.setTag(friend);
            // Clearing first keeps at most one card, so a new single match replaces the old one.
            singleResultLayout.removeAllViews();
            singleResultLayout.setVisibility(View.VISIBLE);
            singleResultLayout.addView(convertView);
            convertView.setOnClickListener(new ShakeUserClickListener(this));
        }
    }
    
    private void requestNearby(String gpsInfo)
    {
        String requestUrl = ServerConfig.shakeUrl;
        // GetReplaceUrl fills the configured shake URL, then the fd_baseinfo and fd_gps parameters
        // are appended; after a timeout gpsInfo is "", which sends an empty fd_gps value.
        requestUrl = CommonClass.GetReplaceUrl(requestUrl, this);
        requestUrl = requestUrl + "&fd_baseinfo=" + Vellania.GetBaseStationInfo(this);
        requestUrl = requestUrl + "&fd_gps=" + gpsInfo;
        // The fetch runs on its own thread, and its results come back as handler messages.
        ShakeUserFetchThread thread = new ShakeUserFetchThread(this, requestUrl);
        thread.start();
    }
    
    private String getLocationString()
    {
        // Empty when there is no fix; otherwise "longitude,latitude,altitude", for example a fix
        // at longitude 121.5, latitude 31.2 and altitude 0.0 gives "121.5,31.2,0.0".
        String result = "";
        if (lastLocation != null)
        {
            result += lastLocation.getLongitude();
            result += ",";
            result += lastLocation.getLatitude();
            result += ",";
            result += lastLocation.getAltitude();
        }
        return result;
    }
    
    @Override
    public void DestroyData()
    {
        // Shake reports stop first, then the location listener is removed and the client stopped,
        // all before the base cleanup.
        if (shakeController != null)
        {
            shakeController.unregister();
            shakeController = null;
        }
        if (locationClient != null)
        {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.DestroyData();
    }
    
    @Override
    public void HandleMessage(Message msg)
    {
        if (msg.what == MSG_SHOW_LOADING)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
        else if (msg.what == MSG_MATCH_FOUND)
        {
            CommonClass.DoMsgSound(this, RR.raw.shake_match);
            // The adapter gets the results in every case, so the drawer list holds them even when
            // only the single card is shown.
            adapter.setItems(shakeResults);
            loadingView.setVisibility(View.GONE);
            // Landscape (width greater than height) opens the drawer for any match. Portrait opens
            // it only for two or more and shows the single card for exactly one: one result opens
            // the drawer in landscape but gives a card in portrait. An empty result only hides
            // loading.
            boolean isLandMode = CommonClass.mScreenWidth > CommonClass.mScreenHeight;
            if (isLandMode)
            {
                if (shakeResults.size() > 0)
                {
                    drawer.animateOpen();
                }
            }
            else //竖屏的
            {
                if (shakeResults.size() > 1)
                {
                    drawer.animateOpen();
                }
                else if (shakeResults.size() == 1)
                {
                    NearbyFriend friend = (NearbyFriend)shakeResults.get(0);
                    addResultView(friend);
                }
            }
        }
        else if (msg.what == MSG_HIDE_LOADING)
        {
            loadingView.setVisibility(View.GONE);
        }
        else if (msg.what == MSG_NO_MATCH)
        {
            CommonClass.DoMsgSound(this, RR.raw.shake_nomatch);
            loadingView.setVisibility(View.GONE);
            ShowTips(CommonClass.TIPS_ERROR, RR.string.friends_shake_loading_friends_null);
        }
        else if (msg.what == MSG_START_SHAKE)
        {
            // Loading goes through the message queue, so it appears after this handler returns.
            SendEmptyMessage(MSG_SHOW_LOADING);
            // Clearing the old fix means only a location reported after this start can set
            // lastLocation for this shake.
            isLocating = true;
            locateStartTime = SystemClock.uptimeMillis();
            // each shake waits for a fix of its own; the listener takes the first one after this
            lastLocation = null;
            this.locationClient.start();
            // 30000 ms is the 30-second limit, also checked against locateStartTime when the
            // timeout arrives.
            SendEmptyMessageDelayed(MSG_TIMEOUT, 30000L);
        }
        else if (msg.what == MSG_TIMEOUT)
        {
            // Skipped once a fix has cleared isLocating, and for an earlier shake's timeout, so
            // the timeout does not send a second request.
            if (isLocating && SystemClock.uptimeMillis() - locateStartTime >= 30000L)
            {
                // Clearing the flag first makes a fix that comes later do nothing, and the request
                // goes out with empty GPS text.
                isLocating = false;
                requestNearby("");
            }
        }
        else if (msg.what == MSG_LOCATION_READY)
        {
            // A fix that arrives when no shake is waiting, or after the timeout already sent the
            // request, is ignored.
            if (isLocating)
            {
                isLocating = false;
                requestNearby(getLocationString());
            }
        }
        else if (msg.what == MSG_NETWORK_ERROR)
        {
            this.ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
        }
        else
        {
            super.HandleMessage(msg);
        }
    }
    
    @Override
    public void OnLeftClick()
    {
        super.OnLeftClick();
        Exit();
    }
    
    public void playShakeAnimation()
    {
        // Each panel gets a two-step set: the first translation moves it by half its own height
        // (upper panel up, lower panel down) over one second, and the second starts at one second
        // and runs one second in the opposite direction.
        AnimationSet upperAni = new AnimationSet(true);
        TranslateAnimation upAni = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        upAni.setDuration(1000L);
        TranslateAnimation downAni = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        downAni.setStartOffset(1000L);
        downAni.setDuration(1000L);
        upperAni.addAnimation(upAni);
        upperAni.addAnimation(downAni);
        this.upperImage.startAnimation(upperAni);
        AnimationSet lowerAni = new AnimationSet(true);
        TranslateAnimation lowerUpAni = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        lowerUpAni.setDuration(1000L);
        TranslateAnimation lowerDownAni = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        lowerDownAni.setStartOffset(1000L);
        lowerDownAni.setDuration(1000L);
        lowerAni.addAnimation(lowerUpAni);
        lowerAni.addAnimation(lowerDownAni);
        this.lowerImage.startAnimation(lowerAni);
    }

    public void playShakeFeedback()
    {
        // In an Android vibration pattern the values alternate off and on durations, so this waits
        // 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms; -1 plays it once without
        // repeating.
        long[] pattern = { 500L, 200L, 500L, 200L };
        vibrator.vibrate(pattern, -1);
        CommonClass.DoMsgSound(this, RR.raw.shake_sound);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        SetRightVisibility(View.VISIBLE);
        
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.top_menu_icon);
        SetMainTitle(getString(RR.string.friends_find_shake));
        SetRightVisibility(View.INVISIBLE);
        SetMainView(LayoutInflater.from(this).inflate(RR.layout.friends_shake_frdsdk, null));
        // "vibrator" is the value of Context.VIBRATOR_SERVICE.
        vibrator = (Vibrator) getApplication().getSystemService("vibrator");
        upperImage = (RelativeLayout)findViewById(RR.id.shakeImgUp_frdsdk);
        lowerImage = (RelativeLayout)findViewById(RR.id.shakeImgDown_frdsdk);
        drawer = (SlidingDrawer)findViewById(RR.id.slidingDrawer1_frdsdk);
        userList = (ListView) findViewById(RR.id.friends_shake_user_list);
        loadingView = findViewById(RR.id.friends_shake_user_loading_ll);
        friendsButton = (Button) findViewById(RR.id.friends_handler);
        singleResultLayout = (LinearLayout) findViewById(RR.id.shake_single_result_frdsdk);
        // The single-result card and the loading view stay hidden until a shake produces them.
        singleResultLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mAsyncImageLoader.setTag(TAG);
        adapter = new NearbyFriendsAdapter(mAsyncImageLoader);
        userList.setAdapter(adapter);
        userList.setOnItemClickListener(this);
        userList.setDividerHeight(0);
        userList.setSelector(RR.color.transparent);
        drawer.setOnDrawerOpenListener(new ShakeDrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new ShakeDrawerCloseListener(this));
        shakeController = new ShakeDetector(this);
        shakeController.setListener(new ShakeResultListener(this));
        Bundle bundle = getIntent().getExtras();
        // Reset, then read from the extras; missing extras or a missing key leave it false.
        this.needCallback = false;
        if (bundle != null)
        {
            needCallback = bundle.getBoolean("needcallback");
        }
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new ShakeLocationListener(this);
        this.locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // GPS stays off, coordinates use the gcj02 type, and the 1000 ms scan span asks for a fix
        // every second while the client runs.
        option.setOpenGps(false);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        NearbyFriend nearby = (NearbyFriend)view.getTag();
        if (nearby != null)
        {
            if (needCallback)
            {
                try
                {
                    // The selected user is sent as JSON with the keys userkey, name and
                    // headimageurl. If building the JSON fails, the stack trace is printed and
                    // nothing is dispatched.
                    JSONObject json = new JSONObject();
                    String self = Vellania.GetPartnersID(this);
                    String sourceUrl = Vellania.getFriendsAvatar(nearby.partnerId, self);
                    json.put("userkey", nearby.partnerId);
                    json.put("name", nearby.name);
                    json.put("headimageurl", sourceUrl);
                    EngineApiDispatcher.getInstance().dispatchNearbyUserSelected(json.toString());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Vellania.ShowFriendInfoView(this, nearby.partnerId, null);
            }
        }
    }
    
    @Override
    public void onKeyBack()
    {
        super.onKeyBack();
        // Back closes an open drawer first, and only a back press with the drawer closed leaves
        // the screen.
        if (drawer.isOpened())
        {
            drawer.animateClose();
        }
        else
        {
            Exit();
        }
    }
}
