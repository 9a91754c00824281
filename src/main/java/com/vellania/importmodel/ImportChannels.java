/*
 * Holds the string ids of the twelve import channels and maps each one to its drawable icon
 * through getIconResource, which ImportChannelAdapter calls to pick a row's icon.
 */
package com.vellania.importmodel;

import com.vellania.common.RR;

/**
 * String ids for the import channels. These must match the importtype values stored by
 * ImportRecordManager.
 */
public class ImportChannels {

	public static String contactsType = "contacts";
	public static String qqMailType = "qqmail";
	public static String qqImType = "qqim";
	public static String msnType = "msn";
	public static String sinaWeiboType = "sinaweibo";
	public static String qqWeiboType = "qqweibo";
	public static String gmailType = "gmail";
	public static String facebookType = "facebook";
	public static String twitterType = "twitter";
	public static String kaixinType= "kaixin";
	public static String doubanType= "douban";
	public static String renrenType= "renren";
	
	
	/**
	 * Compares the type against each id in turn with equals and returns the icon of the first
	 * match, so matching is exact and case-sensitive: "qqweibo" gives import_tencentweibo_ic,
	 * while "QQWeibo", an unlisted type or null gives -1.
	 */
	public static int getIconResource(String type){
		
		// -1 is the not-found value; ImportChannelAdapter checks for it before setting an image.
		int result = -1;
		if(type != null){
			
			if(type.equals(contactsType)){
				result = RR.drawable.import_contact_ic;
			}
			else if(type.equals(qqMailType)){
				result = RR.drawable.import_qqmail_ic;
			}
			else if(type.equals(qqImType)){
				result = RR.drawable.import_qq_ic;
			}
			else if(type.equals(msnType)){
				result = RR.drawable.import_msn_ic;
			}
			else if(type.equals(sinaWeiboType)){
				result = RR.drawable.import_sina_weibo_ic;
			}
			else if(type.equals(qqWeiboType)){
				result = RR.drawable.import_tencentweibo_ic;
			}
			else if(type.equals(gmailType)){
				result = RR.drawable.import_gmail_ic;
			}
			else if(type.equals(facebookType)){
				result = RR.drawable.import_facebook_ic;
			}
			else if(type.equals(twitterType)){
				result = RR.drawable.import_twitter_ic;
			}
			else if(type.equals(kaixinType)){
				result = RR.drawable.import_kaixin_ic;
			}
			else if(type.equals(doubanType)){
				result = RR.drawable.import_douban_ic;
			}
			else if(type.equals(renrenType)){
				result = RR.drawable.import_renren_ic;
			}
		}
		
		return result;
	}
}
