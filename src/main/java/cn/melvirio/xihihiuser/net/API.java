/*
 * Holds the server addresses that the presenters send requests to: three root strings and one
 * constant per REST endpoint. Each endpoint constant is URL followed by a bare action name, and
 * presenters pass it straight into a ZmStringRequest along with a parameter map. All fields are
 * static final Strings built only from literals, so they are compile-time constants that javac
 * copies into every class that reads them. Changing a value therefore means rebuilding those
 * callers as well. Presenters also reach getUserTokenMap and getUserId through the name API; those
 * methods are inherited from APIUtils and are not declared here.
 */
package cn.melvirio.xihihiuser.net;

/**
 * Being final, this class cannot be extended, so it serves only as a place to read static members
 * by the name API.
 */
public final class API extends APIUtils {

	/**
	 * IMAGE_URL and IP both stop at the host root, with no /rest/ segment and no trailing slash,
	 * so any path appended to either must supply its own leading slash.
	 */
	public static final String IMAGE_URL = "https://api.carservice.example";
	public static final String IP = "https://api.carservice.example";
	/**
	 * URL ends in a slash, so each constant below appends a bare action name with no leading
	 * slash. For example, addGoodsCart resolves to this base followed by addGoodsCart, one path
	 * segment under /rest/. The action string is sent exactly as written, so renaming a constant
	 * leaves the request unchanged, but editing its string changes the route.
	 */
	public static final String URL = "https://api.carservice.example/rest/";

