/*
 * Background thread that creates a circle in two requests. It first uploads the image at filePath
 * and reads an ID from the reply with parseGroupId. Only if that ID is non-null does it POST the
 * body built from images to the create URL, with the name, the description and that ID as logo.
 * The parsed CircleInfo goes to onResult, and a failure at either step gives the same error text
 * through onError.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

// 创建圈子线程
class CreateCircleThread extends Thread{
	final CircleManager model;
	private final String filePath;
	private final JSONArray images;
	private final String groupName;
	private final String groupDesc;
	
	CreateCircleThread(CircleManager model, String filePath, JSONArray images, String groupName, String groupDesc){
		this.model = model;
		this.filePath = filePath;
		this.images = images;
		this.groupName = groupName;
		this.groupDesc = groupDesc;
	}
	
	@Override
	public void run() {
		try{
			// 上传圈子的图像
			String uploadLogoUrl = ServerConfig.uploadCircleHeadUrl;
			// gfdid is sent with no value on this first upload.
			uploadLogoUrl += "&gfdid=";
			model.callback.onLoading(model.context.getResources().getString(RR.string.circle_loading));
			uploadLogoUrl = CommonClass.GetReplaceUrl(uploadLogoUrl, model.context);
			byte response[] = model.uploadImage(uploadLogoUrl, filePath);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject responseJson = new JSONObject(responseStr);
			// The ID parsed from the upload reply is what the create request later sends as logo.
			String circleId = model.parseGroupId(responseJson);
			if (circleId != null){
				// 创建圈子
				byte fdids[] = model.buildFdidsBody(images);
				String createUrl = ServerConfig.createCircleUrl;
				createUrl += "&groupname=";
				createUrl += CommonClass.URLEncoder(groupName);
				createUrl += "&groupdesc=";
				// A null description is sent as an empty groupdesc value.
				createUrl += (groupDesc != null ? CommonClass.URLEncoder(groupDesc) : "");
				createUrl += "&logo=";
				createUrl += circleId;
				model.callback.onLoading(model.context.getResources().getString(RR.string.circle_creating));
				createUrl = CommonClass.GetReplaceUrl(createUrl, model.context);
				// The inner try keeps create-step failures apart from upload failures, though both
				// report the same message.
				try{
					String createResponse = CommonClass.bytes2String(CommonClass.GetDataFromUrlByPostData(createUrl, fdids, Vellania.GetPostContentType()));
					JSONObject createJson = new JSONObject(createResponse);
					CircleInfo info = model.parseGroupInfo(createJson);
					if (info != null)
						model.callback.onResult(info);
					else{
						String error = model.context.getString(RR.string.circle_setting_error);
						if (model.callback != null)
							model.callback.onError(error);
					}
				}
				catch (Exception x){
					String error = model.context.getString(RR.string.circle_setting_error);
					if (model.callback != null)
						model.callback.onError(error);
					x.printStackTrace();
				}
			}
			else{
				String error = model.context.getString(RR.string.circle_setting_error);
				if (model.callback != null)
					model.callback.onError(error);
			}
		}
		catch (Exception ex){
			String error = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(error);
			ex.printStackTrace();
		}
	}
}
