/*
 * Holds three order counts behind getters and setters, plus a public worked String. all is stored
 * on its own; nothing here derives it from the other two counts, so it is only as accurate as
 * whatever last called setAll.
 */
package cn.jalvalix.driver.module;

public class OrderCountInfo {

    private int waimaicont;
    private int paotuicont;
    private int all;
    /**
     * Public with no accessors, unlike the three private counts.
     */
    public String worked;

    public int getWaimaicont() {
        return waimaicont;
    }

    public void setWaimaicont(int waimaicont) {
        this.waimaicont = waimaicont;
    }

    public int getPaotuicont() {
        return paotuicont;
    }

    public void setPaotuicont(int paotuicont) {
        this.paotuicont = paotuicont;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    /**
     * Lists only the three counts, so worked never appears. For counts 2, 1 and 3 it yields
     * OrderCountInfo{waimaicont=2, paotuicont=1, all=3}.
     */
    @Override
    public String toString() {
        return "OrderCountInfo{" +
                "waimaicont=" + waimaicont +
                ", paotuicont=" + paotuicont +
                ", all=" + all +
                '}';
    }
}
