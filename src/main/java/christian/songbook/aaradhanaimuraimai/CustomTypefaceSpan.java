package christian.songbook.aaradhanaimuraimai;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that measures and draws its text in the given Typeface, such as a font loaded from the
 * assets, where TypefaceSpan alone only takes a family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
	private final Typeface typeface;

	public CustomTypefaceSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

	/**
	 * Measuring in the same typeface as drawing keeps text widths and line breaks matched to the
	 * glyphs actually drawn.
	 */
	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
	}
}
