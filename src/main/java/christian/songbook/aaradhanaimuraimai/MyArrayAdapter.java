/*
 * Renders each title string as a list row: row 0 is drawn bold in the default typeface, and every
 * other row is split at the token "1000" into a number part and display text. The display text is
 * drawn in the bundled Bamini font and hard-wrapped to the screen width by breakManually. The
 * parsed number becomes the row view's id, which the list's click handler reads to choose a page.
 */
package christian.songbook.aaradhanaimuraimai;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MyArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final List<String> values;
	public MyArrayAdapter(Context context,List<String> values) {
		super(context, R.layout.list_item, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item, parent, false);
		TextView textView = rowView.findViewById(R.id.text1);
		
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bamini.ttf");

		int build = android.os.Build.VERSION.SDK_INT;
		String version=android.os.Build.VERSION.RELEASE;
		// Row 0 is a header: it is not split, not wrapped and gets no id, so it needs no "1000"
		// token.
		if ( position == 0 ) {	
			textView.setTypeface( Typeface.DEFAULT, Typeface.BOLD );
			textView.setText(values.get(position));
		}
		else {
			// Every other row must contain "1000", or reading linesplit[1] throws; for example "7
			// 1000Title>x" gives the number part "7 " and the text "Title x".
			String[] linesplit =values.get(position).split("1000");
			if ( linesplit[1].contains(">") )
				linesplit[1]=linesplit[1].replaceAll(">", " ");
			String line=linesplit[1];
			if( build==android.os.Build.VERSION_CODES.KITKAT && version.equals("4.4") ){
			    Spannable spannable = new SpannableString(line);
			    spannable.setSpan(new CustomTypefaceSpan("sans-serif", font), 0, line.length(),
				        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(spannable, TextView.BufferType.EDITABLE);
				breakManually(textView, (Editable) textView.getText());
			} 
			else{
				textView.setTypeface(font,Typeface.BOLD);
				textView.setText(line,TextView.BufferType.EDITABLE);
				breakManually(textView, (Editable) textView.getText());
			}
			// Everything but digits and dots is stripped before parsing, so the part before the
			// token must reduce to a plain integer.
			String id = linesplit[0].replaceAll("[^0-9.]","");
			textView.setId(Integer.parseInt(id));
		}
		return rowView;
	}
	
	/**
	 * Wraps by turning the last space seen before the overflow point into a newline, measured
	 * against the full display width minus the view's padding.
	 */
	private void breakManually(TextView tv, Editable text) {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager winMng = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = winMng.getDefaultDisplay();
        display.getMetrics(metrics);
        final int textWidth = metrics.widthPixels - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint paint = tv.getPaint();
        float[] widths = new float[text.length()];
        // Widths are measured once, up front; each replacement swaps one character for one, so
        // indices into widths stay aligned with text.
        paint.getTextWidths(text.toString(), widths);
        // Enter new lines
        int word = -1;
        float totalWidth = 0;
        boolean lineJustChanged = false;
        int lineBreaks = 0;
        for (int index = 0; index < text.length(); index++) {
            final float lw = widths[index];
            totalWidth += lw;
            // remember the last word
            final char c = text.charAt(index);
            if (c == '\n') {
                lineJustChanged = true;
            } else if (c == ' ') {
                word = index;
            } else if (totalWidth > textWidth && word >= 0) {
                lineJustChanged = true;
                text.replace(word, word + 1, "\n");
                lineBreaks++;
                index = word;
                word = -1;
            }
            if (lineJustChanged) {
                totalWidth = 0;
                lineJustChanged = false;
            }
        }

        // The buffer was edited in place; it is set back on the view only when a break was added.
        if (lineBreaks != 0) {
            tv.setText(text);
        }
    }
	
	
}
