/*
 * Holds the client's shared session fields and its list of server request addresses. Every URL_
 * constant is built once, when the class initializes, by joining IP with a servlet path and an api
 * query parameter. IP is IP_top, taken from the mall.host system property or its default, followed
 * by IP_end. The session fields BID, USER, KFID, SIGN and the isLogin flags are plain mutable
 * statics that callers read and overwrite. Static fields initialize in the order they are written,
 * so IP_top and IP_end must stay above IP, and IP above Img_URL and every URL_ constant.
 */
package com.zenrilin.mall.pojosql;

/**
 * All members are static and used as Constants.NAME without an instance. Most addresses end in
 * ?api=name, so extra request parameters must be appended with &. The URL_FIND_ addresses end in a
 * bare ?, so their first parameter follows directly. Some constants hold the same address:
 * URL_FenXiao and URL_FenXiao_Yongj, URL_GETADDRESS and URL_DIZHI_SSQ, and URL_Kuaidi_QX and
 * URL_Dingdan_QX. Editing one of a pair does not change the other.
 */
public class Constants {
	/** 登录跳转处理 */
	public static int SIGN;
	/** 微信支付*/
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * BID, BID_NAME, USER and KFID start as the string -1 until code assigns a value. Each is a
	 * plain static, so one copy is shared by every caller in the class loader, and writes from
	 * different threads are not synchronized.
	 */
	public static String BID = "-1";
	public static String BID_NAME = "-1";
	/**
	 * BID_CHANGE alone starts as the string 1 rather than -1.
	 */
	public static String BID_CHANGE = "1";
	/**
	 * USER is shared the same way as BID, so a value written by one screen is the value every
	 * other reader sees.
	 */
	public static String USER = "-1";
	public static String KFID = "-1";
	//接口地址
	public static String IP_top = System.getProperty("mall.host", "http://manager.mall.example:80/");
    /**
     * IP_WX is not joined with IP_end and builds no address in this class, so mall.host has no
     * effect on it.
     */
    public static String IP_WX="http://wx.mall.example:80/";
	/**
	 * This segment has no leading slash, so the slash between host and path must come from the end
	 * of IP_top.
	 */
	public static String IP_end = "CarInternet";

    /**
     * IP is not final, but Img_URL and the final URL_ strings take a copy of its value during
     * initialization. Assigning IP or IP_top later therefore changes only that field, and every
     * URL_ constant keeps the startup address.
     */
    public static String IP = IP_top + IP_end;

	/**
	 * Img_URL is IP plus one slash. With IP ending in CarInternet, a relative image path such as
	 * a/b.png can be appended directly to give CarInternet/a/b.png.
	 */
	public static final String Img_URL = IP + "/";

    /** 显示悬浮 */
	public static boolean isLoginShouy = false;
	/**
	 * Both isLogin flags start false. Like the other session fields, they are mutable and shared
	 * process-wide.
	 */
	public static boolean isLoginFax = false;

