/*
 * Collects String constants, grouped into nested static classes, whose values are the literal
 * texts of record keys; there are no methods and no mutable state. A caller picks a group, then a
 * constant, and passes its string wherever a key is needed, for example to MapBean.get. Lookups in
 * a String-keyed HashMap compare exact text, so case and spelling matter. Two constants holding
 * the same string, even from different groups, always reach the same entry.
 */
package com.ixranor.music.http.bean;

/**
 * Only static members are declared, so every key is read as Key.Group.NAME without creating an
 * instance, and the final modifier keeps subclasses from adding to it.
 */
public final class Key {

	//终端产品通用字段
	public static final String PROD_ID="mdmcId";
	/**
	 * The text "icon" is also held by nested constants such as CircleDynamic.ICON, Album.ICON,
	 * OrderBus.ICON and Exchange.PIC, so any of them reads the same entry as this one; My.ICON
	 * differs, holding "picurl".
	 */
	public static final String ICON="icon";
	/**
	 * 
	 * 微游戏key定义
	 */
	public static final class App{
		/**
		 * Six keys here start with "ad" and the other six, from ACTION to PROVIDER, do not, so the
		 * prefix cannot be added by rule when building a key.
		 */
		public static final String ID = "adId";
		public static final String NAME = "adName";
		public static final String PACKAGE = "adPackage";
		public static final String TEXT = "adText";
		public static final String ACTION = "action";
		public static final String POINT = "adPoint";
		/**
		 * Inside App the simple name ICON means this constant, "adIcon", because it hides the
		 * outer Key.ICON; code in App that wants "icon" must write Key.ICON.
		 */
		public static final String ICON = "adIcon";
		public static final String IMGS = "imageUrls";
		public static final String VERSION ="version";
		public static final String DESC = "description";
		/**
		 * Same text as MusicBag.SIZE and SONGLIST.FILE_SIZE, so the three are interchangeable as
		 * keys.
		 */
		public static final String SIZE = "filesize";
		public static final String PROVIDER = "provider";
	}

	/**
	 * Keys in this group are lower case with underscores, while Qi uses upper-case forms such as
	 * "BETVERSION" and "BETSCORES"; a lookup with one group's key will not find an entry stored
	 * under the other's.
	 */
	public static class Luck19{
		//之前的下注倍率
		public static final String ODDS_BEFORE = "before_betodds";
		//是否下注成功
		public static final String ISBET = "isbetok";
		//开奖历史
		public static final String NUMSCORES = "betscores";
		//下注倍率
		public static final String ODDS = "betodds";
		//下注数量
		public static final String COUNT = "betcount";
		//自己的中奖金额
		public static final String MYWIN = "my_winscore";
		//自己的下注金额
		public static final String MYBET = "my_betscore";
		//当期中奖总金额
		public static final String ALLSCORES = "allbetscores";
		//当期中奖号码
		public static final String BETNUM = "betnum";
		
		/**
		 * Holds "betversion", the same text as Notice.BETVERSION, but not Qi.VERSION, which is
		 * "BETVERSION" and differs by case.
		 */
		public static final String VERSION = "betversion";
	}

	public static final class YULE {
		// 娱乐项目列表
		public static final String YULE_LIST = "yule";

		public static final String MUSIC_LIST = "musics";
	}

	/**
	 * 活动详情新key
	 */
	public static final class ACTIVE19DISCUSS {

		/**
		 * Holds upper-case "ID", unlike the lower-case "id" in groups such as Album and
		 * MEMBERINFO; the same text appears in FriendSelfDynamic.ID, Dynamic.ID and OrderBus.ID.
		 */
		public static final String ID = "ID";
		// 昵称
		public static final String NICK_NAME = "nick_name";
		// 创建时间
		public static final String CREATE_DATE = "create_date";
		// 状态吗
		public static final String CODE = "code";
		// 用户头像
		public static final String PICURL = "picurl";
		// 评论内容
		public static final String CONTENT = "content";
		// 发布人的ID
		public static final String USER_ID = "user_id";
	}

	/**
	 * 豪礼礼包
	 */
	public static final class Fruit {
		// 金额
		public static final String SCORE = "userScore";
		// 消息提醒
		public static final String MSG = "msg";
		// 中奖号码
		public static final String WIN_PRODUCT = "winProduct";
		// 礼包金额数
		public static final String WIN_SCORE = "userWinScore";

	}

