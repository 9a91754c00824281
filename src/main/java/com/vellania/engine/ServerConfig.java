/*
 * Keeps client settings and server addresses as public static fields, deriving dozens of endpoint
 * URLs from five base URLs whose host and path depend on testMode, testSubdomain, testSuffix and
 * the app key. Each base is either a production or a test host pattern. The API, news and open-API
 * bases also append the app-key path segment. Each endpoint is a base plus fixed query text
 * holding literal placeholders such as #fdcommon# or [width]. All values are computed once when
 * the class initializes, so changing testMode later has no effect until refreshUrls rebuilds the
 * bases and then the endpoints from them.
 */
package com.vellania.engine;

import com.vellania.core.CommonClass;

/**
 * Every field is public, static and non-final, so any code can overwrite a value. Derived strings
 * do not follow such writes on their own; only refreshUrls rebuilds them.
 */
public class ServerConfig {
	public static boolean allowCache = true;
	public static boolean allowPush = true;
	public static boolean forceUpdate = false;
	public static boolean showNotification = true;
	public static boolean enableStats = true;
	public static boolean useHttps = false;
	public static boolean skipVersionCheck = false;
	public static boolean useProxy = false;
	/**
	 * When true, apiVersionPath takes testAppKey, and the API, news, web and open-API hosts gain
	 * the testSubdomain prefix. Every base host gains testSuffix, and friendListUrl switches its
	 * controller. In this class it is read only while the URL fields are being built.
	 */
	public static boolean testMode = false; // 测试模式,切换到测试子域名
	public static boolean logRequests = false;

	/**
	 * The three host/port pairs do not depend on testMode, and refreshUrls leaves them alone. They
	 * share one host and differ only by port.
	 */
	public static String serverHost = "203.0.113.10";
	public static int serverPort = 8212;

	public static String backupServerHost = "203.0.113.10";
	public static int backupServerPort = 8214;

	public static String fallbackServerHost = "203.0.113.10";
	public static int fallbackServerPort = 8210;

	public static boolean autoLogin = true;
	public static boolean rememberPassword = false;

	/**
	 * Used as the path segment of the API, news and open-API bases whenever testMode is false.
	 * Changing it moves every endpoint built on those bases once refreshUrls runs.
	 */
	public static String defaultAppKey = "Z_0_0_1_6";

	// 测试时使用的子域名
	public static String testSubdomain = "tmp";

	// 测试时使用的后缀
	public static String testSuffix = "";

	// 测试用版本
	public static String testAppKey = "Z_0_0_1_6";

	/**
	 * Not part of any URL built in this class; the version segment in the URLs comes from
	 * apiVersionPath instead.
	 */
	public static int apiVersion = 1;

	/**
	 * Both start as null and nothing in this class assigns them, so readers must handle null until
	 * other code sets them.
	 */
	public static String userToken = null;
	public static String sessionKey = null;

	public static String libraryName = "friendoulib";

	public static String apnsBroadcastAction = "apnsbroadcast";
	public static String apnsClearNotificationAction = "apnsbroadcast_clear_notification";

	public static int maxCacheSize = 500;
	/**
	 * Computed in int arithmetic before widening to long: 1000 * 60 * 60 * 24 * 7 = 604,800,000
	 * ms, which is seven days. That stays below Integer.MAX_VALUE (2,147,483,647); a product large
	 * enough to pass that limit would overflow before the widening to long.
	 */
	public static long cacheExpireMillis = 1000 * 60 * 60 * 24 * 7; // 缓存过期时间,ms
	public static int pageSize = 100;

	public static int maxNameLength = 15;

	public static int maxMessageLength = 500;

	/**
	 * Together with maxPasswordLength this describes a length range of 6 to 16. Nothing in this
	 * class checks input against it or against the name and nickname limits.
	 */
	public static int minPasswordLength = 6;
	public static int maxPasswordLength = 16;
	public static int maxNicknameLength = 15;

	/**
	 * Static initializers run in declaration order, so testMode, testAppKey, defaultAppKey,
	 * testSubdomain and testSuffix must stay declared above this line; an initializer cannot see a
	 * later field's assigned value. Because testAppKey and defaultAppKey currently hold the same
	 * text, this yields Z_0_0_1_6 in either mode.
	 */
	public static String apiVersionPath = testMode ? testAppKey
			: defaultAppKey;

