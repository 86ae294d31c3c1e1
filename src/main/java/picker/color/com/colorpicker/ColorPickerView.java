/*
 * Keeps the chosen colour as hue, saturation and value, and draws it as two areas laid out in
 * onSizeChanged: a square for the current hue, with saturation across and value down, and a
 * vertical hue bar to its right. A touch maps its position to a fraction of one area, updates the
 * HSV fields, tells the listener and invalidates. onDraw turns the same fields back into marker
 * positions. setColor goes the other way, splitting an int colour into HSV, and getColor rebuilds
 * the int from the three fields on each call.
 */
package picker.color.com.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picker: a saturation/value square for the current hue beside a hue bar. A touch or a
 * drag in either of them changes the colour and reports it to the OnColorChangedListener.
 */
public class ColorPickerView extends View {

    /**
     * Called with the rebuilt colour after each touch that changes it, and from setColor only when
     * its callback flag is set.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final float mDensity;
    /** Inset on every side, so that the markers at the edges are drawn whole. */
    private final float mDrawingOffset;
    private final float mHueBarWidth;
    private final float mSpacing;

    private final Paint mSatValPaint = new Paint();
    private final Paint mValPaint = new Paint();
    private final Paint mHuePaint = new Paint();
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSatValRect = new RectF();
    private final RectF mHueRect = new RectF();

    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1; these three fields are the
     * only colour state, read by getColor and onDraw.
     */
    private float mHue, mSat, mVal;
    /**
     * Set on ACTION_DOWN and kept for the whole drag, so a move that crosses into the other area
     * still edits the area where the touch began.
     */
    private boolean mTrackingHue;
    private OnColorChangedListener mListener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mDrawingOffset = 6 * mDensity;
        mHueBarWidth = 30 * mDensity;
        mSpacing = 10 * mDensity;
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(2 * mDensity);
        mMarkerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(new float[] {mHue, mSat, mVal});
    }

    /**
     * With callback false the listener is not called, so a starting colour can be loaded without
     * being reported as a pick.
     */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mHue = hsv[0];
        mSat = hsv[1];
        mVal = hsv[2];
        if (callback && mListener != null) {
            mListener.onColorChanged(getColor());
        }
        invalidate();
    }

    public float getDrawingOffset() {
        return mDrawingOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (300 * mDensity), widthMeasureSpec);
        // The saturation/value area is square: its side is the width left beside the hue bar.
        int height = (int) (width - mHueBarWidth - mSpacing);
        // With the 300dp default at density 1, a width of 300 gives a height of 300 - 30 - 10 =
        // 260, and onSizeChanged then makes the square 248 by 248 inside the 6dp insets.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float top = mDrawingOffset;
        float bottom = h - mDrawingOffset;
        float hueLeft = w - mDrawingOffset - mHueBarWidth;
        mSatValRect.set(mDrawingOffset, top, hueLeft - mSpacing, bottom);
        mHueRect.set(hueLeft, top, w - mDrawingOffset, bottom);
        // Value shading is its own vertical gradient, from transparent at the top to black at the
        // bottom, drawn over the saturation gradient; it does not depend on hue, so it is built
        // once per size.
        mValPaint.setShader(new LinearGradient(0, top, 0, bottom, Color.TRANSPARENT, Color.BLACK,
                Shader.TileMode.CLAMP));
        // Hue runs from 360 at the top down to 0 at the bottom, red at both ends.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops at 360, 300, 240, 180, 120, 60 and 0 degrees, spread evenly because the
            // positions array is null.
            hues[i] = Color.HSVToColor(new float[] {360f - i * 60f, 1f, 1f});
        }
        mHuePaint.setShader(new LinearGradient(0, top, 0, bottom, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The saturation gradient runs from white to the pure current hue and is rebuilt on every
        // draw, because hue can change between draws.
        int hueColor = Color.HSVToColor(new float[] {mHue, 1f, 1f});
        mSatValPaint.setShader(new LinearGradient(mSatValRect.left, 0, mSatValRect.right, 0,
                Color.WHITE, hueColor, Shader.TileMode.CLAMP));
        canvas.drawRect(mSatValRect, mSatValPaint);
        canvas.drawRect(mSatValRect, mValPaint);
        canvas.drawRect(mHueRect, mHuePaint);

        float x = mSatValRect.left + mSat * mSatValRect.width();
        float y = mSatValRect.top + (1f - mVal) * mSatValRect.height();
        // A radius of the inset less 1dp, plus half of the 2dp stroke, reaches exactly the inset,
        // so a marker at a corner of the square is drawn whole.
        canvas.drawCircle(x, y, mDrawingOffset - mDensity, mMarkerPaint);
        float hueY = mHueRect.top + (1f - mHue / 360f) * mHueRect.height();
        canvas.drawRect(mHueRect.left, hueY - mDensity, mHueRect.right, hueY + mDensity, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Returning true for ACTION_DOWN lets the view receive the ACTION_MOVE events that follow.
        // The area is chosen by which side of the gap's midline the press lands on.
        if (action == MotionEvent.ACTION_DOWN) {
            mTrackingHue = event.getX() > mHueRect.left - mSpacing / 2;
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Up, cancel and other actions are consumed without changing the colour.
            return true;
        }
        if (mTrackingHue) {
            // A touch a third of the way down gives 360 × (1 − 1/3) = 240, which is blue.
            mHue = 360f * (1f - fraction(event.getY(), mHueRect.top, mHueRect.height()));
        } else {
            mSat = fraction(event.getX(), mSatValRect.left, mSatValRect.width());
            // Value is inverted, so the top row is full brightness and the bottom row black.
            mVal = 1f - fraction(event.getY(), mSatValRect.top, mSatValRect.height());
        }
        if (mListener != null) {
            mListener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    /**
     * Gives the position along an area as a fraction clamped to 0..1, so a drag past an edge pins
     * to that edge.
     */
    private static float fraction(float position, float start, float length) {
        return Math.max(0f, Math.min(1f, (position - start) / length));
    }
}