	/**
	 * 充话费 充值
	 *
	 */
	public static final class MUSIC_MEAL {
		// ID
		public static final String UNID = "UNID";
		// 来电代码
		public static final String CALLING_CODE = "CAILING_CODE";
		// 明星ID
		public static final String ACTOR_ID = "ACTOR_ID";
		// 明星名称
		public static final String ACTOR_NAME = "ACTOR_NAME";
		// 订购业务时间
		public static final String ORDERS = "ORDERS";
		// 商品ID
		public static final String MUSIC_BOX_ID = "MUSIC_BOX_ID";
		// 商品名称
		public static final String MUSIC_NAME = "MUSIC_NAME";
		// 商品资源code
		public static final String RES_CODE = "RES_CODE";
		// 过期时间
		public static final String EXPIRY_DATE = "EXPIRY_DATE";
		// 订购时间
		public static final String UPATE_TIME = "UPATE_TIME";
	}

	/**
	 * Uses upper-case keys. EVENT and TIME hold "INFORMATION" and "INSERTTIME", the same texts as
	 * Dynamic.EVENT and Dynamic.TIME, while NICKNAME ("NICKNAME") does not match Dynamic.NAME
	 * ("nick_name").
	 */
	public static final class FriendSelfDynamic {
		// 朋友的ID
		public static final String ID = "ID";
		// 昵称
		public static final String NICKNAME = "NICKNAME";
		// 动态信息
		public static final String EVENT = "INFORMATION";
		// 创建时间
		public static final String TIME = "INSERTTIME";
	}

	/**
	 * The original and transfer keys follow no single pattern: original fields use "original_",
	 * "o_" and "r_" prefixes and transfer fields use "transter_" and "t_", so each must be written
	 * as given rather than built from a prefix. The type codes listed for TYPE are only noted in
	 * its comment; nothing in this class enforces them.
	 */
	public static final class CircleDynamic {
		// 评论时间
		public static final String COMMENTDATA = "comment_date";
		// 用户头像
		public static final String ICON = "icon";
		// 消息的类型201->好友动态 202->原创 203->评论 204->转发(默认值)
		public static final String TYPE = "type";
		// 用户的ID
		public static final String USERID = "user_id";
		// 消息的ID
		public static final String MSGID = "broadcast_id";
		// 用户的昵称
		public static final String USERNAME = "nick_name";
		// 发表的消息所属圈子
		public static final String CIRCLENAME = "qz_name";
		// 发表的时间
		public static final String CREATETIME = "create_date";
		// 发表的消息内容
		public static final String MSGCONTENT = "content";
		// 消息的资源状况
		public static final String RES = "res";
		// 源文件的ID
		public static final String ORIID = "original_id";
		// 原文件的用户Id（转发是原文件歌曲发送的用户）
		public static final String ORIUSERID = "original_user_id";
		// 原文件的用户昵称
		public static final String ORIUSERNAME = "o_nick_name";
		// 原文件的消息所属圈子
		public static final String ORIGNAL_CIRCLENAME = "r_cycle_name";
		// 原文件的消息内容
		public static final String ORIGNAL_MSGCONTENT = "r_msg_content";
		// 原文件的资源状况
		public static final String ORIGNAL_RES = "r_res";
		// 转发文件的ID
		public static final String TRANID = "transter_id";
		// 转发用户的ID
		public static final String TRANUSERID = "transter_user_id";
		// 转发用户的昵称
		public static final String TRANUSERNAME = "t_nick_name";
		// 转发的数目
		public static final String TRANCOUNT = "transferred_count";
		// 评论的数目
		public static final String COMMCOUNT = "comment_count";

	}

	/**
	 * 风尚圈子评论详情
	 *
	 */
	public static final class CircleCommentList {
		// 用户昵称
		public static final String NAME = "user_nickname";
		// 用户评论的内容
		public static final String CONTENT = "content";
		// 用户评论的时间
		public static final String TIME = "create_date";
		// 用户的头像地址
		public static final String ICON = "icon";
		// 用户头像
		public static final String USER_ICON = "user_icon";
	}

	/**
	 * MOBILE holds "imsdn", a different string from the "imsidn" used by MYBUSINESS.IMSIDN,
	 * Friend.MSISDN and My.MSISDN, so they cannot stand in for each other.
	 */
	public static final class HALL_GIFT_INFO {

		// 奖品码码
		public static final String CODE = "award_code";

		// 奖品名称
		public static final String TITLE = "title";

		// 手机号码
		public static final String MOBILE = "imsdn";

		// 用户ID
		public static final String USER_ID = "user_id";

		// 中奖时间
		public static final String TIME = "winning_date";

		// 领取状态
		public static final String STATUS = "status";

	}