	public static String apiBaseUrl = (testMode ? "http://" + testSubdomain
			+ ".j.api.appservice.example" + testSuffix + "/"
			: "http://j.api.appservice.example/")
			+ apiVersionPath + "/?";

	/**
	 * Unlike apiBaseUrl this ends with a plain slash, so news endpoints append their own
	 * index.php? path and query.
	 */
	public static String newsBaseUrl = (testMode ? "http://" + testSubdomain
			+ ".j.news.appservice.example" + testSuffix + "/"
			: "http://j.news.appservice.example/")
			+ apiVersionPath + "/";

	public static String cdnBaseUrl = testMode ? "http://i0.cdn.appservice.example"
			+ testSuffix + "/" : "http://i0.cdn.appservice.example/";

	public static String webBaseUrl = testMode ? "http://" + testSubdomain
			+ ".3g.mobilesite.example" + testSuffix + "/" : "http://3g.mobilesite.example/";
	
	/**
	 * Ends in the app-key path and a slash. appCheckUrl and newFdidUrl therefore append a resource
	 * path with its own query rather than the #fdcommon# form used on apiBaseUrl.
	 */
	public static String openApiBaseUrl = (testMode ? "http://" +testSubdomain +".open.api.appservice.example" +  testSuffix +"/" 
			: "http://open.api.appservice.example/") + apiVersionPath +"/";
	
	//网络请求
	public static String mimeOctetStream = "application/octet-stream";
	
	/**
	 * These three links are fixed and refreshUrls does not rebuild them, so they keep the same
	 * addresses in test mode.
	 */
	public static String appShortUrl="http://short.example/1hfRZ";
	public static String appDownloadUrl="http://www.homesite.example/app/100211/4";
	public static String licenseUrl="http://www.homesite.example/license/";
	
	//CDN地址   width
	public static String appLogoUrlFormat = cdnBaseUrl + "c/applogo.php?appkey=[appid]&width=[width]";
	/**
	 * The bracketed tokens stay as literal text. Nothing in this class substitutes [fdfrom],
	 * [userkey] or [width].
	 */
	public static String userHeadUrlFormat = cdnBaseUrl + "userhead/[fdfrom]/[userkey]/[width]";
	public static String circleHeadUrlFormat = cdnBaseUrl + "circlehead/[fdfrom]/[circleid]/[width]";
	public static String accountHeadUrlFormat = cdnBaseUrl + "account/[fdfrom]/[publicaccountid]/[width]";
	public static String pluginIconUrlFormat = cdnBaseUrl + "plugin/[fdfrom]/[pluginid]/[width]";
	public static String imageUrlFormat = cdnBaseUrl + "m/[imageid]";
	
	/**
	 * CommonClass.fd_phoneversion is read and concatenated into the string when this initializer
	 * runs. Later changes to that field appear here only after refreshUrls.
	 */
	public static String appCheckUrl = openApiBaseUrl + "app/check?appkey=[appkey]&phoneversion="+CommonClass.fd_phoneversion + "&appversion=[version]"; //检测APPKEY是否有效
	public static String newFdidUrl = openApiBaseUrl + "userinfo/getUserNewFdid?appkey=[appkey]&fdfrom=[fdfrom]&tofdfrom=[tofdfrom]&fdid=[fdid]"; //得到换主号后的相应fdid
	
	// API请求
	public static String friendListUrl = apiBaseUrl + "#fdcommon#&c=" + (testMode ? "Friends" : "FdUser") + "&m=getFriendList&cookie=" + 0 + "&pagetype=" + 1;
	public static String notifyUrl = apiBaseUrl + "#fdcommon#&c=MyNotify&m=notify";
	public static String setNotifyUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=setNotify";
	public static String contactSettingUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=contactSetting";
	public static String friendInfoUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getFriendInfo";
	public static String fansListUrl = apiBaseUrl + "#fdcommon#&c=MyFans&m=getFansList";
	public static String pluginIndexUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=getPluginIndex"; //获取应用索引
	public static String installPluginUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=installPlugin"; //安装应用
	public static String uninstallPluginUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=uninstallPlugin";//卸载应用
	
