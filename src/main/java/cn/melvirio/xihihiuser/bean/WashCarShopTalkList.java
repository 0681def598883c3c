/*
 * Holds an evaluation summary with an int rating and count, with its entries as nested
 * EvaluatesBean objects in evaluates.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class WashCarShopTalkList implements Serializable {

    public String id;
    public int evaluateVal;
    public int evaluateNo;
    public List<EvaluatesBean> evaluates;

    public static class EvaluatesBean implements Serializable{
        public String id;
        public int div;
        public String evaluateImgs;
        public String evaluateInfo;
        public String headImg;
        public String nickName;
        public String createDate;
        /**
         * Only this evaluation type has zhuiEvaluate; the EvaluatesBean nested in
         * WashCarShopDetailsBean lacks it.
         */
        public String zhuiEvaluate;
    }
}