	/**
	 * 会员信息的key
	 *
	 */
	public static final class MEMBERINFO {
		/**
		 * Lower-case "id", distinct from USER_ID "user_id"; USER_SOURCES below holds
		 * "info_sources", the same text as RIGHTSLIST.INFO_SOURCES.
		 */
		public static final String ID = "id";
		// 用户ID
		public static final String USER_ID = "user_id";
		// 等级
		public static final String MEMBER_LEVEL = "member_level";
		// 信息来源
		public static final String USER_SOURCES = "info_sources";
		// 积分总数
		public static final String ALL_POINT = "all_point";
		// 已经使用的积分
		public static final String USED_POINT = "used_point";
		// 剩余的积分
		public static final String NOW_POINT = "now_point";
		// 音乐账号
		public static final String MUSIC_USER = "music_user";
		// 加新账号
		public static final String GPRS_USER = "gprs_user";
		// 创建时间
		public static final String CREATE_TIME = "create_time";
		// 创建人
		public static final String USER_CREATER = "create_user";
		// 备注
		public static final String REMARK = "remark";
		// 离下一个等级
		public static final String USER_PROGRESS = "next_level_num";
		// 用户名
		public static final String USER_NAME = "username";

		public static final String ONLINE_TIME = "online_time";

		public static final String USER_STATUS = "user_status";
	}

	/**
	 * 充话费的key
	 *
	 */
	public static final class MEMBER_MEAL {
		// 流量卡优惠套餐的ID
		public static final String MEAL_ID = "id";
		// 名称
		public static final String MEAL_NAME = "gprs_packet_name";
		// 图标
		public static final String MEAL_LOGO = "logo_icon";
		// 说明
		public static final String MEAL_DESC = "gprs_packet_desc";
		// 类型
		public static final String MEAL_TYPE = "type";
		// 价格
		public static final String MEAL_PRICE = "packet_type";
		// 图标
		public static final String MEAL_ICON = "icon";
		// 提示信息
		public static final String MEAL_TIPS = "tips";
		// 是否是推荐 1是0否
		public static final String MEAL_RECOMMEND = "is_recommend";
		// 是否是铁模 0铁4M无线
		public static final String MEAL_TIEMO = "is_tm";
		// 订单信息
		public static final String MEAL_ORDER = "order_info";
		// 是否是Q币类型的用户 1是0否
		public static final String MEAL_QQ = "is_qb";
		// 是否要输入QQ号码
		public static final String MEAL_NEED_QQNUMNER = "is_show";
		// 如果有提示信息标签的话
		public static final String MEAL_NUMBER = "to_phone";
	}

	// 签到
	public static final class MEMBER_BOOKED_IN {
		/**
		 * BOOKED_LIST and BOOKED_COUNT use the bare texts "list" and "count"; Egg.COUNT also holds
		 * "count", so those two constants are interchangeable.
		 */
		public static final String BOOKED_LIST = "list";

		public static final String BOOKED_COUNT = "count";
		// 内容
		public static final String BOOKED_CONTENT = "content";
		// 昵称
		public static final String NICK_NAME = "nick_name";
		// 用户的ID
		public static final String USER_ID = "user_id";
		// 评论时间
		public static final String CREATE_TIME = "create_time";
		// 头像
		public static final String PICURL = "picurl";

	}

	/**
	 * Keys here mostly carry a "p_" prefix; the exceptions are ID, IMAGE_URL, CREATE_TIME and
	 * every constant from SMS_INFO down to M_TYPE.
	 */
	public static final class RIGHTSLIST {
		public static final String ID = "id";
		public static final String P_NAME = "p_name";
		public static final String IMAGE_URL = "image_url";
		public static final String CREATE_TIME = "create_time";
		public static final String P_TYPE = "p_type";

		public static final String P_CLASS = "p_class";
		public static final String P_STATUS = "p_status";
		// 拥有的总权益
		public static final String P_TOTAL = "p_total";
		// 剩余
		public static final String P_REST = "p_rest";

		/**
		 * P_TOTAL, P_REST and P_USED are three separate entries; nothing in this class derives one
		 * from the others, so each must be read on its own.
		 */
		public static final String P_USED = "p_used";
		public static final String SMS_INFO = "sms_info";
		public static final String YH_INFO = "yh_info";
		/**
		 * START_TIME and END_TIME are separate keys; this class holds only their names, not any
		 * format for their values.
		 */
		public static final String START_TIME = "start_time";
		public static final String END_TIME = "end_time";
		public static final String INFO_SOURCES = "info_sources";
		public static final String REMARK = "remark";

		/**
		 * SID holds "sid" and M_TYPE holds "mtype", with no underscore, so the constant name
		 * cannot be lower-cased to get the key.
		 */
		public static final String SID = "sid";
		// 权益类型
		public static final String M_TYPE = "mtype";

	}

