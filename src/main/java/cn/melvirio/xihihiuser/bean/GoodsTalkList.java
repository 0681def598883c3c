/*
 * Serializable review holder with the same fields as GoodsDetails.GoodsEvaluateListBean except
 * specValues: head image, nickname, text, int score, date and image list.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsTalkList implements Serializable {

	public String headImg;
	public String nickName;
	public String evaluateInfo;
	public int evaluateVal;
	public String evaluateDate;
	public List<String> evaluateImgs;
}
