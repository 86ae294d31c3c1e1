package picker.color.com.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour, the one last given to setColor, as a solid fill of the whole view.
 */
public class ColorPanelView extends View {
    private int mColor = Color.BLACK;

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        // Without invalidate, onDraw would not run again and the panel would keep showing the
        // previous colour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mColor);
    }
}