	/**
	 * 歌曲宝的key
	 *
	 */
	public static final class MusicBag {
		// 宝匣ID
		public static final String ID = "id";
		// 标题
		public static final String TITLE = "name";
		// 提示标签
		public static final String TIPS = "tips";
		// 描述
		public static final String DESC = "prizedesc";
		// 信息
		public static final String MSG = "intro";
		// 图片URL
		public static final String ICON = "picurl";
		// 文件大小
		public static final String SIZE = "filesize";
		// 下载类型 1/2 2代表音乐累
		public static final String DOWNTYPE = "downtype";
		// 下载文件的文件名称
		public static final String FILENAME = "filename";
	}

	/**
	 * 排行榜的key
	 *
	 */
	public static final class RANKLIST {
		// 排行的名称
		public static final String RANK_NAME = "billboard_name";
		// 排行的ID
		public static final String RANK_ID = "billboard_id";
		// 图片URL
		public static final String URL = "url";
		// 歌曲名称
		public static final String MUSIC_NAME = "music_name";
		// 歌手名称
		public static final String SINGER_NAME = "actor_name";
		// 音乐ＩＤ
		public static final String MUSIC_ID = "music_id";
	}

	/**
	 * 歌曲的key
	 *
	 */
	public static final class SONGLIST {
		// 音乐ＩＤ
		public static final String MUSIC_ID = "music_id";
		// 歌曲名称
		public static final String SONG_NAME = "name";
		// 播放URL
		public static final String URL = "url";
		// 时间
		public static final String PLAY_TIME = "playtime";
		// 文件大小
		public static final String FILE_SIZE = "filesize";
		// 图片URL
		public static final String icon = "icon";
	}

	/**
	 * 我的预约
	 *
	 */
	public static final class MYBUSINESS {
		// 业务ＩＤ
		public static final String BUSINESS_ID = "businessid";
		// 业务名称
		public static final String BUSINESS_NAME = "businessname";
		// ＩＤ
		public static final String ID = "id";
		// 手机号
		public static final String IMSIDN = "imsidn";
		// 订单ＩＤ
		public static final String ORDERNUME = "order_num";
		// 状态
		public static final String STATUS = "status";
		// 时间
		public static final String DATE = "create_date";
		// 用户的ID
		public static final String USER_ID = "user_id";
		// 申请办理日期
		public static final String CHECKDATE = "check_date";

	}

	/**
	 * 版本升级
	 */
	public static final class Version {
		// 升级内容
		public static final String MSG = "content";
		// 版本号
		public static final String VERSION = "version";
	}

	/**
	 * 广场相册
	 *
	 */
	public static final class Album {
		// 专辑ID
		public static final String ID = "id";
		// 专辑名称
		public static final String NAME = "name";
		// 专辑ICON
		public static final String ICON = "icon";
	}

	/**
	 * 广场音乐
	 *
	 */
	public static final class MusicCategory {
		// 音乐ID
		public static final String ID = "id";
		// 描述
		public static final String DESC = "des";
	}

	/**
	 * 广场音乐
	 *
	 */
	public static final class Music {
		// 音乐ID
		public static final String ID = "music_id";
		// 音乐ORDERID
		public static final String ORDERID = "order_id";
		// 音乐名称
		public static final String NAME = "name";
		// 分享
		public static final String SHARE = "shares";
		// 音乐ICON
		public static final String ICON = "icon";
		// 听歌次数
		public static final String LISTEN = "hits";
		// 歌手
		public static final String SINGER = "singer";
		// URL
		public static final String URL = "url";
		// 歌词
		public static final String LRC = "lrc";
	}

	/**
	 * 活动推介
	 *
	 */
	public static final class Activity {
		// 类型:需要跳转的模块
		public static final String OPTERATION = "type";
		// ID
		public static final String ID = "id";
		// 名称
		public static final String NAME = "name";
		// URL
		public static final String URL = "url";
		// 推介ICON
		public static final String ICON = "icon";
		// 推介对象id
		public static final String OBJECTID = "obj_id";
		// 推介对象名称
		public static final String OBJECTNAME = "obj_name";
	}

	/**
	 * 广场动态
	 *
	 */
	public static final class Dynamic {
		// ID
		public static final String ID = "ID";
		// 用户ID
		public static final String USERID = "USER_ID";
		// 名称
		public static final String NAME = "nick_name";
		// 时间
		public static final String TIME = "INSERTTIME";
		// 类型
		public static final String TYPE = "DYNAMICINFOTYPE";
		// 事件
		public static final String EVENT = "INFORMATION";
		// 评论内容
		public static final String COMMENT = "comment";
		// 对象id(评论之后显示回复评论数)
		public static final String OBJID = "OBJECTID";
	}

