/*
 * Serializable level holder with int fields, four text fields, a title String and a list of
 * ContentBean entries. ContentBean declares only point, so the other keys in the content example
 * above have no matching field.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class LevelBean implements Serializable {

	/**
	 * content : [{"type":3,"bigest":300,"downVal":100,"point":75,"upVal":200},{"type":2,"bigest":300,"downVal":200,"point":65,"upVal":300},{"type":1,"bigest":300,"downVal":300,"point":45,"upVal":81},{"type":4,"bigest":0,"downVal":0,"point":37,"upVal":100},{"type":5,"bigest":100,"downVal":0,"point":10,"upVal":100}]
	 * dengjiTitle : 5
	 * memberQuanyi : 等级权益
	 * memberShengji : 等级升级
	 * shifuQuanyi : 等级权益
	 * shifuShengji : 等级升级
	 */
	public int bili;
	public int bigest;
	/**
	 * Int values are 0 when unset, so an unset myPoint cannot be told apart from a real 0.
	 */
	public int myPoint;
	public int cha;
	public String memberQuanyi;
	public String memberShengji;
	public String shifuQuanyi;
	public String shifuShengji;
	public List<ContentBean> content;
	public String dengjiTitle;

	/**
	 * One content entry reduced to its int point, 0 when unset.
	 */
	public static class ContentBean {

		/**
		 * type : 3
		 * bigest : 300.00
		 * downVal : 100
		 * point : 75
		 * upVal : 200
		 */
		public int point;
	}
}
