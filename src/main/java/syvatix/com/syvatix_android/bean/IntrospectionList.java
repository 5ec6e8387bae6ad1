/*
 * Holder for a list of introspection items.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class IntrospectionList {
    private List<IntrospectionDetail> list;

    public List<IntrospectionDetail> getList() {
        return list;
    }
}
