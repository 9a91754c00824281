/*
 * Lists the import channels from ImportRecordManager's visible-imports cursor and opens the screen
 * for the channel the user picks. Taps go to ChannelItemClickListener, which is built with this
 * screen. openImportChannel maps a channel code to one of three targets: InviteContactView for
 * contacts, VellaniaImportFriendsInputAccount with a "channelname" and a "channelid" for account
 * channels, and VellaniaWebViewPage with a "TITLE" and a "URL" for web channels. DoRequestCode
 * reacts only to the results of the web pages. The adapter's cursor is released in onDestroy.
 */
package com.vellania.importmodel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaImportFriendsInputAccount;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.ServerConfig;

public class ImportMainView extends VellaniaActivity {

    View                    rootView = null;

    LinearLayout             entryRow1 = null,entryRow2 = null,entryRow3 = null;
    LinearLayout             entryRow4 = null,entryRow5 = null,entryRow6 = null;
    LinearLayout             entryRow7 = null,entryRow8 = null,entryRow9 = null;
    LinearLayout             entryRow10 = null,entryRow11 = null;
    
    /**
     * Distinct request codes let DoRequestCode tell the web-page results apart. The contacts and
     * account screens are started with 0, which DoRequestCode does not react to.
     */
    private int         renrenRequestCode = 1;
    private int         kaixinRequestCode = 2;
    private int         sinaRequestCode = 3;
    private int         tencentRequestCode = 4;
    private int         doubanRequestCode = 5;
    
    
    ListView                channelList = null;
    ImportChannelAdapter    channelAdapter = null;
    
    /** Opens the import screen for the given channel */
    final void openImportChannel(String channelCode){
        // Codes are compared with equals on channelCode, so it must not be null. A code with no
        // branch, or with one of the empty branches, opens nothing.
        if(channelCode.equals(ImportChannels.contactsType)){
            Intent intent = new Intent(this, InviteContactView.class);
            startActivityForResult(intent,0);
        }
        else if(channelCode.equals(ImportChannels.qqMailType)){
            // The account channels share one screen and differ only in the extras. qqMailType and
            // qqImType use the same title string but different "channelid" values.
            Intent intent = new Intent(this, VellaniaImportFriendsInputAccount.class);
            intent.putExtra("channelname", getString(RR.string.import_sync_qq_title));
            intent.putExtra("channelid", 1);
            startActivityForResult(intent,0);
        }
        else if(channelCode.equals(ImportChannels.msnType)){
            Intent intent = new Intent(this, VellaniaImportFriendsInputAccount.class);
            intent.putExtra("channelname", getString(RR.string.import_sync_msn_title));
            intent.putExtra("channelid", 3);
            startActivityForResult(intent,0);
        }
        else if(channelCode.equals(ImportChannels.sinaWeiboType)){
            // The page URL comes from the ServerConfig template through CommonClass.GetReplaceUrl;
            // the page's title goes in "TITLE".
            String sinawbocontacturl = CommonClass.GetReplaceUrl(ServerConfig.sinaWeiboUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getString(RR.string.share_to_sinaweibo));
            intent.putExtra("URL", sinawbocontacturl);
            // Its own request code makes DoRequestCode show the completion tip when this page
            // returns.
            startActivityForResult(intent,sinaRequestCode);
        }
        else if(channelCode.equals(ImportChannels.qqWeiboType)){
            String tencentweibourl = CommonClass.GetReplaceUrl(ServerConfig.qqWeiboUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getString(RR.string.share_to_tencentweibo));
            intent.putExtra("URL", tencentweibourl);
            startActivityForResult(intent,this.tencentRequestCode);
        }
        else if(channelCode.equals(ImportChannels.gmailType)){
            Intent intent = new Intent(this, VellaniaImportFriendsInputAccount.class);
            intent.putExtra("channelname", getString(RR.string.import_sync_google_title));
            intent.putExtra("channelid", 2);
            startActivityForResult(intent,0);
        }
        else if(channelCode.equals(ImportChannels.kaixinType)){
            String kaixinurl = CommonClass.GetReplaceUrl(ServerConfig.kaixinUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getString(RR.string.import_kaixin_title));
            intent.putExtra("URL", kaixinurl);
            startActivityForResult(intent,this.kaixinRequestCode);
        }
        else if(channelCode.equals(ImportChannels.renrenType)){
            String renrenurl = CommonClass.GetReplaceUrl(ServerConfig.renrenUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getString(RR.string.import_renren_title));
            intent.putExtra("URL", renrenurl);
            startActivityForResult(intent,this.renrenRequestCode);
        }
        else if(channelCode.equals(ImportChannels.qqImType)){
            Intent intent = new Intent(this, VellaniaImportFriendsInputAccount.class);
            intent.putExtra("channelname", getString(RR.string.import_sync_qq_title));
            intent.putExtra("channelid", 4);
            startActivityForResult(intent,0);
        }
        else if(channelCode.equals(ImportChannels.facebookType)){
            
        }
        else if(channelCode.equals(ImportChannels.twitterType)){
            
        }
        else if(channelCode.equals(ImportChannels.doubanType)){
            String doubanurl = CommonClass.GetReplaceUrl(ServerConfig.doubanUrl, this);
            Intent intent = new Intent(this, VellaniaWebViewPage.class);
            intent.putExtra("TITLE", getString(RR.string.import_douban_title));
            intent.putExtra("URL", doubanurl);
            startActivityForResult(intent,this.doubanRequestCode);
        }
    }
    
    
    /**
     * Built with this screen so that a tap can reach openImportChannel.
     */
    AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener(this);
    
    /**
     * Only the sinaRequestCode and tencentRequestCode results show the completion tip, whatever
     * the result code. The renrenRequestCode and kaixinRequestCode branch does nothing, and
     * doubanRequestCode has no branch.
     */
    @Override
    public void DoRequestCode(int requestCode,int resultCode,Intent data) {
        super.DoRequestCode(requestCode,resultCode,data);
        if(requestCode == this.renrenRequestCode || requestCode == this.kaixinRequestCode){
        }
        else if(requestCode == this.sinaRequestCode){
            ShowTips(-1,RR.string.import_complete);
        }
        else if(requestCode == this.tencentRequestCode){
            ShowTips(-1,RR.string.import_complete);
        }
    }
    
    
    /* ############### Event handle block ##################### */
    
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        Exit();
    }
    
    /**
     * The list is built in code rather than inflated from a layout, and it is filled from a
     * database cursor that the adapter keeps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SetMainTitle(RR.string.import_title);
        
        // add list view
        channelList = new ListView(this);
        channelList.setBackgroundResource(RR.color.navpage);
        // A zero cache colour hint together with the background resource keeps the list background
        // during scrolling; zero divider height hides the row dividers.
        channelList.setCacheColorHint(0);
        channelList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        channelList.setOnItemClickListener(this.itemClickListener);
        
        channelList.setDividerHeight(0);
        // read channels from database
        Cursor cursor = ImportRecordManager.getInstance(this).queryVisibleImports();
        channelAdapter = new ImportChannelAdapter(this,cursor);
        channelList.setAdapter(channelAdapter);
        
        
        SetMainView(channelList);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightVisibility(View.INVISIBLE);
        
    }


    /**
     * changeCursor(null) makes the CursorAdapter close the cursor it holds; the null check covers
     * a screen torn down before the adapter was built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if(channelAdapter != null){
            channelAdapter.changeCursor(null);
            channelAdapter = null;
        }
    }


    @Override
    public void onKeyBack() {
        super.onKeyBack();
        Exit();
    }
	

}
