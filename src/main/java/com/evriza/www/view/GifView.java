/*
 * Decodes a GIF raw resource into a Movie and measures to its size where the parent allows. Each
 * draw shows the frame for the time since the first draw, then requests another draw 16 ms later,
 * so playback loops while the view draws.
 */
package com.evriza.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF from res/raw in a loop, scaled to fit and centred.
 */
public class GifView extends View {
	private Movie movie;
	private long startTime;

	public GifView(Context context) {
		super(context);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws only on a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int rawId) {
		movie = Movie.decodeStream(getResources().openRawResource(rawId));
		// Zero restarts timing, so the new movie begins at its first frame.
		startTime = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		// A movie with no duration counts as 1000 ms, so the modulo never divides by zero.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - startTime) % duration));
		// Scaling fits the movie and centres it. In a 300x200 view, a 100x100 movie gets scale 2
		// and moves 50 px right.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		postInvalidateDelayed(16);
	}
}
