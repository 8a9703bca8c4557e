/*
 * One selectable constellation option. Only the selected flag can change after construction, so a
 * list toggles onOff on its existing items rather than building new ones.
 */
package com.jalvedex.tcxm.entity;

/** 星座选项：图标、名称、日期范围、是否选中 */
public class Constellation {

    private int icon;
    private String name;
    private String date;
    private boolean onOff;

    /**
     * This constructor leaves icon at 0, name and date null, and onOff false.
     */
    public Constellation() {
    }

    public Constellation(int icon, String name, String date, boolean onOff) {
        this.icon = icon;
        this.name = name;
        this.date = date;
        this.onOff = onOff;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
