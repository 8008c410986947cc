/*
 * Serializable holder for an order status: a display name, an API URL and a status type string,
 * all set by the constructor.
 */
package cn.jalvalix.driver.module;

import java.io.Serializable;

/**
 * 接单状态
 */
public class OrderStatus implements Serializable {
    public String name;
    public String apiUrl;
    public String status_type;


    public OrderStatus(String name, String apiUrl, String status_type){
        this.name = name;
        this.apiUrl = apiUrl;
        this.status_type = status_type;
    }

}