	/** 前四条轮播页 */
	public static final String URL_Banners = IP + "/YzzServlet.servlet?api=banner";
	/** 首页索引界面 */
	public static final String URL_ProductInfo = IP + "/EmpServlet.servlet?api=hotPro";
	/** 首页推荐商品 */
	public static final String URL_ShouyeTuijian = IP + "/EmpServlet.servlet?api=recommendPro";
	/** 首页自定义页 */
	public static final String URL_ShouyeZidingyi = IP + "/EmpServlet.servlet?api=floorProduct";
	/** 首页自定义广告图 */
	public static final String URL_ShouyeGuangGao = IP + "/EmpServlet.servlet?api=adImgs";
	/** 新版接口：根据父节点分类id查询一级分类信息及二级分类商品信息 */
	public static final String URL_Class = IP + "/CrhServlet.servlet?api=getFirstClassify2";
	/** 购物车界面加载信息 */
	public static final String URL_GouCar = IP + "/NewServlet.servlet?api=showShoppingcar";
	/** 购物车界面修改数量和规格 */
	public static final String URL_GouCarXiugai = IP + "/YzzServlet.servlet?api=balance";
	/** 购物车界面删除 */
	public static final String URL_GouCaiShanchu = IP + "/NewServlet.servlet?api=deleteShoppingcar";
	/** 加入购物车 */
	public static final String URL_GouCaiAdd = IP + "/YzzServlet.servlet?api=addtocar";
	/** 立即购买 */
	public static final String URL_LiJiGMAdd = IP + "/YzzServlet.servlet?api=buy";
	/** 根据一级分类得到一级分类信息 不根据分类节点 */
	public static final String URL_FenLei1 = IP + "/CrhServlet.servlet?api=getFirstClassify";
	/** 根据分类节点得到下级分类信息 */
	public static final String URL_FenLei2 = IP + "/CrhServlet.servlet?api=getUnderClassify";
	/** 获取商品的基本信息 */
	public static final String URL_ShangpXiangQing = IP + "/EmpServlet.servlet?api=goodDetail";
	/** 产品参数根据商品id加载参数 */
	public static final String URL_Canshu = IP + "/NewServlet.servlet?api=RelevanceGoodsParameter";
	/** 平价分页 */
	public static final String URL_Pingjias = IP + "/YzzServlet.servlet?api=allEvaluate";
	/** 评价根据商品id加载参数 */
	public static final String URL_Pingjias2 = IP + "/YzzServlet.servlet?api=findEvaluate";
	/** 商品介绍根据商品id加载参数 */
	public static final String URL_Pingjia = IP + "/APIServlet.servlet?api=Goodsproductdetail";
	/** 售后服务根据商品id加载参数 */
	public static final String URL_Fuwu = IP + "/APIServlet.servlet?api=SupportingService";
	/** 配送及配置根据商品id加载参数 */
	public static final String URL_Peisong = IP + "/APIServlet.servlet?api=GoodsConfiguration";
	/** 个人中心请求数据地址 */
	public static final String URL_YongHuZX = IP + "/CrhServlet.servlet?api=MemberInfo";
	/** 个人中心修改用户信息 */
	public static final String URL_YongHuXiuGai = IP + "/YzzServlet.servlet?api=editMemberInfo";
	/** 商品展示列表 */
	public static final String URL_Shangplieb = IP + "/NewServlet.servlet?api=lastClassifyProduct";
	/** 商品列表排序 */
	public static final String URL_ShangpliebPaixu = IP + "/NewServlet.servlet?api=seek";
	/** 审核经销商申请 */
	public static final String URL_addBussinessMember = IP + "/YzzServlet.servlet?api=addBussinessMember";
	/** 查询用户余额 */
	public static final String URL_getBalance = IP + "/CrhServlet.servlet?api=getBalance";
	//--------------------分销开始------------------------//
	/** 查询分销信息--合并到人请求 */
	public static final String URL_FenXiao = IP + "/BrandNewServlet.servlet?api=findExpend";
	/** 查询分销的客户信息 */
	public static final String URL_FenXiao_Kehu = IP + "/WeixinServlet.servlet?api=findCustomerByMemberId2";
	/** 查询分销信息收益 */
	public static final String URL_FenXiao_Yongj = IP + "/BrandNewServlet.servlet?api=findExpend";
	/** 查询提现信息绑定 */
	public static final String URL_FenXiao_Tixian_PanBangding = IP + "/BrandNewServlet.servlet?api=findMemberInfo";
	/** 保存提现信息绑定*/
	public static final String URL_FenXiao_TixianBangding = IP + "/BrandNewServlet.servlet?api=saveMemberInfo";
	/** 发送收入提现信息 */
	public static final String URL_FenXiao_Tixian = IP + "/BrandNewServlet.servlet?api=saveRoyaltyRecord";
	/** 查询收入提现信息 */
	public static final String URL_FenXiao_TixianJilu = IP + "/BrandNewServlet.servlet?api=findRoyaltyRecord";
	//-----------------------分销结束------------------------//
	/** 优惠运费信息 */
	public static final String URL_XQ_Yunfei = IP + "/NewServlet.servlet?api=orderById2";
	/** 满减信息 */
	public static final String URL_XQ_Youhui = IP + "/NewServlet.servlet?api=orderById1";
	/** 支付订单--生成支付订单 */
	public static final String URL_JS_test = IP + "/WeixinServlet.servlet?api=savePayOrder";
	/** 查询订单是否支付完成 */
	public static final String URL_JS_isOk = IP + "/NewServlet.servlet?api=orderPayStatus";

