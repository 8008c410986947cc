package cn.jalvalix.driver.common.interf;

/**
 * Keeps CountUpdataObservers and tells them when the order counts change.
 */
public interface CountUpdataObserverable {

    void registCountUpdataObserverable(CountUpdataObserver o);

    void removeCountUpdataObserverable(CountUpdataObserver o);

    void notifyObserver();
}
