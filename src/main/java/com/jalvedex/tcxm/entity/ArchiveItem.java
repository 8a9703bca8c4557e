/*
 * Serializable holder for one item: an int picture value, a name string, an itemUserXz string and
 * a constellation string, each with a getter and setter. The two three-argument constructors fill
 * different subsets. One sets the int picture value and leaves constellation null; the other sets
 * constellation and leaves the picture value 0. The empty constructor leaves all four at their
 * defaults.
 */
package com.jalvedex.tcxm.entity;

import java.io.Serializable;

public class ArchiveItem implements Serializable {
    private int itemUserPic;
    private String itemUserName;
    private String itemUserXz;
    private String constellation;

    public ArchiveItem() {
    }

    public ArchiveItem(int itemUserPic, String itemUserName, String itemUserXz) {
        this.itemUserPic = itemUserPic;
        this.itemUserName = itemUserName;
        this.itemUserXz = itemUserXz;
    }

    public ArchiveItem(String itemUserName, String itemUserXz, String constellation) {
        this.itemUserName = itemUserName;
        this.itemUserXz = itemUserXz;
        this.constellation = constellation;
    }

    public String getConstellation() {
        return constellation;
    }


    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getItemUserPic() {
        return itemUserPic;
    }

    public void setItemUserPic(int itemUserPic) {
        this.itemUserPic = itemUserPic;
    }

    public String getItemUserName() {
        return itemUserName;
    }

    public void setItemUserName(String itemUserName) {
        this.itemUserName = itemUserName;
    }

    public String getItemUserXz() {
        return itemUserXz;
    }

    public void setItemUserXz(String itemUserXz) {
        this.itemUserXz = itemUserXz;
    }
}
