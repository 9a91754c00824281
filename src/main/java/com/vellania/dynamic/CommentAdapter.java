/*
 * Backs a list of comments. Network responses for a refresh or a load-more page arrive through
 * onRefreshResponse and onLoadMoreResponse. These only check the success flag and post the "reply"
 * array to a CommentHandler, so the item list and downUrl are changed on that handler's thread.
 * getView inflates or reuses rows, caches their child views in a CommentViewHolder tag, starts
 * avatar loads checked against the view's tag, and renders comment text through
 * RichTextUtil.linkify.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {

    AsyncImageLoader imageLoader = null;
    /**
     * Fetched on the first getView call from the parent's context, then reused for every row.
     */
    MoodWord2Image moodImage = null;

    /**
     * msg.what codes that CommentHandler compares to choose between replacing and appending items.
     */
    int refreshWhat = 1;
    int loadMoreWhat = 2;

    /**
     * Cleared and filled only by CommentHandler; getView and getCount read it.
     */
    ArrayList<CommentItem> items = new ArrayList<CommentItem>();
    /**
     * One listener serves every row and reads the JSON action from the clicked button's tag.
     */
    View.OnClickListener actionListener = new JsonActionClickListener2(CommentAdapter.this);
    /**
     * Next-page URL, taken by CommentHandler from the last reply's "down" field; null after a
     * missing array or a parse failure on the last element.
     */
    String downUrl = null;
    /**
     * Created with the default Handler constructor, so it is bound to the Looper of the thread
     * that builds the adapter and messages run there.
     */
    Handler handler = new CommentHandler(CommentAdapter.this);

    public CommentAdapter(AsyncImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public String getDownUrl() {

        return downUrl;
    }

    /**
     * A null result or any flag other than "success" is dropped; otherwise the "reply" array, even
     * if null, goes to the handler, which clears downUrl for a null array.
     */
    public void onRefreshResponse(Context context, long requestId, JSONObject result) {

        if (result != null) {

            String flag = CommonClass.getJsonString(result, "flag");

            if (flag != null && flag.equals("success")) {

                JSONArray array = CommonClass.getJSONArray(result, "reply");

                Message msg;
                msg = handler.obtainMessage();
                msg.what = refreshWhat;
                msg.obj = array;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Same checks as onRefreshResponse, but the message tells the handler to append instead of
     * replace.
     */
    public void onLoadMoreResponse(Context context, long requestId, JSONObject result) {

        if (result != null) {

            String flag = CommonClass.getJsonString(result, "flag");

            if (flag != null && flag.equals("success")) {
                JSONArray array = CommonClass.getJSONArray(result, "reply");

                Message msg;
                msg = handler.obtainMessage();
                msg.what = loadMoreWhat;
                msg.obj = array;
                handler.sendMessage(msg);
            }
        }
    }

    public int getCount() {

        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {

        return items != null ? items.get(position) : null;
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(RR.layout.dynamic_detail_comment_item, null);
        }
        if (moodImage == null) {

            moodImage = MoodWord2Image.getInstance(parent.getContext());
        }

        // A reused row already carries its holder, so the findViewById lookups run once per
        // inflated row.
        CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new CommentViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(RR.id.dyname_detail_comment_avatar_iv);
            holder.dateView = (TextView) convertView.findViewById(RR.id.dyname_detail_comment_date_tv);
            holder.nameView = (TextView) convertView.findViewById(RR.id.dyname_detail_comment_name_tv);
            holder.actionButton = (ImageView) convertView.findViewById(RR.id.dyname_detail_comment_imgbtn_iv);
            holder.contentView = (TextView) convertView.findViewById(RR.id.dyname_detail_comment_content_tv);

            convertView.setTag(holder);
        }

        ImageView avatarView = holder.avatarView;
        // Cleared first so a recycled row does not show the previous comment's avatar while the
        // new one loads.
        avatarView.setImageDrawable(null);
        CommentItem item = items.get(position);

        String avatarUrl = Vellania.getFriendsAvatar(item.friendId, Vellania.GetPartnersID(parent.getContext()));

        // Must precede loadDrawable: AvatarImageCallback compares this tag with the loaded URL and
        // drops results for rows reused since.
        avatarView.setTag(avatarUrl);
        Drawable cachedImage = this.imageLoader.loadDrawable(parent.getContext(), avatarUrl, new AvatarImageCallback(CommentAdapter.this, avatarView));

        // A non-null return is shown at once; otherwise the callback sets the image when the load
        // finishes.
        if (cachedImage != null) {
            avatarView.setImageDrawable(cachedImage);
        }
        avatarView.setOnClickListener(new ShowFriendClickListener(CommentAdapter.this, item));

        holder.contentView.setText(RichTextUtil.linkify(moodImage, item.content));
        holder.dateView.setText(Vellania.getLongFormatTime(parent.getContext(), item.time));
        holder.nameView.setText(item.name);
        // JsonActionClickListener2 reads this object back; a null onclick makes the button do
        // nothing.
        holder.actionButton.setTag(item.onClick);
        holder.actionButton.setOnClickListener(actionListener);

        return convertView;
    }
}
