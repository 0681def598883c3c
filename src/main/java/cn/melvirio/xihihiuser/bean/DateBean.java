/*
 * Plain begin and end Strings with an int time; unlike most beans here it is not Serializable.
 */
package cn.melvirio.xihihiuser.bean;

public class DateBean {

	public String begin;
	public String end;
	public int time;
}
