package fennevio.photo.fullscreen.callerdetails;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a two-finger pinch and pans with a one-finger drag while zoomed.
 * The image is fitted to the view at zoom 1 and always kept inside it.
 */
public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private float zoom = 1f;
	private float lastX, lastY, lastSpan;
	private OnTouchImageViewListener listener;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
		listener = l;
	}

	public float getCurrentZoom() {
		return zoom;
	}

	public boolean isZoomed() {
		return zoom != 1f;
	}

	/** Centre of the visible part, as fractions of the image's width and height. */
	public PointF getScrollPosition() {
		RectF r = getZoomedRect();
		return new PointF(r.centerX(), r.centerY());
	}

	/** The visible part of the image, as fractions of its width and height. */
	public RectF getZoomedRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return new RectF(0, 0, 1, 1);
		}
		matrix.getValues(values);
		float w = d.getIntrinsicWidth() * values[Matrix.MSCALE_X];
		float h = d.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
		float tx = values[Matrix.MTRANS_X], ty = values[Matrix.MTRANS_Y];
		return new RectF(Math.max(0, -tx / w), Math.max(0, -ty / h),
				Math.min(1, (getWidth() - tx) / w), Math.min(1, (getHeight() - ty) / h));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	// Zoom 1: the whole image fits the view, centred.
	private void fitImage() {
		Drawable d = getDrawable();
		zoom = 1f;
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		keepInside();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left down carries on the drag from where it is.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(event);
				if (lastSpan > 0) {
					float factor = Math.max(1f / zoom,
							Math.min(span / lastSpan, MAX_ZOOM / zoom));
					zoom *= factor;
					matrix.postScale(factor, factor,
							(event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
				}
				lastSpan = span;
			} else if (isZoomed()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			keepInside();
			if (listener != null) {
				listener.onMove();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1),
				event.getY(0) - event.getY(1));
	}

	// Centres a side smaller than the view, else keeps the image's edges at or past the view's.
	private void keepInside() {
		Drawable d = getDrawable();
		if (d != null) {
			matrix.getValues(values);
			float w = d.getIntrinsicWidth() * values[Matrix.MSCALE_X];
			float h = d.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
			matrix.postTranslate(
					fix(values[Matrix.MTRANS_X], w, getWidth()),
					fix(values[Matrix.MTRANS_Y], h, getHeight()));
		}
		setImageMatrix(matrix);
	}

	private static float fix(float trans, float size, float view) {
		if (size <= view) {
			return (view - size) / 2 - trans;
		}
		return Math.max(view - size, Math.min(0, trans)) - trans;
	}
}
