/*
 * Public-field holder for a sales record with no methods. Unlike the related order holders, most
 * amounts and coordinates here are Strings, for example price, totalpay, packing and the lat/lng
 * pairs. Arithmetic on them first needs parsing, such as Double.parseDouble, which throws
 * NumberFormatException on non-numeric text and NullPointerException on null. The int fields
 * (agentid, businessid, id, isdeliver, ispay, paytype, shoppersign, status) read 0 when unset, so
 * 0 cannot be told apart from missing.
 */
package cn.jalvalix.driver.module;

public class GoodsSellRecordBean {

    public Object accpttime;
    public String acepttime;
    public String acoefficient;
    public Object acoefficient2;
    public Object activityid;
    public Object activityname;
    public String activityprice;
    public String address;
    public String agentbusget;
    public String agentbusget2;
    public String agentget;
    public int agentid;
    public Object agentname;
    public Object agree;
    public Object apporwx;
    public String businessaddr;
    /**
     * Coordinates are held as text. Parsing "30.5" yields 30.5, while an empty string makes
     * parseDouble throw.
     */
    public String businessaddresslat;
    public String businessaddresslng;
    public Object businessdel;
    public String businessget;
    public int businessid;
    public String businessmobile;
    public String businessname;
    public String businesspay;
    public Object cityid;
    public Object cityname;
    public String coefficient;
    public Object commisson;
    public String content;
    public Object content1;
    public Object countyid;
    public Object countyname;
    public Object couponname;
    public String createtime;
    public String disprice;
    public String distance;
    public Object enddate;
    public Object errend;
    public Object goodssellid;
    public Object goodssellname;
    public String goodstotal;
    public int id;
    public Object isaccpt;
    public Object iscancel;
    public Object isclearing;
    public Object iscoment;
    public int isdeliver;
    public Object isfirst;
    public Object ismute;
    public int ispay;
    public Object isreceive;
    public Object isrefund;
    public Object issubsidy;
    public Object istimerefund;
    public Object iswithdraw;
    public Object lessps;
    public Object nocharge;
    public Object oldshopper;
    public Object oldshopperid;
    public Object oldshoppermobile;
    public String ordercode;
    public String ordernumber;
    public String packing;
    public String paytime;
    public int paytype;
    /**
     * A String here, though the same name is a double in OrderItem and HistoryOrderItem. Copying
     * between them needs a conversion each way.
     */
    public String price;
    public Object ptype;
    public Object pushtype;
    public Object qrcode;
    public Object range1;
    public Object readytime;
    public Object refund;
    public Object refundcontext;
    public Object refundtime;
    public Object refundtype;
    public Object rid;
    public String shopper;
    public String shopperid;
    public String shoppermobile;
    public Object shoppermoney;
    /**
     * int here, while OrderItem holds shoppersign as a String and HistoryOrderItem as an Object.
     */
    public int shoppersign;
    public String showps;
    public Object startdate;
    public String statstr;
    public int status;
    public Object stype;
    public Object subsidy;
    public Object teamid;
    public Object teamname;
    public String totalpay;
    public Object townid;
    public Object townname;
    public String useraddress;
    public String useraddressid;
    public String useraddresslat;
    public String useraddresslng;
    public Object userdel;
    public String userid;
    public String usermobile;
    public String username;
    public String userphone;
    public String yhprice;
    /**
     * Untyped, so any nested value it carries must be cast by the reader before use.
     */
    public Object runfastGoodsSellChildren;
    public String bookTime;
    public String distime;
    public String distributiontime;
    public Object zjzd;

}