	public static final String addGoodsCart = URL + "addGoodsCart";// 加入购物车
	public static final String addGoodsFavorite = URL + "addGoodsFavorite";// 添加收藏
	public static final String addOrderEvaluate = URL + "addOrderEvaluate";// 评论
	public static final String allClassList = URL + "allClassList";// 分类列表
	public static final String allEvaluates = URL + "allEvaluates";// 全部评论
	public static final String beforeSubmitOrder = URL + "beforeSubmitOrder";// 提交订单前获取信息
	/**
	 * cancelOrder and quxiaoXhhShopOrder carry the same label but name separate paths, so the
	 * constant a caller picks decides which server route is hit.
	 */
	public static final String cancelOrder = URL + "cancelOrder";// 取消订单
	public static final String cancelReasonList = URL + "cancelReasonList";// 取消订单原因列表
	public static final String canelComplainOrder = URL + "canelComplainOrder";// 取消申诉
	public static final String countXhhSysPushMsg = URL + "countXhhSysPushMsg";// 统计系统消息数量
	/**
	 * delOrder, deleteXhhShopOrder and removeOrder share one label yet are three distinct paths,
	 * and none of them can stand in for another.
	 */
	public static final String delOrder = URL + "delOrder";// 删除订单
	public static final String deleteCarts = URL + "deleteCarts";// 删除购物车
	public static final String deleteFavorites = URL + "deleteFavorites";// 删除商品收藏
	public static final String deleteXhhMemberAddr = URL + "deleteXhhMemberAddr";// 删除收货地址
	public static final String deleteXhhMemberCar = URL + "deleteXhhMemberCar";// 删除车辆
	public static final String deleteXhhShopOrder = URL + "deleteXhhShopOrder";// 删除订单
	/**
	 * doPay, goodsOrderToPay and orderPay are separate payment routes, each reached only by the
	 * callers that name it.
	 */
	public static final String doPay = URL + "doPay";// 提交支付
	public static final String evaluateGoodsOrder = URL + "evaluateGoodsOrder";// 商品订单评论
	public static final String evaluateGoodsOrderList = URL + "evaluateGoodsOrderList";// 商品评论列表
	public static final String evaluateGoodsOrderPlus = URL + "evaluateGoodsOrderPlus";// 追评商品
	public static final String evaluateListXhhShopOrder = URL + "evaluateListXhhShopOrder";// 订单评论列表
	public static final String evaluateXhhShopOrder = URL + "evaluateXhhShopOrder";// 订单评论
	public static final String evaluateZhuiXhhShopOrder = URL + "evaluateZhuiXhhShopOrder";// 订单追评
	public static final String findByCouponIds = URL + "findByCouponIds";// 根据优惠券ids获取优惠券列表
	public static final String findFavoriteList = URL + "findFavoriteList";// 查找商品收藏列表
	public static final String findGoodsList = URL + "findGoodsList";// 查找商品列表
	public static final String findListXhhSysRecharge = URL + "findListXhhSysRecharge";// 充值列表
	public static final String findPwdXhhMemberCenter = URL + "findPwdXhhMemberCenter";// 忘记密码
	public static final String getAllConfig = URL + "getAllConfig";// 获取后台配置
	public static final String getCitys = URL + "getCitys";// 获取城市列表
	public static final String getCompInfo = URL + "getCompInfo";// 查找公司信息
	public static final String getCountrys = URL + "getCountrys";// 获取国家列表
	public static final String getGoodsById = URL + "getGoodsById";// 根据商品ID查找商品详情
	public static final String getGoodsEvaluateList = URL + "getGoodsEvaluateList";// 获取商品评论列表
	public static final String getLevel = URL + "getLevel";// 获取会员等级
	public static final String getMemberEvaluateList = URL + "getMemberEvaluateList";// 获取会员评论列表
	public static final String getMyOrder = URL + "getMyOrder";// 我的订单
	public static final String getWorkingDateAndJiange = URL + "getWorkingDateAndJiange";// 获取工作日与时间间隔
	public static final String getXhhMemberCar = URL + "getXhhMemberCar";// 根据车ID获取车的详细信息
	public static final String getXhhMemberCenter = URL + "getXhhMemberCenter";// 查找个人中心信息
	public static final String getXhhShopOrder = URL + "getXhhShopOrder";// 查找订单详情
	public static final String getXhhSysAndroidVersion = URL + "getXhhSysAndroidVersion";// 获取最新Android安装包版本
	public static final String getXhhSysArticleMember = URL + "getXhhSysArticleMember";// 查找文章，展示文章内容
	/**
	 * AboutUsPresenter.setAboutUs sends this with only the token map and uses only the first
	 * record returned.
	 */
	public static final String getXhhSysConfig = URL + "getXhhSysConfig";// 查找系统配置
	public static final String getXhhSysFaq = URL + "getXhhSysFaq";// 查询常见问题详情
	public static final String getXhhSysSmsCode = URL + "getXhhSysSmsCode";// 获取手机验证码
	public static final String getXhhSysVideo = URL + "getXhhSysVideo";// 查看视频详情
	public static final String goodsCartCount = URL + "goodsCartCount";// 获取购物车中商品数量
	public static final String goodsCartList = URL + "goodsCartList";// 获取购物车列表
	public static final String goodsLikeList = URL + "goodsLikeList";// 猜你喜欢的商品列表
	public static final String goodsOrderBuy = URL + "goodsOrderBuy";// 已购买的商品
	public static final String goodsOrderInfo = URL + "goodsOrderInfo";// 商品订单详情
	public static final String goodsOrderList = URL + "goodsOrderList";// 获取商品订单列表
	public static final String goodsOrderToPay = URL + "goodsOrderToPay";// 提交付款
	public static final String indexClassList = URL + "indexClassList";// 首页分类列表
	public static final String list = URL + "list";// 主页数据
	public static final String listMsgDetail = URL + "listMsgDetail";// 查找消息详情
	public static final String listXhhMemberAddr = URL + "listXhhMemberAddr";// 查找会员地址列表
	public static final String listXhhMemberCar = URL + "listXhhMemberCar";// 查找会员车辆信息
	public static final String listXhhMemberCenterBalances = URL + "listXhhMemberCenterBalances";// 查找余额及明细
	public static final String listXhhMemberCenterCoupon = URL + "listXhhMemberCenterCoupon";// 优惠券相关列表
	public static final String listXhhShopOrder = URL + "listXhhShopOrder";// 服务订单列表
	public static final String listXhhShopService = URL + "listXhhShopService";// 服务列表
	public static final String listXhhSysArticleMember = URL + "listXhhSysArticleMember";// 查找文章列表
	public static final String listXhhSysBanner = URL + "listXhhSysBanner";// 查找广告
	public static final String listXhhSysCarBrand = URL + "listXhhSysCarBrand";// 查找汽车品牌
	public static final String listXhhSysFaq = URL + "listXhhSysFaq";// 查找常见问题列表
	public static final String listXhhSysPushMsg = URL + "listXhhSysPushMsg";// 查找系统消息
	public static final String listXhhSysVideo = URL + "listXhhSysVideo";// 查询视频列表
	public static final String loginXhhMemberCenter = URL +	"loginXhhMemberCenter";// 登录
	/**
	 * AddBusinessOrderPresenter.getTerraceCouponList posts here with memberCenterId and serviceId.
	 */
	public static final String myCanUseCouponCount = URL + "myCanUseCouponCount";// 获取服务可用优惠券
	public static final String myInviteList = URL + "myInviteList";// 我的邀请列表
	public static final String myOrderInfo = URL + "myOrderInfo";// 我的订单信息
	public static final String orderPay = URL + "orderPay";// 订单支付
	/**
	 * Order cancellation is split by order state across three paths: unpaid, paid and already
	 * accepted.
	 */
	public static final String quiteMyOrderNoPay = URL + "quiteMyOrderNoPay";// 退单（未付款）
	public static final String quiteMyOrderhasJiedan = URL + "quiteMyOrderhasJiedan";// 退单（已接单）
	public static final String quiteMyOrderhasPay = URL + "quiteMyOrderhasPay";// 退单（已付款）
	public static final String quxiaoXhhShopOrder = URL + "quxiaoXhhShopOrder";// 取消订单
	public static final String receiveOrder = URL + "receiveOrder";// 确认收货
	/**
	 * Although the line is split, it is still a single constant expression that yields one path
	 * segment.
	 */
	public static final String rechargeXhhMemberRecharge = URL +
	"rechargeXhhMemberRecharge";// 充值生成订单
	public static final String refundOrder = URL + "refundOrder";// 退款申请
	public static final String refundOrderList = URL + "refundOrderList";// 退款列表
	public static final String registerXhhMemberCenter = URL + "registerXhhMemberCenter";// 注册
	public static final String removeOrder = URL + "removeOrder";// 删除订单
	public static final String saveFeedBack = URL + "saveFeedBack";// 添加反馈信息
	public static final String saveXhhMemberAddr = URL + "saveXhhMemberAddr";// 保存收货地址
	/**
	 * AddCarPresenter uses this one path both to add and to update a car. An update differs only
	 * by also sending an id parameter.
	 */
	public static final String saveXhhMemberCar = URL + "saveXhhMemberCar";// 保存车辆信息
	public static final String saveXhhMemberCenter = URL + "saveXhhMemberCenter";// 修改个人信息
	public static final String saveXhhMemberCenterCoupon = URL + "saveXhhMemberCenterCoupon";// 保存优惠券
	public static final String setPayPwdXhhMemberCenter = URL + "setPayPwdXhhMemberCenter";// 设置支付密码
	public static final String shifuCount = URL + "shifuCount";
	public static final String shopCenterDetail = URL + "shopCenterDetail";// 门店详情
	public static final String showCouponXhhMemberCenter = URL + "showCouponXhhMemberCenter";// 查看个人优惠券
	public static final String subComplainOrder = URL + "subComplainOrder";// 申诉申请
	public static final String subOrder = URL + "subOrder";
	public static final String submitOrder = URL + "submitOrder";// 生成订单
	/**
	 * AddBusinessOrderPresenter.setPay submits the order here; submitOrder is a separate route.
	 */
	public static final String sureOrder = URL + "sureOrder";// 提交订单
	public static final String tuikuanXhhShopOrder = URL + "tuikuanXhhShopOrder";// 退款
	public static final String unUseList = URL + "unUseList";// 未使用列表
	public static final String updateGoodsCart = URL + "updateGoodsCart";// 修改购物车商品数量
	public static final String updatePwdXhhMemberCenter = URL + "updatePwdXhhMemberCenter";// 修改密码
	public static final String updateTelXhhMemberCenter = URL + "updateTelXhhMemberCenter";// 修改手机号码
	public static final String xiangGuanXhhSysVideo = URL + "xiangGuanXhhSysVideo";// 查询视频相关推荐
	/**
	 * The string keeps its capital L because it is used as written, so the path segment starts
	 * with that letter. AddCarPresenter.setCarVehicleBrand fetches the brand list from this route.
	 */
	public static final String ListXhhSysCarBrandType = URL + "ListXhhSysCarBrandType";// 查询品牌
}
