/*
 * Binds a share account through a web page and then syncs the server's channel list into
 * ContactChannelStore. A tap on either bind row stores the label type to wait for in waitLabel and
 * opens VellaniaWebViewPage for a result. When that page returns, RefreshLabelList requests the
 * label list for that type through VellaniaHttpTask. ParseData then reads the reply, handling it
 * as a delete reply while requestMode is 0 (its initial value) and as a refresh reply once
 * RefreshLabelList sets it to 1. A refresh reply saves every listed channel, hands any contact
 * list back as the result, and exits once a channel has property 1.
 */
package com.vellania.importmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class VellaniaBindShareAccount extends VellaniaActivity {

    // Frame view
    View                    mainView    = null;
    
    View                    sinaButton     = null;
    View                    tencentButton  = null;
    
    /**
     * Only RefreshLabelList changes it, and only to 1.
     */
    private int             requestMode = 0; // 0-delete;1-refresh
    
    /**
     * Shared by both bind pages. waitLabel, not the request code, tells which label to refresh.
     */
    int                     requestCode = 1;
    /**
     * Stays -1 until a bind row is tapped.
     */
    int                     waitLabel   = -1;
    
    ContactChannelStore     channelHelper   = null;
    
    /**
     * The refresh runs whatever the result code is, so it also runs when the user backs out of the
     * bind page.
     */
    @Override
    public void DoRequestCode(int requestCode,int resultCode,Intent data) {
        super.DoRequestCode(requestCode,resultCode,data);
        if(requestCode == this.requestCode){
            // bind page returned, refresh label
            RefreshLabelList(waitLabel);
        }
    }
    
    /**
     * requestMode is set before the request goes out, so that the reply is parsed as a refresh.
     */
    private void RefreshLabelList(int labeltype){
        requestMode = 1;
        String requesturl = GetLabelListRequestUrl(labeltype);
        new VellaniaHttpTask(this).executeWithMessage(requesturl, null);
    }
    
    /**
     * The label type is appended with "&", so the template from GetReplaceUrl must already carry a
     * query string. For example, label type 1 adds "&labeltype=1".
     */
    private String GetLabelListRequestUrl(int labeltype){
        String originalurl = CommonClass.GetReplaceUrl(ServerConfig.checkLabelTypeUrl, this);
        String url = originalurl + "&labeltype=" + labeltype;
        return url;
    }
    
    
    
    /**
     * setResult only records RESULT_OK and the "weiboinfo" extra. The caller receives it when this
     * screen finishes, and a later call replaces it.
     */
    private void returnWeiboInfo(String weiboInfo){
        Bundle bundle = new Bundle();
        bundle.putString("weiboinfo",weiboInfo);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
    }
    
    
    /**
     * Null data is ignored. A reply needs a "flag" field. On "success" its "data" object is used;
     * any other flag shows the "info" text as an error tip. A missing key or bad JSON throws, and
     * the parse-error tip then shows the exception text.
     */
    @Override
    public void ParseData(byte[] data) {
        super.ParseData(data);
        String jsonstr = null;
        if(data != null){
            if(requestMode == 0){
                JSONObject json = null;
                try{
                    // new String(byte[]) decodes with the platform's default charset.
                    jsonstr = new String(data);
                    json = new JSONObject(jsonstr);
                    String flag = json.getString("flag");
                    if(flag.equals("success")){
                        // delete the channel locally
                        json = CommonClass.getJSONObject(json, "data");
                        int userid = CommonClass.getJSONInt(json, "id");
                        int labletype = CommonClass.getJSONInt(json,"labeltype");
                        // Deletes the locally stored channel keyed by the returned id, as a
                        // string, and its labeltype.
                        channelHelper.deleteByChannelIdAndType(userid + "",labletype);
                    }
                    else{
                        String info = json.getString("info");
                        ShowTips(CommonClass.TIPS_ERROR,info);
                    }
                }
                catch(Exception ex){
                    ShowTips(CommonClass.TIPS_ERROR,getString(RR.string.xxxxxx_parsedata_error) + "\n" + ex.toString());
                }
            }
            else if(requestMode == 1){
                JSONObject json = null;
                try{
                    jsonstr = new String(data);
                    json = new JSONObject(jsonstr);
                    String flag = json.getString("flag");
                    if(flag.equals("success")){
                        boolean autoFinish = false;
                        
                        // process label json data
                        json = CommonClass.getJSONObject(json, "data");
                        if(json != null){
                            
                            // "list" is optional; when it is present, its JSON text becomes the
                            // result for the caller.
                            JSONArray contactlist = CommonClass.getJSONArray(json,"list");
                            if(contactlist != null){
                                // pass the list back to the caller
                                returnWeiboInfo(contactlist.toString());
                            }
                            
                            JSONArray channellist = CommonClass.getJSONArray(json,"labellist");
                            // The loop condition also covers a missing "labellist", and null
                            // elements are skipped.
                            for(int i=0;channellist != null && i<channellist.length();i++){
                                if(channellist.isNull(i)){
                                    continue;
                                }
                                // Each element needs labelid, label, type, property and ifdelete.
                                // A missing key throws and abandons the remaining elements, while
                                // channels already saved stay saved.
                                JSONObject channelObject = channellist.getJSONObject(i);
                                if(channelObject != null){
                                    String channelid = channelObject.getString("labelid");
                                    String channelname = channelObject.getString("label");
                                    int channeltype = channelObject.getInt("type");
                                    int channelstatus = channelObject.getInt("property");
                                    int ifedit = channelObject.getInt("ifdelete");
                                    // save channel
                                    channelHelper.saveChannel(channelid, channelname, channelstatus, channeltype , ifedit,null);
                                    // Any channel with property 1 sets autoFinish, but the loop
                                    // keeps going so that every channel is saved before the screen
                                    // exits.
                                    if(!autoFinish && channelstatus == 1){
                                        autoFinish = true;
                                    }
                                }
                            }
                        }
                        
                        if(autoFinish){
                            Exit();
                        }
                    }
                    else{
                        // On failure json is still the top-level object, because "data" replaces
                        // it only on success.
                        String info = json.getString("info");
                        ShowTips(CommonClass.TIPS_ERROR,info);
                    }
                }
                catch(Exception ex){
                    ShowTips(CommonClass.TIPS_ERROR,getString(RR.string.xxxxxx_parsedata_error) + "\n" + ex.toString());
                }
                    
            }
        }
    }

    
    /* ############### Event handle block ##################### */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        // Each bind row stores its own label type before opening the page: the tencent row uses
        // ServerConfig.notifyTypeTwo, and the sina row uses notifyTypeOne.
        if(v.getId() ==RR.id.profile_add_tencent_ll){
            // auto bind qq weibo account
            String tencentweibourl = CommonClass.GetReplaceUrl(ServerConfig.qqWeiboUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getResources().getString(RR.string.xxxxxx_share_bind_account_title));
            intent.putExtra("URL", tencentweibourl);
            
            int labeltype = ServerConfig.notifyTypeTwo;
            this.waitLabel = labeltype;
            startActivityForResult(intent,requestCode);
        }
        else if(v.getId() ==RR.id.profile_add_sina_ll){
            // auto bind sina weibo account
            String tencentweibourl = CommonClass.GetReplaceUrl(ServerConfig.sinaWeiboUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getResources().getString(RR.string.xxxxxx_share_bind_account_title));
            intent.putExtra("URL", tencentweibourl);
            
            int labeltype = ServerConfig.notifyTypeOne;
            this.waitLabel = labeltype;
            startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        Exit();
    }
    
    @Override
    public void onKeyBack() {
        super.onKeyBack();
        Exit();
    }


    /**
     * The store is fetched before any row can be tapped, so ParseData always has channelHelper
     * when it writes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // label manager
        channelHelper = ContactChannelStore.getInstance(this);
        
        mainView = LayoutInflater.from(this).inflate(RR.layout.profile_bind_account, null);
        
        SetMainView(mainView);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightVisibility(View.INVISIBLE);
        SetMainTitle(getString(RR.string.xxxxxx_share_bind_account_title));
        
        sinaButton = findViewById(RR.id.profile_add_sina_ll);
        tencentButton = findViewById(RR.id.profile_add_tencent_ll);
        
        sinaButton.setOnClickListener(this);
        tencentButton.setOnClickListener(this);
    }
    

}