	/**
	 * 评论
	 *
	 */
	public static final class Comment {
		/**
		 * Matches the "user_id" text used in many groups, such as MEMBERINFO, Task and MyYiGou.
		 */
		public static final String USER_ID = "user_id";
		/**
		 * Named USER_NAME but holds "nick_name", the text of the NICK_NAME constants elsewhere;
		 * My.USER_NAME ("user_name") and Notice.USERNAME ("username") are different entries.
		 */
		public static final String USER_NAME = "nick_name";
		// 评论的日期
		public static final String DATE = "create_date";
		// 评论的内容
		public static final String CONTENT = "comment_content";
		// 星级 1-5
		public static final String SCORE = "Starrating";
	}

	/**
	 * 消息盒
	 *
	 */
	public static final class Notice {
		public static final String NICK_NAME = "nick_name";
		/**
		 * CREATE_DATE ("create_date") and CREATEDATE ("createDate") are two different keys in the
		 * same group; a lookup with one never finds a value stored under the other.
		 */
		public static final String CREATE_DATE = "create_date";
		public static final String USERNAME = "username";
		public static final String GIFTNAME = "giftname";
		public static final String SCORE = "score";
		public static final String TITLE = "title";
		/**
		 * Upper-case "CONTENT", unlike SysMessage.CONTENT and the other "content" keys, so they do
		 * not match.
		 */
		public static final String CONTENT = "CONTENT";
		public static final String YK = "yk";
		public static final String CREATEDATE = "createDate";
		/**
		 * Same text as Luck19.VERSION.
		 */
		public static final String BETVERSION = "betversion";
	}

	/**
	 * 消息盒
	 *
	 */
	public static final class SysMessage {
		// 消息类型
		public static final String MESSAGE_TYPE = "message_type";
		// 内容
		public static final String CONTENT = "content";
		// 标题
		public static final String TITLE = "title";
	}

	/**
	 * 广场
	 *
	 */
	public static final class Friend {
		// ID
		public static final String ID = "id";
		// 名称
		public static final String NAME = "name";
		/**
		 * NICKNAME and USERID hold "nick_name" and "user_id", separate entries from NAME ("name")
		 * and ID ("id") in this same group.
		 */
		public static final String NICKNAME = "nick_name";
		public static final String USERID = "user_id";
		// 在线状态
		public static final String COUNTONLINE = "onLine";
		// 总人数
		public static final String COUNTALL = "sun";
		// 手机号
		public static final String MSISDN = "imsidn";
		// 听众
		public static final String LISTENER = "me_listen_count";
		// 收听
		public static final String AUDIENCE = "listen_me_count";

		// 歌单
		public static final String PLAYLIST = "gd_count";
		/**
		 * Upper-case "TOUSER_ID", unlike the lower-case USERID above; COUNTALL above holds "sun",
		 * the same text as Exchange.COUNT.
		 */
		public static final String TOUSER_ID = "TOUSER_ID";
	}

	/**
	 * PICURL ("picurl") and ICON ("icon") are two separate entries; TIME is the bare "time", also
	 * held by Exchange.TIME.
	 */
	public static final class MyFriend {
		// 图标
		public static final String ICON = "icon";
		// 名字
		public static final String NAME = "name";
		// 信息
		public static final String NEWS = "news";
		// 在线
		public static final String ONLINE = "online";
		// 昵称
		public static final String NICK_NAME = "nick_name";
		// 图像路径
		public static final String PICURL = "picurl";
		// 时间
		public static final String TIME = "time";

	}

