/*
 * Pairs one page of vent posts with a timestamp string.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class VentList {
    private String timestamp;
    private List<VentDetail> list;

    public String getTimestamp() {
        return timestamp;
    }

    public List<VentDetail> getList() {
        return list;
    }
}
