/*
 * Plain holder for a result made of eleven int fields and two strings, each with a getter and
 * setter. No constructor is declared, so the ints start at 0 and the strings at null. Nothing in
 * the class relates one field to another.
 */
package com.jalvedex.tcxm.entity;

public class HePanResult {

    /**
     * number, love_number and friend_number are independent ints; nothing here derives one from
     * another.
     */
    private int number;
    private int love_number;
    private int friend_number;
    /**
     * good and bad are separate counts with no check that they sum to anything.
     */
    private int good;
    private int bad;
    /**
     * val_1 to val_6 are six separate ints rather than an array. A caller that works by index must
     * map each index to its getter itself, for example 3 to getVal_3.
     */
    private int val_1;
    private int val_2;
    private int val_3;
    private int val_4;
    private int val_5;
    private int val_6;
    /**
     * info and content are both free text and stay null until set.
     */
    private String info;
    private String content;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getLove_number() {
        return love_number;
    }

    public void setLove_number(int love_number) {
        this.love_number = love_number;
    }

    public int getFriend_number() {
        return friend_number;
    }

    public void setFriend_number(int friend_number) {
        this.friend_number = friend_number;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getBad() {
        return bad;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public int getVal_1() {
        return val_1;
    }

    public void setVal_1(int val_1) {
        this.val_1 = val_1;
    }

    public int getVal_2() {
        return val_2;
    }

    public void setVal_2(int val_2) {
        this.val_2 = val_2;
    }

    public int getVal_3() {
        return val_3;
    }

    public void setVal_3(int val_3) {
        this.val_3 = val_3;
    }

    public int getVal_4() {
        return val_4;
    }

    public void setVal_4(int val_4) {
        this.val_4 = val_4;
    }

    public int getVal_5() {
        return val_5;
    }

    public void setVal_5(int val_5) {
        this.val_5 = val_5;
    }

    public int getVal_6() {
        return val_6;
    }

    public void setVal_6(int val_6) {
        this.val_6 = val_6;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
