/*
 * An upload response that holds the stored image's address as a read-only string.
 */
package com.jalvedex.tcxm.entity;

public class ImageUpLoad {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
