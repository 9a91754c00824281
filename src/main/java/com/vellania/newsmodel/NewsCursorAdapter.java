/*
 * Binds rows of a news cursor to inflated news_item_view rows. The constructor looks up the column
 * indexes once and stores them on the VellaniaNewsList, and bindView reads them for every row. For
 * each row, bindView reads all columns, tags the row with its id and sets the time label. It then
 * fills a single section from the JSON in data for type 1, or a multi section for type 2: a top
 * image from data and three detail entries from data1, data2 and data3. Each JSON entry supplies a
 * title, an async-loaded img and a url, which is stored as a tag and opened by a per-entry click
 * listener.
 */
package com.vellania.newsmodel;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

import org.json.JSONException;
import org.json.JSONObject;

class NewsCursorAdapter extends CursorAdapter {

    /**
     * The click listeners reach openWebPage through this field. It also holds the shared column
     * indexes, and the image loader is read from VellaniaNewsList's static field.
     */
    final VellaniaNewsList newsList;

    public NewsCursorAdapter(VellaniaNewsList newsList, Context context,
                    Cursor c) {
        super(context, c);
        this.newsList = newsList;
        // These indexes come from the constructor's cursor and are reused for every cursor
        // bindView later receives, so any later cursor needs the same column layout.
        newsList.idIndex = c
                        .getColumnIndex("_id");
        newsList.timeIndex = c
                        .getColumnIndex("time");
        newsList.showTimeIndex = c
                        .getColumnIndex("isshowtime");
        newsList.typeIndex = c
                        .getColumnIndex("type");
        newsList.dataIndex = c
                        .getColumnIndex("data");
        newsList.data1Index = c
                        .getColumnIndex("data1");
        newsList.data2Index = c
                        .getColumnIndex("data2");
        newsList.data3Index = c
                        .getColumnIndex("data3");
    }

