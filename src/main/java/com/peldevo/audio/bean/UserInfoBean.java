/*
 * Serializable record of one user: an id, login and display names, a password, an image path,
 * creation and update dates, and two remark strings. Each String setter trims leading and trailing
 * whitespace and keeps null as null, while the Date and Integer setters store what they receive.
 * Because every field is also public, assigning a field directly skips the trimming.
 */
package com.peldevo.audio.bean;

import java.io.Serializable;
import java.util.Date;

public class UserInfoBean implements Serializable {
    /**
     * Kept fixed so that Java serialization does not compute a UID from the class shape, which
     * would change whenever fields are added.
     */
    public static final long serialVersionUID = 1L;
    public Integer id;

    public String username;

    public String password;

    public String name;

    public String handImg;

    /**
     * Dates are stored by reference, so changing the passed Date later also changes this bean.
     */
    public Date createTime;

    public Date updateTime;

    public String remark;

    public String remark1;

    public Date getCreateTime() {
        return createTime;
    }

    public String getHandImg() {
        return handImg;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setHandImg(String handImg) {
        // Trims the value; for example " avatar.png " becomes "avatar.png", and an all-space value
        // becomes an empty string, not null.
        this.handImg = handImg == null ? null : handImg.trim();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setPassword(String password) {
        this.password = password == null ? null : password.trim();
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1 == null ? null : remark1.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username == null ? null : username.trim();
    }

    @Override
    public String toString() {
        // Uses the label TimUser rather than the class name, and prints every field, with unset
        // ones shown as null.
        return "TimUser{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", name='" + name + '\'' +
                ", handImg='" + handImg + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", remark='" + remark + '\'' +
                ", remark1='" + remark1 + '\'' +
                '}';
    }
}
