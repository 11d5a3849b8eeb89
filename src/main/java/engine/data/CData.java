package engine.data;

import engine.frame.info.CDisplay;

import peldelin.farmbubble.lite.chs.R;

public class CData {
	//[移植数据]
	public static final int CURRENT_WID = 480;		//当前设备的宽度
	public static final int CURRENT_HEI = 854;		//当前设备的高度

	//[基本]
	public final static int EMPTY = 5000;			//空白
	public final static int ONE_SEC = 1000;			//1秒
	public final static int TIME_NUM = 10;			//数字显示时间
	/**
	 * Worked number: 10 * 3 = 30, in the same unit as TIME_NUM.
	 */
	public final static int TIME_VIBRATE = TIME_NUM * 3;//震动时间
	public final static int TOUCH_OFFSET = 15;		//触屏偏移量
	public final static int RANDOM_TOTAL = 700;		//随机处理总数

	public final static int COUNT_INIT_STYLE = 4;	//随机块色数量

	public final static int DIRECT_LEFT	= 0;		//左
	public final static int DIRECT_UP	= 1;		//上
	public final static int DIRECT_RIGHT= 2;		//右
	public final static int DIRECT_DOWN	= 3;		//下

	public final static int COUNT_ADDBALL = 5;		//下降5行出现新球
	//[开关]
	public final static int SWITCH_CLOSE = 100;		//开关当前状态关
	public final static int SWITCH_OPEN = 101;		//开关当前状态开
	/**
	 * This is a counter, not a flag. initData checks it for values below 1.
	 */
	public static int initCount = 0;				//只限初始化次数用，无其他
	//[对话框]
	public final static int DIALOG_EXIT= 500;		//对话框ID退出
	public final static int DIALOG_ID_OPTION = 501;	//对话框设置
	public final static int DIALOG_ID_BACKMENU=502;	//回到主菜单

	//[状态]		
	public final static int NEED_SHOW_LOGO = 400;	//当前需要显示开场界面
	public final static int NEED_MENU = 401;		//显示菜单
	public final static int NEED_GAME = 402;		//显示游戏
	public final static int NEED_EXIT = 403;		//关闭游戏
	
	//[游戏状态]
	public final static int GS_INIT = 201;			//游戏状态 = 初始化
	public final static int GS_LOGO = 202;			//游戏状态 = 显示厂商LOGO
	public final static int GS_LOGO_WAIT = 207;		//厂商Logo等待
	public final static int GS_PAUSE = 203;			//游戏状态 = 暂停
	public final static int GS_OVER = 204;			//游戏状态 = 结束
	public final static int GS_MENU = 205;			//游戏状态 = 主菜单
	public final static int GS_GAME = 200;			//游戏状态 = 游戏中
	public final static int GS_BOOM = 210;			//小球爆炸
	public final static int GS_DOWN = 219;			//小球下落
	public final static int GS_LEVELUP = 217;		//游戏状态 = 升级
	public static final int GS_SHOW_FIRSTHINT = 218;//显示第一次提示

	//[消息]	
	public final static int MSG_FINISH = 300;		//消息：结束游戏
	public final static int MSG_PAUSE = 301;		//消息：暂停
	public final static int MSG_INIT_LOGO = 302;	//消息：初始化开场
	public final static int MSG_INIT_MENU = 303;	//消息：初始化菜单
	public final static int MSG_INIT_GAME = 304;	//消息：初始化游戏
	
	public final static int MSG_START_RANK = 305;	//消息：开始排行榜
	public final static int MSG_START_SET = 306;	//消息：开始Settings页
	public final static int MSG_START_ABOUT = 307;	//消息：开始About页
	public final static int MSG_START_HELP = 308;	//消息：开始游戏规则页
	public final static int MSG_START_MORE = 309;	//消息：开始更多游戏页
	public final static int MSG_START_EXIT = 310;	//消息：退出游戏
	public final static int MSG_SUBMIT = 311;		//消息：提交分数
	public final static int MSG_START_CHALLENGE = 312;//消息：开始挑战自己
	public final static int MSG_START_PROFILE = 313;//消息：开始人物属性
	public final static int MSG_START_POST = 314;	//消息：开始发布
	public final static int MSG_EXIT_GAME = 315;	//发现用户放弃游戏
	public final static int MSG_HIDEADS = 316;		//关闭广告页
	public final static int MSG_SHOWADS = 317;		//显示广告页
	public final static int MSG_SHOWREPORT = 318;	//显示汇报UI
	public final static int MSG_MORE_GAME = 319;	//"MORE"菜单

