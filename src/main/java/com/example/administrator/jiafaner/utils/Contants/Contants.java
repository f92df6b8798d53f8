/*
 * Holds the server endpoint addresses as public static strings. Each one is formed once, when the
 * class is initialized, by appending a path that begins with Portal/ to the base Url. The base
 * values come from the system properties jiafaner.url and jiafaner.imgUrl, falling back to the
 * built-in defaults, so a property has to be set before anything first reads this class to take
 * effect. Callers read the fields directly, and no method here builds or checks an address. The
 * short-video values and the watermark path at the end are standalone settings that do not depend
 * on Url.
 */
package com.example.administrator.jiafaner.utils.Contants;

/**
 * All members are static. Fields without final can be reassigned by any code at run time, final
 * ones are fixed once initialization has run, and both kinds are mixed throughout the list.
 */
public class Contants {

    /**
     * Every endpoint below is this value plus a path with no leading slash, so the value must end
     * with a slash; with the default, Login becomes the default base followed by
     * Portal/User/login/. Reassigning Url later changes none of the endpoint strings, since they
     * were concatenated from it during initialization.
     */
    public static  String Url =System.getProperty("jiafaner.url", "https://api.portal.example/v2/");
    /**
     * Read the same way as Url, under its own property. Its default is the same root without the
     * v2/ segment, and no field in this class is built from it.
     */
    public static  String  imgUrl = System.getProperty("jiafaner.imgUrl", "https://api.portal.example/");

