/*
 * Plain data holder with a BigDecimal money total and string month and order-count fields.
 */
package cn.jalvalix.driver.module;

import java.math.BigDecimal;

public class CommissionInfo {

    public BigDecimal moneyAll;
    public String months;
    public String orderCount;
}
