/*
 * Holds the context and the current CircleCallback for circle requests, and supplies the
 * request-building and JSON-parsing helpers that the worker threads call. Each public API method
 * stores its callback in the shared callback field and starts one thread. That thread reads the
 * field when it reports loading, result or error, so a newer call replaces the callback that any
 * still-running thread reports to. Parsers return null when the reply's flag is not "success", but
 * a missing "flag" key throws JSONException.
 */
package com.vellania.circlemodel;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleManager
{
    Context context = null;
    CircleCallback callback = null;
    
    // 单例模式
    private static CircleManager instance = null;

    /**
     * The constructor is public, so instances besides the one from getInstance can exist, each
     * with its own callback field.
     */
    public CircleManager(Context context)
    {
        this.context = context;
    }

    /**
     * The instance is created on the first call with that call's context; later calls return the
     * same instance and ignore their context.
     */
    public static CircleManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CircleManager(context);
        }
        
        return instance;
    }
    
    /**
     * Returns null without sending anything when path is null or File2Bytes yields null.
     */
    byte[] uploadImage(String url, String path) throws Exception
    {
        byte[] dataBytes = null;
        if (null != path)
        {
            dataBytes = CommonClass.File2Bytes(path);
        }
        
        byte[] result = null;
        if ((dataBytes != null))
        {
            // The body is CRLF CRLF, then "--" plus the boundary, then a part header with field
            // name "image" and filename "2.jpg", then a blank line. After that come the raw image
            // bytes, then CRLF and the closing boundary with a trailing "--".
            String lbck = "\r\n";
            String b = "--";
            String bonundary = "7dbfa4406b6";
            String spath = "2.jpg";
            String contTp = "image/jpeg";

            String cs0 = lbck + lbck + b + bonundary + lbck;
            String cs1 = "Content-Disposition: form-data; name=\"image\"; filename=\"" + spath + "\"" + lbck;
            String cs2 = "Content-Type: " + contTp + lbck + lbck;
            String cs3 = lbck + b + bonundary + b;
            byte[] c0 = cs0.getBytes();
            byte[] c1 = cs1.getBytes();
            byte[] c2 = cs2.getBytes();
            byte[] c3 = cs3.getBytes();
            // The array size is the four header and trailer pieces plus the image; each arraycopy
            // offset is the running sum of the pieces written before it.
            byte[] s = new byte[c0.length + c1.length + c2.length + dataBytes.length + c3.length];
            System.arraycopy(c0, 0, s, 0, c0.length);
            System.arraycopy(c1, 0, s, c0.length, c1.length);
            System.arraycopy(c2, 0, s, c0.length + c1.length, c2.length);
            
            System.arraycopy(dataBytes, 0, s, c0.length + c1.length + c2.length, dataBytes.length);

            System.arraycopy(c3, 0, s, c0.length + c1.length + c2.length + dataBytes.length, c3.length);

            // The boundary in this Content-Type must match bonundary exactly for the server to
            // split the parts.
            result = CommonClass.GetDataFromUrlByPostData(url, s, "multipart/form-data; boundary=7dbfa4406b6");
        }
        return result;
    }

    /**
     * Joins the non-empty "fdid" values of the array with commas and skips null entries. For
     * example, [{"fdid":"a"}, null, {"fdid":""}, {"fdid":"b"}] gives "a,b". An entry that is not
     * an object, or has no "fdid" key, throws JSONException.
     */
    byte[] buildFdidsBody(JSONArray jfdids)throws JSONException {
        String fdids= null;
        for (int i = 0; i < jfdids.length(); i++)
        {
            if (jfdids.isNull(i))
            {
                continue;
            }
            JSONObject jfdid = null;
            jfdid = jfdids.getJSONObject(i);

            String id = jfdid.getString("fdid");
            if (!(id != null && id.length() > 0))
            {
                continue;
            }
            if (fdids != null)
            {
                fdids += ("," + id);
            } 
            else
            {
                fdids = id;
            }
        }

        byte[] cs0 = Vellania.GetPostHead();
        byte[] cs3 = Vellania.GetPostEnd();

        byte[] c2 = null;
        
        // When no id survives, the body is just the post head followed by the post end.
        if(fdids != null)
        {
        	  c2 = Vellania.GetPostContent("fdids", null, fdids.getBytes());
        }

        int clen = cs0.length + ((c2 != null) ? c2.length : 0);

        byte[] photo = null;
        byte[] s = new byte[clen + ((photo != null) ? photo.length : 0) + cs3.length];
        System.arraycopy(cs0, 0, s, 0, cs0.length);

        // pos holds the next write offset into s, which is sized as the head, plus the fdids part
        // if present, plus the end.
        int pos = cs0.length;
        if (c2 != null)
        {
            System.arraycopy(c2, 0, s, pos, c2.length);
            pos += c2.length;
        }
        
        System.arraycopy(cs3, 0, s, pos, cs3.length);
        pos += cs3.length;

        return s;
    }
    
    /**
     * Returns null for a null object or a flag other than "success"; otherwise returns a
     * CircleInfo filled from the "data" object.
     */
    final CircleInfo parseGroupInfo(JSONObject jcircle) throws JSONException
    {
        CircleInfo circle = null;

        if (jcircle != null && jcircle.getString("flag").equals("success"))
        {
            JSONObject obj = null;
        	if (!jcircle.isNull("data"))
	            obj = jcircle.getJSONObject("data");
	
	        circle = new CircleInfo();
	
	        circle.gfdid = CommonClass.getJsonString(obj,"gfdid");
	        circle.groupName = CommonClass.getJsonString(obj,"groupname");
	        circle.groupDesc = CommonClass.getJsonString(obj,"groupdesc");
	        circle.memberCount = CommonClass.getJSONInt(obj,"membercount");
	        circle.pushGroupSet = CommonClass.getJSONInt(obj,"pushgroupset");
	        circle.cName = CommonClass.getJsonString(obj,"cname");
	        circle.ifMember = CommonClass.getJSONInt(obj,"ifmember");
        }
        return circle;
    }
     
    /**
     * This is the same null-and-flag test as isPostSuccess, isSuccessStatus and isSuccessFlag.
     */
    final boolean isSuccessResponse(JSONObject jcircle) throws JSONException
    {
        return jcircle != null && jcircle.getString("flag").equals("success");
    }

    final boolean isPostSuccess(JSONObject reply) throws JSONException
    {
        return reply != null && reply.getString("flag").equals("success");
    }

    final boolean isSuccessStatus(JSONObject jcircle) throws JSONException
    {
        return jcircle != null && jcircle.getString("flag").equals("success");
    }

    final boolean isSuccessFlag(JSONObject jcircle) throws JSONException
    {
        return jcircle != null && jcircle.getString("flag").equals("success");
    }

    /**
     * Reads data.id from a success reply; returns null when the flag differs or when data or id is
     * missing or JSON null.
     */
    final String parseGroupId(JSONObject jgroup) throws JSONException
    {
        String gfdid = null;

        if (jgroup != null && jgroup.getString("flag").equals("success"))
        {
        	
            JSONObject jdata = null;
        	if (!jgroup.isNull("data"))
	            jdata = jgroup.getJSONObject("data");
	        if (jdata != null && !jdata.isNull("id"))
	            gfdid = jdata.getString("id");
        }

        return gfdid;
    }

    /**
     * Builds a list of CircleMember objects and skips JSON null elements. It returns null, not an
     * empty list, when the list is missing or has no entries.
     */
    final ArrayList parseMemberList(JSONObject jdata) throws JSONException
    {
        ArrayList circles = null;

        if (jdata != null && jdata.getString("flag").equals("success"))
        {
            JSONObject jobj = null;
        	if (!jdata.isNull("data"))
            	jobj = jdata.getJSONObject("data");
        	
            JSONArray jmembers = null;
        	if (jobj != null && !jobj.isNull("list"))
	            jmembers = jobj.getJSONArray("list");
        	
            int count = jmembers != null ? jmembers.length() : 0;

            if (count > 0)
            {
                circles = new ArrayList();

                for (int i = 0; i < count; i++)
                {
                    if (jmembers.isNull(i))
                    {
                        continue;
                    }
                    JSONObject jMember = jmembers.getJSONObject(i);
                    CircleMember member = new CircleMember();
                    member.id = CommonClass.getJsonString(jMember, "id");
                    member.fdid = CommonClass.getJsonString(jMember, "fdid");
                    member.name = CommonClass.getJsonString(jMember, "name");
                    member.signature = CommonClass.getJsonString(jMember, "signature");
                    member.sex = CommonClass.getJSONInt(jMember, "sex");
                    circles.add(member);
                }
            }
        }

        return circles;
    }

    /**
     * Works like parseMemberList but builds a CircleInfo from each group entry; CircleListThread
     * stores and returns this list.
     */
    public ArrayList parseGroupList(JSONObject jdata) throws JSONException
    {
        ArrayList circles = null;

        if (jdata != null && jdata.getString("flag").equals("success"))
        {
            JSONObject jobj = null;
            if (!jdata.isNull("data"))
            	jobj = jdata.getJSONObject("data");
            	
            JSONArray jgroups = null;
            if (jobj != null && !jobj.isNull("list"))
            	jgroups = jobj.getJSONArray("list");
        	
            int count = jgroups != null ? jgroups.length() : 0;

            if (count > 0)
            {
                circles = new ArrayList();

                for (int i = 0; i < count; i++)
                {
                    if (jgroups.isNull(i))
                    {
                        continue;
                    }

                    CircleInfo circle = new CircleInfo();
                    JSONObject jgroup = jgroups.getJSONObject(i);

                    circle.gfdid = CommonClass.getJsonString(jgroup, "gfdid");
                    circle.groupName = CommonClass.getJsonString(jgroup, "groupname");
                    circle.memberCount = CommonClass.getJSONInt(jgroup, "membercount");
                    circle.groupDesc = CommonClass.getJsonString(jgroup, "groupdesc");
                    circle.cName = CommonClass.getJsonString(jgroup, "cname");
                    circle.ifMember = CommonClass.getJSONInt(jgroup, "ifmember");
                    circle.pushGroupSet = CommonClass.getJSONInt(jgroup, "pushgroupset");
                    circles.add(circle);
                }
            }
        }
        return circles;
    }
    
    /*************************************************
     * public API
     *************************************************/
    
    public void updateCircle(String desc, JSONArray jfdids, String name,
            String path, CircleCallback callback) {
    	// Each API method follows this pattern: set the shared callback, then start one worker
    	// thread. The field must be set before start because the thread reads it when it reports.
    	this.callback = callback;
    	(new CreateCircleThread(this, path, jfdids, desc, name)).start();
    }

    // load all my circles
    public void loadCircles(CircleCallback callback, String gfdid, CircleInfoStorage storage){
        // gfdid becomes CircleListThread's fdid query parameter. If storage is null, circles are
        // returned but not stored.
        this.callback = callback;
        (new CircleListThread(this, gfdid, storage)).start();
    }

    public void fetchCircleDetail(String gfdid, CircleCallback callback){
    	this.callback = callback;
        (new LoadCircleInfoThread(this, gfdid)).start();
    }

    public void fetchCircleMembers(String gfdid, CircleCallback callback){
    	this.callback = callback;
        (new CheckMemberThread(this, gfdid)).start();
    }

    public void fetchGroupInfo(String gfdid, CircleCallback callback){
    	this.callback = callback;
        (new LoadMemberListThread(this, gfdid)).start();
    }

    public void searchCircles(String gfdid, String desc, CircleCallback callback){
    	this.callback = callback;
        (new ModifyDescThread(this, desc, gfdid)).start();
    }

    public void deleteCircle(String gfdid, String fdids, CircleCallback callback){
    	this.callback = callback;
    	(new ConfirmRequestThread(this, gfdid, fdids)).start();
    }

    public void saveCircleMembers(String gfdid, JSONArray jfdids, CircleCallback callback){
    	this.callback = callback;
        (new LoadCircleListThread(this, jfdids, gfdid)).start();
    }

    public void createCircle(String desc, String logoPath, CircleCallback callback){
    	this.callback = callback;
        (new SendRequestThread(this, desc, logoPath)).start();
    }
    
    public void changeCircleSettings(String gfdid, String name, CircleCallback callback){
    	this.callback = callback;
        (new ModifyNameThread(this, name, gfdid)).start();
    }
    
    public void leaveCircle(String gfdid, CircleCallback callback){
    	this.callback = callback;
        (new LoadCircleDetailThread(this, gfdid)).start();
    }
    
    public void setCirclePush(String gfdid, String logoPath, CircleCallback callback){
    	this.callback = callback;
        (new UploadLogoThread(this, gfdid, logoPath)).start();
    }
    
    public void addCircleMembers(String gfdid, JSONArray jfdids, CircleCallback callback)
    {
    	// Member entries pass through buildFdidsBody, so entries with a null or empty fdid are
    	// dropped before sending.
    	this.callback = callback;
        (new AddMembersThread(this, jfdids, gfdid)).start();
    }
}