    /**
     * Static initializers run in declaration order, and a simple-name forward reference to Url
     * here would not compile, so Url has to stay declared above this and all later fields.
     */
    public static String PDYX = Url + "Portal/User/getPortal";
    public static String UpImage = Url + "Portal/Basic/Faceupload";
    /**
     * Ends with a trailing slash, as Register does, while every other path here ends without one.
     */
    public static String Login = Url + "Portal/User/login/";
    public static String ExitLogin = Url + "Portal/User/loginOut";
    public static String Register = Url + "Portal/User/reg/";
    public static String WJPassWord = Url + "Portal/User/getPawd";
    public static String resetPassWord = Url + "Portal/User/setPawd";
    public static String GetCode = Url + "Portal/User/getCode";
    public static String UpIdCard = Url + "Portal/Me/cardUpload";
    public static String FaXianList = Url + "Portal/Find/home";
    public static String FaXianXiangQing = Url + "Portal/Find/vHome";
    public static String JuBao = Url + "Portal/Find/sReports";
    public static String ShouCang = Url + "Portal/Find/sCollect";
    public static String Me = Url + "Portal/Me/ushome";
    public static String SJMe = Url + "Portal/Bues/cHome";
    public static String AnLiList = Url + "Portal/Case/myCaseList";
    public static String AnLiDetils = Url + "Portal/Case/viewCase";
    public static String DelectAnli = Url + "Portal/Case/delCase";
    public static String RenWuList = Url + "Portal/Task/myTaskList";
    public static String RenWuDetils = Url + "Portal/Task/viewTask";
    public static String RenWuDelect = Url + "Portal/Task/delTask";
    public static String GeRenZhuYe = Url + "Portal/Home/myHome";
    public static String ShouCangListView = Url + "Portal/Collect/aCollect";   //收藏
    public static String GouTongListView = Url + "Portal/Collect/aComment";   //沟通
    public static String LingQianAndJinBi = Url + "Portal/Assets/mysets";    //领钱和金币
    public static String AddAnli = Url + "Portal/Case/CreateCase";
    public static String QianDaoZong = Url + "Portal/Me/PointsPage";
    public static String QianDao = Url + "Portal/Me/eSign";
    public static String SuPei = Url + "Portal/Me/eMatch";
    public static String ShenFenRenZheng = Url + "Portal/Me/getIdcard";
    public static String HuoQuPhone = Url + "Portal/User/gPhone";
    public static String AlterPhone = Url + "Portal/User/cPhone";
    public static String AlterPwd = Url + "Portal/User/cPawd";
    public static String HuoQuTiShi = Url + "Portal/Setting/gNotice";
    public static String SetTiShi = Url + "Portal/Setting/sNotice";
    public static String JiBenXinXi = Url + "Portal/Basic/getBasicInfo";
    public static String XiuGaiJBXX = Url + "Portal/Basic/UpdateBinfo";
    public static String AllXX = Url + "Portal/Message/info";
    public static String QUESTION_LIST = Url + "Portal/Qa/QaList";
    public static String GET_NAME_AND_HEADIMG = Url + "Portal/Speak/getName";
    public static String MyZY = Url + "Portal/Home/CreateHome";
    public static String JobXQ = Url + "Portal/Home/vWexp";
    public static String AddGZJL = Url + "Portal/Home/CreateWexp";
    public static String JYJLXQ = Url + "Portal/Home/vUexp";
    public static String AddJYJL = Url + "Portal/Home/CreateUexp";
    public static String WTXQ = Url + "Portal/Qa/viewQa";
    public static String HF = Url + "Portal/Qa/addAns";
    public static String Search = Url + "Portal/Search/search";
    public static String GongGao = Url + "Portal/Notice/NoticeList";
    public static String LingQian = Url + "Portal/Notice/lqCharge";
    public static String BaoJia = Url + "Portal/Notice/myQuoted";
    public static String TuiSong = Url + "Portal/Notice/mySends";
    public static String DaoJu = Url + "Portal/Notice/propsEffect";
    public static String RenWu = Url + "Portal/Notice/taskExp";
    public static String SJXQ = Url + "Portal/Active/vbues";
    /**
     * Resolves to the same string as TGZ further down, so both names address one endpoint.
     */
    public static String SJHDList = Url + "Portal/Bues/myAdList";
    public static String SJHDDelct = Url + "Portal/Bues/delAdForever";
    public static String DZ = Url + "Portal/Qa/setLike";
    public static String FaBuWT = Url + "Portal/Qa/CreateQa";
    public static String SHARE = Url + "Portal/Share/myshare";
    public static String HDXX = Url + "Portal/Bues/setadOffline";
    public static String HDTG = Url + "Portal/Bues/setadOnline";
    /**
     * Same path as PAIDORDER200 in the appointment group; reassigning one field does not change
     * the other.
     */
    public static String CZ = Url + "Portal/Mypay/setMyassets";
    public static String DH = Url + "Portal/Me/cMoneyToGolds";
    public static String MX = Url + "Portal/Assets/getList";
    public static String WYBJ = Url + "Portal/Find/sendPrice";
    public static String WYTS = Url + "Portal/Find/sendAd";
    public static String WDHD = Url + "Portal/Bues/CreateAd";
    public static String UPLOGO = Url + "Portal/Bues/Logoupload";
    public static String GSZYXQ = Url + "Portal/Bues/viewCom";
    public static String CJGSZY = Url + "Portal/Bues/CreateComp";
    public static String SJSFB = Url + "Portal/Task/CreateTask";
    public static String GetAgreeJiaoHuan = Url + "Portal/Speak/setChange";
    public static String ISGETTARGET = Url + "Portal/Speak/getChange";
    public static String SENDSINGlEPHONE = Url + "Portal/Speak/sendSinglePhone";
    public static String GetJiaoHuan = Url + "Portal/Speak/sendPhone";
    public static String YZORSJS = Url + "Portal/User/setSortid";
    public static String JUDGESENDMONEY = Url + "Portal/Speak/isCanSpeak";    //判断发红包的限制
    public static String TOSENDMONEY = Url + "Portal/Speak/payToSpeak";    //发红包
    public static String INFOGET = Url + "Portal/Message/index";  //收消息
    public static String FIRSTSEND = Url + "Portal/Find/sComment";    //首次沟通
    /**
     * Duplicate of the SJHDList path; editing only one of the two lines would make them differ.
     */
    public static String TGZ = Url + "Portal/Bues/myAdList";
    public static String HDXQ = Url + "Portal/Bues/viewMyAd";
    public static String COMPAREVERSION = Url + "Portal/Basic/getVersion";
    public static String SELLER = Url + "Portal/Agents/getBues";//  成为卖家
    public static String TRADE = Url + "Portal/Agents/getTrans";//交易
    public static String STOP = Url + "Portal/Agents/getCloseBues";//暂停交易
    public static String REGISTRATION = Url + "Portal/User/setRegid";   //设置极光id
    public static String GET_CASH = Url + "Portal/Assets/withDraw"; //个人中心提现
    public static String GET_CASH_DETAIL = Url + "Portal/Assets/viewDraw"; //提现明细单
    /**
     * First final field. From here on the modifier varies line by line, so check it before
     * assigning; final fields still take Url as it stood at initialization.
     */
    public static final String GET_CASH_LIST = Url + "Portal/Assets/drawList"; //提现记录
    public static final String DAILY_TASK = Url + "Portal/Daily/dailyTask"; //每日任务界面
    public static final String OnLYCode = Url + "Portal/User/getOnlyCode"; //获取平台唯一码
    public static final String PDPhone = Url + "Portal/User/cPhoneExist";  // 判断手机号是否注册
    /**
     * Not final again, unlike the lines just above, so this one can be swapped at run time.
     */
    public static String CreateProject = Url + "Portal/Cons/CreateProject";  //工匠发布接单广场
    public static String ProjectList = Url + "Portal/Cons/projectList";  //工匠发布项目列表
    public static String delProject = Url + "Portal/Cons/delProject"; //工匠删除项目
    public static String viewProject = Url + "Portal/Cons/viewProject"; //工匠项目详情
    public static final String CREATE_SGD_HOMEPAGE = Url + "Portal/Cons/CreateHome";  //工匠创建个人主页
    public static String projectHome = Url + "Portal/Cons/myHome"; //修改项目主页
    public static String SGDMe = Url + "Portal/Cons/cHome";   //工匠个人页面