	public static String checkLabelTypeUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=checkLabelType";
	public static String searchFriendUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=searchFriend";
	public static String fdShareUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=fdShare";
	public static String checkVersionUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=checkVersion";
	public static String registerUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=register";
	public static String loginUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=login";
	public static String uploadDefaultHeadUrl = apiBaseUrl + "#fdcommon#&c=MyImage&m=uploadDefaultHead";
	public static String resetPasswordUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=reSetPassword";
	public static String updatePasswordUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=updatePassword";
	public static String friendListByGroupUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getFriendListByGroup";
	public static String doActionUrl =apiBaseUrl + "#fdcommon#&c=FdUser&m=doAction";
	public static String simpleFriendListByGroupUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getSimpleFriendListByGroup";
	
	public static String logoutUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=logout";
	
	public static String setBlackListUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=setBlackList";
	public static String cancelBlackListUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=cancelBlackList";
	/**
	 * Ends with an open parameter, so a value written after the string becomes the contacts
	 * parameter. The same shape appears in inviteFriendUrl, reGetRegisterCodeUrl,
	 * addFriendSettingUrl, allowAddFriendUrl, circleInfoUrl and upGpsUrl, among others.
	 */
	public static String uploadContactsUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=uploadContacts&contacts=";
	public static String addContactUrl=apiBaseUrl+"#fdcommon#&c=MyLabel&m=addContact";
	public static String activateMobileContactUrl=apiBaseUrl+"#fdcommon#&c=MyLabel&m=activateMobileContact";
	public static String sendActivateContactUrl=apiBaseUrl+"#fdcommon#&c=MyLabel&m=sendActivateContact";
	public static String checkImeiMatchUrl=apiBaseUrl+"#fdcommon#&c=MyLogin&m=checkImeiMatch";
	public static String delContactUrl=apiBaseUrl+"#fdcommon#&c=MyLabel&m=delContact";
	public static String addFriendUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=addFriend";
	public static String delFriendUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=delFriend";
	
	public static String deleteHeadUrl=apiBaseUrl+"#fdcommon#&c=MyImage&m=deleteHead";
	public static String setHeadUrl=apiBaseUrl+"#fdcommon#&c=MyImage&m=setHead";
	public static String mulDialogUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=getMulDialog";
	public static String inviteFriendUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=inviteFriend&appid=";
	public static String mulUserIndexUrl=apiBaseUrl+"#fdcommon#&c=MyIndex&m=getMulUserIndex";
	public static String uploadHeadUrl=apiBaseUrl+"#fdcommon#&c=MyImage&m=uploadHead";
	public static String unbindLabelUrl=apiBaseUrl+"#fdcommon#&c=MyLabel&m=unbindLabel";
	public static String setFNickNameUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=setFNickName";
	public static String initLoginUrl=apiBaseUrl+"#fdcommon#&c=MyLogin&m=initlogin";
	
	public static String appInfoUrl=apiBaseUrl+"#fdcommon#&c=MyPlugin&m=getAppInfo";
	public static String inviteContactFriendsUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=inviteContactFriends";

	public static String invitedContactFriendsUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=getInvitedContactFriends";
	
	public static String reGetRegisterCodeUrl=apiBaseUrl+"#fdcommon#&c=MyLogin&m=reGetRegisterCode&fdid=";
	
	public static String addFriendSettingUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=addFriendSetting&type=";
	public static String simpleFriendListUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=getSimpleFriendList";
	public static String allowAddFriendUrl= apiBaseUrl+"#fdcommon#&c=Friends&m=allowAddFriend&friendid=";
	public static String blackListUrl= apiBaseUrl+"#fdcommon#&c=Friends&m=getBlackList";
	public static String updateSexAndBirthdayUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=updateSexAndBirthday";
	public static String loginInfoUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=getLoginInfo";
	public static String inviteContactFriends2Url = apiBaseUrl+"#fdcommon#&c=Friends&m=inviteContactFriends2";
	public static String inviteFriend2Url = apiBaseUrl+"#fdcommon#&c=Friends&m=inviteFriend2&appid=";
	public static String inviteEmailFriendsUrl = apiBaseUrl+"#fdcommon#&c=Friends&m=inviteEmailFriends";
	
	public static String inviteShareUrl = apiBaseUrl+"#fdcommon#&c=FdUser&m=inviteShare";
	public static String sendPushShareUrl = apiBaseUrl+"#fdcommon#&c=FdUser&m=sendPushShare";
	public static String nearbyPeopleUrl = apiBaseUrl+"#fdcommon#&c=MyPosition&m=getNearbyPeople";
	public static String loginBySmsUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=loginbysms";
	public static String checkLoginSmsUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=checkloginsms";
	
