/*
 * Activity showing one plugin's icon, name, description and open state, and letting the user
 * switch the plugin on or off. onCreate reads the "pid" and "fromplugindataview" extras and fills
 * the screen once through loadPluginInfo. A button press calls setPluginOpen, which shows a
 * loading dialog and hands the request to PluginSync with a PluginSettingCallback; the result
 * reaches HandleMessage as MSG_OPENED, MSG_CLOSED or MSG_ERROR, which updates the buttons and
 * status and hides the dialog. The show-content row leads to PluginDataList, or back to it when
 * this screen was opened from there.
 */
package com.vellania.forum.plugin;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;

public class PluginSettingView extends VellaniaActivity {
    String TAG = "PluginSettingView";
    
    /**
     * Inflated layout root; every control is looked up from it on each use.
     */
    View            contentView         = null;
    
    String          pluginId            = null;
    
    PluginInfoManager   pluginInfoStore = null;
    
    /**
     * True when PluginDataList opened this screen; the show-content row then exits instead of
     * starting another PluginDataList.
     */
    boolean         fromPluginData      = false;
    
    /**
     * MSG_OPENED, MSG_CLOSED and MSG_ERROR are handled in HandleMessage; any other code goes to
     * the base activity.
     */
    int MSG_INIT   = 1;
    int MSG_OPENED = 2;
    int MSG_CLOSED = 3;
    // 请求的时候出错了.
    int MSG_ERROR = 4;
    