    /**
     * CursorAdapter calls this for each shown row with the cursor already moved to that row.
     * Because row views are recycled, every visibility, text, tag and listener used here is set
     * again on each branch or hidden.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        long id, time;
        int type;
        String data, data1, data2, data3;
        int isshowtime;

        // Null numeric columns become -1 and null string columns become null. A type of -1 matches
        // neither branch below, and an isshowtime of -1 hides the time label.
        if (cursor.isNull(newsList.idIndex)) {
            id = -1;
        } else {
            id = cursor.getLong(newsList.idIndex);
        }
        if (cursor.isNull(newsList.timeIndex)) {
            time = -1;
        } else {
            time = cursor.getLong(newsList.timeIndex);
        }
        if (cursor.isNull(newsList.typeIndex)) {
            type = -1;
        } else {
            type = cursor.getInt(newsList.typeIndex);
        }
        if (cursor.isNull(newsList.showTimeIndex)) {
            isshowtime = -1;
        } else {
            isshowtime = cursor.getInt(newsList.showTimeIndex);
        }

        if (cursor.isNull(newsList.dataIndex)) {
            data = null;
        } else {
            data = cursor.getString(newsList.dataIndex);
        }
        if (cursor.isNull(newsList.data1Index)) {
            data1 = null;
        } else {
            data1 = cursor.getString(newsList.data1Index);
        }
        if (cursor.isNull(newsList.data2Index)) {
            data2 = null;
        } else {
            data2 = cursor.getString(newsList.data2Index);
        }
        if (cursor.isNull(newsList.data3Index)) {
            data3 = null;
        } else {
            data3 = cursor.getString(newsList.data3Index);
        }

        // The id is boxed to a Long tag on the row itself. A null _id gives -1.
        view.setTag(id);
        TextView tvTime = (TextView) view
                        .findViewById(RR.id.news_item_time_tv);
        // Only an exact 1 shows the label. A value of 0, -1 (from null) or anything else hides it,
        // and time is formatted as read, even when it is -1.
        if (isshowtime == 1) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(Vellania.getExpertiseFormatTime(context,
                            time));
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // Type 1 hides the multi section and shows the single one only when data is present. Type
        // 2 shows the multi section and hides the single one. Any other type changes neither
        // section.
        View mutilView = view.findViewById(RR.id.news_item_type_mutil_view);
        View singleView = view.findViewById(RR.id.news_item_type_single_view);
        if (type == 1) {
            mutilView.setVisibility(View.GONE);
            if (data != null) {
                singleView.setVisibility(View.VISIBLE);
                try {
                    // A JSONException from malformed data skips the rest of this block, so fields
                    // not yet set keep what the recycled view last showed.
                    JSONObject jb = new JSONObject(data);
                    TextView singleInfo = (TextView) singleView
                                    .findViewById(RR.id.news_item_single_title_tv);
                    ImageView singlePic = (ImageView) singleView
                                    .findViewById(RR.id.news_item_single_image_iv);
                    TextView singleNews = (TextView) singleView
                                    .findViewById(RR.id.news_item_single_news_tv);

                    // img and url are checked for null and empty below before use. title and desc
                    // go straight to the TextViews.
                    String infoText = CommonClass.getJsonString(jb, "title");
                    String picUrl = CommonClass.getJsonString(jb, "img");
                    String newsText = CommonClass.getJsonString(jb, "desc");
                    String infoUrl = CommonClass.getJsonString(jb, "url");
                    singleInfo.setText(infoText);
                    singleNews.setText(newsText);

                    // For example, an img of "" hides the ImageView and skips loading, while a
                    // non-empty URL makes it visible and hands it to loadImage, which tags the
                    // view and starts the load.
                    if (picUrl != null && picUrl.length() > 0) {
                        singlePic.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.loadImage(
                                        VellaniaNewsList.mAsyncImageLoader,
                                        singlePic, picUrl);
                    } else {
                        singlePic.setVisibility(View.GONE);
                    }

                    // With no URL the click listener and tag are cleared, so a recycled view does
                    // not open the previous row's link.
                    if (infoUrl != null && infoUrl.length() > 0) {
                        // The URL is stored as the content view's tag because the listener reads
                        // it from the clicked view at click time rather than holding it itself.
                        singleView
                                        .findViewById(
                                                        RR.id.news_item_type_single_content_view)
                                        .setTag(infoUrl);
                        singleView
                                        .findViewById(
                                                        RR.id.news_item_type_single_content_view)
                                        .setOnClickListener(
                                                        new SingleItemClickListener(this));
                    } else {
                        View singleContent = singleView
                                        .findViewById(RR.id.news_item_type_single_content_view);
                        singleContent.setTag(null);
                        singleContent.setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no data the whole single section is hidden, and its old tags and listeners
                // stay on the hidden views.
                singleView.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            // The top image comes from data, and the three detail entries from data1, data2 and
            // data3. Each part is handled on its own, so a row can show any subset of them.
            mutilView.setVisibility(View.VISIBLE);
            singleView.setVisibility(View.GONE);
            if (data != null) {
                try {
                    JSONObject jb = new JSONObject(data);
                    // The top-image block is shown only after data parses. If data is null, the
                    // block is hidden instead (see the else below).
                    view.findViewById(RR.id.news_item_top_image_rl).setVisibility(
                                    View.VISIBLE);
                    ImageView topImageIV = (ImageView) view
                                    .findViewById(RR.id.news_item_top_image_iv);
                    TextView topImageTV = (TextView) view
                                    .findViewById(RR.id.news_item_top_image_info_tv);

                    String infoText = CommonClass.getJsonString(jb, "title");
                    String picUrl = CommonClass.getJsonString(jb, "img");
                    String infoUrl = CommonClass.getJsonString(jb, "url");
                    topImageTV.setText(infoText);

                    // As in the single section, an empty or null img hides this ImageView rather
                    // than loading.
                    if (picUrl != null && picUrl.length() > 0) {
                        topImageIV.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.loadImage(
                                        VellaniaNewsList.mAsyncImageLoader,
                                        topImageIV, picUrl);
                    } else {
                        topImageIV.setVisibility(View.GONE);
                    }

                    // Without a url, the tag and listener are cleared so that a recycled row
                    // cannot open the previous row's top-image link.
                    if (infoUrl != null && infoUrl.length() > 0) {
                        view.findViewById(RR.id.news_item_top_image_rl)
                                        .setTag(infoUrl);
                        view.findViewById(RR.id.news_item_top_image_rl)
                                        .setOnClickListener(
                                                        new TopImageClickListener(this));
                    } else {
                        view.findViewById(RR.id.news_item_top_image_rl).setTag(null);
                        view.findViewById(RR.id.news_item_top_image_rl).setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null data column hides the top-image block only. The detail entries below
                // still depend on their own columns.
                view.findViewById(RR.id.news_item_top_image_rl).setVisibility(
                                View.GONE);
            }
            // data1 fills the top detail entry. Here, unlike the top-image block, visibility is
            // set before the JSON is parsed.
            if (data1 != null) {
                try {
                    view.findViewById(RR.id.news_item_detail_top).setVisibility(
                                    View.VISIBLE);
                    JSONObject jb = new JSONObject(data1);
                    ImageView topIV = (ImageView) view
                                    .findViewById(RR.id.news_item_detail_top_iv);
                    TextView topTV = (TextView) view
                                    .findViewById(RR.id.news_item_detail_top_tv);

                    String infoText = CommonClass.getJsonString(jb, "title");
                    String picUrl = CommonClass.getJsonString(jb, "img");
                    String infoUrl = CommonClass.getJsonString(jb, "url");
                    // The title is set even when it is null, so a recycled row's old text is
                    // replaced rather than kept.
                    topTV.setText(infoText);

                    if (picUrl != null && picUrl.length() > 0) {
                        topIV.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.loadImage(
                                        VellaniaNewsList.mAsyncImageLoader,
                                        topIV, picUrl);
                    } else {
                        topIV.setVisibility(View.GONE);
                    }

                    // DetailTopClickListener reads this tag from the clicked view and passes it to
                    // openWebPage.
                    if (infoUrl != null && infoUrl.length() > 0) {
                        view.findViewById(RR.id.news_item_detail_top).setTag(
                                        infoUrl);
                        view.findViewById(RR.id.news_item_detail_top)
                                        .setOnClickListener(
                                                        new DetailTopClickListener(this));
                    } else {
                        // Both the tag and the listener are cleared, so a click on this entry does
                        // nothing when url is missing or empty.
                        view.findViewById(RR.id.news_item_detail_top).setTag(null);
                        view.findViewById(RR.id.news_item_detail_top).setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null data1 hides only the top detail entry.
                view.findViewById(RR.id.news_item_detail_top).setVisibility(
                                View.GONE);
            }
            // data2 fills the middle detail entry in the same steps as data1: show, parse, set the
            // title, load or hide the image, then tag and attach the listener or clear both.
            if (data2 != null) {
                try {
                    view.findViewById(RR.id.news_item_detail_middle).setVisibility(
                                    View.VISIBLE);
                    JSONObject jb = new JSONObject(data2);
                    ImageView middleIV = (ImageView) view
                                    .findViewById(RR.id.news_item_detail_middle_iv);
                    TextView middleTV = (TextView) view
                                    .findViewById(RR.id.news_item_detail_middle_tv);

                    String infoText = CommonClass.getJsonString(jb, "title");
                    String picUrl = CommonClass.getJsonString(jb, "img");
                    String infoUrl = CommonClass.getJsonString(jb, "url");
                    middleTV.setText(infoText);

                    // For example, an img of null hides middleIV and no load starts. The previous
                    // drawable stays on the now-hidden view.
                    if (picUrl != null && picUrl.length() > 0) {
                        middleIV.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.loadImage(
                                        VellaniaNewsList.mAsyncImageLoader,
                                        middleIV, picUrl);
                    } else {
                        middleIV.setVisibility(View.GONE);
                    }

                    // DetailMiddleClickListener is attached here and reads this tag at click time.
                    if (infoUrl != null && infoUrl.length() > 0) {
                        view.findViewById(RR.id.news_item_detail_middle)
                        .setTag(infoUrl);
                        view.findViewById(RR.id.news_item_detail_middle)
                                        .setOnClickListener(
                                                        new DetailMiddleClickListener(this));
                    } else {
                        view.findViewById(RR.id.news_item_detail_middle).setTag(null);
                        view.findViewById(RR.id.news_item_detail_middle).setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null data2 hides only the middle detail entry.
                view.findViewById(RR.id.news_item_detail_middle).setVisibility(
                                View.GONE);
            }
            // data3 fills the bottom detail entry in the same steps as data1 and data2.
            if (data3 != null) {
                try {
                    view.findViewById(RR.id.news_item_detail_bottom).setVisibility(
                                    View.VISIBLE);
                    JSONObject jb = new JSONObject(data3);
                    ImageView bottomIV = (ImageView) view
                                    .findViewById(RR.id.news_item_detail_bottom_iv);
                    TextView bottomTV = (TextView) view
                                    .findViewById(RR.id.news_item_detail_bottom_tv);

                    String infoText = CommonClass.getJsonString(jb, "title");
                    String picUrl = CommonClass.getJsonString(jb, "img");
                    String infoUrl = CommonClass.getJsonString(jb, "url");
                    bottomTV.setText(infoText);

                    if (picUrl != null && picUrl.length() > 0) {
                        bottomIV.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.loadImage(
                                        VellaniaNewsList.mAsyncImageLoader,
                                        bottomIV, picUrl);
                    } else {
                        bottomIV.setVisibility(View.GONE);
                    }

                    // DetailBottomClickListener is attached here and reads this tag at click time.
                    if (infoUrl != null && infoUrl.length() > 0) {
                        view.findViewById(RR.id.news_item_detail_bottom)
                        .setTag(infoUrl);
                        view.findViewById(RR.id.news_item_detail_bottom)
                                        .setOnClickListener(
                                                        new DetailBottomClickListener(this));
                    } else {
                        view.findViewById(RR.id.news_item_detail_bottom).setTag(null);
                        view.findViewById(RR.id.news_item_detail_bottom).setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null data3 hides only the bottom detail entry.
                view.findViewById(RR.id.news_item_detail_bottom).setVisibility(
                                View.GONE);
            }

        }

    }

    /**
     * CursorAdapter calls this only when no recycled view is available, and then calls bindView on
     * the result to fill it.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout_ attributes on the XML root are not applied
        // when the row is created.
        View v = inflater.inflate(RR.layout.news_item_view, null);
        return v;
    }

}
