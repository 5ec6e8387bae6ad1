/*
 * Plain holder for a local video's path, duration in ms and size in bytes.
 */
package com.zenlelin.opp.im.tool.chart;

/**
 * 本地视频：文件路径、时长（毫秒）、大小（字节）。
 */
public class VideoEntity {

	public String filePath;

	public int duration;

	public long size;
}
