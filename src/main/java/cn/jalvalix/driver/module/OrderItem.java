/*
 * Public-field holder for one order in a list, with a toString that prints almost every field.
 * Types mix freely: ids such as id, cityid and townid are Strings, businessid and userid are ints,
 * shopperid is an Integer, and many fields are plain Objects. Primitive fields read 0 or 0.0 when
 * unset, while Integer, String and Object fields read null. Because the names are lowercase,
 * values from the camelCase HistoryOrderItem must be mapped by hand, and several same-named fields
 * differ in type from OrderDetailInfo and GoodsSellRecordBean.
 */
package cn.jalvalix.driver.module;

public class OrderItem {
    public String ordernumber;
    public String businessaddresslat;
    public String businessaddresslng;
    public String useraddresslat;
    public String useraddresslng;
    public Object businessdel;
    public Object userdel;
    public int pushtype;
    public int apporwx;
    public Object teamname;
    public int teamid;
    public Object isaccpt;
    public Object couponname;
    public Object activityname;
    public Object oldshoppermobile;
    /**
     * Integer, so a missing value stays null and toString prints shopperid=null. Unboxing it to an
     * int while null throws NullPointerException.
     */
    public Integer shopperid;
    /**
     * Both are Strings here; GoodsSellRecordBean has shoppersign as an int and HistoryOrderItem
     * has shopperMoney as a double.
     */
    public String shoppersign;
    public String shoppermoney;
    public String shoppermobile;
    public Object errend;
    public String shopper;
    public int status;
    public String statstr;
    /**
     * double, while GoodsSellRecordBean holds showps as a String, so moving values between them
     * needs parsing or formatting.
     */
    public double showps;
    public double totalpay;
    public String address;
    public String businessname;
    public String content;
    public String createtime;
    public String usermobile;
    public int userid;
    public int ismute;
    public Object isclearing;
    public int isfirst;
    /**
     * Text, although disprice, price and the other amounts near it are doubles.
     */
    public String distance;
    /**
     * Integer here, while the other order holders type iscancel as Object. A null here prints
     * iscancel=null.
     */
    public Integer iscancel;
    public Object issubsidy;
    public Object lessps;
    public double packing;
    public Object isreceive;
    public double nocharge;
    public double price;
    public Object agree;
    public double subsidy;
    public int stype;
    public Object ptype;
    public int isrefund;
    public int iswithdraw;
    public int ispay;
    public Object zjzd;
    public Object commisson;
    public String ordercode;
    public Object iscoment;
    public Object content1;
    public String businessaddr;
    public int businessid;
    public String businessmobile;
    public double businesspay;
    public Object range1;
    public Object qrcode;
    public int isdeliver;
    public Object refundtype;
    public Object istimerefund;
    public Object refundtime;
    public Object oldshopperid;
    public Object refundcontext;
    public Object refund;
    public double businessget;
    public double agentget;
    public double disprice;
    public String distime;
    /**
     * The only field of this name among the document's holders, and one of the quoted fields in
     * toString.
     */
    public String returnTime;
    /**
     * Integer that may be null. The lowercase useraddressgender in OrderDetailInfo is a separate
     * field name.
     */
    public Integer userAddressGender;
    public Object accpttime;
    public Object acepttime;
    public double acoefficient;
    public double acoefficient2;
    public int activityid;

    public double coefficient;
    public double activityprice;

    public int agentid;
    public String agentname;
    public Object enddate;
    public int goodssellid;
    public String goodssellname;
    public int goodstotal;
    public String readytime;
    public Object rid;
    public Object startdate;
    public Object townname;
    public double yhprice;
    public Object runfastGoodsSellChildren;
    public String townid;
    public String cityname;
    public int paytype;
    public String paytime;
    public String cityid;
    public String username;
    public String userphone;
    public String countyname;
    /**
     * Not printed by toString.
     */
    public String worked;
    public String countyid;
    public Object oldshopper;
    public String useraddress;
    public Object distributiontime;
    /**
     * A String id, printed quoted in toString, so an unset id shows as id='null'.
     */
    public String id;
    public double agentbusget2;
    public double agentbusget;
    public int useraddressid;
    /**
     * Not printed by toString; worked and lever are the only fields it leaves out.
     */
    public String lever;

