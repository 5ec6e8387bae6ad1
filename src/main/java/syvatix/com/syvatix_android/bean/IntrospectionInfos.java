/*
 * Wraps a list of DripDetail entries in the day_log field; the underscore name carries into the
 * accessor names.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class IntrospectionInfos {
    private List<DripDetail> day_log;

    public List<DripDetail> getDay_log() {
        return day_log;
    }

    public void setDay_log(List<DripDetail> day_log) {
        this.day_log = day_log;
    }
}
