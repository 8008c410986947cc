package cn.jalvalix.driver.module;

import java.math.BigDecimal;

/**
 * An errand (跑腿) order, filled by Gson from the "order" key of the replies. Field names are the
 * json keys. Money fields are in cents except tip, which is in yuan.
 */
public class DeliveryOrderInfo {

    public String id;
    public String orderNo;
    /** e.g. "CREATED", "PICKED" */
    public String status;
    /** "DAIGOU" buy-for-me; anything else pick-up and deliver */
    public String type;
    /** "SPECIFIED" or "NEARBY" */
    public String fromType;
    /** "true" when the user cancelled (a json boolean is read as its text) */
    public String canceled;
    public Integer isCancel;
    /** metres */
    public double distance;
    /** cents */
    public Double driverIncome;
    /** cents */
    public BigDecimal suggestionCost;
    /** yuan */
    public Integer tip;
    /** receiver: 0 女士, other 先生 */
    public Integer gender;
    /** sender: 0 女士, other 先生 */
    public Integer fromgender;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String createTime;
    /** minutes left, may be negative, e.g. "-15" */
    public String returnTime;
    public String overTime;
    public String pickTime;
    public String fromName;
    public String fromAddress;
    public String fromPhone;
    public String fromLat;
    public String fromLng;
    public String toName;
    public String toAddress;
    public String toMobile;
    public String userLat;
    public String userLng;
    public String goodsDescription;
    public String goodsType;
    /** kg */
    public String goodsWeight;
    public String remark;

    @Override
    public String toString() {
        return "DeliveryOrderInfo{id=" + id + ", orderNo=" + orderNo + ", status=" + status
                + ", type=" + type + ", canceled=" + canceled + "}";
    }
}
