/*
 * Serializable holder of string fields plus one int orderCount. Being Serializable lets an
 * instance travel in an Intent or Bundle extra, and orderCount reads 0 when never set.
 */
package cn.jalvalix.driver.module;

import java.io.Serializable;

public class DriverInfo implements Serializable {

    public String add;
    public String number;
    public String disMine;
    public String disUser;
    public int orderCount;
    public String name;
    public String id;
    public String disShop;
}
