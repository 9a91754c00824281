/*
 * Binds a friends cursor into an expandable list whose children come from the group cursor itself.
 * After the base class maps the configured columns, bindFriendRow fills each child row with the
 * nickname, signature and an avatar fetched through AsyncImageLoader, and AvatarImageCallback
 * applies a late image only while the row's tag still holds that URL. getHeaderState derives a
 * row's header state from the list view's expansion and the child count.
 */
package com.vellania.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsListStorage;

import java.util.HashMap;

public class FriendsExpandableAdapter extends SimpleCursorTreeAdapter {

  private AsyncImageLoader imageLoader = null;
  private int selectedIndex = FriendsListStorage.SORT_DEFAULT;

  boolean autoLoad = false;
  /**
   * Raw map from boxed group position to boxed child count, filled only by setStoredChildCount.
   */
  private HashMap childCounts = new HashMap ();
  private Context context;
  private VellaniaExpandableListView listView;

  public FriendsExpandableAdapter (Context context, boolean autoLoadAvatars, 
                                   AsyncImageLoader imageLoader,
                                   VellaniaExpandableListView view, 
                                   Cursor cursor, int expandedGroupLayout,
                                   String[] groupFrom, int[] groupTo,
                                   int childLayout, String[] childFrom,
                                   int[] childTo) {
    super (context, cursor, expandedGroupLayout, groupFrom, groupTo,
           childLayout, childFrom, childTo);
    this.context = context;
    this.listView = view;
    this.imageLoader = imageLoader;
    this.autoLoad = autoLoadAvatars;
  }

  /**
   * Reads the name, friend id and signature by column name, and a SQL NULL leaves the field null;
   * the avatar URL is derived from the friend id and the partner id from Vellania.
   */
  private void bindFriendRow (View row, Context context, Cursor cursor) {
    int nameColumnIndex = 
        cursor.getColumnIndex("friendlist_name");

    int vellaniaIdIndex = 
        cursor.getColumnIndex("friendlist_friendouid");
    int shareContentColumnIndex = cursor.getColumnIndex(
        "FRIENDLIST_SIGNATURE");

    String nickName = null;
    String shareContent = null;
    if (!cursor.isNull(nameColumnIndex)) {
      nickName = cursor.getString(nameColumnIndex);
    }

    if (!cursor.isNull(shareContentColumnIndex)) {
      shareContent = cursor.getString(shareContentColumnIndex);
    }

    String vellaniaId = null;
    if (!cursor.isNull(vellaniaIdIndex)) {
      vellaniaId = cursor.getString(vellaniaIdIndex);
    }
    String partner_ID = Vellania.GetPartnersID(context);
    String avatar = Vellania.getFriendsAvatar(vellaniaId, partner_ID);

    ImageView avatarView = (ImageView)row.findViewById(RR.id.IV_friend_head);
    TextView nickNameView = (TextView)row.findViewById(RR.id.TV_name);
    TextView shareContentView = (TextView)row.findViewById(
        RR.id.TV_Friend_ShareContent);

    row.setTag(vellaniaId);
    row.setTag(vellaniaId);
    shareContentView.setText(shareContent);

    // A null or empty nickname falls back to the unknown-name string resource.
    if (nickName != null && nickName.length() > 0) {
      nickNameView.setText(nickName);
    } else {
      nickNameView.setText(RR.string.xxxxxx_unknow_name);
    }

    // Resetting to the placeholder and retagging with the current URL before loading keeps a
    // recycled row from showing the previous friend's picture and lets AvatarImageCallback drop
    // results for an older URL; a null URL leaves the placeholder and a null tag.
    avatarView.setImageResource(RR.drawable.general_default_head_icon);
    avatarView.setTag(avatar);
    if (avatar != null) {
      // A non-null return is shown at once; on null the placeholder stays until the callback
      // passed here delivers an image.
      Drawable image = imageLoader.loadDrawable(this.context,
          avatar, new AvatarImageCallback(this, avatarView));
      if (image != null) {
        avatarView.setImageDrawable(image);
      } else {
        avatarView.setImageResource(RR.drawable.general_default_head_icon);
      }
    }
  }

  // 2 for the last child, 0 for a collapsed group header, 1 otherwise
  public int getHeaderState (int groupPosition, int childPosition) {
    // Example with 3 children: child 2 gives 2, child 0 gives 1, and the header (-1) gives 0 when
    // collapsed and 1 when expanded. With 0 children the header equals count - 1 = -1 and gets 2
    // whatever the expansion.
    if (childPosition == this.getChildrenCount(groupPosition) - 1)
      return 2;
    return (childPosition == -1 && !listView.isGroupExpanded (groupPosition)) ? 
        0 : 1;
  }

  /**
   * Only a real change refreshes; passing true to notifyDataSetChanged also releases the cached
   * child cursors.
   */
  public void setSelectedIndex (int index) {
    if (selectedIndex != index) {
      selectedIndex = index;
      notifyDataSetChanged (true);
    }
  }

  public void onChildBound (View convertView, int groupPosition, 
                            int childPosition, int bindType) {
  }

  /**
   * A group that was never stored reads as 0.
   */
  public int getStoredChildCount (int groupPosition) {
    return childCounts.containsKey (groupPosition) ? 
        (Integer)childCounts.get (groupPosition) : 0;
  }

  public void setStoredChildCount (int groupPosition, int childCount) {
    childCounts.put (groupPosition, childCount);
  }

  @Override
  protected void bindChildView (View view, Context context, Cursor cursor,
                                boolean isLastChild) {
    // The base binding runs first, so bindFriendRow's values win over anything the column mapping
    // wrote to the same views.
    super.bindChildView (view, context, cursor, isLastChild);
    bindFriendRow (view, context, cursor);
  }

  @Override
  protected void bindGroupView (View view, Context context, Cursor cursor, 
                                boolean isExpanded) {
    super.bindGroupView (view, context, cursor, isExpanded);
  }

  /**
   * Returning the group cursor makes each group's children the rows of that same cursor.
   */
  @Override
  protected Cursor getChildrenCursor (Cursor groupCursor) {
    return groupCursor;
  }

  @Override
  public View getGroupView (int groupPosition, boolean isExpanded, 
                            View convertView, ViewGroup parent) {
    // Inflating friends_list_group when nothing is recycled makes the base class bind into this
    // layout rather than create a group view from the constructor's group layout.
    if (convertView == null) {
      convertView = LayoutInflater.from (context).inflate (
          RR.layout.friends_list_group, null);
    }
    return super.getGroupView (groupPosition, isExpanded, convertView, parent);
  }
}
