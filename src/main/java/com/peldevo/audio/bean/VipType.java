/*
 * Serializable description of one VIP plan: an id, a name, a price held as text in money, an info
 * text, an integer state and two remarks. String setters trim whitespace and pass null through,
 * while id and state are stored as given. Direct writes to the public fields skip the trimming.
 */
package com.peldevo.audio.bean;

import java.io.Serializable;

public class VipType implements Serializable {
    public static final long serialVersionUID = 1L;
    public Integer id;

    public String name;

    /**
     * The price is kept as text, so no number parsing or rounding happens here; setMoney stores "
     * 50.00 " as "50.00".
     */
    public String money;

    public String info;

    /**
     * Boxed Integer, so null stands for an unset state, and unboxing it would throw.
     */
    public Integer state;

    public String remark;

    public String remark1;

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public Integer getState() {
        return state;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info == null ? null : info.trim();
    }

    public void setMoney(String money) {
        this.money = money == null ? null : money.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1 == null ? null : remark1.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "VipType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", money='" + money + '\'' +
                ", info='" + info + '\'' +
                ", state=" + state +
                ", remark='" + remark + '\'' +
                ", remark1='" + remark1 + '\'' +
                '}';
    }
}
