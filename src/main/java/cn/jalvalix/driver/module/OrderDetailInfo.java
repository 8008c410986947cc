/*
 * Public-field holder for a single order's full record with no methods. Its types differ from the
 * same-named fields in OrderItem and GoodsSellRecordBean. For example, coefficient is an int here
 * but a double in OrderItem and a String in GoodsSellRecordBean, so copying across these holders
 * needs per-field conversion. Money-like shares such as agentget, businessget and totalpay are
 * doubles, while price, disprice and packing are Strings.
 */
package cn.jalvalix.driver.module;

public class OrderDetailInfo {

    public Object accpttime;
    public Object acepttime;
    /**
     * Doubles, while coefficient below is an int, so a fractional coefficient cannot be held in
     * that field.
     */
    public double acoefficient;
    public double acoefficient2;
    public int activityid;
    public Object activityname;
    public String activityprice;
    public String address;
    public double agentbusget;
    public double agentbusget2;
    public double agentget;
    public int agentid;
    public String agentname;
    public Object agree;
    public int apporwx;
    public String bookTime;
    public String businessaddr;
    public String businessaddresslat;
    public String businessaddresslng;
    public Object businessdel;
    public double businessget;
    public int businessid;
    public String businessmobile;
    public String businessname;
    public double businesspay;
    public String cityid;
    public String cityname;
    /**
     * int, so assigning a value like 1.5 from a double field requires an explicit cast that
     * truncates it to 1.
     */
    public int coefficient;
    public Object commisson;
    public String content;
    public Object content1;
    public String countyid;
    public String countyname;
    public Object couponname;
    public String createtime;
    /**
     * Text, not a number. Comparing or summing it with the double fields needs Double.parseDouble
     * first.
     */
    public String disprice;
    public String distance;
    public String distime;
    public Object distributiontime;
    public Object enddate;
    public Object errend;
    public int goodssellid;
    public String goodssellname;
    public int goodstotal;
    public int id;
    public Object isaccpt;
    public Object iscancel;
    public Object isclearing;
    public Object iscoment;
    public int isdeliver;
    public int isfirst;
    public int ismute;
    public int ispay;
    public Object isreceive;
    public int isrefund;
    public Object issubsidy;
    public Object istimerefund;
    public int iswithdraw;
    public Object lessps;
    public int nocharge;
    public Object oldshopper;
    public Object oldshopperid;
    public Object oldshoppermobile;
    public String ordercode;
    public int ordernumber;
    public String packing;
    public String paytime;
    public int paytype;
    public String price;
    public Object ptype;
    public int pushtype;
    public Object qrcode;
    public Object range1;
    public Object readytime;
    public Object refund;
    public Object refundcontext;
    public Object refundtime;
    public Object refundtype;
    public Object rid;
    /**
     * Untyped container whose contents the reader must cast. It holds null until set.
     */
    public Object runfastGoodsSellChildren;
    public String shopper;
    public int shopperid;
    public String shoppermobile;
    public double shoppermoney;
    public Object shoppersign;
    public double showps;
    public Object startdate;
    public String statstr;
    public int status;
    public int stype;
    public double subsidy;
    public int teamid;
    public Object teamname;
    public double totalpay;
    public String townid;
    public Object townname;
    public String useraddress;
    /**
     * Integer, so it can be null. Unboxing it into an int when null throws NullPointerException.
     */
    public Integer useraddressgender;
    public int useraddressid;
    public String useraddresslat;
    public String useraddresslng;
    public Object userdel;
    public int userid;
    public String usermobile;
    public String username;
    public String userphone;
    public String yhprice;
    public Object zjzd;

}
