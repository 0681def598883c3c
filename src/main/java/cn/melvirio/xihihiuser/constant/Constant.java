/*
 * Holds app-wide values: the price sign, preference keys for the chat account, chat password, pay
 * password and token, and two chat message attribute names. It also has two mutable static fields,
 * BALANCE and car, that any code in the process can change.
 */
package cn.melvirio.xihihiuser.constant;

import cn.melvirio.aframework.constant.AfConstant;

public class Constant extends AfConstant {
	public static final String SIGN = "¥";// 价格标识

	/**
	 * 环信账号
	 */
	public static final String USER_CHAT_NAME = "user_chat_name";
	/**
	 * 环信密码
	 */
	public static final String USER_CHAT_PWD = "user_chat_pwd";

	/**
	 * 支付密码
	 */
	public static final String USER_PAY_PWD = "user_pay_pwd";

	/**
	 * 用户Token
	 */
	public static final String USER_TOKEN = "user_token";

	/**
	 * 余额
	 */
	public static String BALANCE;

	/**
	 * 环信消息属性nick
	 */
	public static final String MESSAGE_ATTR_USER_NICK = "nick";

	/**
	 * 环信消息属性imageUrl
	 */
	public static final String MESSAGE_ATTR_USER_AVATAR = "imageUrl";

	/**
	 * A mutable static field shared across the process, starting at 1.
	 */
	public static int car = 1;

}
