/*
 * Plain data holder for a user profile, with one private field and one getter/setter pair per
 * property. Every property is a String except price_interval, which is an int. Numeric-looking
 * values such as age, height, prices, levels and charm value therefore stay as text, and callers
 * must parse them before doing arithmetic or comparisons. No constructor is declared, so a new
 * instance starts with every String null and price_interval 0.
 */
package com.jalvedex.tcxm.entity;

public class BaseUserInfo {

    /**
     * userid and usernum are separate string fields; nothing in this class ties one to the other.
     */
    private String userid;
    private String usernum;
    private String nickname;
    /**
     * birthday and age are stored independently. Nothing here derives age from birthday, so
     * setting one leaves the other unchanged, and a caller that changes one must update the other
     * itself.
     */
    private String birthday;
    private String age;
    private String wc;
    /**
     * sex, height, area, work and interest are free text with no validation or allowed-value check
     * in this class.
     */
    private String sex;
    private String height;
    private String area;
    private String work;
    private String interest;
    /**
     * memotext, memosound and memomemotime are three independent strings; setting one does not
     * touch the others.
     */
    private String memotext;
    private String memosound;
    private String memomemotime;
    /**
     * headpho, smallheadpho and midleheadpho are separate fields with no link between them, so
     * each must be set on its own. Nothing fills the smaller ones from headpho.
     */
    private String headpho;
    private String smallheadpho;
    private String midleheadpho;
    private String videourl;
    /**
     * verify, checkheadpho and checkvideourl are held apart from headpho and videourl. Setting
     * videourl, for example, does not change checkvideourl.
     */
    private String verify;
    private String checkheadpho;
    private String checkvideourl;
    /**
     * soundprice and videoprice are strings, as are their min and max bounds further down. No code
     * here keeps a price within its bounds, so any check must parse the values first. For example,
     * "9" compared as text with "10" sorts after it.
     */
    private String soundprice;
    private String videoprice;
    /**
     * canvoice, canvideo, canxxoo, married and the two price-status fields are strings rather than
     * booleans, so callers compare their text values.
     */
    private String canvoice;
    private String canvideo;
    private String soundpricestatus;
    private String videopricestatus;
    private String canxxoo;
    private String married;
    /**
     * userlevel, assess and charmvalue are also kept as text.
     */
    private String userlevel;
    private String assess;
    private String charmvalue;
    /**
     * The four price bounds are separate strings with no rule here that min is at most max.
     */
    private String minsoundprice;
    private String maxsoundprice;
    private String minvideoprice;
    private String maxvideoprice;
    private String pricedesc;

    /**
     * rechargemoney and rechargemoneydesc are paired text fields, each set independently.
     */
    private String rechargemoney;
    private String rechargemoneydesc;
    /**
     * The only int property. Without a setter call it stays 0.
     */
    private int price_interval;

    /**
     * Six bind_*_nickname strings, one for each account type named in the field; each stays null
     * until set.
     */
    private String bind_qq_nickname;
    private String bind_wx_nickname;
    private String bind_facebook_nickname;
    private String bind_google_nickname;
    private String bind_twitter_nickname;
    private String bind_line_nickname;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getMemotext() {
        return memotext;
    }

    public void setMemotext(String memotext) {
        this.memotext = memotext;
    }

    public String getMemosound() {
        return memosound;
    }

    public void setMemosound(String memosound) {
        this.memosound = memosound;
    }

    public String getMemomemotime() {
        return memomemotime;
    }

