/*
 * Static helpers for the dynamic screens. linkify turns comment text into a SpannableStringBuilder
 * in two passes. A regex pass colors mentions and topics, attaches web-view click spans to links
 * and swaps mood characters for image spans; a second pass replaces [userkey] tags with clickable
 * names. The image loaders tag the view and choose a callback so late asynchronous results land
 * only on the intended view. The other helpers start activities, or zero unread counts and
 * dispatch an update.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.circlemodel.MailCountDao;
import com.vellania.core.CommonClass;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.MainListStore;
import com.vellania.engine.SoftwareInfoStore;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.widget.image.ShowAlbumView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RichTextUtil {

    /**
     * Needs a non-null moodImage whenever the text holds a link, a mood character or a userkey
     * tag, since its context builds the intents and drawables.
     */
    public static SpannableStringBuilder linkify(MoodWord2Image moodImage, CharSequence s) {
        // Stays null for null input, so callers get null back.
        SpannableStringBuilder ssb = null;
        if (s != null) {
            ssb = new SpannableStringBuilder(s);
            // Mentions, topics, links and mood characters starting at U+0250
            Pattern urlPattern = Pattern.compile("@[^\\s::]+[::\\s@]|#([^\\#|.]+)#|(https?://)?([\\w-]+)\\.([\\w-]+)(\\.[\\w-]+)*(\\/)?[-a-zA-Z0-9@:%_\\+.~#?!&//=]+|[\u0250-"
                    + (char) (CommonClass.mMoodImageCount + 592) + "]");
            // The alternatives in order: an @ mention running to a colon, whitespace or another @
            // (that delimiter is inside the match), a #topic# without #, | or . inside, a dotted
            // host with an optional scheme and trailing URL characters, and one character from
            // U+0250 up to 592 plus the mood image count.
            Matcher matcher = urlPattern.matcher(ssb);
            String matcherString;
            while (matcher.find()) {
                matcherString = matcher.group(0);
                // Mentions and topics are only colored, not made clickable.
                if (matcherString.startsWith("@")) {
                    ssb.setSpan(new ForegroundColorSpan(0xFF0077FF), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (matcherString.startsWith("#")) {
                    ssb.setSpan(new ForegroundColorSpan(0xFF0077FF), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (matcherString.startsWith("http://") || matcherString.startsWith("https://")) {
                    Intent intent = CommonClass.getVellaniaWebView(moodImage.getContext(), matcherString, null, -1, -1);
                    ssb.setSpan(new IntentClickableSpan(moodImage.getContext(), intent), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (isDomain(matcherString)) {
                    Intent intent = CommonClass.getVellaniaWebView(moodImage.getContext(), "http://" + matcherString, null, -1, -1);
                    ssb.setSpan(new IntentClickableSpan(moodImage.getContext(), intent), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Index is the character minus 592, so U+0253 (595) gives index 3; a value at
                    // or beyond mMoodImageCount gets no span.
                    int index = matcherString.charAt(0) - 592;
                    if (index >= 0 && index < CommonClass.mMoodImageCount && matcherString.length() == 1) {
                        Drawable drawable = moodImage.getDrawable(index);
                        ssb.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }

            }
            // Replacing a tag with the bare name shifts the positions of later matches
            int offset = 0;
            Pattern userPattern = Pattern.compile("\\[userkey id=\"([^\"]+)\"\\]([^\\[]+)\\[/userkey]");
            // Matching runs on a String snapshot taken before any replacement, so its positions
            // refer to the original text, and offset converts them into positions in the shrinking
            // builder.
            Matcher userMatcher = userPattern.matcher(ssb.toString());
            while (userMatcher.find()) {
                matcherString = userMatcher.group(0);
                if (true == matcherString.startsWith("[user")) {
                    final String id = userMatcher.group(1);
                    final String name = userMatcher.group(2);
                    SpannableStringBuilder tempSSB = new SpannableStringBuilder(name);
                    // Tapping the name opens VellaniaUserInfo with the name and the id from the
                    // tag as "fdid".
                    Intent intent = new Intent(moodImage.getContext(), VellaniaUserInfo.class);
                    intent.putExtra("name", name);
                    intent.putExtra("fdid", id);
                    tempSSB.setSpan(new IntentClickableSpan(moodImage.getContext(), intent), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.replace(userMatcher.start() + offset, userMatcher.end() + offset, tempSSB);
                    // For [userkey id="7"]Ann[/userkey] (29 characters), offset drops by 26, so a
                    // later tag at snapshot position 40 is replaced at position 14.
                    offset += name.length() - matcherString.length();
                }
            }
        }
        return ssb;
    }

    /**
     * Both placeholders get the same number: "img_[width]x[height].jpg" with 50 becomes
     * "img_50x50.jpg"; a null URL is returned as null.
     */
    public static String replaceSizePlaceholders(String url, int size) {
        if (url != null) {
            url = url.replace("[width]", String.valueOf(size)).replace("[height]", String.valueOf(size));
        }
        return url;
    }

    /**
     * A null key hides the view; otherwise it shows the image URL that the store gives for the key
     * with 50, and a click launches that software.
     */
    public static void showClickableImage(final Context context, final AsyncImageLoader imageLoader, ImageView view, final String key) {
        if (key != null) {
            view.setVisibility(View.VISIBLE);
            String imageUrl = SoftwareInfoStore.getInstance(context).getDownloadUrl(key, 50);
            view.setOnClickListener(new LaunchSoftwareClickListener(context, key));
            // loadImage then fills any remaining size placeholders with 200.
            loadImage(imageLoader, view, imageUrl);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Parses info.reserved as JSON and reads url_user.action.url, nested under "reply" when the
     * message is a reply. A null or empty url opens the friend info view for replyFdid or fdid;
     * any other value starts DynamicUserInfo with it. Invalid JSON is only printed.
     */
    public static void openUserFromMessage(final Context context, final DynamicInfo info) {
        final String json = info.reserved;
        try {
            JSONObject object = new JSONObject(json);
            final String userUrl;
            if (info.hasReply) {
                userUrl = CommonClass.getJsonString(
                        CommonClass.getJSONObject(
                                CommonClass.getJSONObject(
                                        CommonClass.getJSONObject(object, "reply"), "url_user"), "action"), "url");
            } else {
                userUrl = CommonClass.getJsonString(
                        CommonClass.getJSONObject(
                                CommonClass.getJSONObject(object, "url_user"), "action"), "url");
            }

            if (userUrl == null || userUrl.length() <= 0) {
                Vellania.ShowFriendInfoView(context, info.hasReply ? info.replyFdid : info.fdid, null);
            } else {
                Intent intent = new Intent(context, DynamicUserInfo.class);

                intent.putExtra("userinfourl", userUrl);

                context.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the album viewer on the given multi-image string at selectedIndex, with the isdelete
     * and needcreatenew extras set to false.
     */
    public static void openAlbum(final Context context, final String multiImages, final int selectedIndex) {
        Intent intent = new Intent(context, ShowAlbumView.class);
        intent.putExtra("multiimages", multiImages);
        intent.putExtra("isdelete", false);
        intent.putExtra("needcreatenew", false);
        intent.putExtra("selectedindex", selectedIndex);
        context.startActivity(intent);
    }

    /**
     * Acts only for "group_share" with both stores present: it clears every mail count, sets that
     * list's count to 0 and dispatches a new-message event.
     */
    public static void handleGroupShare(Context context, String mainListId, MainListStore store, MailCountDao mailCountdao) {
        if (mainListId.equals("group_share") && mailCountdao != null && store != null) {
            mailCountdao.clearAllMailCount();
            store.setCountByMainListId(context, mainListId, 0);
            EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
        }
    }

    /**
     * For "friends_share" or "aboutme", sets the list's count to 0 and dispatches; obj is not
     * read.
     */
    public static void handleFriendsShare(Context context, String mainListId, Object obj, MainListStore store) {
        if ((mainListId.equals("friends_share") || mainListId.equals("aboutme")) && store != null) {
            store.setCountByMainListId(context, mainListId, 0);
            EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
        }
    }

    /**
     * Resets the mail count for the id given as obj, cast to String, then sets the list's count to
     * the dao's new total.
     */
    public static void handleGroupShareWithResult(Context context, String mainListId, Object obj, MainListStore store, MailCountDao mailCountdao) {
        if (mainListId.equals("group_share") && obj != null && mailCountdao != null && store != null) {
            mailCountdao.resetMailCount((String) obj);
            store.setCountByMainListId(context, mainListId, mailCountdao.getTotalMailCount());
            EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
        }
    }

    /**
     * Fills size placeholders with 200 and tags the view with the final URL for
     * ViewTagImageCallback. Whatever loadDrawable returns is set at once, so a null return blanks
     * the view until the callback arrives. Any exception blanks the image and is logged.
     */
    public static void loadImage(AsyncImageLoader imageLoader, ImageView view, String url) {
        try {
            if (url != null && imageLoader != null) {
                url = RichTextUtil.replaceSizePlaceholders(url, 200);
                view.setTag(url);
                Drawable drawable = imageLoader.loadDrawable(view.getContext(), url, new ViewTagImageCallback(view));

                view.setImageDrawable(drawable);
            } else {
                view.setImageDrawable(null);
            }
        } catch (Exception e) {
            view.setImageDrawable(null);

            EngineLog.redLog("setAsynImage", e.toString());
        }
    }

    /**
     * Uses maxSize for the placeholders and keys the callback on the URL instead of tagging the
     * view; a null return leaves the current image in place.
     */
    public static void loadImageSized(AsyncImageLoader imageLoader, ImageView view, String url, int maxSize) {
        if (url != null && imageLoader != null) {
            url = RichTextUtil.replaceSizePlaceholders(url, maxSize);
            Drawable drawable = imageLoader.loadDrawable(view.getContext(), url, new KeyedImageCallback(url, view));
            if (drawable != null) {
                view.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Shows the bar and tags the view before loading; an immediate drawable hides the bar here,
     * otherwise ProgressImageCallback hides it on arrival.
     */
    public static void loadImageWithProgress(AsyncImageLoader imageLoader, ImageView view, String url, int maxSize, ProgressBar bar) {
        if (imageLoader != null) {
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
            url = RichTextUtil.replaceSizePlaceholders(url, maxSize);
            view.setTag(url);
            Drawable drawable = imageLoader.loadDrawable(view.getContext(), url, new ProgressImageCallback(view, bar));
            if (drawable != null) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                view.setImageDrawable(drawable);
            }
        }
    }

    /**
     * A suffix test on the whole match, so a host followed by a path or any unlisted ending
     * returns false.
     */
    private static boolean isDomain(String url) {
        return url.endsWith(".com") || url.endsWith(".cn") || url.endsWith(".net") || url.endsWith(".org") || url.endsWith(".hk") || url.endsWith(".gov")
                || url.endsWith(".ca") || url.endsWith(".de") || url.endsWith(".edu") || url.endsWith(".net") || url.endsWith(".eu") || url.endsWith(".in")
                || url.endsWith(".jp") || url.endsWith(".co.nz") || url.endsWith(".net.nz") || url.endsWith(".org.nz") || url.endsWith(".uk") || url.endsWith(".cc")
                || url.endsWith(".biz") || url.endsWith(".la") || url.endsWith(".sg") || url.endsWith(".pl") || url.endsWith(".se") || url.endsWith(".nl")
                || url.endsWith(".ch") || url.endsWith(".be") || url.endsWith(".it") || url.endsWith(".ru") || url.endsWith(".vg") || url.endsWith(".at")
                || url.endsWith(".tw") || url.endsWith(".us");
    }

}
