/*
 * Carries two independent boolean flags, innerUpdate and outUpdate, each read through an
 * is-prefixed getter and written through a setter; both are false until set.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 更新
 */
public class DripUpdata {
    private boolean innerUpdate;
    private boolean outUpdate;

    public boolean isInnerUpdate() {
        return innerUpdate;
    }

    public void setInnerUpdate(boolean innerUpdate) {
        this.innerUpdate = innerUpdate;
    }

    public boolean isOutUpdate() {
        return outUpdate;
    }

    public void setOutUpdate(boolean outUpdate) {
        this.outUpdate = outUpdate;
    }
}
