/*
 * Stand-in for an outside UI library that no package registry serves. Written from what this
 * app's code calls; only those members exist.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Side menu behind an activity's content. attachToActivity moves the activity's content views into
 * this layout's upper layer and puts this layout in their place; the menu layout lies beneath, on
 * the left, as wide as the screen less the behind offset. showMenu slides the content right to
 * uncover the menu; toggle shows or hides it. While the menu is shown a tap on the visible strip
 * of content hides it, and (touch mode 0) a swipe to the right that starts at the left edge of the
 * content shows it.
 */
public class SlidingMenu extends RelativeLayout {
	private final FrameLayout behind;
	private final FrameLayout above;
	private int behindOffset;
	private int touchModeAbove;
	private boolean showing;
	private float downX;
	private boolean edgeDrag;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only the left side (0) is known. */
	public void setMode(int mode) {
	}

	/** 0: a swipe from the content's left edge opens the menu; other values: only showMenu/toggle. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
	}

	public void setBehindOffsetRes(int dimenRes) {
		behindOffset = getResources().getDimensionPixelSize(dimenRes);
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.rightMargin = behindOffset;
		behind.setLayoutParams(params);
	}

	/** Takes the activity's content views (slideStyle is accepted as passed; the content slides). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		showing = true;
		behind.setVisibility(View.VISIBLE);
		above.animate().translationX(getWidth() - behindOffset).setDuration(250).start();
	}

	public void toggle() {
		if (showing) {
			showing = false;
			above.animate().translationX(0).setDuration(250).start();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!showing) {
						behind.setVisibility(View.INVISIBLE);
					}
				}
			}, 250);
		} else {
			showMenu();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			edgeDrag = !showing && touchModeAbove == 0 && ev.getX() < 24 * getResources().getDisplayMetrics().density;
			// While shown, a touch on the content strip belongs to this layout.
			return showing && ev.getX() >= above.getTranslationX();
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE && edgeDrag && ev.getX() - downX > touchSlop) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return showing || edgeDrag;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (showing) {
				toggle();
			} else if (edgeDrag && ev.getX() - downX > touchSlop) {
				showMenu();
			}
			edgeDrag = false;
		}
		return true;
	}
}