	//[数字相关]
	public final static int TIME_BAR_X = 33;		//时间条x
	public final static int TIME_BAR_Y = 174;		//时间条y
	public final static int BESTSCORE_X = 8;		//高分数字x
	public final static int BESTSCORE_Y = 118;		//高分数字y
	public final static int CURSCORE_X = 100;		//当前分数数字 x
	public final static int CURSCORE_Y = 118;		//当前分数数字 y

	public final static int SCORE_GET_X = 10;			//当前分数增加 x
	public final static int SCORE_GET_Y = 120;			//当前分数增加 y
	public final static int SCORE_GET_SUMX = 54;		//当前分数增加一个间隔横向matrix值
	public final static int NUM_LEVEL_SUMX = 100;		//等级1个数字显示偏移量（横向）

	public final static int PAUSE2HEAD_X = 267;			//暂停页过度到正头页的偏移量x
	public final static int PAUSE2HEAD_Y = 70;			//暂停页过度到正头页的偏移量y

	//[菜单]
	public final static int MENU_BTN_SUMX = 0;		//特殊处理:按钮偏移
	public final static int MENU_BTN_SUMY = 15;		//特殊处理:按钮偏移
	public final static int MENU_BTN_X = 120;		//菜单按钮的x
	public final static int MENU_BTN_Y = 285;		//菜单按钮的y
	public final static int MENU_HEAD_BTN_X = 168;	//菜单按钮的x
	/**
	 * Negative, the same as MENU_TITLE_SUM2PADY. The head buttons start one menu pad (139) above
	 * the top edge.
	 */
	public final static int MENU_HEAD_BTN_Y = -139;	//菜单按钮的y
	public final static int MENU_END_BTN_X = 168;	//菜单按钮的x
	public final static int MENU_END_BTN_Y = 854;	//菜单按钮的y

	public final static int MENU_TITLE_SUM2PADX = 0;//标题到菜单的偏移距离
	public final static int MENU_TITLE_SUM2PADY = -139;//标题到菜单的偏移距离

	//[菜单样式]
	public final static int MENU_STYLE_PASS = 0;	//菜单按钮 Pass
	public final static int MENU_STYLE_OVER = 4;	//菜单按钮 Over
	public final static int MENU_STYLE_PAUSE = 2;	//菜单按钮 Pause
	public final static int MENU_STYLE_START = 1;	//菜单按钮 Start
	public final static int MENU_STYLE_LOSS = 3;	//菜单按钮 Loss
	public final static int MENU_STYLE_POST = 17;	//菜单按钮 Post
	public final static int MENU_STYLE_MODE = 5;		//菜单按钮 MODE
	public final static int MENU_STYLE_REPORT= 18;	//菜单按钮 Report

	//[High,Submit,About,Option,Exit,More]
	public final static int MENU_STYLE_HIGH = 7;
	public final static int MENU_STYLE_OPTION = 8;
	public final static int MENU_STYLE_ABOUT = 10;
	public final static int MENU_STYLE_MORE = 11;
	public final static int MENU_STYLE_EXIT = 12;
	public final static int MENU_STYLE_SUBMIT = 13;
	public final static int MENU_STYLE_MENU = 14;		//菜单 Main Menu
	public final static int MENU_STYLE_GAME = 6;		//菜单按钮 Game Mode
	public final static int MENU_STYLE_CHALLENGE = 15;  //菜单按钮 Challenge
	public final static int MENU_STYLE_PROFILE = 16;	//菜单按钮 Profile

	public final static int MENU_STYLE_HELP = 9;		//菜单按钮 Help
	public final static int MENU_PAD_X = 84;		//填充的X距离

	public final static int MENU_PAD_Y = 139;		//填充的Y距离

	//[逻辑运算相关]	
	public final static int V_COUNT = 8;			//正8象限
	public final static int COUNT_CAN_DIS = 3;		//至少连接3个同样包才能消除

	public final static int COUNT_ADDLINE = 10;		//射10次添加新一行

	public final static int LINE_COUNT_INIT = 6;		//游戏初始化几行

	public final static int BOOM_2_ITEM = 15;

	//[预设包]
	public final static int ITEM_STYLE_COUNT = 11;

