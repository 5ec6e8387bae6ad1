/*
 * Describes one item of the publish grid: a type code, a picture path, a video URL and a
 * description, each with a getter and setter. Being Serializable, any field added later must be
 * serializable too.
 */
package syvatix.com.syvatix_android.bean;

import java.io.Serializable;

/**
 * 发布用的图片/视频项（type: 0 添加按钮, 1 图片, 2 视频, -3 标签图片）
 */
public class VideoPic implements Serializable {
    /**
     * The type values listed in the class comment are not checked here; any int is stored.
     */
    private int type;
    private String picPath;
    private String videoUrl;
    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