	/**
	 * Several pairs here look alike but are separate keys: SCORE ("SCORE") and POINTS ("points"),
	 * NICK_NAME and USER_NAME, MSISDN ("imsidn") and USER_MSISDN ("user_imsidn"); ONLINE holds
	 * "online_status", which does not match MyFriend.ONLINE ("online").
	 */
	public static final class My {
		// 新增是否显示新手任务
		public static final String FIRST_USE = "first_use";
		// 在线状态
		public static final String ONLINE = "online_status";
		// 积分总数
		public static final String SCORE = "SCORE";
		// 体验值（用于社交）
		public static final String EXPERIENCE = "EXPERIENCE";
		// 等级值
		public static final String GRADEVALUE = "GRADEVALUE";
		// 等级
		public static final String GRADENAME = "GRADENAME";
		// 等级ID
		public static final String GRADEID = "GRADEID";
		// 下一等级的体验值
		public static final String NEXTGRADEEXPERIENCE = "NEXTGRADEEXPERIENCE";
		// 昵称
		public static final String NICK_NAME = "nick_name";
		// 手机号
		public static final String MSISDN = "imsidn";
		// 省份
		public static final String PROVINCE = "province";
		// 城市
		public static final String CITY = "city";
		// QQ号码
		public static final String QQ = "qq";
		// 用户ID
		public static final String USER_ID = "user_id";
		// 积分
		public static final String POINTS = "points";
		// 性别
		public static final String GENDER = "gender";
		// 地址
		public static final String ADDRESS = "address";
		// 邮箱
		public static final String EMAIL = "email";
		// 学校
		public static final String SCHOOL = "school";
		// 公司
		public static final String COMPANY = "company";
		// 生日
		public static final String BIRTHDAY = "birthday";
		/**
		 * ICON here holds "picurl", not "icon", so it matches MyFriend.PICURL and
		 * Task.TASK_PIC_URL rather than Key.ICON.
		 */
		public static final String ICON = "picurl";
		public static final String MSG_COUNT = "msgcount";
		/**
		 * SNS_COUNT holds "noReadBroadcastNum", a camel-case text unlike the constant's name;
		 * MSG_COUNT above is the separate "msgcount".
		 */
		public static final String SNS_COUNT = "noReadBroadcastNum";
		// 陌生人 普通好友 朋友 圈子好友
		public static final String STANDING = "standing";
		// 天翼渠道标识
		public static final String TIAN_YI = "service_provider";
		// 信息
		public static final String INFO = "info";
		// 用户等级
		public static final String USER_RANK = "user_rank";
		// 名称
		public static final String USER_NAME = "user_name";
		// 手机
		public static final String USER_MSISDN = "user_imsidn";
		// 金币
		public static final String GOLD = "GOLDCOIN";
		// 是否好友
		public static final String IS_FRIEND = "is_friend";
		// 问候语
		public static final String GET_GREETINGS = "getGreetings";
		// 信息
		public static final String GIFT_INFO = "giftInfo";
		// 范围
		public static final String GIFT_RANGE = "rangeGife";
		// 已办业务列表
		public static final String BUSINESS = "businessSucList";
		// 号码标识
		public static final String IMSIDN_CITY = "imsidn_city";
		// 是否可读取手机号
		public static final String READ_PHONE = "read_phone";
		public static final String NEXT_YES = "next_yes";
	}

	/**
	 * 我的易购
	 *
	 */
	public static final class MyYiGou {
		// 用户ID
		public static final String USER_ID = "user_id";
		// 名称
		public static final String BUSINESS_NAME = "info_name";
		// 手机号
		public static final String IMSIDN = "imsidn";
		// 时间
		public static final String DATE = "create_date";
		// 状态 1： 已开通 2：已取消 3：第一次使用
		public static final String STATUS = "status";
	}

	/**
	 * 红包详情
	 *
	 */
	public static final class RingBox {
		// 图片
		public static final String ICON = "icon";
		// ID
		public static final String ID = "id";
		// 描述
		public static final String DESC = "describle";
		// 价格
		public static final String PRICE = "price";
		// 名称
		public static final String NAME = "boxName";
		/**
		 * Capitalised "Recommend"; lookups are case-sensitive, so "recommend" would not match.
		 */
		public static final String RECOMMED = "Recommend";
	}

	/**
	 * 红包排名
	 *
	 */
	public static final class MoneySort {
		// 内容
		public static final String CONTENT = "content";
		// 分数
		public static final String SCORE = "score";
		// 创建时间
		public static final String CREATETIME = "createtime";
	}

	/**
	 * 下注模式
	 *
	 */
	public static final class BetMode {
		// 用户ID
		public static final String USER_ID = "user_id";
		/**
		 * SUM_SCORE ("sum_score") and MODE_INFO_SUMSCORE ("mode_score") are separate entries, as
		 * is MODE_INFO_SUM ("mode_num").
		 */
		public static final String SUM_SCORE = "sum_score";
		public static final String MODE_NAME = "mode_name";

		/**
		 * MODE_SELECT holds the bare "mode", while MODE_AUTO holds "mode_auto"; the two do not
		 * overlap.
		 */
		public static final String MODE_SELECT = "mode";
		public static final String MODE_AUTO = "mode_auto";

		/**
		 * MODE_LIST and MODE_INFO_LIST are distinct list keys; MODE_ID names a field, "mode_id",
		 * separate from both.
		 */
		public static final String MODE_LIST = "mode_list";
		public static final String MODE_ID = "mode_id";

