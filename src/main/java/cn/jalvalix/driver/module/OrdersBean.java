/*
 * Holder pairing an OrderItem with its DeliveryOrderInfo.
 */
package cn.jalvalix.driver.module;

public class OrdersBean {

    public OrderItem orderItem;
    public DeliveryOrderInfo deliveryOrderInfo;

}
