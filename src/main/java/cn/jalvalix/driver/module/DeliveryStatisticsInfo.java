/*
 * Public-field holder for one delivery record, with no getters or logic, so callers read and write
 * the fields directly. Every field is typed Object except timeCompleted, toAddress, toMobile and
 * toName, which are Strings. Reading an Object field as a number or date needs an instanceof check
 * or cast, and a wrong cast throws ClassCastException at the point of use.
 */
package cn.jalvalix.driver.module;

public class DeliveryStatisticsInfo {

    /**
     * Object fields default to null and accept a value of any type. String concatenation still
     * prints them through their own toString, or as null.
     */
    public Object agentId;
    public Object agentIncome;
    public Object amountPaid;
    public Object amountPayable;
    public Object amountRefunded;
    public Object canceled;
    public Object channel;
    public Object completed;
    public Object createTime;
    public Object cuserId;
    public Object deleted;
    public Object deliveryCost;
    public Object deliveryDuration;
    public Object distance;
    public Object driverId;
    public Object driverIncome;
    public Object fromAddress;
    public Object fromId;
    public Object fromLat;
    public Object fromLng;
    public Object fromType;
    public Object goodsDescription;
    public Object goodsType;
    public Object goodsWeight;
    public Object id;
    public Object insurance;
    public Object orderNo;
    public Object paid;
    public Object pickTime;
    public Object plateformIncome;
    public Object refunded;
    public Object remark;
    public Object status;
    public Object suggestionCost;
    public Object taken;
    public Object timeCanceled;
    /**
     * The first of the four String-typed fields. Callers can use it as text without casting,
     * unlike the Object fields around it.
     */
    public String timeCompleted;
    public Object timePaid;
    public Object timeTaken;
    public Object tip;
    public String toAddress;
    public Object toId;
    public String toMobile;
    public String toName;
    public Object type;
    public Object updateTime;
    public Object userLat;
    public Object userLng;

}
