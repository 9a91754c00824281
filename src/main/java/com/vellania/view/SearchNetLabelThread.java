/*
 * Builds the request URL from importSnsUserUrl passed through GetReplaceUrl with the owner, then
 * appends the label id. It downloads the body, parses it as JSON and accepts it only when its flag
 * is "success". Each object in data.list becomes a SearchNetEntry with name, fdid and iffriend.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Background thread that fetches users for one label into a list of its own, then posts
 * MSG_LOADED carrying that list, or MSG_EMPTY on any failure.
 */
class SearchNetLabelThread extends Thread
{
    private final String labelId;
    final A_SearchNet_List owner;

    SearchNetLabelThread(A_SearchNet_List owner, String labelId)
    {
        super();
        this.owner = owner;
        this.labelId = labelId;
    }

    public void run()
    {
        // success turns true only after the whole list is parsed, so an exception at any element
        // discards the partial list and the thread sends MSG_EMPTY.
        boolean success = false;
        ArrayList loaded = new ArrayList();
        String url = CommonClass.GetReplaceUrl(ServerConfig.importSnsUserUrl, owner) + "&labelid=" + labelId;
        try
        {
            String string = CommonClass.bytes2String(CommonClass.GetDataFromUrl(url));
            JSONObject jo = new JSONObject(string);
            if(jo != null)
            {
                String flag = CommonClass.getJsonString(jo, "flag");
                if(flag != null && flag.equals("success"))
                {
                    JSONObject data = CommonClass.getJSONObject(jo, "data");
                    JSONArray friendListArray = CommonClass.getJSONArray(data, "list");

                    // If getJSONArray gives null, length stays zero and the reply still counts as
                    // success, posting an empty list.
                    int length = 0;
                    if(friendListArray != null)
                    {
                        length = friendListArray.length();
                    }

                    // Null array slots are skipped. The owner adds the entries to its items on the
                    // UI thread when MSG_LOADED arrives.
                    for(int i = 0; i < length; i++)
                    {
                        if(friendListArray.isNull(i))
                        {
                            continue;
                        }

                        JSONObject friend = friendListArray.getJSONObject(i);
                        SearchNetEntry entry = new SearchNetEntry(owner);
                        entry.name = CommonClass.getJsonString(friend, "name");
                        entry.fdId = CommonClass.getJsonString(friend, "fdid");
                        // iffriend is stored as friendFlag; the list row shows the add button only
                        // when it is 0.
                        entry.friendFlag = CommonClass.getJSONInt(friend, "iffriend");
                        loaded.add(entry);
                    }

                    success = true;
                }
            }
        }
        catch(Exception e)
        {
            // Network, parse and JSON errors all land here and are logged under the owner's tag
            // before falling through to MSG_EMPTY.
            EngineLog.redLog(owner.tag, e.toString());
        }

        if(success)
        {
            Message message = owner.getObtainMessage();
            message.what = owner.MSG_LOADED;
            message.obj = loaded;
            owner.SendMessage(message);
            // Returning here ensures exactly one message is posted per run.
            return;
        }
        owner.SendEmptyMessage(owner.MSG_EMPTY);
    }


}
