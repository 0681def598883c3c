/*
 * Pairs an id with a faqTitle, both strings that stay null until set.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class QuestionList implements Serializable {
    public String id;
    public String faqTitle;
}
