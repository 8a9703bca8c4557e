/*
 * An immutable model for one progress bar. Values are fixed at construction with no range check,
 * so the caller must keep value within what the bar displays.
 */
package com.jalvedex.tcxm.entity;

/** 运势进度条：百分比、标题、颜色资源 */
public class Progress {

    private int value;
    private String title;
    private int resource;

    public Progress(int value, String title, int resource) {
        this.value = value;
        this.title = title;
        this.resource = resource;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }
}
