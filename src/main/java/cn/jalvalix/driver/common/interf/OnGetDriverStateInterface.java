package cn.jalvalix.driver.common.interf;

public interface OnGetDriverStateInterface {

    /**
     * @param state the driver's work state: "1" working, "0" off work
     */
    void getState(String state);
}
