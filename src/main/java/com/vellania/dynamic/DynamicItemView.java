/*
 * Renders one feed entry from a DynamicInfo into an inflated list-item layout and routes taps on
 * its avatar and pictures. bindItem chooses which fields fill the header, avatar, text and
 * counters depending on hasReply, stores friendId and userInfoUrl for AvatarClickListener, and
 * hands the picture URL array to one of two six-slot grids. Each grid tags its container with the
 * JSONArray and each slot with its index, and onClick reads both back to open the album at the
 * tapped picture. Views are looked up and visibilities reset on every bind, so one instance can be
 * rebound to other items.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicItemView extends LinearLayout implements View.OnClickListener {

	/**
	 * Shared loader supplied by the creator; every avatar and grid picture is requested through
	 * it.
	 */
	AsyncImageLoader imageLoader = null;
	MoodWord2Image moodImage = null;
	/**
	 * Set by bindItem from replyFdid or fdid; AvatarClickListener uses it when userInfoUrl is null
	 * or empty.
	 */
	String friendId = null;
	/**
	 * Profile URL from the reserved JSON; stays null when reserved is empty or parsing throws
	 * JSONException.
	 */
	String userInfoUrl = null;

	/**
	 * Inflates the item layout into this LinearLayout itself, so later findViewById calls search
	 * its children.
	 */
	public DynamicItemView(Context context, AsyncImageLoader imageLoader) {
		super(context);
		
		inflate(context, RR.layout.dynamic_content_listitem, this);
		
		this.imageLoader = imageLoader;
		
		moodImage = MoodWord2Image.getInstance(context);
	}

	/**
	 * Each call first restores the visibilities an earlier call may have changed, so the same view
	 * can be bound to another item.
	 */
	public void bindItem(DynamicInfo content) {
		ImageView avatarIv = (ImageView) findViewById(RR.id.dynamic_item_avatar_iv);
		TextView nameTv = (TextView) findViewById(RR.id.dynamic_item_name_tv);
		TextView dateTv = (TextView) findViewById(RR.id.dynamic_item_date_tv);
		TextView fromTv = (TextView) findViewById(RR.id.dynamic_item_from_tv);
		
		ImageView commentPic = (ImageView) findViewById(RR.id.tweet_comment_pic);
		TextView commentTv = (TextView)findViewById(RR.id.tweet_comment);
		ImageView redirectPic = (ImageView)findViewById(RR.id.tweet_redirect_pic);
		TextView redirectTv = (TextView)findViewById(RR.id.tweet_redirect);
		// Restored here because a negative repost count below hides both views, and the next item
		// would otherwise stay hidden.
		redirectPic.setVisibility(View.VISIBLE);
		redirectTv.setVisibility(View.VISIBLE);
		
		ImageView attitudePic = (ImageView)findViewById(RR.id.tweet_attitude_pic);
		TextView attitudeTv = (TextView)findViewById(RR.id.tweet_attitude);
		
		attitudePic.setVisibility(View.GONE);
		attitudeTv.setVisibility(View.GONE);
		

		ImageView fromAppIv = (ImageView) findViewById(RR.id.dynamic_item_fromapp_iv);
		TextView mainContentTv = (TextView) findViewById(RR.id.dynamic_item_maincontent_tv);

		LinearLayout imageRl = (LinearLayout) findViewById(RR.id.dynamic_item_image_rl);
		// Both grids start hidden; only the grid method chosen below shows one again when the item
		// has pictures.
		imageRl.setVisibility(View.GONE);
		
		LinearLayout mainContentLl2 = (LinearLayout) findViewById(RR.id.dynamic_item_maincontent_ll2);
		TextView mainContentTv2 = (TextView) findViewById(RR.id.dynamic_item_maincontent_tv2);
		
		LinearLayout imageRl2 = (LinearLayout) findViewById(RR.id.dynamic_item_image_rl2);
		imageRl2.setVisibility(View.GONE);
		
		// A null item returns after the resets, leaving texts, avatar, friendId, userInfoUrl and
		// the avatar listener from the previous bind in place.
		if (content == null)
			return;
		
		// Cleared before parsing so an absent or failed lookup cannot leave the previous item's
		// URL behind.
		userInfoUrl = null;
		if (content.reserved != null && content.reserved.length() > 0) {
			try {
				JSONObject obj = new JSONObject(content.reserved);
				
				// For a forward the keys read become reply, url_user, action, url instead of
				// url_user, action, url.
				if (content.hasReply) {
					obj = CommonClass.getJSONObject(obj, "reply");
				}
				
				JSONObject userInfoObj = CommonClass.getJSONObject(obj, "url_user");
				JSONObject action = CommonClass.getJSONObject(userInfoObj, "action");
	
				userInfoUrl = CommonClass.getJsonString(action, "url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// friendId follows the same author as the avatar shown below: replyFdid for a forward,
		// otherwise fdid.
		if (content.hasReply) {
			friendId = content.replyFdid;
		} else {
			friendId = content.fdid;
		}
		
		JSONArray images = content.images;
		
		commentPic.setVisibility(View.VISIBLE);
		commentTv.setVisibility(View.VISIBLE);
		
		String fromString = fromTv.getContext().getString(
				RR.string.dynamic_content_from);
		// With hasReply the header, counters, source and first text use the reply fields, pictures
		// go to the second grid, and the second text block shows name and orgContent.
		if (content.hasReply) {
		
			commentTv
					.setText(String.valueOf(content.replyReplyCount));
	
			RichTextUtil.showClickableImage(this.getContext(), imageLoader,
					fromAppIv, content.replyFromApp);
			
			fromTv.setText(new StringBuilder(fromString).append(content.replyFrom).toString());
			
			// Clears any avatar left from an earlier bind before the loader is asked for the new
			// one.
			avatarIv.setImageDrawable(null);
			RichTextUtil.loadImage(
					imageLoader,
					avatarIv,
					Vellania.getFriendsAvatar(content.replyFdid,
							Vellania.GetPartnersID(this.getContext())));
	
			nameTv.setText(content.replyName);
			dateTv.setText(Vellania.getLongFormatTime(this.getContext(),
					content.replyTime));

			// Null or empty text collapses the view and clears its text, so no stale text remains.
			if (content.replyOrgContent != null && content.replyOrgContent.length() > 0) {
				mainContentTv.setVisibility(View.VISIBLE);
				mainContentTv.setText(RichTextUtil.linkify(moodImage, content.replyOrgContent));
			} else {
				mainContentTv.setVisibility(View.GONE);
				mainContentTv.setText(null);
			}
	
			if (images != null) {
				try {
					// A failure inside the grid is caught here so the rest of the item still
					// binds.
					showImageGridSecond(images);
				} catch (Exception e) {
					imageRl.setVisibility(View.GONE);
				}
			} else {
				imageRl.setVisibility(View.GONE);
			}
			
			mainContentLl2.setVisibility(View.VISIBLE);
	
			// A null orgContent becomes an empty string, so an item with name N and no text shows
			// @N: in the second block.
			String text = "";
			if (content.orgContent != null)
				text = content.orgContent;
			mainContentTv2.setText(RichTextUtil.linkify(moodImage,
					"@" + content.name + ":" + text));
			
			// A negative count hides the repost icon and number; zero or more shows the number,
			// e.g. 3 shows "3".
			if (content.replyTransCount >= 0) {
				redirectTv.setVisibility(View.VISIBLE); 
				redirectTv.setText(String.valueOf(content.replyTransCount));
			} else {
				redirectPic.setVisibility(View.GONE); 
				redirectTv.setVisibility(View.GONE); 
			}
		} else {
			
			// Plain item: header, counters, source, text and the first grid use the item's own
			// fields, and the second text block is hidden.
			commentTv
					.setText(String.valueOf(content.replyCount));
	
			RichTextUtil.showClickableImage(this.getContext(), imageLoader,
					fromAppIv, content.fromApp);

			fromTv.setText(new StringBuilder(fromString).append(content.dynamicFrom).toString());
	
			avatarIv.setImageDrawable(null);
			RichTextUtil.loadImage(
					imageLoader,
					avatarIv,
					Vellania.getFriendsAvatar(content.fdid,
							Vellania.GetPartnersID(this.getContext())));
	
			nameTv.setText(content.name);
			dateTv.setText(Vellania.getLongFormatTime(this.getContext(),
					content.time));

			if (content.orgContent != null && content.orgContent.length() > 0) {
				mainContentTv.setVisibility(View.VISIBLE);
				mainContentTv.setText(RichTextUtil.linkify(moodImage, content.orgContent));
			} else {
				mainContentTv.setVisibility(View.GONE);
				mainContentTv.setText(null);
			}
	
			if (images != null) {
				try {
					showImageGrid(images);
				} catch (Exception e) {
					imageRl.setVisibility(View.GONE);
				}
			} else {
				imageRl.setVisibility(View.GONE);
			}
			
			mainContentLl2.setVisibility(View.GONE);
			
			if (content.transCount >= 0){
				redirectTv.setVisibility(View.VISIBLE); 
				redirectTv.setText(String.valueOf(content.transCount));
			} else {
				redirectPic.setVisibility(View.GONE); 
				redirectTv.setVisibility(View.GONE); 
			}
		}

		// A new listener is attached on each bind; it reads the fields at tap time, so it sees the
		// values from the latest bind that passed the null check.
		avatarIv.setOnClickListener(new AvatarClickListener(this));
	}

	/**
	 * Lays out up to six pictures in two rows of three in the first container, requesting width
	 * 200 for one or two pictures and 120 for three or more, e.g. four pictures load at 120 each.
	 * Entries past index 5 are ignored, and a JSONException from reading an entry propagates to
	 * bindItem.
	 */
	private void showImageGrid(JSONArray images) throws JSONException {

		int count = 0;
		if (images != null)
			count = images.length();

		if (count > 0) {
			findViewById(RR.id.dynamic_item_image_rl).setVisibility(View.VISIBLE);
			// onClick reads this array back through the tapped slot's grandparent.
			findViewById(RR.id.dynamic_item_image_rl).setTag(images);

			ImageView imageIv1 = (ImageView) findViewById(RR.id.dynamic_item_image_main_top_1);
			ImageView imageIv2 = (ImageView) findViewById(RR.id.dynamic_item_image_main_top_2);
			ImageView imageIv3 = (ImageView) findViewById(RR.id.dynamic_item_image_main_top_3);
			ImageView imageIv4 = (ImageView) findViewById(RR.id.dynamic_item_image_main_bottom_1);
			ImageView imageIv5 = (ImageView) findViewById(RR.id.dynamic_item_image_main_bottom_2);
			ImageView imageIv6 = (ImageView) findViewById(RR.id.dynamic_item_image_main_bottom_3);

			imageIv1.setOnClickListener(this);
			imageIv2.setOnClickListener(this);
			imageIv3.setOnClickListener(this);
			imageIv4.setOnClickListener(this);
			imageIv5.setOnClickListener(this);
			imageIv6.setOnClickListener(this);

			// Indexes handed to the album by onClick; they match the array positions loaded into
			// each slot below.
			imageIv1.setTag(0);
			imageIv2.setTag(1);
			imageIv3.setTag(2);
			imageIv4.setTag(3);
			imageIv5.setTag(4);
			imageIv6.setTag(5);
			
			// All slots start GONE so slots from a bind with more pictures do not linger.
			imageIv1.setVisibility(View.GONE);
			imageIv2.setVisibility(View.GONE);
			imageIv3.setVisibility(View.GONE);
			imageIv4.setVisibility(View.GONE);
			imageIv5.setVisibility(View.GONE);
			imageIv6.setVisibility(View.GONE);
			
			int imageWidth = 200;
			// More than three pictures need both rows; unfilled bottom slots become INVISIBLE
			// rather than GONE so they keep their space, e.g. four pictures give one visible and
			// two invisible bottom slots.
			if (count > 3) {
				imageWidth = 120;
				findViewById(RR.id.dynamic_item_image_main_top).setVisibility(View.VISIBLE);
				findViewById(RR.id.dynamic_item_image_main_bottom).setVisibility(View.VISIBLE);

				if (count == 4) {
					imageIv4.setVisibility(View.VISIBLE);
					imageIv5.setVisibility(View.INVISIBLE);
					imageIv6.setVisibility(View.INVISIBLE);
				} else if (count == 5) {
					imageIv4.setVisibility(View.VISIBLE);
					imageIv5.setVisibility(View.VISIBLE);
					imageIv6.setVisibility(View.INVISIBLE);
				} else if (count == 6) {
					imageIv4.setVisibility(View.VISIBLE);
					imageIv5.setVisibility(View.VISIBLE);
					imageIv6.setVisibility(View.VISIBLE);
				}
				
			} else {
				// Up to three pictures fit in the top row, so the bottom row is removed from the
				// layout.
				findViewById(RR.id.dynamic_item_image_main_top).setVisibility(View.VISIBLE);
				findViewById(RR.id.dynamic_item_image_main_bottom).setVisibility(View.GONE);

			}
			
			// Top-row slots for one to three pictures are shown here; the loop below also shows
			// every slot that receives a URL.
			if (count == 1) {
				imageIv1.setVisibility(View.VISIBLE);
			} else if (count == 2) {
				imageIv1.setVisibility(View.VISIBLE);
				imageIv2.setVisibility(View.VISIBLE);
			} else if (count == 3) {
				imageWidth = 120;
				imageIv1.setVisibility(View.VISIBLE);
				imageIv2.setVisibility(View.VISIBLE);
				imageIv3.setVisibility(View.VISIBLE);
			}

			for (int i = 0; i < count; i++) {
				// Null or empty entries are skipped, leaving that slot with the visibility set
				// above and no new image.
				if (!images.isNull(i)) {
					String url = images.getString(i);

					if (url == null || url.length() == 0)
						continue;

					if (i == 0) {

						// The placeholder is set first so the slot shows it until the sized load
						// replaces it.
						imageIv1.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv1.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv1, url,
								imageWidth);
					} else if (1 == i) {

						imageIv2.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv2.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv2, url,
								imageWidth);
					} else if (2 == i) {

						imageIv3.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv3.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv3, url,
								imageWidth);
					} else if (3 == i) {

						imageIv4.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv4.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv4, url,
								imageWidth);
					} else if (4 == i) {

						imageIv5.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv5.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv5, url,
								imageWidth);
					} else if (5 == i) {

						imageIv6.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv6.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv6, url,
								imageWidth);
					}
				}
			}
			
			// With four or five pictures the INVISIBLE filler slots are also loaded with entry 1;
			// nothing in this method makes them visible.
			if (count == 4) {
				RichTextUtil.loadImageSized(imageLoader, imageIv5,
						images.getString(1), imageWidth);
				RichTextUtil.loadImageSized(imageLoader, imageIv6,
						images.getString(1), imageWidth);
			}
			if (count == 5) {
				RichTextUtil.loadImageSized(imageLoader, imageIv6,
						images.getString(1), imageWidth);
			}
		} else {
			findViewById(RR.id.dynamic_item_image_rl).setVisibility(View.GONE);
		}
	}

	/**
	 * Same layout rules as showImageGrid, applied to the second container and its own six slots;
	 * bindItem uses it for items with hasReply.
	 */
	private void showImageGridSecond(JSONArray images) throws JSONException {

		int count = 0;
		if (images != null)
			count = images.length();

		if (count > 0) {
			findViewById(RR.id.dynamic_item_image_rl2).setVisibility(View.VISIBLE);
			findViewById(RR.id.dynamic_item_image_rl2).setTag(images);

			ImageView imageIv1 = (ImageView) findViewById(RR.id.dynamic_item_image_top_1);
			ImageView imageIv2 = (ImageView) findViewById(RR.id.dynamic_item_image_top_2);
			ImageView imageIv3 = (ImageView) findViewById(RR.id.dynamic_item_image_top_3);
			ImageView imageIv4 = (ImageView) findViewById(RR.id.dynamic_item_image_bottom_1);
			ImageView imageIv5 = (ImageView) findViewById(RR.id.dynamic_item_image_bottom_2);
			ImageView imageIv6 = (ImageView) findViewById(RR.id.dynamic_item_image_bottom_3);
			imageIv6.setTag(images);

			imageIv1.setOnClickListener(this);
			imageIv2.setOnClickListener(this);
			imageIv3.setOnClickListener(this);
			imageIv4.setOnClickListener(this);
			imageIv5.setOnClickListener(this);
			imageIv6.setOnClickListener(this);


			// Indexes read by onClick; on the sixth slot this replaces the array tag set just
			// above.
			imageIv1.setTag(0);
			imageIv2.setTag(1);
			imageIv3.setTag(2);
			imageIv4.setTag(3);
			imageIv5.setTag(4);
			imageIv6.setTag(5);
			
			imageIv1.setVisibility(View.GONE);
			imageIv2.setVisibility(View.GONE);
			imageIv3.setVisibility(View.GONE);
			imageIv4.setVisibility(View.GONE);
			imageIv5.setVisibility(View.GONE);
			imageIv6.setVisibility(View.GONE);
			
			int imageWidth = 200;
			// Same rules as the first grid: width 120 and INVISIBLE fillers above three pictures,
			// bottom row GONE for three or fewer.
			if (count > 3) {
				imageWidth = 120;
				findViewById(RR.id.dynamic_item_image_top).setVisibility(View.VISIBLE);
				findViewById(RR.id.dynamic_item_image_bottom).setVisibility(View.VISIBLE);

				if (count == 4) {
					imageIv4.setVisibility(View.VISIBLE);
					imageIv5.setVisibility(View.INVISIBLE);
					imageIv6.setVisibility(View.INVISIBLE);
				} else if (count == 5) {
					imageIv4.setVisibility(View.VISIBLE);
					imageIv5.setVisibility(View.VISIBLE);
					imageIv6.setVisibility(View.INVISIBLE);
				} else if (count == 6) {
					imageIv4.setVisibility(View.VISIBLE);
					imageIv5.setVisibility(View.VISIBLE);
					imageIv6.setVisibility(View.VISIBLE);
				}
				
			} else {
				findViewById(RR.id.dynamic_item_image_top).setVisibility(View.VISIBLE);
				findViewById(RR.id.dynamic_item_image_bottom).setVisibility(View.GONE);

			}
			
			if (count == 1) {
				imageIv1.setVisibility(View.VISIBLE);
			} else if (count == 2) {
				imageIv1.setVisibility(View.VISIBLE);
				imageIv2.setVisibility(View.VISIBLE);
			} else if (count == 3) {
				imageWidth = 120;
				imageIv1.setVisibility(View.VISIBLE);
				imageIv2.setVisibility(View.VISIBLE);
				imageIv3.setVisibility(View.VISIBLE);
			}

			for (int i = 0; i < count; i++) {
				if (!images.isNull(i)) {
					String url = images.getString(i);

					if (url == null || url.length() == 0)
						continue;

					if (i == 0) {

						imageIv1.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv1.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv1, url,
								imageWidth);
					} else if (1 == i) {

						imageIv2.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv2.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv2, url,
								imageWidth);
					} else if (2 == i) {

						imageIv3.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv3.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv3, url,
								imageWidth);
					} else if (3 == i) {

						imageIv4.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv4.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv4, url,
								imageWidth);
					} else if (4 == i) {

						imageIv5.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv5.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv5, url,
								imageWidth);
					} else if (5 == i) {

						imageIv6.setImageResource(
								RR.drawable.general_default_picture_icon);
						imageIv6.setVisibility(View.VISIBLE);
						RichTextUtil.loadImageSized(imageLoader, imageIv6, url,
								imageWidth);
					}
				}
			}
			
			// Filler slots for four or five pictures also receive entry 1 while staying INVISIBLE
			// here.
			if (count == 4) {
				RichTextUtil.loadImageSized(imageLoader, imageIv5,
						images.getString(1), imageWidth);
				RichTextUtil.loadImageSized(imageLoader, imageIv6,
						images.getString(1), imageWidth);
			}
			if (count == 5) {
				RichTextUtil.loadImageSized(imageLoader, imageIv6,
						images.getString(1), imageWidth);
			}
		} else {
			findViewById(RR.id.dynamic_item_image_rl2).setVisibility(View.GONE);
		}
	}


	/**
	 * Handles taps on the slots of both grids. It expects the slot's parent's parent to be the
	 * container tagged with the JSONArray and the slot's own tag to be its Integer index; e.g.
	 * tapping the second bottom slot (tag 4) opens the album at index 4 with the whole array as a
	 * JSON string. If the grandparent tag is not a JSONArray nothing opens.
	 */
	@Override
	public void onClick(View v) {
		Object tag = ((View) v.getParent().getParent()).getTag();
		int index = (Integer) v.getTag();
		if (tag != null && tag instanceof JSONArray) {
			RichTextUtil.openAlbum(this.getContext(), ((JSONArray) tag).toString(),
					index);
		}
	}
}
