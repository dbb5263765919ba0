/*
 * Reacts to a CallMe page change by recording the selected page and sliding the cursor image from
 * the last selected tab to the new one. It then refills the drop-down menu with that page's
 * entries and loads the page fragment's data. cursorIndex holds the last tab and is updated only
 * after the animation is built, so each call animates from the old position.
 */
package com.evriza.www.activity.hall;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.evriza.www.fragment.BaseFragment;

/**
 * 页面切换事件监听
 */
final class CallMePageChangeListener implements ViewPager.OnPageChangeListener {
	private final CallMe activity;

	CallMePageChangeListener(CallMe activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 页面选择
	 * 
	 * @param position
	 *            当前viewpager滑动需要进入的页卡
	 */
	@Override
	public final void onPageSelected(int position) {
		activity.viewPager.setCurrentItem(position);
		// With four pages, 0 to 3, a limit of 3 keeps every page alive while another one is shown.
		activity.viewPager.setOffscreenPageLimit(3);
		activity.selectedPosition = position;
		activity.dropDownMenu.clearItem();
		int one = activity.cursorOffset * 2 + activity.cursorWidth;// 移动的距离(间隔*2+图片本身宽度）

		// Each tab step is one. For example, offset 10 and width 40 give one 60, two 120 and three
		// 180, so moving from tab 1 to tab 3 builds TranslateAnimation(60, 180, 0, 0).
		int two = one * 2;
		int three = one * 3;
		// 图片滚动动画
		switch (activity.cursorIndex) {
		case 0:
			if (position == 1) {
				activity.cursorAnimation = new TranslateAnimation(0, one, 0, 0);
			}
			if (position == 2) {
				activity.cursorAnimation = new TranslateAnimation(0, two, 0, 0);
			}
			if (position == 3) {
				activity.cursorAnimation = new TranslateAnimation(0, three, 0,
						0);
			}
			break;
		case 1:
			if (position == 0) {
				activity.cursorAnimation = new TranslateAnimation(one, 0, 0, 0);
			}
			if (position == 2) {
				activity.cursorAnimation = new TranslateAnimation(one, two, 0,
						0);
			}
			if (position == 3) {
				activity.cursorAnimation = new TranslateAnimation(one, three,
						0, 0);
			}
			break;
		case 2:
			if (position == 0) {
				activity.cursorAnimation = new TranslateAnimation(two, 0, 0, 0);
			}
			if (position == 1) {
				activity.cursorAnimation = new TranslateAnimation(two, one, 0,
						0);
			}
			if (position == 3) {
				activity.cursorAnimation = new TranslateAnimation(two, three,
						0, 0);
			}
			break;
		case 3:
			if (position == 0) {
				activity.cursorAnimation = new TranslateAnimation(three, 0, 0,
						0);
			}
			if (position == 1) {
				activity.cursorAnimation = new TranslateAnimation(three, one,
						0, 0);
			}
			if (position == 2) {
				activity.cursorAnimation = new TranslateAnimation(three, two,
						0, 0);
			}
			break;
		}

		activity.cursorAnimation.setFillAfter(true);// true:图片停在动画结束位置
		activity.cursorAnimation.setDuration(300);
		activity.cursorImage.startAnimation(activity.cursorAnimation);
		activity.cursorIndex = position;

		// The menu was cleared above, so only this page's entries remain: pages 0 and 1 share
		// menuTitles, and pages 2 and 3 get their own lists.
		if (position == 2) {
			activity.dropDownMenu.addItems(activity.menuExtras);
		} else if (position == 3) {
			activity.dropDownMenu.addItems(activity.menuKeys);
		} else if (position == 0) {
			activity.dropDownMenu.addItems(activity.menuTitles);
		} else if (position == 1) {
			activity.dropDownMenu.addItems(activity.menuTitles);
		}
		((BaseFragment) activity.fragments.get(activity.selectedPosition))
				.loadAllData();
		CallMe.notifyPageSelected(activity, position);
	}
}