    public void setMemomemotime(String memomemotime) {
        this.memomemotime = memomemotime;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getSmallheadpho() {
        return smallheadpho;
    }

    public void setSmallheadpho(String smallheadpho) {
        this.smallheadpho = smallheadpho;
    }

    public String getMidleheadpho() {
        return midleheadpho;
    }

    public void setMidleheadpho(String midleheadpho) {
        this.midleheadpho = midleheadpho;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getCheckheadpho() {
        return checkheadpho;
    }

    public void setCheckheadpho(String checkheadpho) {
        this.checkheadpho = checkheadpho;
    }

    public String getCheckvideourl() {
        return checkvideourl;
    }

    public void setCheckvideourl(String checkvideourl) {
        this.checkvideourl = checkvideourl;
    }

    public String getSoundprice() {
        return soundprice;
    }

    public void setSoundprice(String soundprice) {
        this.soundprice = soundprice;
    }

    public String getVideoprice() {
        return videoprice;
    }

    public void setVideoprice(String videoprice) {
        this.videoprice = videoprice;
    }

    public String getCanvoice() {
        return canvoice;
    }

    public void setCanvoice(String canvoice) {
        this.canvoice = canvoice;
    }

    public String getCanvideo() {
        return canvideo;
    }

    public void setCanvideo(String canvideo) {
        this.canvideo = canvideo;
    }

    public String getSoundpricestatus() {
        return soundpricestatus;
    }

    public void setSoundpricestatus(String soundpricestatus) {
        this.soundpricestatus = soundpricestatus;
    }

    public String getVideopricestatus() {
        return videopricestatus;
    }

    public void setVideopricestatus(String videopricestatus) {
        this.videopricestatus = videopricestatus;
    }

    public String getCanxxoo() {
        return canxxoo;
    }

    public void setCanxxoo(String canxxoo) {
        this.canxxoo = canxxoo;
    }

    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public String getAssess() {
        return assess;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public String getCharmvalue() {
        return charmvalue;
    }

    public void setCharmvalue(String charmvalue) {
        this.charmvalue = charmvalue;
    }

    public String getMinsoundprice() {
        return minsoundprice;
    }

    public void setMinsoundprice(String minsoundprice) {
        this.minsoundprice = minsoundprice;
    }

    public String getMaxsoundprice() {
        return maxsoundprice;
    }

    public void setMaxsoundprice(String maxsoundprice) {
        this.maxsoundprice = maxsoundprice;
    }

    public String getMinvideoprice() {
        return minvideoprice;
    }

    public void setMinvideoprice(String minvideoprice) {
        this.minvideoprice = minvideoprice;
    }

    public String getMaxvideoprice() {
        return maxvideoprice;
    }

    public void setMaxvideoprice(String maxvideoprice) {
        this.maxvideoprice = maxvideoprice;
    }

    public String getPricedesc() {
        return pricedesc;
    }

    public void setPricedesc(String pricedesc) {
        this.pricedesc = pricedesc;
    }

    /**
     * Works in int, so a caller cannot tell an explicit 0 from a value that was never set.
     */
    public int getPrice_interval() {
        return price_interval;
    }

    public void setPrice_interval(int price_interval) {
        this.price_interval = price_interval;
    }

    public String getRechargemoney() {
        return rechargemoney;
    }

    public void setRechargemoney(String rechargemoney) {
        this.rechargemoney = rechargemoney;
    }

    public String getRechargemoneydesc() {
        return rechargemoneydesc;
    }

    public void setRechargemoneydesc(String rechargemoneydesc) {
        this.rechargemoneydesc = rechargemoneydesc;
    }

    public String getBind_qq_nickname() {
        return bind_qq_nickname;
    }

    public void setBind_qq_nickname(String bind_qq_nickname) {
        this.bind_qq_nickname = bind_qq_nickname;
    }

    public String getBind_wx_nickname() {
        return bind_wx_nickname;
    }

    public void setBind_wx_nickname(String bind_wx_nickname) {
        this.bind_wx_nickname = bind_wx_nickname;
    }

    public String getBind_facebook_nickname() {
        return bind_facebook_nickname;
    }

    public void setBind_facebook_nickname(String bind_facebook_nickname) {
        this.bind_facebook_nickname = bind_facebook_nickname;
    }

    public String getBind_google_nickname() {
        return bind_google_nickname;
    }

    public void setBind_google_nickname(String bind_google_nickname) {
        this.bind_google_nickname = bind_google_nickname;
    }

    public String getBind_twitter_nickname() {
        return bind_twitter_nickname;
    }

    public void setBind_twitter_nickname(String bind_twitter_nickname) {
        this.bind_twitter_nickname = bind_twitter_nickname;
    }

    public String getBind_line_nickname() {
        return bind_line_nickname;
    }

    public void setBind_line_nickname(String bind_line_nickname) {
        this.bind_line_nickname = bind_line_nickname;
    }
}
