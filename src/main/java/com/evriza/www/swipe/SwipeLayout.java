package com.evriza.www.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row whose top (last) child slides left to uncover the bottom (first) child, for example a
 * delete button placed at the right (layout_gravity="right", wrap_content width). A drag past
 * half the bottom child's width opens the row, less closes it; a tap on the open top child closes
 * it, and a tap on the closed row is passed to the enclosing list as an item click. Listeners hear
 * each open and close.
 */
public class SwipeLayout extends FrameLayout {
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int touchSlop;
	private float downX, downY, startOffset;
	private boolean dragging;
	private boolean open;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	private void open() {
		slideTo(-revealWidth(), true);
	}

	public void close() {
		slideTo(0, false);
	}

	private View surface() {
		return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
	}

	private int revealWidth() {
		return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
	}

	private void slideTo(float offset, boolean nowOpen) {
		View surface = surface();
		if (surface == null) {
			return;
		}
		surface.animate().translationX(offset).setDuration(200).start();
		if (nowOpen != open) {
			open = nowOpen;
			for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
				if (open) {
					listener.onOpen(this);
				} else {
					listener.onClose(this);
				}
			}
		}
	}

	/** A tap that this row kept still reaches the list's item click listener. */
	private void clickRow() {
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (surface() == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = surface().getTranslationX();
			dragging = false;
			// A touch on the open top child is kept, so that a tap closes the row.
			return open && ev.getX() < getWidth() + startOffset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View surface = surface();
		if (surface == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onInterceptTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				onInterceptTouchEvent(ev);
			}
			if (dragging) {
				float offset = startOffset + ev.getX() - downX;
				surface.setTranslationX(Math.max(-revealWidth(), Math.min(0, offset)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (-surface.getTranslationX() > revealWidth() / 2f) {
					open();
				} else {
					close();
				}
			} else if (open) {
				close();
			} else {
				clickRow();
			}
			dragging = false;
			return true;
		default:
			dragging = false;
			slideTo(open ? -revealWidth() : 0, open);
			return true;
		}
	}
}