	public final static int ITEM_STYLE_MIFENG = 7;	//蜜蜂
	public final static int ITEM_STYLE_QINGWA = 8;	//青蛙
	public final static int ITEM_STYLE_ZUANSHI = 9;	//钻石
	public final static int ITEM_STYLE_CHUTOU1= 10;	//锄头1
	public final static int ITEM_STYLE_CHUTOU2= 11;	//锄头2
	public final static int ITEM_STYLE_CHUTOU3= 12;	//锄头3

	//[关卡目标]
	public static final int[] mission = {3, 6, 9, 12, 15, 18, 21, 24, 27, 30};

	//[球的排列样式] 0空 1、2为不同的填充
	public static final int[][] style0 = {
		{0,1,0,0,1,0},
		{1,0,2,2,0,1},
		{0,1,0,0,1,0},
	};
	public static final int[][] style1 = {
		{0,1,0},
		{1,0,1},
		{0,2,0},
		{0,2,0},
		{1,0,1},
		{0,1,0},
	};
	public static final int[][] style2 = {
		{0,0,1,0,0},
		{1,2,0,2,1},
		{0,0,1,0,0},
	};
	public static final int[][] style3 = {
		{0,1,0},
		{0,2,0},
		{1,0,1},
		{0,2,0},
		{0,1,0},
	};

	//[游戏状态模式动画]
	public final static int READY_GO_TIME = 500;	//起始时动画时间
	public final static int FULL_TIME = 412;		//升级时一行行添满数字动画时间
	public final static int ROLE_STAY_TIME = 2500;	//剩10s时角色停留时间（然后继续前进）

	//显示人物时成绩显示坐标矫正
	public final static int CUR_ROLE_RECTW = 285;
	public final static int CUR_ROLE_RECTH = 240;
	public final static int CUR_ROLE_RECTX = 194;
	public final static int CUR_ROLE_RECTY = 17;
	public final static int CUR_ROLE_CENTERX = 401;
	public final static int CUR_ROLE_CENTERY = 120;
	
