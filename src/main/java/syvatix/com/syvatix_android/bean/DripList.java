/*
 * One page of drips together with the timestamp string that came with it.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class DripList {
    private String timestamp;
    private List<DripDetail> list;

    public String getTimestamp() {
        return timestamp;
    }

    public List<DripDetail> getList() {
        return list;
    }
}
