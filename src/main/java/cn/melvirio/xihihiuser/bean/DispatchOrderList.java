/*
 * Serializable holder for one booked service order as a flat set of public fields, with two nested
 * Serializable beans for the member and the member's car. Most values are Strings, including
 * dates, coordinates and status codes; the service prices and truePay are doubles and couponMoney
 * is an int. Several raw values sit beside separate Label and Picture fields, such as
 * bookOrderStatus with bookOrderStatusLabel and bookOrderStatusPicture, and nothing in the class
 * keeps such groups consistent.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class DispatchOrderList implements Serializable {

	public String zuiwanquxiaoOrderdate;
	public String xiadantime;
	public String sysAppointServiceId;
	public String serviceEndDate;
	public String bookArriveStatusPicture;
	public String complainStatus;
	public String bookArriveStatus;
	public String payTypeLabel;
	public String totalPay;
	/**
	 * Nested member record; because XhhMemberCenterBean is Serializable, serializing the order
	 * also serializes it when non-null.
	 */
	public XhhMemberCenterBean xhhMemberCenter;
	public String memberCarTypeNamePicture;
	public String memberCarTypeNameLabel;
	public String bookArriveMinute;
	public String appointServiceImg;
	public String appointServiceName;
	/**
	 * The service prices are doubles while totalPay, bookCancelPrice and bookIncome are Strings,
	 * so combining them needs parsing first.
	 */
	public double appointServicePriceVip;
	public String memberCarTypeName;
	public String bookOrderTypePicture;
	public String bookLatitude;
	public String orderType;
	public String getOrderType;
	public String serviceStartImgs;
	public String bookUserName;
	public String serviceEndImgs;
	public String bookArriveStatusLabel;
	public String payType;
	public String bookLongitude;
	public String bookDate;
	public String zuiwanfukuandate;
	public String bookOrderTypeLabel;
	public String memberCouponId;
	public String memberCarCard;
	public String bookOrderStatusPicture;
	public String bookOrderStatusLabel;
	public String serviceStartDate;
	public String bookOrderStatus;
	public String distance;
	public String bookPhone;
	/**
	 * couponMoney is an int, so it is 0 when unset and cannot carry fractions.
	 */
	public int couponMoney;
	public String bookOrderType;
	public String bookTime;
	public String syTime;
	public String memberCarBrandName;
	public String bookFreeCancelDate;
	public String bookLastPayDate;
	public String bookCancelPrice;
	public String orderNo;
	public double appointServicePrice;
	public String common;
	public String payTypePicture;
	public String bookIncome;
	/**
	 * Car record nested as XhhMemberCarBean; xhhShifuCenter below is only a String, not a nested
	 * bean.
	 */
	public XhhMemberCarBean xhhMemberCar;
	public String xhhShifuCenter;
	public double truePay;
	public String bookAddrInfo;
	public String bookAddr;
	public String daiEvaluateDate;
	public String common1;
	public String outTradeNo;
	public String memberCarColor;

	/**
	 * The fields from here down are paging and bookkeeping values; pageNo and pageSize are 0 and
	 * isNewRecord is false until set.
	 */
	public String totalCount;
	public String updateDate;
	public String createDate;
	public String totalDate;
	public String remarks;
	public String extendMap;
	public String totalType;
	public int pageNo;
	public int pageSize;
	public String orderBy;
	public String groupBy;
	public String id;
	public boolean isNewRecord;

	/**
	 * Member data nested in the order; its references such as sysAddrId, memberCarId and
	 * inviteMemberId are plain Strings, and so is xhhMemberCenterData.
	 */
	public static class XhhMemberCenterBean implements Serializable {

		public String sysAddrIdPicture;
		public String createDate;
		public String updateDate;
		public String id;
		public String loginPhone;
		public String sysAddrIdLabel;
		public String inviteCode;
		public String sexLabel;
		public String memberCarIdPicture;
		public String remarks;
		public String totalCount;
		public String sexPicture;

		public String showCouponLabel;
		public String showCouponPicture;
		public String nickName;
		public String inviteMemberIdPicture;
		public String birthday;
		public String sysAddrId;
		public String memberCarIdLabel;
		public String totalType;
		public String inviteMemberIdLabel;
		public String extendMap;
		public String groupBy;
		public String headImg;
		public String sex;
		public String memberCarId;
		public String totalDate;
		public String inviteMemberId;
		public String token;
		public String inviteCodeImg;
		public String xhhMemberCenterData;
		public String hxUsername;
		public String hxPassword;
		public String age;
		public String payPassword;
		public String password;
		public String showCoupon;
		public boolean isNewRecord;
		public String orderBy;
		public int pageNo;
		public int pageSize;
	}

	/**
	 * Car data nested in the order; the brand type and member center appear as String fields, not
	 * nested objects, so the car holds no member bean of its own.
	 */
	public static class XhhMemberCarBean implements Serializable {

		public String createDate;
		public String memberCarColor;
		public String updateDate;
		public String id;
		public String sysCarBrandTypeId;
		public String memberCarCard;
		public String defaultFlagPicture;
		public String sysCarBrandTypeIdPicture;
		public String memberCarBrandName;
		public String defaultFlagLabel;
		public String totalCount;
		public String sysCarBrandTypeIdLabel;

		public String memberCenterIdPicture;
		public String remarks;
		public String memberCenterIdLabel;
		public String xhhSysCarBrandType;
		public String totalType;
		public String extendMap;
		public String orderBy;
		public String totalDate;
		public String memberCenterId;
		public String groupBy;
		public String defaultFlag;
		public String memberCarTypeName;
		public String xhhMemberCenter;
		public boolean isNewRecord;
		public int pageNo;
		public int pageSize;
	}
}
