package com.vellania.view;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background thread that fetches users for one label, adds each one to owner.items, then posts
 * MSG_LOADED, or MSG_EMPTY on any failure.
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
        boolean success = false;
        // labelId is appended without encoding.
        String url = CommonClass.GetReplaceUrl(ServerConfig.importSnsUserUrl, owner) + "&labelid=" + labelId;
        try
        {
            String string = CommonClass.bytes2String(CommonClass.GetDataFromUrl(url));
            JSONObject jo = new JSONObject(string);
            if(jo != null)
            {
                String flag = CommonClass.getJsonString(jo, "flag");
                // Any flag other than "success" counts as failure and leads to MSG_EMPTY.
                if(flag != null && flag.equals("success"))
                {
                    JSONObject data = CommonClass.getJSONObject(jo, "data");
                    JSONArray friendListArray = CommonClass.getJSONArray(data, "list");

                    int length = 0;
                    if(friendListArray != null)
                    {
                        length = friendListArray.length();
                    }

                    // Null array slots are skipped. Entries are added from this worker thread
                    // before MSG_LOADED is posted.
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
                        entry.friendFlag = CommonClass.getJSONInt(friend, "iffriend");
                        owner.items.add(entry);
                    }

                    success = true;
                }
            }
        }
        catch(Exception e)
        {
            EngineLog.redLog(owner.tag, e.toString());
        }

        if(success)
        {
            owner.SendEmptyMessage(owner.MSG_LOADED);
            return;
        }
        owner.SendEmptyMessage(owner.MSG_EMPTY);
    }


}