	public static String appListUrl=apiBaseUrl +"#fdcommon#&c=MyIndex&m=getAppList";
	public static String installAppContactsUrl=apiBaseUrl +"#fdcommon#&c=Friends&m=getInstallAppContacts";
	public static String mulFriendListUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=getMulFriendList";
	
	public static String circleInfoUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=getCircleInfo&gfdid=";
	public static String createCircleUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=createCircle";
	public static String delCircleMemberUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=delCircleMember";
	public static String updateCircleNameUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=updateCircleName";
	public static String updateCircleSubjectUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=updateCircleSubject";
	public static String uploadCircleHeadUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=uploadCircleHead";
	public static String inviteCircleMemberUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=inviteCircleMember";
	public static String applyAddCircleUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=applyAddCircle";
	public static String allowAddCircleUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=allowAddCircle";
	public static String setPushCircleInfoUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=setPushCircleInfo";
	public static String searchFriendCircleListUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=searchFriendCircleList";
	public static String myAllCircleListUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=getMyAllCircleList";
	public static String circleMemberListUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=getCircleMemberList";
	public static String inCircleMemberUrl=apiBaseUrl+"#fdcommon#&c=MyCircle&m=getInCircleMember";
	public static String indexExtInfoUrl=apiBaseUrl+"#fdcommon#&c=MyIndex&m=getIndexExtInfo";
	public static String setPushUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=setPush";
	public static String checkIfRegisterUrl=apiBaseUrl+"#fdcommon#&c=MyLogin&m=checkIfRegister";
	public static String quickLoginUrl=apiBaseUrl+"#fdcommon#&c=MyLogin&m=quicklogin";
	public static String friendInfoByMobileUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=getFriendInfoByMobile";
	public static String shakeUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=shake";
	public static String setInvitedUrl=apiBaseUrl+"#fdcommon#&c=Friends&m=setInvited";
	
	public static String shareCommentForwardCountUrl=apiBaseUrl+"#fdcommon#&c=FdUser&m=shareCommentForwardCount";
	public static String stageSendShareUrl=apiBaseUrl+"#fdcommon#&c=MyStageSocial&m=sendShare";
	public static String stageShareCommentForwardCountUrl=apiBaseUrl+"#fdcommon#&c=MyStageSocial&m=shareCommentForwardCount";
	public static String stageUserIndexUrl = apiBaseUrl+"#fdcommon#&c=MyStageSocial&m=getUserIndex";
	public static String stageAppUserListUrl = apiBaseUrl+"#fdcommon#&c=MyStageSocial&m=getAppUserList";
	
	public static String getAccountUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=getAccount";
	public static String createAccountUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=createAccount";
	public static String updateGNameUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=updateGName";
	public static String delAccountUrl = apiBaseUrl+"#fdcommon#&c=MyLogin&m=delAccount";
	

	public static String publicAcctListUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=getPublicAcctList";	
	public static String setFollowUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=setFollow";
	public static String plugListUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=getPlugList";
	public static String setPluginUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=setPlugin";
	public static String sendMsgUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=sendMsg";
	public static String setFavoriteUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=setFavorite";
	public static String favoritePeopleUrl = apiBaseUrl +"#fdcommon#&c=MyPublicAcct&m=getFavoritePeople";
	
	public static String setAppAccountUrl = apiBaseUrl +"#fdcommon#&c=MyApp&m=setAppAccount";
	public static String commonFriendsUrl = apiBaseUrl +"#fdcommon#&c=Friends&m=getCommonFriends";
	public static String friendAppUrl = apiBaseUrl +"#fdcommon#&c=Friends&m=getFriendApp";
	public static String getAppUserUrl = apiBaseUrl +"#fdcommon#&c=fduser&m=getAppUser";
	public static String importSnsUserUrl = apiBaseUrl +"#fdcommon#&c=fduser&m=getImportSnsUser";
	public static String searchUserUrl = apiBaseUrl+"#fdcommon#&c=fduser&m=searchUser";
	public static String mayknowPeopleUrl = apiBaseUrl +"#fdcommon#&c=friends&m=getMayknowPeople";
	public static String upGpsUrl = apiBaseUrl+"#fdcommon#&c=MyPosition&m=upGps&data=";
	/**
	 * Built on cdnBaseUrl rather than apiBaseUrl, so it carries no #fdcommon# marker. Its four
	 * bracketed tokens are left literal like the other CDN formats.
	 */
	public static String dialogImageUrl=cdnBaseUrl+"c/dialog.php?dialogid=[dialogid]&sitekey=[fdfrom]&fdid=[fdid]&width=[size]";
	