    /**
     * 预约
     */
    public static String APPOINTDETAIL = Url + "Portal/Orders/makeMyOrders"; // 预约详情
    public static String ORDERCOMMIT = Url + "Portal/Orders/saveOrders";  //提交预约
    /**
     * Same path as CZ. The coin amount in the comment is not part of the address, which carries no
     * parameters.
     */
    public static String PAIDORDER200 = Url + "Portal/Mypay/setMyassets";  //支付200金币
    public static final String GETMYCOINS = Url + "Portal/Qa/myGolds";   //获取当前金币总数
    public static final String ISBEST = Url +"Portal/Qa/setOptimal" ;    //设置最佳
    public static final String MYORDER = Url + "Portal/Orders/myOrdersList"; //我的预约
    public static final String ORDERDETAIL = Url+"Portal/Orders/salerViewOrder";  // 卖家查看预约
    public static final String CANCELTRADE = Url+"Portal/Orders/cancelOrder" ;  //  大咖取消交易
    public static final String WATCHDETAIL = Url+"Portal/Orders/buyerViewOrder" ;  //大咖观察
    public static final String LAUNCHTRADE = Url+"Portal/Orders/createTrans" ; //大咖发起交易
    public static final String CONFIRM = Url+"Portal/Orders/confirmTrans" ; //我的接口-确定按钮
    public static final String  TRADESUCCESS = Url+"Portal/Orders/cSuccess";  //交易成功
    public static final String COMPLAINORDER = Url+"Portal/Orders/cPlaints";   //大咖投诉
    public static final String ORDERASSESS = Url+"Portal/Orders/setEvaluation";   //大咖评价
    public static final String VIDEOLIST = Url+"Portal/Video/myVideoList" ;  //服务视频列表
    public static final String DELETEVIDEO = Url+"Portal/Video/delVideo" ; //删除视频接口
    public static final String JUDGEFIRSTAPPOINTMENT = Url+"Portal/Orders/checkTrans"; //判断是否是第一次预约
    public static final String LOADINGVIDEO = Url+"Portal/Video/createVideo"; // 更新或创建服务视频
    /**
     * 商城
     */
    public static final String GOODLIST = Url+"Portal/Mall/proList" ; //商品菜单列表
    public static final String SALESDETAILS = Url+"Portal/Mall/viewDetail" ;// 商品详情
    public static final String CreatSalesDD = Url+"Portal/Mall/createOrders";//立即购买，创建订单接口
    public static final String AddAddr = Url+"Portal/Mall/createAddress"; //创建地址
    public static final String SaveOrders = Url+"Portal/Mall/saveOrders"; // 商品订单提交
    public static final String PSuccess  = Url+"Portal/Mall/pSuccess"; //支付成功接口
    public static final String MyGoodListOrder = Url+"Portal/Mall/myOrdersList";//我的商品
    public static final String viewOrders =  Url+"Portal/Mall/viewOrders" ; // 我的商品-->查看物流
    public static final String DELETE_ORDER = Url+"Portal/Mall/cancelOrder";  //删除订单
    public static final String PAYORDER = Url+"Portal/Mall/payOrder"; // 付款方法
    public static final String NOTIFYSEND = Url+"Portal/Mall/gSend"; // 提醒发货
    public static final String SALESORDERLIST = Url+"Portal/Mall/salesOrdersList"; // 卖家-》  商品订单
    public static final String salesViewOrders = Url+"Portal/Mall/salesViewOrders";// 卖家-》 物流
    public static final String  SENDGOOD = Url+"Portal/Mall/transmitGoods" ;// 商品订单-订单列表-》商品-》发货
    public static final String MAKESURE = Url+"Portal/Mall/confirmReceipt" ; // 确认收货



