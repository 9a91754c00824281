/*
 * Binds each stored plugin message row to a list item: the row id becomes the item's tag, the time
 * is formatted, and the content column is parsed as a JSON array of entries. An array with exactly
 * one entry shows the single-entry template, filled by PluginDataList.bindSingleItem; any other
 * length shows the multi-entry template, filled by bindMultiItems.
 */
package com.vellania.forum.plugin;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;

import org.json.JSONArray;
import org.json.JSONException;

class PluginDataAdapter extends CursorAdapter {
    
    final PluginDataList list;
    
    public PluginDataAdapter(PluginDataList dlist, Context context, Cursor c) {
        super(context, c);
        this.list = dlist;
    }
    public void bindView(View view, Context context, Cursor cursor) {
        
        int      index    = cursor.getColumnIndex("_id");
        // The row id is stored as a Long tag because PluginDataList.onItemLongClick reads it back
        // to delete the row; a null id becomes -1.
        long     rowid    = (!cursor.isNull(index)) ? cursor.getLong(index) : -1;
        view.setTag(Long.valueOf(rowid));
        
        int      contentInd = cursor.getColumnIndex("content");
        String   content    = null;
        if(!cursor.isNull(contentInd)){
            content = cursor.getString(contentInd);
        }
        
        int      timeInd = cursor.getColumnIndex("time");
        // A null time is passed on as -1.
        long     time    = (!cursor.isNull(timeInd)) ? cursor.getLong(timeInd) : -1;
        
        // 显示是什么时间发送的.
        TextView timeTV = (TextView)view.findViewById(RR.id.plugin_data_item_time_tv);
        timeTV.setText(Vellania.getShortFormatTime(context, time));
        
        View     multiview   = view.findViewById(RR.id.plugin_data_item_type_mutil_view);
        View     singleview  = view.findViewById(RR.id.plugin_data_item_type_single_view);
        
        // 根据数据的条数来判断使用哪一种类型的模板.
        try {
            JSONArray imageNodes = new JSONArray(content);
            
            // For example, an array of three entries shows the multi template with its top image
            // plus the top and middle detail rows; an empty array also takes this branch.
            if(imageNodes.length() == 1){
                multiview.setVisibility(View.GONE);
                singleview.setVisibility(View.VISIBLE);
                
                list.bindSingleItem(singleview, imageNodes);
            }else{
                multiview.setVisibility(View.VISIBLE);
                singleview.setVisibility(View.GONE);
                
                list.bindMultiItems(multiview, imageNodes);
            }
        } catch (JSONException e) {
            // When the content is not a JSON array, the time is still shown but neither template
            // is touched.
            e.printStackTrace();
        }
        
    }
    
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        
        View view = inflater.inflate(RR.layout.plugin_data_item_view, null);
        return view;
    }
}
