package com.peldevo.audio.bean;

/**
 * A target audio format and whether it is selected.
 */
public class FormatBean {
    public String name;

    public boolean selected;

    public FormatBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
