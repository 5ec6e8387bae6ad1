/*
 * Serializable group record with an id, title, type, owner uid and creation time; userMarks starts
 * as an empty ArrayList rather than null.
 */
package syvatix.com.syvatix_android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarkGroup implements Serializable {
    public long id;
    public String title;
    public int type;
    /**
     * uid and createtime are boxed Long, so they can be null, unlike the primitive id.
     */
    public Long uid;
    public int showOthres;
    public Long createtime;
    public List<UserMark> userMarks = new ArrayList<>();
}
