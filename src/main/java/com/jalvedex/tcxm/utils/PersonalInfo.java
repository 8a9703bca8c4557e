package com.jalvedex.tcxm.utils;

/**
 * Device ids and profile fields sent at registration.
 */
public class PersonalInfo {
    public String udid;
    public String imei;
    public String imsi;
    public String mac;
    public String deviceId;
    public String sex;
    public String pwd;
    public String nickname;
    public String birthday;
    public String area;
    public String headpho;
}