    /** 发票提交地址 */
    public static final String URL_Fapiao = IP + "/NewServlet.servlet?api=addreceipt";

	/** 根据属性分类查询属性值(自己写的方法)*/
    public static final String URL_SX_1 = IP + "/EmpServlet.servlet?api=classifyParameter";
	/** 筛选条件的接口*/
	public static final String URL_SX_2 = IP + "/EmpServlet.servlet?api=canshuSelect";
	/** 根据筛选条件查询得到商品信息*/
	public static final String URL_SX_3 = IP + "/EmpServlet.servlet?api=advancedSearch";


	/**
	 * URL_Kuaidi and the URL_Kuaidi_ constants below call several servlets, namely YzzServlet,
	 * MyServlet and NewServlet. The shared name prefix does not mean they share a servlet.
	 */
	public static final String URL_Kuaidi = IP + "/YzzServlet.servlet?api=express";
	/** 催货 */
	public static final String URL_Kuaidi_Cuihuo = IP + "/YzzServlet.servlet?api=beQuick";
	/** 退货 */
	public static final String URL_Kuaidi_TuiHuo = IP + "/YzzServlet.servlet?api=return";
	/** 取消订单 */
	public static final String URL_Kuaidi_QX = IP + "/MyServlet.servlet?api=cancelOrder";
	/** 确认收货 */
	public static final String URL_Kuaidi_QRSH = IP + "/YzzServlet.servlet?api=sureGet";
	/** 物流信息 */
	public static final String URL_Kuaidi_WULIU = IP + "/NewServlet.servlet?api=findTDTExpress";
	/** 物流评价 */
	public static final String URL_Kuaidi_PJ = IP + "/NewServlet.servlet?api=evaluate";

	/** 个人中心 获取预约地址 */
	public static final String URL_Grzx_Fuwu = IP + "/YzzServlet.servlet?api=pickup1";
	/** 个人中心 上门修理提交密码 加载 */
	public static final String URL_Grzx_Fuwu_Mm = IP + "/YzzServlet.servlet?api=fuwuPass";
	/** 查询默认地址 */
	public static final String URL_GETADDRESS = IP + "/NewServlet.servlet?api=getArea";
	/** 默认地址 */
	public static final String URL_MOREN_DIZHI = IP + "/YzzServlet.servlet?api=address";
	/** 地址展示 */
	public static final String URL_DIZHI = IP + "//YzzServlet.servlet?api=allAddress";
	/** 地址删除 */
	public static final String URL_DIZHI_Shanchu = IP + "//YzzServlet.servlet?api=deleteAddress";
	/** 地址增加 */
	public static final String URL_DIZHI_ADD = IP + "/YzzServlet.servlet?api=addAddress";
	/** 地址增加省市区 */
	public static final String URL_DIZHI_SSQ = IP + "/NewServlet.servlet?api=getArea";
	/** 地址修改 */
	public static final String URL_DIZHI_Xiugai = IP + "/NewServlet.servlet?api=editAddress";


	/** 上传凭证 */
	public static final String URL_Shangchuan_img = IP + "/NewServlet.servlet?api=imgGet";

