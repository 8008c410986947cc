/*
 * Public-field holder for a past order, using camelCase names where the other order holders use
 * lowercase ones. Field-by-field copying between them therefore has to map names by hand, for
 * example orderCode to ordercode. Amounts such as price, totalpay, packing, subsidy and the
 * coefficient fields are doubles that can be used in arithmetic directly. Ids vary in type: id,
 * the city, county and town ids, and the coordinates are Strings, while businessId, userId,
 * orderNumber and userAddressId are ints.
 */
package cn.jalvalix.driver.module;

public class HistoryOrderItem {

    public Object accptTime;
    public String aceptTime;
    /**
     * double arithmetic is binary floating point. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so sums of these fields may need rounding before display.
     */
    public double acoefficient;
    public double acoefficient2;
    public int activityId;
    public Object activityname;
    public double activityprice;
    public String address;
    public double agentBusget;
    public double agentBusget2;
    public int agentId;
    public String agentName;
    public double agentget;
    public Object agree;
    public int appOrwx;
    public String businessAddr;
    /**
     * Coordinates stay as text, as in the other holders, and need parsing before any distance
     * math.
     */
    public String businessAddressLat;
    public String businessAddressLng;
    public Object businessDel;
    public int businessId;
    public String businessMobile;
    public String businessName;
    public double businessget;
    public double businesspay;
    public String cityId;
    public String cityName;
    public double coefficient;
    public Object commisson;
    public Object content;
    public Object content1;
    public String countyId;
    public String countyName;
    public Object couponname;
    public String createTime;
    public String disTime;
    public double disprice;
    public double distance;
    public Object distributionTime;
    public Object endDate;
    public Object endTime;
    public int errend;
    public int goodsSellId;
    public String goodsSellName;
    public Object goodsSellOutStatus;
    public Object goodsSellRecordChildren;
    public int goodsTotal;
    /**
     * A String here, unlike the int id in OrderDetailInfo and GoodsSellRecordBean.
     */
    public String id;
    public Object isCancel;
    public Object isClearing;
    public Object isComent;
    public int isDeliver;
    public int isPay;
    public Object isReceive;
    public Object isRefund;
    public Object isTimeRefund;
    public Object isaccpt;
    public int isfirst;
    public Object ismute;
    public Object issubsidy;
    public int iswithdraw;
    public Object lessps;
    public Object logo;
    public double noCharge;
    public Object oldShopper;
    public Object oldShopperId;
    public Object oldShopperMobile;
    public String orderCode;
    /**
     * int here, while OrderItem, OrderDetailInfo and GoodsSellRecordBean type ordernumber as
     * String or int differently. It reads 0 when unset.
     */
    public int orderNumber;
    public double packing;
    public String payTime;
    public int payType;
    public double price;
    public Object ptype;
    public int pushType;
    public String qrcode;
    public Object range1;
    public String readyTime;
    public Object refund;
    public Object refundTime;
    public Object refundType;
    public Object refundcontext;
    public Object rid;
    public String shopper;
    public int shopperId;
    public String shopperMobile;
    public double shopperMoney;
    public Object shopperSign;
    public String showacctdate;
    public String showcode;
    public double showps;
    public Object startDate;
    public Object startTime;
    public String statStr;
    public int status;
    public Object stype;
    public double subsidy;
    public int teamid;
    public Object teamname;
    public double totalpay;
    public String townId;
    public Object townName;
    public Object us;
    public String userAddress;
    public int userAddressId;
    public String userAddressLat;
    public String userAddressLng;
    public Object userDel;
    public int userId;
    public String userMobile;
    public String userName;
    public String userPhone;
    /**
     * int, unlike the double price fields beside it, so a fractional value cannot be stored here.
     */
    public int yhprice;
    public Object zjzd;

}
