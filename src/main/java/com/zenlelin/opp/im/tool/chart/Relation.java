/*
 * Serializable note attached to a contact; fields are exposed only through getters, and this class
 * contains no code that sets them.
 */
package com.zenlelin.opp.im.tool.chart;

import java.io.Serializable;

/**
 * 对好友的备注：文字、图片（逗号分隔的地址）和语音。
 */
public class Relation implements Serializable {

	private String id;

	private String hid;

	private String note;

	private String imageUrl;

	private String voiceUrl;

	private int durations;

	public String getId() {
		return id;
	}

	public String getHid() {
		return hid;
	}

	public String getNote() {
		return note;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public int getDurations() {
		return durations;
	}
}