    public String bookTime;
    /**
     * Builds one long line from every field except worked and lever. String fields are wrapped in
     * single quotes, while numbers and Object fields are printed bare. On a fresh instance the
     * output begins OrderItem{id='null', businessid=0, businessname='null', and later shows
     * price=0.0 for the double and shopperid=null for the Integer. An Object field prints through
     * its own toString, so its text depends on the runtime type of the value.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
                "id='" + id + '\'' +
                ", businessid=" + businessid +
                ", businessname='" + businessname + '\'' +
                ", content='" + content + '\'' +
                ", createtime='" + createtime + '\'' +
                ", goodssellid=" + goodssellid +
                ", goodssellname='" + goodssellname + '\'' +
                ", ordercode='" + ordercode + '\'' +
                ", price=" + price +
                ", status=" + status +
                ", useraddress='" + useraddress + '\'' +
                ", userid=" + userid +
                ", usermobile='" + usermobile + '\'' +
                ", username='" + username + '\'' +
                ", shopper='" + shopper + '\'' +
                ", shopperid=" + shopperid +
                ", goodstotal=" + goodstotal +
                ", useraddressid=" + useraddressid +
                ", yhprice=" + yhprice +
                ", packing=" + packing +
                ", showps=" + showps +
                ", statstr='" + statstr + '\'' +
                ", enddate=" + enddate +
                ", rid=" + rid +
                ", startdate=" + startdate +
                ", totalpay=" + totalpay +
                ", distance='" + distance + '\'' +
                ", iswithdraw=" + iswithdraw +
                ", address='" + address + '\'' +
                ", businessdel=" + businessdel +
                ", ispay=" + ispay +
                ", isrefund=" + isrefund +
                ", userdel=" + userdel +
                ", iscoment=" + iscoment +
                ", isreceive=" + isreceive +
                ", iscancel=" + iscancel +
                ", commisson=" + commisson +
                ", shoppermoney='" + shoppermoney + '\'' +
                ", businessaddresslat='" + businessaddresslat + '\'' +
                ", businessaddresslng='" + businessaddresslng + '\'' +
                ", useraddresslat='" + useraddresslat + '\'' +
                ", useraddresslng='" + useraddresslng + '\'' +
                ", businessaddr='" + businessaddr + '\'' +
                ", businesspay=" + businesspay +
                ", refund=" + refund +
                ", isdeliver=" + isdeliver +
                ", qrcode=" + qrcode +
                ", refundcontext=" + refundcontext +
                ", businessget=" + businessget +
                ", cityid='" + cityid + '\'' +
                ", cityname='" + cityname + '\'' +
                ", countyid='" + countyid + '\'' +
                ", countyname='" + countyname + '\'' +
                ", townid='" + townid + '\'' +
                ", townname=" + townname +
                ", agentid=" + agentid +
                ", agentname='" + agentname + '\'' +
                ", businessmobile='" + businessmobile + '\'' +
                ", nocharge=" + nocharge +
                ", shoppermobile='" + shoppermobile + '\'' +
                ", shoppersign='" + shoppersign + '\'' +
                ", activityid=" + activityid +
                ", activityname=" + activityname +
                ", activityprice=" + activityprice +
                ", disprice=" + disprice +
                ", distributiontime=" + distributiontime +
                ", oldshopper=" + oldshopper +
                ", oldshopperid=" + oldshopperid +
                ", oldshoppermobile=" + oldshoppermobile +
                ", agentget=" + agentget +
                ", acepttime=" + acepttime +
                ", paytime='" + paytime + '\'' +
                ", ismute=" + ismute +
                ", isclearing=" + isclearing +
                ", refundtime=" + refundtime +
                ", refundtype=" + refundtype +
                ", agentbusget=" + agentbusget +
                ", acoefficient=" + acoefficient +
                ", acoefficient2=" + acoefficient2 +
                ", agentbusget2=" + agentbusget2 +
                ", coefficient=" + coefficient +
                ", isfirst=" + isfirst +
                ", ptype=" + ptype +
                ", zjzd=" + zjzd +
                ", range1=" + range1 +
                ", stype=" + stype +
                ", couponname=" + couponname +
                ", paytype=" + paytype +
                ", ordernumber='" + ordernumber + '\'' +
                ", accpttime=" + accpttime +
                ", isaccpt=" + isaccpt +
                ", pushtype=" + pushtype +
                ", userphone='" + userphone + '\'' +
                ", apporwx=" + apporwx +
                ", readytime='" + readytime + '\'' +
                ", distime='" + distime + '\'' +
                ", errend=" + errend +
                ", teamid=" + teamid +
                ", returnTime='" + returnTime + '\'' +
                ", teamname=" + teamname +
                ", istimerefund=" + istimerefund +
                ", issubsidy=" + issubsidy +
                ", lessps=" + lessps +
                ", subsidy=" + subsidy +
                ", agree=" + agree +
                ", content1=" + content1 +
                ", bookTime='" + bookTime + '\'' +
                ", booked=" + booked +
                ", userAddressGender=" + userAddressGender +
                ", runfastGoodsSellChildren=" + runfastGoodsSellChildren +
                '}';
    }

    /**
     * Declared after toString but still read by it, since field order inside a class does not
     * limit where fields can be used. As an Integer it prints booked=null when unset.
     */
    public Integer booked;
}
