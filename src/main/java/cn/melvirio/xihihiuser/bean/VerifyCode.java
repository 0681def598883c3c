/*
 * Carries one code string, which stays null until it is assigned.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class VerifyCode implements Serializable{
    public String code;
}