		public static final String MODE_INFO_LIST = "mode_info_list";
		public static final String MODE_INFO_SUMSCORE = "mode_score";
		public static final String MODE_INFO_SUM = "mode_num";
	}

	/**
	 * 砸蛋
	 *
	 */
	public static final class Egg {
		// ID
		public static final String ID = "id";
		// 名称
		public static final String NAME = "name";
		/**
		 * Egg.NAME and Egg.DESC below both hold "name", so they read the same entry, while TIPS
		 * holds "desc"; COUNT shares "count" with MEMBER_BOOKED_IN.BOOKED_COUNT.
		 */
		public static final String COUNT = "count";
		public static final String DATE = "create_date";
		/**
		 * USERNAME holds "nick_name", not "username".
		 */
		public static final String USERNAME = "nick_name";

		// 是否中奖
		public static final String WINNING = "isWinning";
		// 中将提示
		public static final String TIPS = "desc";
		// 中奖分数
		public static final String SCORE = "score";
		// 奖品ICON
		public static final String WIN_ICON = "win_icon";
		// 描述
		public static final String DESC = "name";
		// 图片URL
		public static final String ICON = "icon";
		// showid
		public static final String SHOW = "show";

		/**
		 * PRODUCT, RANDOM_CODE and PRODUCT_TYPE hold "product", "randomData" and "product_type";
		 * "product" is also the text of YIGOU.YIGOU_PRODUCT.
		 */
		public static final String PRODUCT = "product";
		public static final String RANDOM_CODE = "randomData";
		public static final String PRODUCT_TYPE = "product_type";

		/**
		 * WINSCORE holds "product_score", separate from SCORE ("score") above; RATE_VALUE and
		 * WINTYPE ("is_gather_silvercoin") are further separate entries.
		 */
		public static final String WINSCORE = "product_score";
		public static final String RATE_VALUE = "rate_value";
		public static final String WINTYPE = "is_gather_silvercoin";

	}

	/**
	 * MULTiple holds "multiple"; SCORE and ALLSCORE are separate keys, "score" and "allscore".
	 */
	public static final class BreakEgg {
		// 昵称
		public static final String NICK_NAME = "nick_name";
		// 倍率
		public static final String MULTiple = "multiple";
		// 日期
		public static final String DATE = "create_date";
		// 分数
		public static final String SCORE = "score";
		// 总分数
		public static final String ALLSCORE = "allscore";

	}

	/**
	 * 粉丝服务
	 *
	 */
	public static final class Exchange {
		// 数量
		public static final String COUNT = "sun";
		// 列表：礼品类型(1:服务 2:实体 3:虚拟)
		public static final String TYPE = "giftType";
		// 状态
		public static final String STATUS = "status";
		// 名称
		public static final String NAME = "giftName";
		// 用户名
		public static final String USERNAME = "userName";
		// 图片URL
		public static final String PIC = "icon";
		// 金币和银币
		public static final String GOLD = "gold";
		/**
		 * GOLD ("gold") and SILVER ("silver") are two separate entries; My.GOLD holds "GOLDCOIN",
		 * which does not match either.
		 */
		public static final String SILVER = "silver";
		// giftId
		public static final String ID = "giftId";
		// 描述
		public static final String DESCSIM = "giftDesc";
		// 描述
		public static final String DESCDET = "contDesc";
		// 时间
		public static final String TIME = "time";
		// 价格
		public static final String PRICE = "price";
		// 中奖单号
		public static final String ORDERID = "giftNumber";

		/**
		 * Snake case, "lottery_type", unlike the camel-case gift keys above such as "giftType" and
		 * "giftName".
		 */
		public static final String LOTTERYTYPE = "lottery_type";
	}

	// 任务列表
	public static final class Task {
		public static final String USER_ID = "user_id";
		/**
		 * TASKLIST names the list entry "firstActionList", not "list" as in MEMBER_BOOKED_IN.
		 */
		public static final String TASKLIST = "firstActionList";
		/**
		 * Holds "a_type", not "action" as App.ACTION does.
		 */
		public static final String ACTION = "a_type";
		public static final String NAME = "name";
		// 任务分值
		public static final String SCORE = "score";
		public static final String DESC = "desc";
		public static final String URL = "url";
		// 任务活动分值
		public static final String TASK_ACTIVITY_SCORE = "active_score";
		// 任务图片
		public static final String TASK_PIC_URL = "picurl";
		// 任务活动
		public static final String TASK_IS_ACTIVITY = "is_active";
		// 任务活动可显
		public static final String TASK_ACTIVITY_VIEWINFO = "is_active";
		// 已完成数量
		public static final String FINISHEDCOUNT = "finishedCount";

