/*
 * Order detail holder: goods list, contact, comment, take type, string coordinates and a
 * GoodsSellRecordBean.
 */
package cn.jalvalix.driver.module;

import java.util.List;

public class TurnOrderDrtailInfo {

    public List<GoodsInfo> gsc;
    public String name;
    public String phone;
    public String comment;
    public String takeType;
    public String longitude;
    public String latitude;
    public GoodsSellRecordBean GoodsSellRecord;

}
