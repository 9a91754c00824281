/*
 * Binds each row of a friends cursor to an inflated contact_item view for the owning
 * SelectFriendView. bindView reads the name, signature, uid and the black, new and install flags,
 * then sets the checkbox from a selection map chosen by the owner's selectType. It starts the
 * avatar load through the owner's image loader and adds a catalog header showing the installed or
 * not-installed count. Each row is tagged with a {uid, nick} pair that the owner's click handlers
 * read back.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.sharemodel.ShareData;

class FriendListAdapter extends CursorAdapter implements SectionIndexer
{
    /**
     * Supplies selectType, the selection map, the image loader, the friends storage and the group
     * counts used while binding.
     */
    final  SelectFriendView owner ;
    
    public FriendListAdapter(SelectFriendView owner, Context context, Cursor c, boolean autoRequery) 
    {
        super(context, c, autoRequery);
        this.owner = owner ;

    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) 
    {
        // Inflated without a parent, so all per-row state is applied in bindView each time a view
        // is bound or recycled.
        return View.inflate(context, RR.layout.contact_item, null);
    }
    
     @Override
     public void bindView(View view, Context context, Cursor cursor) 
     {
        View mainView = view.findViewById(RR.id.contactitem_main_view) ; 
        TextView nickText = (TextView)view.findViewById(RR.id.contactitem_nick);
        TextView signatText = (TextView)view.findViewById(RR.id.contactitem_signature) ;
        final ImageView avatarImage = (ImageView)view.findViewById(RR.id.contactitem_avatar_iv) ;
        CheckBox checkBox = (CheckBox)view.findViewById(RR.id.contactitem_select_cb);
        TextView  catalogText = (TextView)view.findViewById(RR.id.contactitem_catalog) ;
        ImageView blackImage = (ImageView)view.findViewById(RR.id.contactitem_blacklist_tag) ;
        ImageView arrowImage = (ImageView)view.findViewById(RR.id.contactitem_iv_arrow) ;
        
        int nickIndex = cursor.getColumnIndex("friendlist_showname") ;
        int friendUidIndex = cursor.getColumnIndex("friendlist_friendouid") ;
        int blackIndex = cursor.getColumnIndex("friendlist_ifblack") ;
        int newIndex = cursor.getColumnIndex("friendlist_isnew") ;
        int installIndex = cursor.getColumnIndex("friendlist_ifinstall") ;
        int signaIndex = cursor.getColumnIndex("FRIENDLIST_SIGNATURE");
         
        // Null columns fall back to null strings and 0 flags, so a missing flag reads as not
        // black, not new and not installed.
        String nick = cursor.isNull(nickIndex) ? null : cursor.getString(nickIndex) ;
        String signat = cursor.isNull(signaIndex) ? null : cursor.getString(signaIndex) ;
        String uid = cursor.isNull(friendUidIndex) ? null : cursor.getString(friendUidIndex) ;
        int black = cursor.isNull(blackIndex) ? 0 : cursor.getInt(blackIndex) ;
        int isNew = cursor.isNull(newIndex) ? 0 : cursor.getInt(newIndex) ;
        int  if_install = cursor.isNull(installIndex) ? 0 : cursor.getInt(installIndex);
        
        signatText.setText(signat);
        
        // The highlighted background is used only for a friend who is both new and installed; a
        // new friend without the app gets the plain one.
        if(isNew==1 && if_install==1){
        	mainView.setBackgroundResource(RR.drawable.mm_listitem_new);
        }else{
        	mainView.setBackgroundResource(RR.drawable.mm_listitem);
        }
        
        blackImage.setVisibility(black == 1 ? View.VISIBLE : View.GONE);
        // Checkbox by mode: codeEight hides it, codeOne mirrors the shared ShareData friends map,
        // and any other mode mirrors the owner's selectedFriends map and also makes the avatar
        // clickable.
        if(owner.selectType==FriendsHelper.codeEight){
        	checkBox.setVisibility(View.GONE);
        }else if(owner.selectType==FriendsHelper.codeOne){
        	if(ShareData.getInstance().friends.containsKey(uid)){
        		checkBox.setChecked(true);
        	}else{
        		checkBox.setChecked(false);
        	}
        }else{
        	//头像点击打开新view
        	avatarImage.setOnClickListener(new AvatarClickListener(this, avatarImage));
        	if(this.owner.selectedFriends.containsKey(uid)){
        		checkBox.setChecked(true);
        	}else{
        		checkBox.setChecked(false);
        	}
        }
            
        nickText.setText(nick);
        // onItemClick and onItemLongClick read this tag back as info[0] (uid) and info[1] (nick).
        view.setTag(new String[]{uid, nick});

        // Cleared first so a recycled row does not keep the previous friend's avatar.
        avatarImage.setImageDrawable(null) ;
        if(uid!=null){
           String furl =  Vellania.getFriendsAvatar(uid, Vellania.GetPartnersID(context));
           
           // AvatarClickListener reads this uid tag when the avatar is clicked.
           avatarImage.setTag(uid) ;
           Drawable drawable = owner.imageLoader.loadDrawable(context, furl, new FriendAvatarCallback(this, avatarImage));
           
           // A non-null result is shown at once with no background; on null the default head icon
           // is shown as the background.
           if (drawable != null)
           {
	            avatarImage.setImageDrawable(drawable);
	            avatarImage.setBackgroundDrawable(null);
            	
           }else
        	{
        	   avatarImage.setImageDrawable(null);
        	   avatarImage.setBackgroundResource(RR.drawable.general_default_head_icon);
        	}
        }else{
           avatarImage.setTag(null) ;
           avatarImage.setImageDrawable(null);
     	   avatarImage.setBackgroundResource(RR.drawable.general_default_head_icon);
        }

        // Header rule: row 0 always gets a header, and a later row gets one only when its install
        // flag differs from the previous row's, read by moving the cursor back one row. Example:
        // flags 1,1,0 give headers on rows 0 and 2. This works only when rows with the same flag
        // are contiguous.
        int pos = cursor.getPosition();
        // The label follows this row's install flag, and the bracketed number comes from the
        // owner's counts set in refreshList, for example "label(12)".
        String title = this.owner.getResources().getString(if_install==1 ? RR.string.friends_item_catalog_install : RR.string.friends_item_catalog_not_install );
        if (pos == 0) {
        		catalogText.setVisibility(View.VISIBLE);
        		catalogText.setText(new StringBuilder(String.valueOf(title)).append("(")
        				.append(if_install==1 ? String.valueOf(this.owner.installedCount) : String.valueOf(this.owner.notInstalledCount))
        				.append(")").toString());
        } else {
        	pos--;
            if (cursor.moveToPosition(pos)) {
        		int type = cursor.getInt(installIndex);
        		if (type==if_install) {
        			
        			catalogText.setVisibility(View.GONE);
        		} else {
        			catalogText.setVisibility(View.VISIBLE);
        			catalogText.setText(new StringBuilder(String.valueOf(title)).append("(")
        					.append(if_install==1 ? String.valueOf(this.owner.installedCount) : String.valueOf(this.owner.notInstalledCount))
        					.append(")").toString());
        		}
        	}
        }
        View inviteButton = view.findViewById(RR.id.contactitem_bt_invite);
			// A friend without the app gets an invite button tagged with their uid, and its clicks
			// go to a TagClickListener; an installed friend shows the arrow instead.
			if (if_install==0) {
				arrowImage.setVisibility(View.GONE);
				inviteButton.setVisibility(View.VISIBLE);
				inviteButton.setTag(uid);
				inviteButton.setOnClickListener(new TagClickListener(this));
			} else {
				arrowImage.setVisibility(View.VISIBLE);
				inviteButton.setVisibility(View.GONE);
			}
    }
     
    @Override
    public Object[] getSections() {
            return null;
    }

    @Override
    public int getPositionForSection(int section) {
            return owner.friendsDb.countIndexBelow(section);
    }

    @Override
    public int getSectionForPosition(int position) {
            return 0;
    }
 
}
