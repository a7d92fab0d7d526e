// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served):
// a small working replacement written from this app's calls.
package uk.co.deanwild.materialshowcaseview;

/**
 * Settings shared by the items of a sequence: the delay before each item shows and the padding of
 * the ring drawn around its target.
 */
public class ShowcaseConfig {
    /**
     * Only delay and ring padding exist in this stub, unlike the library's config.
     */
    private long delay = 0;
    private int shapePadding = 10;

    public ShowcaseConfig() {
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setShapePadding(int padding) {
        this.shapePadding = padding;
    }

    public int getShapePadding() {
        return shapePadding;
    }
}
