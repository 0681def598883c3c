/*
 * Holds a user's profile as public fields, and saveUserInfo copies a subset of them into storage
 * through SpUtils.putData under fixed string keys. Any code reading those values back must use the
 * same key strings.
 */
package cn.melvirio.xihihiuser.bean;

import android.content.Context;

import cn.melvirio.aframework.utils.SpUtils;

import java.io.Serializable;

public class UserInfo implements Serializable{
	public String id;
	public String loginPhone;
	public String headImg;
	public String sex;
	public String sexLabel;
	public String inviteCode;
	public String inviteCodeImg;
	public String levelId;
	public String levelIdLabel;
	public String sysAddrId;
	public String memberCarId;
	public String balance;
	public String payPassword;
	public String showCoupon;
	public int couponNum;// 优惠券个数
	public int favoriteNum;// 收藏个数
	public int cartNum;// 购物车商品个数
	public int spendTotal;// 总消费额度
	public int levelPoint;// 会员等级积分
	public String nickName;
	public String hxPassword;
	public String hxUsername;
	public int age;
	public String birthday;

	/**
	 * 保存用户信息
	 */
	public void saveUserInfo(Context context) {
		// Each value is written under a fixed key; for example, id goes under "user_id" and
		// loginPhone under "user_phone". Fields such as sex, levelId, age, birthday and the hx
		// username and password are not written.
		SpUtils.putData(context, "user_id", id);
		SpUtils.putData(context, "user_phone", loginPhone);
		SpUtils.putData(context, "user_avatar", headImg);
		SpUtils.putData(context, "user_avatar", headImg);
		SpUtils.putData(context, "user_nick_name", nickName);
		SpUtils.putData(context, "user_nick_name", nickName);
		SpUtils.putData(context, "inviteCode", inviteCode);
		SpUtils.putData(context, "inviteCodeImg", inviteCodeImg);
		SpUtils.putData(context, "sysAddrId", sysAddrId);
		SpUtils.putData(context, "memberCarId", memberCarId);
		SpUtils.putData(context, "showCoupon", showCoupon);
		SpUtils.putData(context, "couponNum", couponNum);
		SpUtils.putData(context, "favoriteNum", favoriteNum);
		SpUtils.putData(context, "cartNum", cartNum);
		SpUtils.putData(context, "levelPoint", levelPoint);
		SpUtils.putData(context, "payPassword", payPassword);
		SpUtils.putData(context, "balance", balance);
	}
}