	//[位置规划]
	public static int[][] gamePos = { 				//[0]X [1]Y
		{0,0},										//游戏背景上
		{0,695},									//游戏背景下
		{452,94},									//游戏pause 暂停按钮
		{0,211},									//游戏Pause背景坐标
		{74,9,406},									//游戏三个数字位置：第一个为起始位置，第二个为空余宽度，第三个为数字单位对齐的x;;没第三个，以数字中心X为基准
		{119,185},									//游戏当前级别xy
		{328,120},									//Pause时角色坐标
		{154,140},									//游戏道具标志
		{154,150},									//游戏IM文字
		{400,138},									//游戏添加分数开始(平顶)
		{189,620},									//游戏枪x,y
		{47,67},									//游戏枪中心球
		{327,671},									//游戏下一个球xy
		{0,600},									//下落小球的位置
		{29,45},									//游戏当前小球
		{22,25},
		{0,580},									//底部
		{34,642},									//射击时间点
		{114,69},									//游戏当前分数
		{12,13},									//游戏抛物线圆点半径
		{214,75},									//分数增加数字
		{39,107},									//球下沉量
		{155,380},									//菜单按钮经典模式
		{151,473},									//菜单按钮99球模式
		{29,569},									//菜单按钮high
		{255,569},									//菜单按钮挑战
		{27,648},									//菜单按钮profile
		{255,648},									//菜单按钮options
		{246,608},									//游戏积分缩小动画
		{0,152},									//当前分数按钮
		{31,180},									//枪上面球数量
		{450,300},									//游戏帮助
		{20,300},									//游戏汇报
		{231,75},									//分数时间数字1
		{279,75},									//分数时间数字2
		{328,75},									//分数时间数字3
		{274,88},									//分数时间冒号1
		{323,88},									//分数时间冒号2
		{240,177},									//GAME OVER
		{241,356},									//READY, GO!
		{280,0},									//菜单按钮more
		{480,671},									//选择颜色时的？号
		{241,200}									//Pause时人物坐标
	};
	/**
	 * Scales every gamePos value in place by CDisplay.getScaleX(), Y values included, so the
	 * layout is written for the 480-wide reference screen. The int cast truncates: at a scale of
	 * 1.5, {0,695} becomes {0,1042}. Reads of gamePos before this call see the unscaled values.
	 */
	public static void initData(){
		// initCount makes the scaling run only once. A second pass would multiply the already scaled
		// values again, for example 695 to 1042 to 1563 at 1.5.
		if(initCount<1){
			for (int i = 0; i < gamePos.length; i++) {
				// Loops over each row's own length, so the three-value row 4 has its third value
				// scaled as well.
				for (int j = 0; j < gamePos[i].length; j++) {
					gamePos[i][j] = (int) (gamePos[i][j]*CDisplay.getScaleX());
				}
			}
			initCount++;
		}
	}
	//[各个层级显示位置BUFF]
	public static final int POS_GAME_BGU = 0;			//上背景
	public static final int POS_GAME_BGD = 1;			//下背景
	public static final int POS_GAME_PAUSE = 2;			//游戏Pause 暂停按钮
	public static final int POS_GAME_FLOOR = 3;			//游戏Pause背景坐标xy
	public static final int POS_GAME_GUN_NEXT = 12;		//下一个球xy
	public static final int POS_GAME_TIME = 4;			//时间相关数字
	/**
	 * Rows 33 to 35 each hold one of the three time digits, so this index is the first of three.
	 */
	public static final int POS_GAME_SCORETIME_NUM = 33;//分数时间数字显示ui
	/**
	 * The two colons are rows 36 and 37, so this index is the first of two.
	 */
	public static final int POS_GAME_SCORETIME_MH = 36;//分数时间冒号ui
	public static final int POS_GAME_LEVEL = 5;			//当前级别
	public static final int POS_GAME_ITEM_MISSION = 7;	//道具图片
	public static final int POS_GAME_IM_TXT = 8;		//道具工具连击图片
	public static final int POS_GAME_ADDSCORE = 9;		//添加分数开始显示
	public static final int POS_GAME_BALL_NUM = 30;		//枪上面球数量
	public static final int POS_GAME_GUN = 10;			//枪显示的坐标xy点
	public static final int POS_GAME_GUN_CENTER = 11;	//枪中心球
	public static final int POS_GAME_DOWNOVER = 13;		//下落小球的位置buff
	public static final int POS_GAME_CURBALL = 14;		//当前小球xy
	public static final int POS_GAME_DOWNCOUNT = 21;	//球下沉量
	public static final int POS_GAME_CIRCLE = 19;		//抛物线圆点半径
	public static final int POS_GAME_SCORE_NUM = 20;	//分数增加数字1,2,3,4... UI
	public static final int POS_GAME_SHOTTIME = 17;		//射击时间点
	public static final int POS_GAME_SCORE = 18;		//当前分数xy坐标
	public static final int POS_GAME_DISCOUNT = 29;		//当前分数按钮xy坐标（钮为：数字边上的）
	public static final int POS_GAME_SCOREDOWN = 28;	//低级向高级升级时，分数缩小动画xy坐标
	public static final int POS_GAME_READY = 39;		//游戏初始状态：Ready，go
	public static final int POS_GAME_HELP = 31;			//游戏帮助
	public static final int POS_GAME_REPORT = 32;		//游戏汇报
	public static final int POS_GAME_OVER = 38;			//GameOver Title
	public static final int POS_GAME_PAUSE_SHOW = 42;		//Pause时人物坐标偏移量
	public static final int POS_GAME_WENHAO = 41;		//选择颜色时的？号
	public static final int POS_BOTTOM = 16;			//底部

	public static final int POS_MENU_CHAL = 25;			//菜单按钮挑战
	public static final int POS_MENU_HIGH = 24;			//菜单按钮high
	public static final int POS_MENU_MD_9 = 23;			//菜单按钮99球模式
	public static final int POS_MENU_MD_C = 22;			//菜单按钮经典模式
	public static final int POS_MENU_MORE = 40;			//菜单按钮more
	public static final int POS_MENU_OPTI = 27;			//菜单按钮options
	public static final int POS_MENU_PROF = 26;			//菜单按钮profile
	//[道具]
	public static final int PROP_STAR = 10;				//星星
	public static final int PROP_BOOM = 8;				//炸弹
	public static final int PROP_COLOR = 9;				//转色