    // -------------------------------------------------------------
    final private void loadPluginInfo(){
        // When no record matches, the controls keep their layout defaults; the cursor is closed in
        // either case.
        Cursor cursor = pluginInfoStore.queryPlugin(pluginId);
        
        if(cursor.moveToFirst()){
            // STEP1: 取出数据的内容.
            int         nameIndex     = cursor.getColumnIndex("name");
            int         contentIndex  = cursor.getColumnIndex("content");
            int         ifuseIndex    = cursor.getColumnIndex("ifuse");
            
            String      name          = null;
            String      desc          = null;
            String      icon          = null;
            int         ifuse         = 0;
            
            if(!cursor.isNull(nameIndex))    name    = cursor.getString(nameIndex);
            if(!cursor.isNull(contentIndex)) desc    = cursor.getString(contentIndex);
            // An ifuse of 1 means the plugin is open; a null or any other value is treated as
            // closed.
            if(!cursor.isNull(ifuseIndex))   ifuse   = cursor.getInt(ifuseIndex);
            
            // STEP2: 获得插件的Icon地址.
            icon = Vellania.getPluginIcon(this.pluginId, Vellania.GetPartnersID(this));
            
            // STEP3: 获得各个控件.
            ImageView iconIV    = (ImageView)contentView.findViewById(RR.id.forumplugin_setting_icon_iv);
            TextView titleTV    = (TextView)contentView.findViewById(RR.id.forumplugin_setting_title_tv);
            TextView title2TV   = (TextView)contentView.findViewById(RR.id.forumplugin_setting_title2_tv);
            TextView statusTV   = (TextView)contentView.findViewById(RR.id.forumplugin_setting_install_status_tv);
            TextView infoTV     = (TextView)contentView.findViewById(RR.id.forumplugin_setting_info_tv);
            Button   openBT     = (Button)contentView.findViewById(RR.id.forumplugin_setting_open_bt);
            Button   closeBT    = (Button)contentView.findViewById(RR.id.forumplugin_setting_close_bt);
            View     showContentLL = contentView.findViewById(RR.id.forumplugin_setting_showcontent); 
            
            // Both buttons and the show-content row are routed to this activity's onClick.
            openBT.setOnClickListener(this);
            closeBT.setOnClickListener(this);
            showContentLL.setOnClickListener(this);
            
            // When the loader returns nothing, the icon is cleared and the default application
            // icon is shown as its background.
            Drawable  iconImage = mAsyncImageLoader.loadDrawable(this, icon, new ImageViewCallback(this, iconIV));
            if(iconImage != null){
                iconIV.setImageDrawable(iconImage);
                iconIV.setBackgroundDrawable(null);
            }else{
                iconIV.setImageDrawable(null);
                iconIV.setBackgroundResource(RR.drawable.general_default_application_icon);
            }
            titleTV.setText(name);
            title2TV.setText(name);
            infoTV.setText(desc);
            // Open shows the close button and the show-content row, while closed shows only the
            // open button; HandleMessage repeats the same two layouts after a change.
            if(ifuse == 1){
                showContentLL.setVisibility(View.VISIBLE);
                closeBT.setVisibility(View.VISIBLE);
                openBT.setVisibility(View.GONE);
                statusTV.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_enabled_icon, 0, 0, 0);
                statusTV.setText(RR.string.forum_plugin_opened);
            }else{
                showContentLL.setVisibility(View.GONE);
                closeBT.setVisibility(View.GONE);
                openBT.setVisibility(View.VISIBLE);
                statusTV.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_not_enabled_icon, 0, 0, 0);
                statusTV.setText(RR.string.forum_plugin_closed);
            }
        }
        cursor.close();
    }
    
    /**
     * 在线设置是否打开了该插件.
     * @param isOpen 是否要打开?
     * @param pid
     */
    private void setPluginOpen(boolean isOpen, String pid){
        // Picks the loading text for the requested direction before the request is sent.
        int msgRes = 0;
        if(isOpen){
            msgRes = RR.string.forum_plugin_setopen;
        }else{
            msgRes = RR.string.forum_plugin_setclose;
        }
        
        ShowLoadingDialog(getString(msgRes), false);
        // HandleMessage hides the loading dialog on MSG_OPENED, MSG_CLOSED or MSG_ERROR.
        PluginSync.requestStateChange(this, isOpen, pid, this.pluginInfoStore, new PluginSettingCallback(this));
    }
    
    @Override
    public void DestroyData() {
        super.DestroyData();
        
        // Clears the icon so the view no longer holds the loaded drawable.
        ImageView imagev = (ImageView)contentView.findViewById(RR.id.forumplugin_setting_icon_iv);
        imagev.setImageDrawable(null);
        
        
    }

    @Override
    public void HandleMessage(Message msg) {
        
        // Opened: the same layout as the open case in loadPluginInfo, then the loading dialog is
        // hidden.
        if(msg.what == MSG_OPENED){
            TextView statusTV = (TextView)contentView.findViewById(RR.id.forumplugin_setting_install_status_tv);
            Button   openBT   = (Button)contentView.findViewById(RR.id.forumplugin_setting_open_bt);
            Button   closeBT  = (Button)contentView.findViewById(RR.id.forumplugin_setting_close_bt);
            
            View showContentLL = contentView.findViewById(RR.id.forumplugin_setting_showcontent);
            showContentLL.setVisibility(View.VISIBLE);
            
            closeBT.setVisibility(View.VISIBLE);
            openBT.setVisibility(View.GONE);
            
            statusTV.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_enabled_icon, 0, 0, 0);
            statusTV.setText(RR.string.forum_plugin_opened);
            HideLoadingDialog();
        }else if(msg.what == MSG_CLOSED){
            // Closed: mirrors the open branch, hiding the show-content row and the close button.
            TextView statusTV = (TextView)contentView.findViewById(RR.id.forumplugin_setting_install_status_tv);
            Button   openBT   = (Button)contentView.findViewById(RR.id.forumplugin_setting_open_bt);
            Button   closeBT  = (Button)contentView.findViewById(RR.id.forumplugin_setting_close_bt);
            
            View showContentLL = contentView.findViewById(RR.id.forumplugin_setting_showcontent);
            showContentLL.setVisibility(View.GONE);
            
            closeBT.setVisibility(View.GONE);
            openBT.setVisibility(View.VISIBLE);
            
            statusTV.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_not_enabled_icon, 0, 0, 0);
            statusTV.setText(RR.string.forum_plugin_closed);
            HideLoadingDialog();
        }else if(msg.what == MSG_ERROR){
            // 显示错误提示信息
            ShowTips(CommonClass.TIPS_ERROR, RR.string.publicaccount_followset_fail);
            // After an error the screen keeps its previous open state; only the tip is shown.
            HideLoadingDialog();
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
    public void onClick(View v) {
        
        if(v.getId() == RR.id.forumplugin_setting_open_bt){
            setPluginOpen(true,this.pluginId);
        }else if(v.getId() == RR.id.forumplugin_setting_close_bt){
            setPluginOpen(false,this.pluginId);
        }else if(v.getId() == RR.id.forumplugin_setting_showcontent){
            
            // Coming from PluginDataList, exiting returns to that list rather than stacking a
            // second copy on top of it.
            if(fromPluginData){
                Exit();
            }else{
                // 进入插件可用的消息界面.
                Intent intent = new Intent(this, PluginDataList.class);
                intent.putExtra("pid", this.pluginId);
                startActivity(intent);
            }
        }else{
            // Clicks on any other view are left to the base activity.
            super.onClick(v);
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SetMainTitle(RR.string.plugins_setting_title);
        SetLeftVisibility(View.VISIBLE);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        
        contentView = LayoutInflater.from(this).inflate(RR.layout.forumplugin_setting_view, null);
        SetMainView(contentView);
        mAsyncImageLoader.setTag(TAG);
        
        pluginInfoStore = PluginInfoManager.getInstance(this);
        
        // 在这个地方加载各个插件控件的内容.
        Intent sIntent = getIntent();
        this.pluginId = sIntent.getStringExtra("pid");
        // A missing "fromplugindataview" extra counts as false.
        this.fromPluginData = sIntent.getBooleanExtra("fromplugindataview", false);
        // Without a plugin id nothing can be shown, so an error tip is given and the screen exits.
        if(this.pluginId != null){
            loadPluginInfo();
        }else{
            ShowTips(CommonClass.TIPS_ERROR, RR.string.plugins_getplugininfo_error);
            Exit();
        }
    }
    
    @Override
    public void onKeyBack() {
        super.onKeyBack();
        
        Exit();
    }
    
    @Override
    public void onLoadingDialogCancel() {
        // Cancelling the loading dialog shows a cancelled tip and closes the whole screen.
        ShowTips(CommonClass.TIPS_OK, RR.string.cancelloading);
       
        Exit();
    }
}
