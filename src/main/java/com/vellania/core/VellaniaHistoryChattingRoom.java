/*
 * Shows the user's recent chatting rooms in a pull-to-refresh list, fetched as JSON pages keyed by
 * a time value. onCreate requests the first page with isLoadingMore set. Pull-to-refresh calls
 * onAction to ask for rows newer than latestTime. Every response arrives in ParseData, which reads
 * isLoadingMore to decide whether rows are appended or put on top, and which of latestTime and
 * earliestTime to move. rooms is the backing list shared by getItemView, onItemClick and the
 * adapter notification in refreshList.
 */
package com.vellania.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近的聊天列表
 */
public class VellaniaHistoryChattingRoom extends VellaniaActivity implements AdapterView.OnItemClickListener, ActionCallback {
    private  VellaniaListView      listView                  = null;
    
    /**
     * Time of the newest row seen; it stays "0" until the first successful response and is sent as
     * the time of each pull-to-refresh request.
     */
    private String                 latestTime                = "0";
    /**
     * Time of the oldest row seen, taken from the last item of a load-more response; the first
     * request sends the initial "0".
     */
    String                         earliestTime              = "0";
    /**
     * Set before each request and read in ParseData to choose append (true) or prepend (false).
     */
    boolean                        isLoadingMore             = false;
    /**
     * Holds HistoryChattingRoomHolder objects in display order.
     */
    ArrayList                      rooms                     = new ArrayList();
    ChattingRoomAdapter        adapter                   = null;
    
    /** 查询更多 */
    View.OnClickListener           getOldClickListener       = new RefreshCallback(this);
    

    /**
     * Sent an empty message with what 0 after each successful list update in ParseData.
     */
    Handler                        handler                   = new ScrollToTopTask(this);

