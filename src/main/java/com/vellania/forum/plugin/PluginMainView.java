/*
 * Activity that lists the plugins known to PluginInfoManager and opens PluginSettingView for a
 * tapped plugin. It registers a change listener when created and drops it in DestroyData; a
 * MSG_REFRESH message requeries the plugins and swaps the new cursor into the adapter. When the
 * list has no rows, the ListView shows the layout's empty view instead.
 */
package com.vellania.forum.plugin;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

public class PluginMainView extends VellaniaActivity implements AdapterView.OnItemClickListener{
    /**
     * Passed to the image loader's setTag in onCreate.
     */
    String TAG = "VellaniaPublicAccountList";
    
    PluginInfoAdapter   adapter = null;
    PluginInfoManager   pluginInfoStore = null;
    private ListView    listView = null;
    
    /**
     * Registered with the info manager in onCreate so plugin changes can trigger a refresh,
     * and removed in DestroyData.
     */
    PluginChangeListener changeListener = new PluginMainCallback(this);
    
    int MSG_REFRESH = 1;
    
    @Override
    public void DestroyData() {
        super.DestroyData();
        pluginInfoStore.removeListener(changeListener);
        // Releasing the cursor through the adapter lets it be closed; a later refresh message
        // then finds no adapter and is ignored.
        if(adapter != null){
            adapter.changeCursor(null);
            adapter = null;
        }
       
    }

    @Override
    public void HandleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            if (adapter == null) return;
            Cursor cursor = pluginInfoStore.queryPlugins();
            // changeCursor closes the previous cursor, so each refresh leaves only the new one
            // open.
            adapter.changeCursor(cursor);
        }else{
            super.HandleMessage(msg);
        }
    }
    
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        
        Exit();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetMainTitle(RR.string.forum_plugin_title);
        mAsyncImageLoader.setTag(TAG);
        
        pluginInfoStore = PluginInfoManager.getInstance(this);
        // Registered before the first query, so later changes reach the listener for as long as
        // the screen lives.
        pluginInfoStore.addListener(changeListener);
        
        Cursor cursor = pluginInfoStore.queryPlugins();
        View contentView = View.inflate(this, RR.layout.forumplugin_main_view, null);
        View emptyView = contentView.findViewById(RR.id.share_drafts_empty_ll);
        
        listView = (ListView)contentView.findViewById(RR.id.share_drafts_content_lv);
        listView.setBackgroundColor(getResources().getColor(RR.color.navpage));
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        SetMainView(contentView);
        
        // The empty view is the layout's own placeholder, and ListView shows it whenever the
        // adapter has no rows.
        listView.setEmptyView(emptyView);
        adapter = new PluginInfoAdapter(this, cursor, mAsyncImageLoader);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this) ;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is read as the plugin id; a null or empty id opens nothing.
        String pid = (String)view.getTag();
        if(pid != null && pid.length() > 0){
            // The settings screen is opened without the fromplugindataview extra, so its
            // show-content row starts PluginDataList.
            Intent intent = new Intent(this,PluginSettingView.class);
            intent.putExtra("pid", pid);
            startActivity(intent);
        }
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        
        Exit();
    }
    
}
