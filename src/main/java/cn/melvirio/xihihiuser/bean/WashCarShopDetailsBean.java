/*
 * Holds one shop's details: location, hours, contact data and int rating values, plus nested lists
 * of services, coupons and evaluations. Each nested type is Serializable, so the whole record can
 * be serialized when the concrete lists are too.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class WashCarShopDetailsBean implements Serializable {

    public String id;
    public String shopName;
    /**
     * latitude and longitude are strings and must be parsed before they are used as numbers.
     */
    public String latitude;
    public String longitude;
    public String coverImg;
    public int evaluateVal;
    public int evaluateVala;
    public int evaluateValb;
    public int evaluateValc;
    public int evaluateNo;
    public int orderTotal;
    public String address;
    public String startTime;
    public String endTime;
    public String hxUsername;
    public String hxPassword;
    public String contactPhone;
    public String addressInfo;
    public List<ShopServicesBean> shopServices;
    public List<CouponsBean> coupons;
    public List<EvaluatesBean> evaluates;

    /**
     * servicePrice is an int here, while WashCarShopBean keeps its prices as strings; select
     * starts false on each new instance.
     */
    public static class ShopServicesBean implements Serializable{
        public String id;
        public int servicePrice;
        public String serviceImg;
        public String serviceName;
        public int saleNum;
        public boolean select;
    }

    public static class CouponsBean implements Serializable{
        public String id;
        public String couponTypeLabel;
        public String couponType;
        public String couponMoney;
        public String couponBeginDate;
        public String couponEndDate;
        public int couponNumNow;
    }

    /**
     * Has the same fields as WashCarShopTalkList.EvaluatesBean except zhuiEvaluate, but the two
     * are separate classes, so a list of one cannot hold the other.
     */
    public static class EvaluatesBean implements Serializable{
        public String id;
        public int div;
        public String evaluateImgs;
        public String evaluateInfo;
        public String headImg;
        public String nickName;
        public String createDate;
    }
}