	//获取最新动态列表
	public static String newsListByGroupUrl = newsBaseUrl+"index.php?c=FdActivitys&m=getNewsListByGroup&size=10&flag=0&id=0&type=1" +
	"&#fdcommon#";
	//@自己列表
	public static String aboutMeListUrl = newsBaseUrl+"index.php?c=FdActivitys&m=getAboutMeList&size=10&flag=0&id=0&type=1" +
	"&#fdcommon#";
	//获取某个人的动态列表
	public static String oneNewsListUrl = newsBaseUrl+"index.php?c=FdActivitys&m=getOneNewsList&&size=10&flag=0&id=0&type=1" +
	"&#fdcommon#&fdid=";
	//获取某张图，某首歌之类分享列表
	public static String shareListUrl= newsBaseUrl+"index.php?c=AppActivitys&m=getShareList&size=10&flag=0&id=0&type=1" +
	"&#fdcommon#&appid=[appid]&fdid=[userkey]";
	//获取某个应用下面的分享
	public static String appShareListUrl=newsBaseUrl+"index.php?c=AppActivitys&m=getAppShareList&size=10&flag=0&id=0&type=1" +
	"&#fdcommon#&appid=[appid]";
	//根据应用分组获取列表
	public static String appNewsListByGroupUrl=newsBaseUrl+"index.php?c=AppActivitys&m=getNewsListByGroup&size=10&flag=0&id=0&type=1" +
	"&#fdcommon#&appid=[appid]";
	//获取分享微博
	public static String weiboUrl = webBaseUrl + "weibo/index.php?type=[type]" + "&#fdcommon#";
	/**
	 * These share webBaseUrl and end in the #fdcommon# marker. They change host with testMode but
	 * never carry the app-key segment.
	 */
	public static String qqWeiboUrl = webBaseUrl + "weibo/qqweibo/?&#fdcommon#";
	public static String sinaWeiboUrl = webBaseUrl + "weibo/sinaweibo/?&#fdcommon#";
	public static String renrenUrl = webBaseUrl + "weibo/renren/?&#fdcommon#";
	public static String kaixinUrl = webBaseUrl + "weibo/kaixin/?&#fdcommon#";
	public static String doubanUrl = webBaseUrl + "weibo/douban/?&#fdcommon#";
	//登陆QQwap版
	public static String wapQqLoginUrl=webBaseUrl+"page/wapqq.php?qq=[qq]&passwd=[passwd]&act=login&#fdcommon#";
	//应用评论
	public static String appReviewsUrl= webBaseUrl + "app/app_reviews.php?appkey=[appkey]&userkey=[userkey]&toappkey=[toappkey]";
	//获取群聊天记录
	public static String chatGroupHistoryUrl= webBaseUrl +"chat/history.php?#fdcommon#&group=";
	//获取个人聊天记录
	public static String chatPersonHistoryUrl= webBaseUrl+"chat/history.php?#fdcommon#&ofdid=";
	

	public static int notifyTypeOne = 100001;

	public static int notifyTypeTwo = 100002;

