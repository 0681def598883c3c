/*
 * Holds one goods evaluation with the reviewer's name and image, the goods data, and a list of
 * EvaluateListBean entries, each with text, a date and images.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class UserTalkList implements Serializable {

    public String evaluateId;
    public String nickName;
    public String headImg;
    public String goodsId;
    public String goodsName;
    public String goodsMainImg;
    public String goodsPrice;
    public String goodsPriceVip;
    public int evaluateVal;
    public String specValues;
    public List<EvaluateListBean> evaluateList;

    public static class EvaluateListBean implements Serializable {
        public String evaluateInfo;
        public String evaluateDate;
        /**
         * Images come as a list of strings here, while the wash-car evaluation types keep
         * evaluateImgs as one string.
         */
        public List<String> evaluateImgs;
    }
}
