package cn.jalvalix.driver.common.interf;

/**
 * Told when the order counts change.
 */
public interface CountUpdataObserver {

    void updata();
}
