/*
 * Activity that lists the stored messages of one plugin, whose id arrives in the "pid" extra,
 * oldest first with the list anchored to the bottom. PluginDataAdapter turns each database row
 * into a single-entry or multi-entry view and calls back into bindSingleItem or bindMultiItems,
 * which load images through loadItemImage and attach click listeners that dispatch each entry's
 * action JSON. A long press asks for confirmation, and DeleteDialogListener then deletes the row
 * via dataStore and swaps a fresh cursor into adapter. The right title button opens
 * PluginSettingView for the same plugin, and DestroyData releases the adapter's cursor.
 */
package com.vellania.forum.plugin;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.ui.VellaniaDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件的数据展示列表界面
 */
public class PluginDataList extends VellaniaActivity implements
        AdapterView.OnItemLongClickListener {
    /**
     * Passed to the image loader's setTag in onCreate.
     */
    String                  TAG             = "PluginDataList";
    private ListView        listView        = null;
    /**
     * Package-visible because DeleteDialogListener uses it, together with pluginId and adapter, to
     * delete a row and requery.
     */
    PluginDataStore         dataStore        = null;
    PluginDataAdapter       adapter         = null;
    PluginInfoManager       pluginInfoStore = null;
    
    int                     unusedCount       = 0; 
    int                     unusedIndex       = 0;
    
    // 插件的ID
    String                  pluginId     = null;
    
    /**
     * Swapping in a null cursor makes CursorAdapter close the current one; the field is then
     * nulled so the cursor is released only once.
     */
    private void clearAdapter(){
        if(adapter != null){
            adapter.changeCursor(null);
            adapter = null;
        }
    }
    
    /**
     * 绑定一条数据的内容
     * @param view 最外层View的句柄
     * @param array 数据内容
     */
    final void bindSingleItem(View view, JSONArray array){
        try {
            JSONObject detail = null;
            // With an empty array or a null first entry, detail stays null and is passed to the
            // CommonClass getters as is.
            if(array != null && array.length() > 0 && !array.isNull(0)){
                detail = array.getJSONObject(0);
            }
            String content = CommonClass.getJsonString(detail, "content");
            String title   = CommonClass.getJsonString(detail, "title");
            String imageurl = CommonClass.getJsonString(detail, "image");
            JSONObject action = CommonClass.getJSONObject(detail, "action");
            
            ImageView image = (ImageView)view.findViewById(RR.id.plugin_data_item_single_image_iv);
            loadItemImage(image, imageurl);
            
            TextView titleTV = (TextView)view.findViewById(RR.id.plugin_data_item_single_title_tv);
            titleTV.setText(title);
            
            TextView descText = (TextView)view.findViewById(RR.id.plugin_data_item_single_news_tv);
            descText.setText(content);
            
            // 设置了点击事件的回调.
            view.setTag(action);
            // The action, possibly null, is kept as the view's tag so ActionClickListener can
            // dispatch it on click; with a null action the click does nothing.
            view.setOnClickListener(new ActionClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Tags the view with its URL and shows whatever the loader returns right away;
     * ItemImageCallback later applies a loaded drawable only if the tag still equals that URL.
     * When there is no loader the view is left unchanged.
     */
    private void loadItemImage(ImageView image, String url){
        if(mAsyncImageLoader != null){
            image.setTag(url);
            Drawable cacheImage = mAsyncImageLoader.loadDrawable(image.getContext(), url, new ItemImageCallback(this, image));
            image.setImageDrawable(cacheImage);
        }
    }
    
    /**
     * 绑定一条数据的内容
     * @param view 最外层View的句柄
     * @param array 数据内容
     */
    final void bindMultiItems(View view, JSONArray array){
        try {
            View middleView = view.findViewById(RR.id.plugin_data_item_detail_middle);
            View bottomView = view.findViewById(RR.id.plugin_data_item_detail_bottom);
            View topView = view.findViewById(RR.id.plugin_data_item_detail_top);
            
            // All three detail rows start hidden so a recycled view shows only the rows this array
            // fills.
            middleView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            
            // Only indexes 0 to 3 are shown: 0 fills the top image and its caption, and 1 to 3
            // fill the top, middle and bottom detail rows; later entries are ignored.
            for (int i = 0 ; i < array.length() ; i++){
                // A null entry is skipped and its row stays hidden; for example, an array of a,
                // null, c shows the top image and the middle row only.
                if(array.isNull(i)){
                    continue;
                }
                JSONObject elem   = array.getJSONObject(i);
                String title      = CommonClass.getJsonString(elem, "title");
                String imageurl   = CommonClass.getJsonString(elem, "image");
                JSONObject action = CommonClass.getJSONObject(elem, "action"); 
                
                if(i == 0){
                    // 显示最上面的图片
                    ImageView topImage = (ImageView)view.findViewById(RR.id.plugin_data_item_top_image_iv);
                    TextView topInfo   = (TextView)view.findViewById(RR.id.plugin_data_item_top_image_info_tv);
                    // 异步加载图片.
                    loadItemImage(topImage, imageurl);
                    topInfo.setText(title);
                    
                    // The tag itself holds the image URL for the loader's callback.
                    topImage.setTag(RR.id.plugin_data_item_top_image_iv, action);
                    // TopImageClickListener reads the action back under the same key.
                    topImage.setOnClickListener(new TopImageClickListener(this));
                }else if(i == 1){
                    // Each detail row is made visible only when its entry is present, undoing the
                    // hiding done before the loop.
                    topView.setVisibility(View.VISIBLE);
                    ImageView dt_image = (ImageView)view.findViewById(RR.id.plugin_data_item_detail_top_iv);
                    TextView dt_tv   = (TextView)view.findViewById(RR.id.plugin_data_item_detail_top_tv);
                    loadItemImage(dt_image, imageurl);
                    dt_tv.setText(title);
                    topView.setTag(action);
                    topView.setOnClickListener(new DetailTopClickListener(this));
                }else if(i == 2){
                    middleView.setVisibility(View.VISIBLE);
                    ImageView dm_image = (ImageView)view.findViewById(RR.id.plugin_data_item_detail_middle_iv);
                    TextView dm_tv     = (TextView)view.findViewById(RR.id.plugin_data_item_detail_middle_tv);
                    loadItemImage(dm_image, imageurl);
                    dm_tv.setText(title);
                    
                    middleView.setTag(action);
                    middleView.setOnClickListener(new DetailMiddleClickListener(this));
                }else if(i == 3){
                    bottomView.setVisibility(View.VISIBLE);
                    ImageView db_image = (ImageView)view.findViewById(RR.id.plugin_data_item_detail_bottom_iv);
                    TextView db_tv     = (TextView)view.findViewById(RR.id.plugin_data_item_detail_bottom_tv);
                    loadItemImage(db_image, imageurl);
                    db_tv.setText(title);
                    bottomView.setTag(action);
                    bottomView.setOnClickListener(new DetailBottomClickListener(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void DestroyData() {
        
        super.DestroyData();
        clearAdapter();
    }

    @Override
    public void HandleMessage(Message msg) {
        
        
    }
    
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        
        Exit();
    }
    
    @Override
    public void OnRightClick() {
        super.OnRightClick();
        
        Intent intent = new Intent(this,PluginSettingView.class);
        intent.putExtra("pid", pluginId);
        // Tells PluginSettingView it was opened from here, so its show-content row exits back to
        // this list instead of starting another one.
        intent.putExtra("fromplugindataview", true);
        startActivity(intent);
    }
    
    /**
     * Opens a confirmation dialog for the row with this _id; DeleteDialogListener performs the
     * delete when the left button is pressed.
     */
    public void confirmDelete(long id){
        final VellaniaDialog dialog = new VellaniaDialog(this);
        dialog.setMessageRes(RR.string.news_delete);
        dialog.setTitleRes(RR.string.engine_confirm);
        dialog.setButtonListener(new DeleteDialogListener(this, id));
        dialog.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle data = getIntent().getExtras();
        // Without a "pid" extra pluginId is null, and PluginDataStore then matches rows whose pid
        // is the text null.
        if(data != null && data.containsKey("pid")){
            pluginId = data.getString("pid");
        }else{
            pluginId = null;
        }
        mAsyncImageLoader.setTag(TAG);
        
        listView = new ListView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        listView.setLayoutParams(params);
        listView.setBackgroundResource(RR.color.navpage);
        listView.setOnItemLongClickListener(this);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        // Rows come sorted by time ascending, so stacking from the bottom keeps the newest message
        // at the bottom edge.
        listView.setStackFromBottom(true);
        listView.setSelector(RR.color.transparent);
        
        dataStore = PluginDataStore.getInstance(this);
        
        pluginInfoStore = PluginInfoManager.getInstance(this);
        
        Cursor cursor = dataStore.queryByPluginId(pluginId);
        // The adapter owns this cursor from here on; clearAdapter releases it.
        adapter = new PluginDataAdapter(this, this, cursor);
        listView.setAdapter(adapter);
        
        // 根据pluginId查询插件.  设置主界面的标题.
        cursor = pluginInfoStore.queryPlugin(pluginId);
        // The title is set only when the plugin record exists; this second cursor is read once and
        // closed right away.
        if(cursor.moveToFirst()){
            int  nameIndex = cursor.getColumnIndex("name");
            String pluginName = null;
            if(!cursor.isNull(nameIndex)){
                pluginName = cursor.getString(nameIndex);
            }
            SetMainTitle(pluginName);
        }
        cursor.close();
        cursor = null;
        
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.vellania_button_quit_normal);
        SetRightVisibility(View.VISIBLE);
        
        SetMainView(listView);
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The Long tag was set by PluginDataAdapter.bindView from the row's _id, or is -1 when
        // that column was null.
        Long cid = (Long)view.getTag();
        confirmDelete(cid.longValue());
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        
        // Back, like the left button and a cancelled loading dialog, closes this screen.
        Exit();
    }
    
    @Override
    public void onLoadingDialogCancel() {
        super.onLoadingDialogCancel();
        Exit();
    }
    
}
