package cn.jalvalix.driver.common.tool;

public class Constants {

    /*
     * Values of the "sound" field in the push extras (server contract). They must be distinct and
     * non-empty, since a missing field reads as "".
     */
    /** 新订单 */
    public static final String NEW_ORDER = "neworder";
    /** 转单请求：another driver asks to hand over an order */
    public static final String NEW_REQUEST = "request";
    /** 拒单：the transfer was refused */
    public static final String REFUSE_ORDER = "refuse";
    /** 派单：an order was dispatched to this driver */
    public static final String DESIGNATE = "designate";

    /** Handler.what for "reload the order list and play the new-order sound" (OrdersListFragment). */
    public static final int MSG_REFRESH = 1;
    /** Delay in ms before the first tab's scheduled refresh. */
    public static final long MSG_REFRESH_TIME = 5 * 1000L;

    private Constants() {
    }
}