	/**
	 * Rebuilds the derived strings in three layers: apiVersionPath, then the five base URLs, then
	 * the endpoints. Each layer reads the one before it through the static fields, so reversing
	 * the order would bake old bases into new endpoints. Call it after changing testMode,
	 * testSubdomain, testSuffix, either app key or CommonClass.fd_phoneversion. It leaves the
	 * host/port pairs and the fixed download and license links untouched. Fields are reassigned
	 * one at a time without locking, so a reader running at the same time can see a mix of updated
	 * and old values.
	 */
	public static void refreshUrls() {

		// Must come first, because apiBaseUrl, newsBaseUrl and openApiBaseUrl below append this
		// value.
		apiVersionPath = testMode ? testAppKey
				: defaultAppKey;

		apiBaseUrl = (testMode ? "http://" + testSubdomain
				+ ".j.api.appservice.example" + testSuffix + "/"
				: "http://j.api.appservice.example/")
				+ apiVersionPath + "/?";

		newsBaseUrl = (testMode ? "http://" + testSubdomain
				+ ".j.news.appservice.example" + testSuffix + "/"
				: "http://j.news.appservice.example/")
				+ apiVersionPath + "/";

		// With the empty testSuffix, a refresh leaves cdnBaseUrl and every CDN format unchanged
		// whichever way testMode is set.
		cdnBaseUrl = testMode ? "http://i0.cdn.appservice.example" + testSuffix
				+ "/" : "http://i0.cdn.appservice.example/";

		webBaseUrl = testMode ? "http://" + testSubdomain + ".3g.mobilesite.example"
				+ testSuffix + "/" : "http://3g.mobilesite.example/";

		// Same shape as the field initializer: the test host with testSubdomain and testSuffix, or
		// the production host, followed by the app-key path. appCheckUrl and newFdidUrl below read
		// the value set here.
		openApiBaseUrl = (testMode ? "http://" +testSubdomain +".open.api.appservice.example" +  testSuffix +"/" 
				: "http://open.api.appservice.example/") + apiVersionPath +"/";
		
		//CDN地址   width
		appLogoUrlFormat = cdnBaseUrl + "c/applogo.php?appkey=[appid]&width=[width]";
		// The CDN formats must be rebuilt after cdnBaseUrl above; their bracketed tokens are
		// copied unchanged.
		userHeadUrlFormat = cdnBaseUrl + "userhead/[fdfrom]/[userkey]/[width]";
		circleHeadUrlFormat = cdnBaseUrl + "circlehead/[fdfrom]/[circleid]/[width]";
		accountHeadUrlFormat = cdnBaseUrl + "account/[fdfrom]/[publicaccountid]/[width]";
		pluginIconUrlFormat =cdnBaseUrl +  "plugin/[fdfrom]/[pluginid]/[width]";
		imageUrlFormat = cdnBaseUrl + "m/[imageid]";
		
		// Re-reads CommonClass.fd_phoneversion, the only value from outside this class that the
		// method picks up.
		appCheckUrl = openApiBaseUrl + "app/check?appkey=[appkey]&phoneversion="+CommonClass.fd_phoneversion + "&appversion=[version]"; //检测APPKEY是否有效
		newFdidUrl = openApiBaseUrl + "userinfo/getUserNewFdid?appkey=[appkey]&fdfrom=[fdfrom]&tofdfrom=[tofdfrom]&fdid=[fdid]"; //得到换主号后的相应fdid
		// API请求
		friendListUrl = apiBaseUrl + "#fdcommon#&c=" + (testMode ? "Friends" : "FdUser") + "&m=getFriendList&cookie=" + 0 + "&pagetype=" + 1;
		notifyUrl = apiBaseUrl + "#fdcommon#&c=MyNotify&m=notify";
		setNotifyUrl = apiBaseUrl +"#fdcommon#&c=FdUser&m=setNotify";
		contactSettingUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=contactSetting";
		friendInfoUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getFriendInfo";
		fansListUrl = apiBaseUrl + "#fdcommon#&c=MyFans&m=getFansList";
		pluginIndexUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=getPluginIndex";
		installPluginUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=installPlugin";
		uninstallPluginUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=uninstallPlugin";
		
		checkLabelTypeUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=checkLabelType";
		searchFriendUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=searchFriend";
		fdShareUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=fdShare";
		checkVersionUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=checkVersion";
		registerUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=register";
		loginUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=login";
		uploadDefaultHeadUrl = apiBaseUrl + "#fdcommon#&c=MyImage&m=uploadDefaultHead";
		resetPasswordUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=reSetPassword";
		updatePasswordUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=updatePassword";
		friendListByGroupUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getFriendListByGroup";
		doActionUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=doAction";
		simpleFriendListByGroupUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getSimpleFriendListByGroup";
		logoutUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=logout";
		setBlackListUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=setBlackList";
		cancelBlackListUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=cancelBlackList";
		uploadContactsUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=uploadContacts&contacts=";
		addContactUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=addContact";
		activateMobileContactUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=activateMobileContact";
		sendActivateContactUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=sendActivateContact";
		checkImeiMatchUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=checkImeiMatch";
		delContactUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=delContact";
		addFriendUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=addFriend";
		delFriendUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=delFriend";
		
		
		mulDialogUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getMulDialog";
		inviteFriendUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=inviteFriend&appid=";
		mulUserIndexUrl = apiBaseUrl + "#fdcommon#&c=MyIndex&m=getMulUserIndex";
		
		
		deleteHeadUrl = apiBaseUrl + "#fdcommon#&c=MyImage&m=deleteHead";
		setHeadUrl = apiBaseUrl + "#fdcommon#&c=MyImage&m=setHead";
		uploadHeadUrl = apiBaseUrl + "#fdcommon#&c=MyImage&m=uploadHead";
		unbindLabelUrl = apiBaseUrl + "#fdcommon#&c=MyLabel&m=unbindLabel";
		setFNickNameUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=setFNickName";
		initLoginUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=initlogin";
		
		appInfoUrl = apiBaseUrl + "#fdcommon#&c=MyPlugin&m=getAppInfo";
		inviteContactFriendsUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=inviteContactFriends";
		invitedContactFriendsUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getInvitedContactFriends";
		
		reGetRegisterCodeUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=reGetRegisterCode&fdid=";
		
		addFriendSettingUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=addFriendSetting&type=";
		simpleFriendListUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getSimpleFriendList";
		allowAddFriendUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=allowAddFriend&friendid=";
		blackListUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getBlackList";
		
		updateSexAndBirthdayUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=updateSexAndBirthday";
		loginInfoUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=getLoginInfo";
		inviteContactFriends2Url = apiBaseUrl + "#fdcommon#&c=Friends&m=inviteContactFriends2";
		inviteFriend2Url = apiBaseUrl + "#fdcommon#&c=Friends&m=inviteFriend2&appid=";
		
		inviteEmailFriendsUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=inviteEmailFriends";
		inviteShareUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=inviteShare";
		sendPushShareUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=sendPushShare";
		nearbyPeopleUrl = apiBaseUrl + "#fdcommon#&c=MyPosition&m=getNearbyPeople";
		loginBySmsUrl =  apiBaseUrl + "#fdcommon#&c=MyLogin&m=loginbysms";
		checkLoginSmsUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=checkloginsms";
		
		appListUrl = apiBaseUrl + "#fdcommon#&c=MyIndex&m=getAppList";
		installAppContactsUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getInstallAppContacts";
		mulFriendListUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getMulFriendList";
		
		// Keeps the open gfdid= parameter at the end, matching the field initializer, so the
		// circle id is written straight after this string.
		circleInfoUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=getCircleInfo&gfdid=";
		createCircleUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=createCircle";
		delCircleMemberUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=delCircleMember";
		updateCircleNameUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=updateCircleName";
		updateCircleSubjectUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=updateCircleSubject";
		uploadCircleHeadUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=uploadCircleHead";
		inviteCircleMemberUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=inviteCircleMember";
		applyAddCircleUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=applyAddCircle";
		allowAddCircleUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=allowAddCircle";
		setPushCircleInfoUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=setPushCircleInfo";
		searchFriendCircleListUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=searchFriendCircleList";
		myAllCircleListUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=getMyAllCircleList";
		circleMemberListUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=getCircleMemberList";
		inCircleMemberUrl = apiBaseUrl + "#fdcommon#&c=MyCircle&m=getInCircleMember";
		
		indexExtInfoUrl = apiBaseUrl + "#fdcommon#&c=MyIndex&m=getIndexExtInfo";
		setPushUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=setPush";
		checkIfRegisterUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=checkIfRegister";
		quickLoginUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=quicklogin";
		friendInfoByMobileUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getFriendInfoByMobile";
		shakeUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=shake";
		setInvitedUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=setInvited";
		//分享评论转发数
		shareCommentForwardCountUrl = apiBaseUrl + "#fdcommon#&c=FdUser&m=shareCommentForwardCount";
		//应用-分享
		stageSendShareUrl = apiBaseUrl + "#fdcommon#&c=MyStageSocial&m=sendShare";
		stageShareCommentForwardCountUrl = apiBaseUrl + "#fdcommon#&c=MyStageSocial&m=shareCommentForwardCount";
		stageUserIndexUrl = apiBaseUrl + "#fdcommon#&c=MyStageSocial&m=getUserIndex";
		stageAppUserListUrl = apiBaseUrl + "#fdcommon#&c=MyStageSocial&m=getAppUserList";
		
		//多账号
		getAccountUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=getAccount";
		createAccountUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=createAccount";
		updateGNameUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=updateGName";
		delAccountUrl = apiBaseUrl + "#fdcommon#&c=MyLogin&m=delAccount";		

		publicAcctListUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=getPublicAcctList";	
		setFollowUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=setFollow";
		plugListUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=getPlugList";
		setPluginUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=setPlugin";
		sendMsgUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=sendMsg";
		setFavoriteUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=setFavorite";
		favoritePeopleUrl = apiBaseUrl + "#fdcommon#&c=MyPublicAcct&m=getFavoritePeople";
		
		setAppAccountUrl =  apiBaseUrl + "#fdcommon#&c=MyApp&m=setAppAccount";
		commonFriendsUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getCommonFriends";
		friendAppUrl = apiBaseUrl + "#fdcommon#&c=Friends&m=getFriendApp";
		getAppUserUrl = apiBaseUrl + "#fdcommon#&c=fduser&m=getAppUser";
		importSnsUserUrl = apiBaseUrl + "#fdcommon#&c=fduser&m=getImportSnsUser";
		searchUserUrl = apiBaseUrl + "#fdcommon#&c=fduser&m=searchUser";
		mayknowPeopleUrl = apiBaseUrl + "#fdcommon#&c=friends&m=getMayknowPeople";
		
		upGpsUrl = apiBaseUrl + "#fdcommon#&c=MyPosition&m=upGps&data=";
		dialogImageUrl = cdnBaseUrl+"c/dialog.php?dialogid=[dialogid]&sitekey=[fdfrom]&fdid=[fdid]&width=[size]";
		//获取最新动态列表
		newsListByGroupUrl = newsBaseUrl+"index.php?c=FdActivitys&m=getNewsListByGroup&size=10&flag=0&id=0&type=1" +
		"&#fdcommon#";
		//@自己列表
		aboutMeListUrl = newsBaseUrl+"index.php?c=FdActivitys&m=getAboutMeList&size=10&flag=0&id=0&type=1" +
		"&#fdcommon#";
		//获取某个人的动态列表
		oneNewsListUrl = newsBaseUrl+"index.php?c=FdActivitys&m=getOneNewsList&&size=10&flag=0&id=0&type=1" +
		"&#fdcommon#&fdid=";
		//获取某张图，某首歌之类分享列表
		shareListUrl= newsBaseUrl+"index.php?c=AppActivitys&m=getShareList&size=10&flag=0&id=0&type=1" +
		"&#fdcommon#&appid=[appid]&fdid=[userkey]";
		//获取某个应用下面的分享
		appShareListUrl=newsBaseUrl+"index.php?c=AppActivitys&m=getAppShareList&size=10&flag=0&id=0&type=1" +
		"&#fdcommon#&appid=[appid]";
		//根据应用分组获取列表
		appNewsListByGroupUrl=newsBaseUrl+"index.php?c=AppActivitys&m=getNewsListByGroup&size=10&flag=0&id=0&type=1" +
		"&#fdcommon#&appid=[appid]";
		//获取分享微博
		weiboUrl = webBaseUrl + "weibo/index.php?type=[type]" + "&#fdcommon#";
		// These and the web, review and chat URLs that follow are rebuilt from webBaseUrl. All of
		// them therefore take the host that testMode selected above.
		qqWeiboUrl = webBaseUrl + "weibo/qqweibo/?&#fdcommon#";
		sinaWeiboUrl = webBaseUrl + "weibo/sinaweibo/?&#fdcommon#";
		renrenUrl = webBaseUrl + "weibo/renren/?&#fdcommon#";
		kaixinUrl = webBaseUrl + "weibo/kaixin/?&#fdcommon#";
		doubanUrl = webBaseUrl + "weibo/douban/?&#fdcommon#";
		//登陆QQwap版
		wapQqLoginUrl=webBaseUrl+"page/wapqq.php?qq=[qq]&passwd=[passwd]&act=login&#fdcommon#";
		//应用评论
		appReviewsUrl= webBaseUrl + "app/app_reviews.php?appkey=[appkey]&userkey=[userkey]";
		//获取群聊天记录
		chatGroupHistoryUrl= webBaseUrl +"chat/history.php?#fdcommon#&group=";
		//获取个人聊天记录
		chatPersonHistoryUrl= webBaseUrl+"chat/history.php?#fdcommon#&ofdid=";
	}
}
