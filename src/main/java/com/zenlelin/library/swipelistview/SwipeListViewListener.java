package com.zenlelin.library.swipelistview;

/**
 * SwipeListViewListener
 * <p/>
 * 滑动列表监听类，实现listview的滑动监听
 */

public interface SwipeListViewListener {
	/**
	 * 此时点击事件是有背景view引起，实现具体的背景事件
	 */
	void onClickBackView(int position);

	/**
	 * 此时点击事件是由前段事件引起，实现具体前段事件
	 */
	void onClickFrontView(int position);

	/**
	 * 关闭
	 */
	void onClosed(int position, boolean toLeft);

	/**
	 * 列表改变
	 */
	void onListChanged();

	/**
	 * 列表项滑动
	 */
	void onMove(int position, float x);

	/**
	 * 修改滑动模式
	 */
	int onChangeSwipeMode(int position);

	/**
	 * 打开
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * 开始打开
	 */
	void onStartOpen(int position, int action, boolean right);

	/**
	 * 开始关闭
	 */
	void onStartClose(int position, boolean right);

	/**
	 * 删除列表项
	 */
	void onDismiss(int[] reverseSortedPositions);

	/**
	 * 第一个列表
	 */
	void onFirstListItem();

	/**
	 * 最后一个列表
	 */
	void onLastListItem();

	/**
	 * 开始选择
	 */
	void onChoiceStarted();

	/**
	 * 选择结束
	 */
	void onChoiceEnded();

	/**
	 * 选择是否改变
	 */
	void onChoiceChanged(int position, boolean selected);

}
