/*
 * Wraps a list of DripDetail entries stored in the record field, with a getter and setter.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class DripInfos {
    private List<DripDetail> record;

    public List<DripDetail> getRecord() {
        return record;
    }

    public void setRecord(List<DripDetail> record) {
        this.record = record;
    }
}
