package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class GreatVideoListBean implements Serializable{

    /**
     * createDate : 1970-01-11 06:54:42
     * id : 1
     * videoDes : 精彩推荐呀
     * videoImg : /app/photo/spp/video/spp_80_1.jpg?x-oss-process=image/resize,m_fill,h_200,w_200
     * videoName : 了了了了了了了了
     * videoPlayNum : null
     * videoUrl :
     */

    public String createDate;
    public String id;
    public String videoDes;
    public String videoImg;
    public String videoName;
    /**
     * Object-typed and null in the sample, while GuanVideoBean holds the same key as a String;
     * check the type before casting.
     */
    public Object videoPlayNum;
    public String videoUrl;

}