    /**
     * Builds one row from the item layout and fills only the room name; an index outside rooms
     * returns the inflated layout with its name left unset.
     */
    final View getItemView(int index) {
        LayoutInflater factory = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) factory.inflate(
                RR.layout.friendouchattingroomitem, null);
        if (index < 0 || index >= rooms.size())
            return layout;
        HistoryChattingRoomHolder holder = (HistoryChattingRoomHolder) rooms.get(index);
        TextView tv = (TextView) layout.findViewById(RR.id.TV_VellaniaRoomName);
        tv.setText(holder.name);
        return layout;
    }
    
    /**
     * The time is appended as given, without URL encoding. For time "0" and flag 0 the tail is
     * "&c=MyWifi&m=getChattingRooms&time=0&flag=0".
     */
    final String buildRoomsUrl(String time, int flag) {

        return new StringBuilder().append(ServerConfig.apiBaseUrl)
                .append(CommonClass.GetCommonUrl(this))
                .append("&c=MyWifi")
                .append("&m=getChattingRooms")
                .append("&time=")
                .append(time)
                .append("&flag=")
                .append(flag)
                .toString();

    }
    


    
    /**
     * Both the left title button and the back key leave the screen through this.
     */
    private void goBack() {
        Exit();
    }
    
    final void refreshList() {
        this.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void DestroyData() {
        super.DestroyData();
    }
    
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        goBack();
    }
    
    @Override
    public void OnRightClick() {
        super.OnRightClick();
    }

    @Override
    public void ParseData(byte[] aData) {
        // Collapses the pull header before any checks, so it closes even when the response is null
        // or not a success.
        listView.onRefreshComplete();
        super.ParseData(aData);

        if (null == aData)
            return;
           // 处理群列表--start
        	String resultStr = null;
    		JSONObject outputJsonObject = null;
    		try {
    			// Decodes with the platform default charset; a JSON syntax error leaves
    			// outputJsonObject null and the method returns.
    			resultStr = new String(aData);
    			outputJsonObject = new JSONObject(resultStr);
    		} catch (JSONException e1) {

    			e1.printStackTrace();
    		}
    		if (null == outputJsonObject)
    			return;
    		resultStr = CommonClass.getJsonString(outputJsonObject, "flag");
    		if (null != resultStr && resultStr.equals("success")) {
    			ArrayList roomHolders = new ArrayList();
    			JSONArray dataJsonObjects = CommonClass.getJSONArray(outputJsonObject,
    					"data");
    			for (int i = 0; (null != dataJsonObjects)
    					&& (i < dataJsonObjects.length()); i++) {
    				// Null entries are skipped, and an entry that throws is logged and skipped, so
    				// one bad item does not drop the whole page.
    				if (dataJsonObjects.isNull(i))
    					continue;
    				try {
    					JSONObject item = (JSONObject) dataJsonObjects.get(i);
    					HistoryChattingRoomHolder roomHolder = new HistoryChattingRoomHolder(this);
    					roomHolder.fdid = CommonClass.getJsonString(item, "fdid");
    					roomHolder.name = CommonClass.getJsonString(item, "name");
    					roomHolder.time = CommonClass.getJsonString(item, "time");
    					roomHolder.action = CommonClass.getJSONObject(item, "action");
    					roomHolders.add(roomHolder);
    					// Only the last array index moves earliestTime; if that entry is null or
    					// fails, earliestTime keeps its old value.
    					if (isLoadingMore && (i == dataJsonObjects.length() - 1)) {
    						earliestTime = roomHolder.time;
    					} 
    					// Index 0 sets latestTime on the very first response, or on any refresh
    					// response. For example, the initial load (isLoadingMore true, latestTime
    					// "0") sets both times, while a later load-more leaves latestTime alone.
    					if ((i == 0 && latestTime.equals("0")) || (i==0 && !isLoadingMore)) {
    						latestTime = roomHolder.time;
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			// Load-more rows go to the end; refresh rows go to the front in the order
    			// received.
    			if (isLoadingMore)
					rooms.addAll(roomHolders);
    			else 
    				rooms.addAll(0, roomHolders);
    			this.refreshList();
    			this.handler.sendEmptyMessage(0);

    		} else {
    			// Any flag other than success shows the server's info text when it is present.
    			String info = CommonClass.getJsonString(outputJsonObject, "info");
    			if (null != info)
    				ShowTips(CommonClass.TIPS_ERROR, info);
    		}
           // 处理群列表--end

    }
    
    @Override
    public void onAction() {
        // Called through VellaniaListView's refresh listener when a pull is released; it marks the
        // response as a refresh so ParseData prepends.
        isLoadingMore = false;
        
        new VellaniaHttpTask(this).executeWithMessage(buildRoomsUrl(latestTime, 0), null);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        listView = new VellaniaListView(this);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        adapter = new ChattingRoomAdapter(this);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(this);
        listView.setSelector(RR.drawable.mm_listitem);
        listView.setDivider(getResources().getDrawable(RR.drawable.image_80));
        listView.setCacheColorHint(0);
        listView.setOnRefreshListener(this);
        
        Button bt_more = new Button(this);
        bt_more.setBackgroundDrawable(null);
        bt_more.setText(RR.string.xxxxxx_News_Click_GetOld);
        bt_more.setOnClickListener(getOldClickListener);
        // The footer sits after the pull header that VellaniaListView adds in its own init.
        listView.addFooterView(bt_more);
        
        this.SetRightVisibility(View.INVISIBLE);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetMainTitle(getResources().getString(RR.string.historychattingroom));
        
        SetMainView(listView);
        
        // The first page is treated as load-more, so it fills the empty list from the end and sets
        // earliestTime.
        this.isLoadingMore = true;
        
        new VellaniaHttpTask(this).executeWithResId(
                buildRoomsUrl(earliestTime, 0), 
                RR.string.xxxxxx_Loading_Data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	//头部下拉刷新默认在position为0的位置，所以在点击时position需要减1
        int iItem = position;
        // Position 0 is the pull header, so positions above it shift down by one; for example,
        // position 3 opens rooms index 2. Position 0 itself also maps to index 0.
        if (position > 0)
        	iItem--;

        HistoryChattingRoomHolder holder = (HistoryChattingRoomHolder) rooms.get(iItem);
        // Rooms without an action object do nothing when tapped.
        if (null != holder.action) {
        	VellaniaAction.JSONAction(this, holder.action);
        }
    }

    
    @Override
    public void onKeyBack() {
        super.onKeyBack();
        goBack();
    }
}
