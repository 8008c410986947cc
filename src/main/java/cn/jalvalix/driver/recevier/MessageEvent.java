/*
 * Event type whose single method, refreshCount, has an empty body.
 */
package cn.jalvalix.driver.recevier;

public class MessageEvent {

    public void refreshCount() {
    }
}
