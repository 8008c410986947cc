package cn.jalvalix.driver.module;

/**
 * One option of the driver filter on the transfer-order screen.
 */
public class TurnOrderDriverSelect {

    /** Label shown in the list */
    public String name;
    /** Sort code: "1" nearest to me, "2" nearest to the shop, "3" nearest to the customer */
    public String value;
    public boolean isChecked;

    public TurnOrderDriverSelect(String name, String value, boolean isChecked) {
        this.name = name;
        this.value = value;
        this.isChecked = isChecked;
    }
}