    /**
     * 发现
     */

    public static final String RECOMMENDUSER = Url + "Portal/Find/recommendUsers";  //  发现首页推荐用户
    public static final String COLLECTION = Url + "Portal/Find/setCollects"; //收藏
    /**
     * Shares its path with BAOJIA further down.
     */
    public static final String GETYUSUAN = Url +"Portal/Find/getPrice";     //获取预算
    public static final String  BAOJIADETAIL = Url +"Portal/Notice/viewQuoted";  //查看报价详情
    public static final String EDITBAOJIAO = Url +"Portal/Notice/setQuoted" ;  //修改报价
    public static final String GETIDEA = Url +"Portal/Setting/getRaiders"; //平台详情页链接


    /**
     *  个人中心-->我的商品-->查看列表
     */
    public static final String SHOWBUYSDATA = Url + "Portal/Mall/buydatas";
    public static final String SIXAD = Url+ "Portal/Ad/picSwitch";
    public  static final String JUDGEPUTQUESTION = Url +"Portal/Qa/checkSetQa" ;//判断是否能发布问题

    /**
     * Same path as GETYUSUAN above, and both are final, so the two always hold the same string.
     */
    public static final String BAOJIA = Url + "Portal/Find/getPrice";    //获取报价详情

    //短视频模块
    public static float DEFAULT_DURATION_LIMIT = 30;// 短视频限制
    public static float DEFAULT_MIN_DURATION_LIMIT = 5;// 短视频限制
    /**
     * Kept as an int rather than a float like the limits above, so fractional values cannot be
     * set.
     */
    public static int DEFAULT_BITRATE = 2000000;// 视频 码率
    /**
     * 水印路径,以assets开头
     */
    public static String WATER_MARK_PATH = "assets://Qupai/watermark/qupai-logo.png";


}
