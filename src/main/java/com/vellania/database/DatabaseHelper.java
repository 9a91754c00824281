/*
 * Defines the SQLite schema for the app's local store. One open helper holds the table names as
 * static fields and builds every table in onCreate, which SQLiteOpenHelper runs when the database
 * file is first created. The version passed to the constructor decides when onUpgrade runs.
 * onUpgrade drops every table that onCreate makes and then calls onCreate again, so a version
 * change rebuilds an empty store and migrates no rows. Both callbacks read the static name fields
 * when they run, so create and drop use the same names while the fields stay unchanged.
 */
package com.vellania.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The framework opens the file lazily, on the first getWritableDatabase or getReadableDatabase
 * call, and only then runs onCreate or onUpgrade. It wraps each of these in a transaction it
 * manages, so one failing statement rolls back the whole creation or rebuild.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    
    /**
     * The database file is named this in the app's private database directory. Changing the name
     * makes the helper create a new, empty file and leaves the old file as it was.
     */
    static String DATABASE_NAME = "vellania2.0.db";
    
    /**
     * Table names are public static and not final, so callers build their queries from the same
     * strings that onCreate and onUpgrade use. Reassigning one at runtime would make later drops
     * and creates use the new name and leave the old table behind.
     */
    public static String strangerMessageInfo = "strangermessage_info";
    
    /**
     * This table's pack column is UNIQUE, so each package name can appear in at most one row.
     */
    public static String softwareRecommendInfo   = "softwarerecommend_info";
    
    /**每一个聊天表一个*/    
    public static String chattingSessionInfo     = "chattingsession_info";     
    /**这个只有一个，里面每一个条目代表一个聊天对象会话*/    
    public static String chattingListInfo        = "chattinglist_info";         
    /**保存分组信息*/    
    public static String circleListInfo          = "circlelist_info";           
    /**这个是多个分组人员列表*/    
    public static String circleMemberListInfo    = "circlememberlist_info";     
    /**分享配置信息*/    
    public static String shareConfigInfo         = "shareconfig_info";     
    /**保存好友列表信息*/    
    public static String friendsListInfo         = "friendslist_info";          
    /**自己的账号信息任何时候永远只有一条命*/    
    public static String accountInfo             = "account_info"; 
    /**头像列表*/    
    public static String avatarListInfo          = "avatarlist_info";  
    /**好友分组信息*/    
    public static String friendGroupsListInfo    = "friendgroupslist_info";    
    /**好友动态中，目前最新的在线好友信息*/    
    public static String friendsOnlineInfo       = "friendsonline_info"; 
    /**好友请求信息*/    
    public static String friendsRequestInfo      = "friendsrequest_info";      
    /**可能感兴趣信息*/    
    public static String maybeInterestInfo       = "maybeinterest_info";   
    /**最近分享列表信息*/    
    public static String circleShareListInfo     = "circlesharelist_info";
    /**好友动态配置信息*/    
    public static String dynamicConfig           = "dynamicconfig";
    /**好友动态列表信息*/    
    public static String dynamicContentList      = "dynamiccontentlist";  
    /**好友信息*/    
    public static String friendInfo          	 = "friendinfo";
    /**消息中心的信息列表*/    
    public static String messageCenterInfo       = "messagecenterinfo";
    /**消息Server的计数信息*/    
    public static String socketPushQueues        = "socketpushqueues";
    /**黑名单列表*/    
    public static String blacklist        		 = "blacklist";
    /**消息Server的IP与端口信息macadress*/    
    public static String socketServerConfig     = "socketserverconfig";
    /**用来继续上传联系人与导入网络联系人的按钮*/    
    public static String importItemList     	 = "importitemlist"; 
    /**收到消息列表，用于与服务器进行核对*/    
    public static String newsDataList     	 	 = "newsdatalist";
    /**分享草稿箱*/    
    public static String shareDrafts 		     = "sharedrafts";   
    /**圈成员通知消息*/    
    public static String circleNotification 	 = "circlenotification";   
    /**缓存地址与本地路径*/    
    public static String vellaniaCache 		     = "VellaniaCache";
    /**联系方式渠道*/    
    public static String myContact 		     	 = "mycontact";

    /**
     * Only the context is taken here and no I/O happens. The file is opened or created by the
     * first getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        // This is schema version 21. When an existing file carries a lower version,
        // SQLiteOpenHelper calls onUpgrade, which wipes all tables, so raising this number clears
        // local data on the next open. A file with a higher version makes the default onDowngrade
        // throw.
        super(context, DATABASE_NAME, null, 21);
    }

    /*
     * 
     *(non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        /*圈通知*/
        
        String sqlCircleNotification = "CREATE TABLE IF NOT EXISTS "
            + circleNotification + " (_id INTEGER PRIMARY KEY autoincrement," //主键
            + "name TEXT," 		//昵称
            + "rname TEXT," 		//备注
            + "fdid TEXT unique,"	//多人会话的圈的Cid//
            + "time LONG,"			//时间
            + "isrequested INTEGER," //是否已经请求(查询过服务器的)
            + "circleid TEXT,"	//圈的ID
            + "circlename TEXT,"	//圈的名称
            + "type INTEGER,"		//消息类型
            + "content TEXT)";	//内容
        
        /*socket配置信息*/
        
        String sqlSocketServerConfig = "CREATE TABLE IF NOT EXISTS "
            + socketServerConfig + " (_id INTEGER PRIMARY KEY autoincrement," //主键
            + "type INTEGER unique," 		//ip 与macadress,二者选其一
            + "ip TEXT," //ip 与macadress,二者选其一
            + "port INTEGER)";//端口//
        
        
        /*会话列表*/
        
        String sqlChattingSession = "CREATE TABLE IF NOT EXISTS "
            + chattingSessionInfo + " ( _id INTEGER PRIMARY KEY autoincrement, "
            + "dialogid TEXT  , " //多人会话的圈的Cid//
            + "fdid TEXT  , " //fdid
            + " name TEXT, " //名称
            + "createuserfdid TEXT, " //Owner ID
            + "logourl TEXT, " //logo地址
            + "members TEXT, " //成员ID列表
            + "notify INT, " //通知(不会改变)
            + "showname INT, " //是否显示名称(不会改变)
            + "lastvisittime LONG, " //保留字段
            + "bekick INT, " //Socket不知道如何使用该字段
            + "edittype INT, " //保留字段
            + "showfromicon INT, " //保留字段
            + "isgetcircleinfo INT)";	//保留//	
        
        
        /*会话ID关联的列表*/
        String sqlChattingList = "CREATE TABLE IF NOT EXISTS "
            + chattingListInfo + " ( _id INTEGER PRIMARY KEY autoincrement, "
            + "sessionId LONG, "		//对话关联的会话ID
            + "userId LONG, "			//自己的ID
            + "type INT,  "			//消息类型
            + "status INT, "			//消息状态
            + "isShowTimer INT, "		//是否需要显示时间
            + "sendtime Long, "		//消息发送时间
            + "content TEXT, "			//消息内容
            + "mid TEXT UNIQUE, "		//消息关联的ID
            + "reserved TEXT, "		//保留字段，用于图片损坏的标记
            + "avtarurl TEXT, "	    //消息来源用户的头像
            + "name TEXT, "	        //消息来源用户名称
            + "messagefrom TEXT, "	    //消息来源用户的名称
            + "originaldata TEXT)";		//扩展数据，用于保存即时消息的原始数据

        /*圈列表*/
        String sqlCircleList = "CREATE TABLE IF NOT EXISTS "
            + circleListInfo + " ( _id INTEGER PRIMARY KEY autoincrement, "
            + "cname TEXT, "		//服务器端的名称
            + "gfdid TEXT, "		//圈ID
            + "groupdesc TEXT,  "	//圈的描述
            + "groupname TEXT ,  "	//圈的名字
            + "ifmember INT , "		//自己是否是该圈的成员
            + "membercount INT, " 	//圈的成员数量
            + "pushgroupset INT )";	//是否接受推送//
        
        /*圈成员列表*/
        String sqlCircleMemberList = "CREATE TABLE IF NOT EXISTS "
            + circleMemberListInfo + " ( _id INTEGER PRIMARY KEY autoincrement, "
            + "fdid TEXT, "		//该用户ID
            + "name TEXT, "		//该用户名称
            + "id TEXT,  "			//统一成员表的ID
            + "circleid TEXT, "	//该圈ID
            + "sex INT ,  "			//性别
            + "signature TEXT)";	//签名//
        /*分享配置*/
        String sqlShareConfig = "CREATE TABLE IF NOT EXISTS "
            + shareConfigInfo + " ( _id INTEGER PRIMARY KEY autoincrement, "
            + "shareid LONG, "		//分享ID
            + "type INT, "			//类型
            + "name TEXT,  "		//名称
            + "subname TEXT, "		///描述
            + "draftsid INT)"; 	//草稿箱的ID//

        /*好友列表*/
        String sqlFriendsList = "CREATE TABLE IF NOT EXISTS "
            + friendsListInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "friendlist_friendouid TEXT UNIQUE,"
            + "friendlist_name TEXT,"
            + "friendlist_cname TEXT,"
            + "friendlist_rname TEXT,"
            + "FRIENDLIST_SIGNATURE TEXT,"
            + "friendlist_weight INTEGER,"
            + "friendlist_namepinyin TEXT,"
            + "friendlist_rnamepinyin TEXT,"
            + "friendlist_index INTEGER,"
            + "friendlist_cnamepinyin TEXT,"
            + "friendlist_qnamepinyin TEXT,"
            + "friendlist_qcnamepinyin TEXT,"
            + "friendlist_qrnamepinyin TEXT,"
            + "friendlist_showname TEXT,"//用于显示的名字，综合了备注名和友豆名，缺省为名字加拼音
            + "friendlist_showpinyin TEXT,"//用于显示的名字对应的拼音
            + "friendlist_showqpinyin TEXT,"//用于显示的名字对应的拼音
            + "friendlist_isnew TEXT,"
            + "friendlist_ifblack INTEGER,"
            + "friendlist_ifinstall INTEGER,"
            + "friendlist_haveavatar INTEGER)";
        
        /**
         * 保存有关用户属性的表
         */
        String sqlAccount = "CREATE TABLE IF NOT EXISTS " + accountInfo
                + " (_id INTEGER PRIMARY KEY autoincrement,fdid TEXT,labelid TEXT,"
                + "property INTEGER,name TEXT," + "sex INTEGER,sessionid INTEGER,"
                + "signature TEXT," + "" +
                		"ifbindaccount INTEGER," +
                		"accounttype INTEGER,"
                + "countrycode TEXT,"+
                "quicklogininfo TEXT,naccount TEXT,passkey TEXT,password TEXT)";
        
        // fdid is not UNIQUE, so one user can own several avatar rows. Nothing in the schema
        // limits how many of those rows have isdefault set.
        String sqlAvatarList = "CREATE TABLE IF NOT EXISTS "
            + avatarListInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "fdid TEXT,"
            + "isdefault INTEGER,"
            + "avatarurl TEXT,"
            + "avatarid TEXT)";

        
        // No column is UNIQUE, so inserting the same groupid twice yields two rows. Callers that
        // refresh the groups must delete or update first if they want one row per group.
        String sqlFriendGroupsList = "CREATE TABLE IF NOT EXISTS "
            + friendGroupsListInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "groupid TEXT,"
            + "weight INTEGER,"
            + "size INTEGER,"
            + "name TEXT)";

        //好友动态，最新上线用户信息
        String sqlFriendsOnline = "CREATE TABLE IF NOT EXISTS "
            + friendsOnlineInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "name TEXT,"//名称
            + "rname TEXT,"//备注
            + "fdid TEXT ,"//有字符
            + "time LONG unique,"//发布时间，以此为关键字id
            + "subject TEXT,"//主题
            + "isnew INTEGER,"//是否是新内容=0表示新内容
            + "userfrom TEXT,"//里面内容主要是为了控制显示图片//
            + "type INTEGER,"
            + "content TEXT)";

        //好友动态，未处理好友信息表
        String sqlFriendsRequest = "CREATE TABLE IF NOT EXISTS "
            + friendsRequestInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "name TEXT,"//名称
            + "rname TEXT,"//备注
            + "fdid TEXT ,"//有字符
            + "time LONG ,"//发布时间
            + "subject TEXT,"//消息标题
            + "isrequested INTEGER,"//是否进行查询了，=0表示查询过了
            + "isnew INTEGER,"//是否是新内容=0表示新内容
            + "type INTEGER,"
            + "content TEXT)";

        //好友动态，可能感兴趣
        String sqlMaybeInterest = "CREATE TABLE IF NOT EXISTS "
            + maybeInterestInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "name TEXT,"//名称
            + "rname TEXT,"//备注
            + "fdid TEXT unique,"//fdid字符信息
            + "time LONG,"//时间
            + "subject TEXT,"//主题
            + "count INTEGER,"//查询的附加ID
            + "type INTEGER,"
            + "content TEXT)";

        //好友动态，最近分享
        String sqlCircleShareList = "CREATE TABLE IF NOT EXISTS "
            + circleShareListInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "name TEXT,"//名称
            + "gfdid TEXT unique,"//fdid字符信息
            + "mailcount INTEGER,"

            + "time LONG,"//时间
            + "action TEXT,"
            + "content TEXT)";

        //好友动态，动态配制信息
        String sqlDynamicConfig = "CREATE TABLE IF NOT EXISTS "
            + dynamicConfig + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "baseurl TEXT unique,"
            + "title TEXT,"
            + "top_right TEXT,"
            + "updatetime LONG,"//时间
            + "bottom TEXT)";
        
        //好友动态，列表主要信息
        String sqlDynamicContentList = "CREATE TABLE IF NOT EXISTS "
            + dynamicContentList + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "dynamicid LONG,"
            + "serverid TEXT,"
            + "shareid TEXT,"
            + "fdid TEXT,"//fdid字符信息
            + "name TEXT,"//姓名
            + "avatar TEXT,"//头像
            + "orgcontent TEXT,"
            + "showcontent TEXT,"
            + "dynamicfrom TEXT,"

            + "time LONG,"
            + "replycount INTEGER,"
            + "images TEXT,"
            
            + "upurl TEXT,"//缩略图
            + "downurl TEXT,"//大图
            
            + "havereply INTEGER,"//此分享信息是否是回复
            + "action TEXT,"
            + "reserved TEXT,"//保留字段，记录类型
            
            + "reply_id INTEGER,"//回复id
            + "reply_fdid TEXT,"//回复fdid字符信息
            + "reply_shareid TEXT,"
            
            + "reply_avatar TEXT,"
            + "reply_name TEXT,"
            + "reply_showcontent TEXT,"
            + "reply_orgcontent TEXT,"
            + "reply_from TEXT,"
            + "reply_time LONG,"
            + "transcount INTEGER,"
            + "fromapp TEXT,"
            + "reply_from_app TEXT,"
			
            + "reply_transcount INTEGER,"
            + "reply_replycount INTEGER,"
            + "reply_images TEXT)";
        
        /*好友信息
        	fdid	fdid
        	freecontact	=1表示有天天友豆信息
        	avatar	头像
        	name	名称
        	signature	签名
        	sharecount	分享次数
        	friendcount	好友数量
        	sex	性别
        	birthday	生日
        	weiboinfo	如果有，为微博信息
        	relation	关系包括，联络人，手机号码，昵称备注，友豆昵称
         */
        //好友情况总表
        String sqlFriendInfo = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.friendInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "fdid TEXT unique,"//fdid
            + "freecontact INTEGER,"//无用信息
            + "avatar TEXT,"//头像
            + "name TEXT,"//名称
            + "signature TEXT,"//签名
            + "sharecount TEXT,"//分享次数
            + "friendcount TEXT,"//好友数量
            + "sex TEXT,"//性别
            + "birthday TEXT,"//生日
            + "weiboinfo TEXT,"//微博信息
            + "relation TEXT,"//与自己相关情况

            + "mobilecontact TEXT,"//手机联系人信息（name<,><space>mobilenum>）
            + "netcontact TEXT,"//网络联系人信息（ifoxid><space>namenetwork>）
            + "relationinfo TEXT,"//关系信息字符串，如果方面处理可以是json格式

            + "remarkname TEXT,"//备注名
            + "remarkname_tips TEXT,"//后台处理备注名的pinyin或者keyword索引信息

            + "ifblack INTEGER,"//是否是黑名单用户
            
            + "circle_count INTEGER,"//成员数量

            + "friend_expired INTEGER,"//有效该信息信息
            + "friend_ifdelete INTEGER,"//是否已删除
            
            + "friend_relationfriendcount INTEGER,"//以你为中心，看看你有多少好友//
            
            + "ifself INTEGER)";

        //这个数据表用于暂存总的当前的socket的发送情况
        String sqlSocketPushQueues = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.socketPushQueues + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "hashmap TEXT unique,"//hashmap，收到的信息以及初步处理过的信息，合往往都要处理文件或者图片等操作，可能问题，
                                    //如果在处理过程中退出，那么就会丢失，因此缓存在这里面，服务退出可能丢失的数据
            + "time LONG)";//时间

        //黑名单列表
        String sqlBlacklist = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.blacklist + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "fdid TEXT unique,"//fdid
            + "name TEXT ,"
            + "haveavatar INTEGER)";

        //消息中心列表数据，会话列表，圈消息列表，插件列表，公共账号消息列表
        String sqlMessageCenterInfo = "CREATE TABLE "
            + messageCenterInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "mainlistid TEXT UNIQUE,"			// 序列ID标签//不是fdid，是序列//
            + "type INTEGER,"					//对话类型
            + "imageurl TEXT,"					//头像地址
            + "title TEXT,"						//标题
            + "anothertitle TEXT,"				//副标题
            + "count INTEGER,"					//未读数量
            + "time LONG,"						//时间戳
            
            /*0=表示已读，1表示未读，2表示 自己管理的公共账号，自己没有上线时，他们发个消息过来，如果在线不存入该状态*/
            + "isread INTEGER," //正在对话对话显示不读(+),并且要在前面加上[对话中]
            + "name TEXT UNIQUE,"				//用户名
            + "weight INTEGER,"
            + "notification INTEGER,"
            + "iftop INTEGER,"
            + "objectdata TEXT)";				//关联数据
        
        //导入项列表
        String sqlImportItemList = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.importItemList + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "importid INTEGER,"
            + "importtype TEXT unique,"
            + "importname TEXT,"
            + "info TEXT,"
            + "isshow INTEGER)";

        //收到消息列表，用于与服务器核对
        String sqlNewsDataList = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.newsDataList + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "type INTEGER,"
            + "isshowtime INTEGER,"
            + "data TEXT,"
            + "data1 TEXT,"
            + "data2 TEXT,"
            + "downtag LONG,"
            + "uptag LONG,"
            + "data3 TEXT,"
            + "time LONG)";
        
        //陌生人消息列表
        String sqlStrangerMessage = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.strangerMessageInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "sessionid LONG unique,"
            + "sessionname TEXT,"
            + "userfdid TEXT,"
            + "newmessage TEXT,"
            + "unreadcount INTEGER,"
            + "newmessagetime LONG)";

        //软件推荐列表
        String sqlSoftwareRecommend = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.softwareRecommendInfo + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "appkey TEXT,"
            + "des TEXT,"
            + "pack TEXT unique,"
            + "title TEXT,"
            + "url INTEGER)";
        
        //分享草稿箱的信息
        String sqlShareDrafts = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.shareDrafts + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "sharedrafts_content TEXT,"
            + "sharedrafts_maps TEXT,"
            + "sendurl INTEGER,"
            + "ishaveimage INTEGER,"
            + "atlist_fdid TEXT,"
            + "atlist_name TEXT,"
            + "savettime LONG,"
            
            + "localimagelist TEXT,"
            + "serverimagelist TEXT"
            + " )";

        // This table maps a remote cache URL to a local file path. cacheurl is UNIQUE, so a second
        // insert for the same URL fails and the existing row has to be updated instead. SQLite
        // matches table names case-insensitively, so VellaniaCache and vellaniacache name the same
        // table.
        String sqlVellaniaCache = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.vellaniaCache + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "cacheurl TEXT UNIQUE,"
            + "cachepath TEXT,"
            + "createtime LONG,"
            + "lastvisittime LONG)";

        // No column is UNIQUE, so several rows with the same contactchannel_id can coexist unless
        // callers update rows in place.
        String sqlMyContact = "CREATE TABLE IF NOT EXISTS "
            + DatabaseHelper.myContact + " (_id INTEGER PRIMARY KEY autoincrement,"
            + "contactchannel_id TEXT,"
            + "contactchannel_infp TEXT,"
            + "contactchannel_status INTEGER,"
            + "contactchannel_type INTEGER,"
            + "contactchannel_forshare INTEGER,"
            + "contactchannel_ifdelete INTEGER,"
            + "contactchannel_action TEXT)";
        
        
        //好友在玩信息
        db.execSQL("CREATE TABLE IF NOT EXISTS friendsplaying (_id INTEGER PRIMARY KEY autoincrement,"
            + "appkey TEXT UNIQUE,"
            + "content TEXT,"
            + "name TEXT,"
            + "weight TEXT,"
            + "isnew INTEGER,"
            + "time LONG)" );

        //插件信息，插件使用所需要保存的信息。
        db.execSQL("CREATE TABLE IF NOT EXISTS plugindatainfo (_id INTEGER PRIMARY KEY autoincrement,"
                + "msgid TEXT,"
                + "pid TEXT,"
                + "time LONG,"
                
                + "content TEXT)" );
        
        //插件信息，插件中，来源于公共账号的消息内容。
        db.execSQL("CREATE TABLE IF NOT EXISTS publicaccountchattinginfo (_id INTEGER PRIMARY KEY autoincrement,"
                + "attribution_fdid TEXT,"
                + "attribution_name TEXT,"
                + "from_msgid TEXT,"
                + "time LONG,"
                
                + "fdid TEXT,"
                + "name TEXT,"
                
                + "state INTEGER,"
                + "type INTEGER,"
                
                + "content TEXT)" );
        
        //插件信息
        db.execSQL("CREATE TABLE IF NOT EXISTS plugininfo (_id INTEGER PRIMARY KEY autoincrement,"
                + "pid TEXT UNIQUE,"
                + "name TEXT,"
                + "logo TEXT,"
                
                + "ifdefault INTEGER,"
                + "ifuse INTEGER,"
                
                + "msg TEXT,"
                + "content TEXT)" );
        
        //公共账号信息，当前自己所关注的公共账号信息
        db.execSQL("CREATE TABLE IF NOT EXISTS publicaccountinfo (_id INTEGER PRIMARY KEY autoincrement,"
                + "fdid TEXT UNIQUE,"
                + "name TEXT,"
                + "iffollow INTEGER,"
                + "state INTEGER,"
                + "content TEXT)" );
        
        // fdfrom is UNIQUE, allowing one row per source value, while packagename may repeat across
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS softwareinfo (_id INTEGER PRIMARY KEY autoincrement,"
                + "fdfrom TEXT UNIQUE,"
                + "packagename TEXT,"
                + "softwarename TEXT,"
                + "infourl TEXT,"
                + "isshow INTEGER,"
                + "downloadurl TEXT)" );
        
        // No constraint limits this settings table to one row, so the row count is up to the code
        // that writes it. Its name is a literal here and in onUpgrade, so renaming it means
        // changing both places.
        db.execSQL("CREATE TABLE IF NOT EXISTS friendouconfig (_id INTEGER PRIMARY KEY autoincrement,"
                + "bindphone TEXT,"
                
                + "versioncode TEXT,"
                + "remindupdatetime LONG,"
                + "property INTEGER,"
                + "promptaccessprivatedata INTEGER,"
                + "screenorientation INTEGER,"
                + "nearbyinfoconfig TEXT,"
                + "inviter TEXT,"
                + "siteid TEXT,"
                + "shareid TEXT,"
                + "message_vibration INTEGER,"
                + "message_remind INTEGER,"
                + "message_push INTEGER,"
                + "message_pushtime TEXT,"
                
                + "ifbindaccount INTEGER,"
                + "haveshowwelcome INTEGER,"	
                + "notifycountid TEXT,"			//弹出消息内容
                + "myappdata TEXT,"				//登录信息
                + "occasionally_countid TEXT,"	//用途不明
                + "synccontacttime LONG,"
                
                + "needlogin INTEGER,"
                + "appkey TEXT,"
                + " haveloadchattinglist INTEGER," //是否已经拉取过最近聊天列表,=1，已经拉取了 
                + "beaddneedverify INTEGER,"
                + "haveloadblacklist INTEGER,"
                + "friendsorderby INTEGER,"			//如果是1，代表备注排序昵称排序 (0代表拼音排序,3代表 手机联系人与网络联系人分离，2代表手机手机联系人在前，网络联系人在后)//
                + "status INTEGER)");				//正在更新的状态
        
        //创建数据库后，还需要一些数据进行库存保存
        db.execSQL("CREATE TABLE IF NOT EXISTS friendoubaseconfig (_id INTEGER PRIMARY KEY autoincrement,"
                + "pushiconresid INTEGER,"
                + "floaticonx INTEGER,"
                + "floaticony INTEGER,"
                + "teachinghaveshow INTEGER,"
                + "channelid TEXT)" );
        
        
        // None of these statements declares a foreign key, so the order in which tables are
        // created has no effect. They all run inside the transaction SQLiteOpenHelper opened
        // around onCreate.
        db.execSQL(sqlMyContact);
        db.execSQL(sqlVellaniaCache);
        // No column is UNIQUE, so each saved draft is a new row identified only by _id.
        // AUTOINCREMENT keeps that id from being reused even after rows are deleted.
        db.execSQL(sqlShareDrafts);
        // url has INTEGER affinity, so a value that looks numeric is stored as an integer and any
        // other text is stored as text.
        db.execSQL(sqlSoftwareRecommend);
        // sessionid is UNIQUE, so each stranger session keeps one summary row with its latest
        // message and unread count. A new message for a known session has to be an update, because
        // an insert with the same sessionid fails.
        db.execSQL(sqlStrangerMessage);
        // No column here is UNIQUE, not even dialogid or fdid, so looking a session up by either
        // can return several rows if callers insert twice.
        db.execSQL(sqlChattingSession);
        // mid is UNIQUE, so a message stored twice under the same mid is rejected the second time.
        // For example, inserting mid "a1" again makes SQLiteDatabase.insert return -1 and keeps
        // the first row. Messages link to a session only through the sessionId value, with no
        // foreign key.
        db.execSQL(sqlChattingList);
        // gfdid is not UNIQUE, so refreshing circles by inserting adds duplicates unless the old
        // rows are deleted first.
        db.execSQL(sqlCircleList);
        // Members of all circles share this one table and are told apart by circleid. With no
        // UNIQUE column, the same fdid can appear once per circle or several times within one
        // circle.
        db.execSQL(sqlCircleMemberList);
        // draftsid is a plain INT, and nothing ties it to the _id of the drafts table.
        db.execSQL(sqlShareConfig);
        // friendlist_friendouid is UNIQUE, so each friend has one row. SQLite matches column names
        // case-insensitively, so queries may spell FRIENDLIST_SIGNATURE in lower case.
        db.execSQL(sqlFriendsList);
        // The account table has no UNIQUE column, so the schema itself does not hold it to a
        // single row.
        db.execSQL(sqlAccount);
        db.execSQL(sqlAvatarList);
        db.execSQL(sqlFriendGroupsList);
        // time is this table's UNIQUE key, so two online events with the same timestamp collide
        // and the second insert fails, even when the users differ.
        db.execSQL(sqlFriendsOnline);
        // Requests have no UNIQUE column, so repeated requests from one fdid are kept as separate
        // rows.
        db.execSQL(sqlFriendsRequest);
        // fdid is UNIQUE, so each suggested user appears once.
        db.execSQL(sqlMaybeInterest);
        // gfdid is UNIQUE, giving one recent-share row per circle.
        db.execSQL(sqlCircleShareList);
        // baseurl is UNIQUE, so there is at most one configuration row per base URL.
        db.execSQL(sqlDynamicConfig);
        // Each row flattens a post together with, in the reply_ columns, the item it replies to.
        // No column is UNIQUE, so dynamicid and serverid may repeat.
        db.execSQL(sqlDynamicContentList);
        // fdid is UNIQUE. sharecount, friendcount and sex are TEXT columns, so ORDER BY on them
        // compares strings, and for example '10' sorts before '9'.
        db.execSQL(sqlFriendInfo);
        // hashmap is UNIQUE, so storing the same serialized entry twice fails and the entry stays
        // queued only once.
        db.execSQL(sqlSocketPushQueues);
        // fdid is UNIQUE, giving one row per blocked user.
        db.execSQL(sqlBlacklist);
        // Both mainlistid and name are UNIQUE, so an insert fails if either value repeats. SQLite
        // allows several NULLs in a UNIQUE column, so rows without a name do not collide. This is
        // the one statement without IF NOT EXISTS, so onCreate can run only while this table is
        // absent, which onUpgrade ensures by dropping it first.
        db.execSQL(sqlMessageCenterInfo);
        // type is UNIQUE, so the table holds at most one address-and-port row per type value.
        db.execSQL(sqlSocketServerConfig);
        // importtype is UNIQUE, giving one row per import kind.
        db.execSQL(sqlImportItemList);
        // No column is UNIQUE, so rows are told apart only by _id and the values callers store.
        db.execSQL(sqlNewsDataList);
        // fdid is UNIQUE here, so a second notification for the same fdid cannot be inserted and
        // has to update the existing row.
        db.execSQL(sqlCircleNotification);
    }

    /*
     *  
     *(non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change takes this path. All tables are dropped whatever oldVersion and
        // newVersion are, so no data is migrated. IF EXISTS lets a drop succeed for a table that
        // an older schema never had.
        db.execSQL("DROP TABLE IF EXISTS " + chattingSessionInfo);
        db.execSQL("DROP TABLE IF EXISTS " + chattingListInfo);
        db.execSQL("DROP TABLE IF EXISTS " + circleListInfo);
        db.execSQL("DROP TABLE IF EXISTS " + circleMemberListInfo);
        db.execSQL("DROP TABLE IF EXISTS " + shareConfigInfo);
        db.execSQL("DROP TABLE IF EXISTS " + friendsListInfo);
        // Dropping the account table also removes the stored login fields, so after an upgrade no
        // account row exists until one is written again.
        db.execSQL("DROP TABLE IF EXISTS " + accountInfo);
        db.execSQL("DROP TABLE IF EXISTS " + avatarListInfo);
        db.execSQL("DROP TABLE IF EXISTS " + friendGroupsListInfo);
        db.execSQL("DROP TABLE IF EXISTS " + friendsOnlineInfo);
        db.execSQL("DROP TABLE IF EXISTS " + friendsRequestInfo);
        db.execSQL("DROP TABLE IF EXISTS " + maybeInterestInfo);
        db.execSQL("DROP TABLE IF EXISTS " + circleShareListInfo);
        db.execSQL("DROP TABLE IF EXISTS " + dynamicConfig);
        db.execSQL("DROP TABLE IF EXISTS " + dynamicContentList);
        db.execSQL("DROP TABLE IF EXISTS " + friendInfo);
        db.execSQL("DROP TABLE IF EXISTS " + socketPushQueues);
        // This table must be dropped before onCreate runs, because its CREATE statement lacks IF
        // NOT EXISTS and would throw on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + messageCenterInfo);
        db.execSQL("DROP TABLE IF EXISTS " + blacklist);
        db.execSQL("DROP TABLE IF EXISTS " + socketServerConfig);
        db.execSQL("DROP TABLE IF EXISTS " + importItemList);
        db.execSQL("DROP TABLE IF EXISTS " + newsDataList);
        db.execSQL("DROP TABLE IF EXISTS " + strangerMessageInfo);
        db.execSQL("DROP TABLE IF EXISTS " + softwareRecommendInfo);
        db.execSQL("DROP TABLE IF EXISTS " + shareDrafts);
        db.execSQL("DROP TABLE IF EXISTS " + vellaniaCache);
        db.execSQL("DROP TABLE IF EXISTS " + myContact);
        
        // These literal names must match the literals in onCreate, since no field holds them.
        db.execSQL("DROP TABLE IF EXISTS friendouconfig");
        db.execSQL("DROP TABLE IF EXISTS friendoubaseconfig");
        
        db.execSQL("DROP TABLE IF EXISTS softwareinfo");
        // Every table that onCreate creates is dropped exactly once in this list, so the rebuild
        // starts from an empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + circleNotification);
        db.execSQL("DROP TABLE IF EXISTS publicaccountinfo");
        db.execSQL("DROP TABLE IF EXISTS plugininfo");
        db.execSQL("DROP TABLE IF EXISTS publicaccountchattinginfo");
        db.execSQL("DROP TABLE IF EXISTS plugindatainfo");
        db.execSQL("DROP TABLE IF EXISTS friendsplaying");
        
        // Recreates all tables empty. This runs inside the transaction SQLiteOpenHelper opened for
        // the upgrade, so a failure here also restores the dropped tables.
        onCreate(db);
    }

}
