package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

/**
 * bookBeginHour : 24
 * bookEndHour : -1
 * bookOrderCancelPrice : 20
 * bookOrderNotPay : 15
 * copyright :
 * copyrightEn :
 * createDate :
 * email :
 * extendMap : {}
 * groupBy :
 * id : 1
 * memberBgImage : 265
 * memberEvaluatePlusPoint : 5
 * memberEvaluatePoint : 10
 * memberOrderPoint : 10
 * memberPointQuanyi : VIp,lianmeng
 * memberPointShengji : 消费积分10%,签到积分5%
 * memberServiceDeal :
 * memberShoppingPoint : 1
 * monthResumeNum : 12
 * orderBy :
 * pageNo : 0
 * pageSize : 0
 * remarks :
 * servicePhone :
 * shifuApkUrlAndroid :
 * shifuApkUrlIos :
 * shifuBgImage : 264
 * shifuCondition : cshj
 * shifuDeductDeal : vgyhj
 * shifuEvaluate1 : 986
 * shifuEvaluate2 : 87
 * shifuEvaluate3 : 768
 * shifuEvaluate4 : 4
 * shifuEvaluate5 : 346
 * shifuGetCashDeal :
 * shifuMonthBadEvaluate : 3
 * shifuPointQuanyi :
 * shifuPointShengji : jdhiw
 * shifuPushDistance : 8000
 * shifuRequire : cghyj
 * shifuTxWeek : 2000
 * shifuXichePoint : 100
 * shopApkUrlAndroid :
 * shopApkUrlIos :
 * shopBgImage : 267
 * shopCondition : cbjyj
 * shopEvaluate1 : 1245
 * shopEvaluate2 : 35
 * shopEvaluate3 : 89
 * shopEvaluate4 : 55
 * shopEvaluate5 : 22
 * shopOrderCancelHour : 24
 * shopRefundDate : 2
 * shopRequire : cgbdvyhj
 * shopTxWeek : 5000
 * shopXichePoint : 10
 * sysChoseShifuDate : 10
 * sysDefaultEvaluateTime : 24
 * sysMakeOrderTime : 10
 * sysShifuWorkingBeginTime : 7:00:00
 * sysShifuWorkingEndTime : 22:00:00
 * totalCount :
 * totalDate :
 * totalType :
 * updateDate :
 * wechat :
 */
//参数配置
public class DispatchBean implements Serializable {

	/**
	 * int settings read 0 when unset, indistinguishable from a configured zero.
	 */
	public int memberOrderPoint;
	public int shifuTxWeek;
	/**
	 * monthResumeNum, shopOrderCancelHour and bookOrderNotPay hold numbers in the sample but are
	 * Strings; parse before arithmetic.
	 */
	public String monthResumeNum;
	public int shifuMonthBadEvaluate;
	public int shifuXichePoint;
	public String shifuDeductDeal;
	public String shifuGetCashDeal;
	public int shifuEvaluate5;
	public int shifuEvaluate4;
	public int shifuEvaluate3;
	public int shifuEvaluate2;
	public int shifuEvaluate1;
	public String shifuCondition;
	public String shifuPointShengji;
	public String shifuPointQuanyi;
	public int shifuPushDistance;
	public String shifuBgImage;
	public String shifuRequire;
	public String shopCondition;
	public int shopTxWeek;
	public int shopEvaluate5;
	public int shopEvaluate4;
	public int shopEvaluate3;
	public int shopEvaluate2;
	public int shopEvaluate1;
	public String shopOrderCancelHour;
	public int shopRefundDate;
	public int shopXichePoint;
	public String shopBgImage;
	public String shopRequire;
	public String shopApkUrlAndroid;
	public String shopApkUrlIos;
	public String wechat;
	public String memberServiceDeal;
	public int memberEvaluatePoint;
	/**
	 * Object-typed fields such as createDate, shifuApkUrlIos and extendMap hold whatever value is
	 * set; check the runtime type before casting.
	 */
	public Object createDate;
	public String servicePhone;
	/**
	 * The sample holds 24 and -1 for these hours, so do not assume either lies within 0 to 23.
	 */
	public int bookBeginHour;
	public int bookEndHour;
	public int bookOrderCancelPrice;
	public String bookOrderNotPay;
	public String copyright;
	public String copyrightEn;
	public String email;
	public String groupBy;
	public String id;
	public String memberBgImage;
	public int memberEvaluatePlusPoint;
	public String memberPointQuanyi;
	public String memberPointShengji;
	public int memberShoppingPoint;
	public String orderBy;
	public String shifuApkUrlAndroid;
	public Object shifuApkUrlIos;
	public int sysChoseShifuDate;
	public int sysDefaultEvaluateTime;
	public int sysMakeOrderTime;
	/**
	 * Times like "7:00:00" have no leading zero, so compare parsed times, not strings: "7:00:00"
	 * sorts after "22:00:00" as text.
	 */
	public String sysShifuWorkingBeginTime;
	public String sysShifuWorkingEndTime;
	public boolean isNewRecord;
	public int pageNo;
	public int pageSize;
	public Object extendMap;
	public Object remarks;
	public Object totalCount;
	public Object totalType;
	public Object totalDate;
	public Object updateDate;

}
