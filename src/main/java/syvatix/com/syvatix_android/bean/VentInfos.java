/*
 * Wraps a list of VentDetail entries stored under the topic field, with a getter and setter.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class VentInfos {
    private List<VentDetail> topic;

    public List<VentDetail> getTopic() {
        return topic;
    }

    public void setTopic(List<VentDetail> topic) {
        this.topic = topic;
    }
}
