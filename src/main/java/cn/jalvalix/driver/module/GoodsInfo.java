/*
 * Public-field holder for a goods record with no logic. Ids and counts are primitive ints and read
 * 0 when unset. price and totalprice are doubles, names are Strings, and the rest are untyped
 * Objects.
 */
package cn.jalvalix.driver.module;

public class GoodsInfo {

    public Object activity;
    public Object activityid;
    public Object activityname;
    /**
     * Integer rather than int, so this can be null. Assigning it to an int while null throws
     * NullPointerException on unboxing.
     */
    public Integer activitytype;
    public int businessid;
    public String businessname;
    public String createtime;
    public Object disprice;
    public Object errend;
    public Object goods;
    public int goodssellid;
    public String goodssellname;
    public Object goodsselloptionid;
    public String goodsselloptionname;
    public int goodssellstandardid;
    public String goodssellstandardname;
    public int id;
    public int num;
    public Object optionids;
    public String ordercode;
    public int pid;
    public double price;
    public Object ptype;
    public int status;
    public String standarOptionName;
    public double totalprice;
    public int userid;

}