	//[引导时的状态值]
	public static final long TIME_SHOT_WAIT = 1000;		//射击后等待时间
	//[数字渐变偏移]
	public static final int PUBLIC_ALPHA = 150;			//公共透明度
	//[出现小球动画]
	public static final int CAGE_X = 20;				//出现笼子的坐标x
	/**
	 * Unlike the constants around them, CAGE_Y, CAGE_SHOW_Y and CAGE_HIDE_Y are not final, so they
	 * can be reassigned at runtime. They start at the reference height, except CAGE_SHOW_Y.
	 */
	public static int CAGE_Y = 854;						//出现笼子的坐标y
	public static int CAGE_SHOW_Y = 700;				//笼子显示时的坐标y
	public static int CAGE_HIDE_Y = 854;				//笼子隐藏时的坐标y
	public static final int CAGE_SPDY = 10;				//笼子移动速度y
	public static final int CAGE_SHOW_TIME = 1000;		//笼子显示时间

	public static final int SPD = 10;
	public static final int SPD_X = 10;
	public static final int SPD_Y = 10;
	public static final int SPD_TIME = 10;//每跑多久增加速度
	public static final int SPD_TURN = 5;//每跑多少格增加速度
	public static final int LOSS_COUNT = 3;

	public static final int TIME_CLICK = 350;		//点击判断间隔

	public static final String RANK_URL_HEAD = "http://www.rank-host.example:8080/webgame/rank.php";//排行榜地址头
	public static final String RANK_URL = "http://www.rank-host.example:8080/webgame/rank.php?gid=5&ttt=self&mid=";	//排行榜地址
	/**
	 * The character count of the head string, taken once at class load. RANK_URL starts with the
	 * same text, so this length marks where RANK_URL's query part begins.
	 */
	public static final int RANK_URL_HEAD_COUNT = RANK_URL_HEAD.length();	//排行榜地址头长度
	public static final String SUBMIT_URL = "http://www.rank-host.example:8080/webgame/score_up.php?gid=5";	//提交地址
	public static final String MORE_URL = "http://www.games-host.example:8080/en/m/";				//更多地址
	public static final String MORE_SITE_URL ="http://www.rank-host.example:8080/en/m/";//更多地址
	public static final String MYAPK_URL = "http://market.android.com/search?q=pname:peldelin.farmbubble.lite.en";//本APK的下载地址
	public static final String AD_KEY_WORDS = "android,game,movie,mp3,sound,music,download,soft,app";//广告关键字

	//按钮文字
	public static final int BTN_ALL_STR[] = {	//按钮显示对应的文字索引
		R.string.menu_start,
		R.string.menu_rank,
		R.string.menu_option,
		R.string.menu_help,
		R.string.menu_about,
		R.string.menu_more,
		R.string.menu_exit,
		R.string.menu_continue,
		R.string.menu_restart,
		R.string.menu_submit,
		R.string.menu_resume,
		R.string.menu_menu,
		R.string.menu_challenge,
		R.string.menu_profile,
		R.string.menu_post,
		R.string.menu_99bubble,
		R.string.menu_classic,
		R.string.menu_mission,
		R.string.menu_report,
	};
	/**
	 * The sets shown for each menu style. Their lengths differ, from 2 entries for BTN_PASS to 6
	 * for BTN_START.
	 */
	public final static int BTN_START [] ={
		R.string.menu_start,
		R.string.menu_rank,
		R.string.menu_challenge,
		R.string.menu_profile,
		R.string.menu_post,
		R.string.menu_option,
};
	public static final int BTN_PASS[] = {R.string.menu_continue,	R.string.menu_menu,		};
	public static final int BTN_LOSS[] = {R.string.menu_restart,	R.string.menu_report,	R.string.menu_submit,		R.string.menu_menu,};
	public static final int BTN_OVER[] = {R.string.menu_restart,	R.string.menu_report,	R.string.menu_menu};
	public static final int BTN_PAUSE[] = {R.string.menu_resume,	R.string.menu_report,	R.string.menu_option,		R.string.menu_menu,};
	public static final int BTN_MODE[] = {R.string.menu_99bubble,	R.string.menu_classic,	R.string.menu_mission,		R.string.menu_menu,};
	//[Mode]
	public final static int GM_99BALL = 602;
	public final static int GM_CLASSIC = 601;

	/**
	 * Holds a single row, so id 0 is the only valid first index.
	 */
	public static final int[][] timeArr = {	//时间表
		{100},								//id=0
	};

	public static final long TIME_LOGO_SHOW = 1000;//LOGO单幅显示时间
}
