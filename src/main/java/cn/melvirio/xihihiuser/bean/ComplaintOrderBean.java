package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class ComplaintOrderBean implements Serializable {

	/**
	 * complainStatus : -1
	 * memberComplainDate . xxxx.xx.xx xx:xx:xx
	 * memberComplainImgs : ,/,分割
	 * memberComplainInfo :
	 * platformHandleImgs :
	 * platformHandleInfo :
	 * shifuComplainDate :xxxx.xx.xx xx:xx:xx
	 * shifuComplainImgs : ,/,分割
	 * shifuComplainInfo :
	 * status : -1未生效 0待技师审批 1技师同意 2技师拒绝
	 */
	public String status;
	public String cancelDate;
	/**
	 * complainStatus and status are separate Strings; the -1 to 2 codes in the note apply to
	 * status.
	 */
	public String complainStatus;
	public String memberComplainDate;
	/**
	 * Each side's images are one delimited String, unlike the List in ComplaintToSuBean; split
	 * before use.
	 */
	public String memberComplainImgs;
	public String memberComplainInfo;
	public String platformHandleImgs;
	public String platformHandleInfo;
	public String shifuComplainDate;
	public String shifuComplainImgs;
	public String shifuComplainInfo;
}
