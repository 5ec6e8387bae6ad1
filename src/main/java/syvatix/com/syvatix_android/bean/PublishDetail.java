package syvatix.com.syvatix_android.bean;

public class PublishDetail extends VentDetail {
    private int type; // 1出售, 2求购, 3服务, 4租赁, 5转让, 6其他
}