	/** 获取从购物车提交订单的请求 */
	public static final String URL_Add_DingDan_goucar = IP + "/NewServlet.servlet?api=createOrder1";
	/** 获取从订单提交订单的请求 */
	public static final String URL_Add_DingDan_jiesuan = IP + "/NewServlet.servlet?api=buyOrder";
	/** 获取订单的请求 */
	public static final String URL_Dingdan = IP + "/MyServlet.servlet?api=orderdetail";
	/** 取消订单的请求 */
	public static final String URL_Dingdan_QX = IP + "/MyServlet.servlet?api=cancelOrder";
	/** 订单详情的请求 */
	public static final String URL_Dingdan_Xiangq = IP + "/NewServlet.servlet?api=findDertailByOrderId";

	/** 登录的请求 */
	public static final String URL_Login = IP + "/NewServlet.servlet?api=login";
	/** 注册请求验证手机 */
	public static final String URL_YZHUOQUYZM = IP + "/NewServlet.servlet?api=checkPhone";
	/** 注册的请求 */
	public static final String URL_Zhuce = IP + "/NewServlet.servlet?api=register";
	/** 修改密码 */
	public static final String URL_xiugaimm = IP + "/MyServlet.servlet?api=editMemberPassword";
	/** 找回密码 */
	public static final String URL_ZHMM = IP + "/NewServlet.servlet?api=findPass";
	/** 获取短信验证码 */
	public static final String URL_HQDuanXinM = IP + "/NewServlet.servlet?api=getCode";
	/** 验证验证码 */
	public static final String URL_YZDuanXinYZM = IP + "/NewServlet.servlet?api=checkCode";


	/** 关键词搜索查询数据 */
	public static final String URL_Soso = IP + "/CrhServlet.servlet?api=searchProductByKeyWord";
	/** 搜索产品根据条件查询得到价格或者存在数量（购物车使用）*/
	public static final String URL_LDJiageKucun = IP + "/YzzServlet.servlet?api=showProductByCsSelectIds";;

	/** 点赞的请求地址   */
	public static final String URL_ZAN = IP + "/NewServlet.servlet?api=likeIt";
	/** 商品详情网页 */
	public static final String URL_Shangp_WEB = IP + "/WeixinServlet.servlet?api=findHtmlByProductId";
	/**商品标签 */
	public static final String URL_Shangp_BQ = IP + "/EmpServlet.servlet?api=adWords";
	/** 商品是否收藏 */
	public static final String URL_GZ_isOK = IP + "/MyServlet.servlet?api=selectproductAttention";
	/** 商品收藏 */
	public static final String URL_GZ_ADD = IP + "/MyServlet.servlet?api=productAttention";
	/** 商品取消收藏 */
	public static final String URL_GZ_Quxiao = IP + "/MyServlet.servlet?api=cancelproductAttention";
	/** 查询收藏商品 */
	public static final String URL_GZ_SP = IP + "/MyServlet.servlet?api=selectproductAttentionbyid";


	/** 得到需要优惠的运费 */
	public static final String URL_LJDingdan_shangp = IP + "/NewServlet.servlet?api=buy";
	/** 购物车提交订单 */
	public static final String URL_GoucarDingdan = IP + "/NewServlet.servlet?api=shoppingcarBuy";


	/** 个人中心意见反馈*/
	public static final String URL_GRZX_YJFK = IP + "/YzzServlet.servlet?api=addfeedback";

	/** 发现页 个人专栏*/
	public static final String URL_FIND_USER_COLUMN = IP + "/api/Discover_userColumn.htm?";
	/** 发现页 每日推荐 */
	public static final String URL_FIND_RECOMMEND = IP + "/api/Discover_recommend.htm?";
	/** 发现页 获取推荐表下的数据*/
    public static final String URL_FIND_OTHER = IP + "/api/Discover_article.htm?";
	/** 发现页 文章详情*/
	public static final String URL_FIND_ARTICLE_DETAIL = IP + "/api/Discover_articleById.htm?";
	/** 发现页 文章评论*/
	public static final String URL_FIND_ARTICLE_COMMENT =  IP + "/api/Discover_comment.htm?";

}