		// 每日竞猜：用户选择完成的题目
		public static final String CHOOSE_OVER = "chooseIsOver";
		// 硬派任务上传载播的任务列表
		public static final String SHOOSE_FINISH_SHOW_CONTENT = "shooseTaskContents";

		// 硬派任务任务接口返回中包含的对象
		public static final String TASKINFO = "taskInfo";

		/**
		 * ALLNUM and COMPNUM hold the same texts as TODAY_ALL_TASK and TODAY_DONE_TASK below, so
		 * each pair reads one entry.
		 */
		public static final String ALLNUM = "chooseAllNum";
		public static final String COMPNUM = "choosedTaskNum";

		/**
		 * ALL_COUNT ("t_count") and FINISH_COUNT ("f_count") differ from FINISHEDCOUNT
		 * ("finishedCount"); TASK_IS_ACTIVITY and TASK_ACTIVITY_VIEWINFO above both hold
		 * "is_active".
		 */
		public static final String ALL_COUNT = "t_count";
		// 完成数量
		public static final String FINISH_COUNT = "f_count";
		// 完成状态
		public static final String STATU = "over";
		// 今日任务总数
		public static final String TODAY_ALL_TASK = "chooseAllNum";
		// 今日已完成任务数
		public static final String TODAY_DONE_TASK = "choosedTaskNum";
	}

	/*
	 * 预约
	 */
	public static final class OrderBus {
		// 编码
		public static final String CODE = "code";
		// 描述信息
		public static final String DESC_INFO = "descInfo";
		// 状态
		public static final String STATUS = "status";
		// 描述
		public static final String DESC = "description";
		// 消息
		public static final String MSG = "msg";
		// 分数
		public static final String SCORE = "score";
		// 图片
		public static final String PIC = "pic";
		/**
		 * Shares "to_phone" with MEMBER_MEAL.MEAL_NUMBER.
		 */
		public static final String TO_PHONE = "to_phone";
		/**
		 * Upper-case "ID", while the other keys in this group are lower case.
		 */
		public static final String ID = "ID";
		public static final String TITLE = "title";
		public static final String ORDERTYPE = "order_type";
		public static final String PRICE = "price";
		public static final String URL = "url";
		/**
		 * ICON ("icon"), IMAGE ("image") and PIC ("pic") are three separate entries.
		 */
		public static final String ICON = "icon";
		public static final String IMAGE = "image";
		public static final String ISWARD = "isward";

	}

	// 期數
	public static final class Qi {
		// 下注ID
		public static final String ID = "BETID";
		// 下注金额
		public static final String BETSCORE = "BETSCORES";
		// 期数
		public static final String VERSION = "BETVERSION";
		// 开奖时间
		public static final String DATE = "RUNTIME";
		// 结果1
		public static final String RESULT1 = "RESULT1";
		// 结果2
		public static final String RESULT2 = "RESULT2";
		/**
		 * Keys in Qi are upper case except SECOND, which holds "neartime".
		 */
		public static final String WINUSERCOUNT = "WINUSERCOUNT";
		public static final String BETNUMS = "BETNUMS";
		public static final String SECOND = "neartime";
		public static final String ISOVER = "ISOVER";
		public static final String ALLBETSCORE = "ALLBETSCORE";
		/**
		 * GAIN holds "PROFITANDLOSS"; the constant name does not appear in its text.
		 */
		public static final String GAIN = "PROFITANDLOSS";

	}

	/**
	 * 易购分类
	 */
	public static final class YIGOU {
		// 编码
		public static final String ID = "id";
		// 商品类型
		public static final String PRODUCT = "producttype";
		// 价格
		public static final String PRICE = "price";
		// 信息
		public static final String INFO = "info";
		// 商品
		public static final String YIGOU_PRODUCT = "product";
		// 价格信息
		public static final String YIGOU_PRIZE = "price_info";
		// 商品信息
		public static final String YIGOU_INFO = "product_info";
		/**
		 * PROD_TYPE and HOME_TYPE both hold "type", so they read one entry; the same text is held
		 * by CircleDynamic.TYPE, MEMBER_MEAL.MEAL_TYPE and Activity.OPTERATION.
		 */
		public static final String PROD_TYPE = "type";
		// 总卖出
		public static final String SALE = "sale";
		// 天翼商品
		public static final String TIANYI_PRODUCT = "business";
		public static final String TIANYI_TITLE = "title";

		/**
		 * Holds "obj_id", the same text as Activity.OBJECTID.
		 */
		public static final String HOME_OBJ_ID = "obj_id";
		public static final String HOME_TYPE = "type";

	}
}
