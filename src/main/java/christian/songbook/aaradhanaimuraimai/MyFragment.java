/*
 * Builds each page of a song pager from its "current_page" argument: pages 1 and 2 list titles
 * from raw resources, and pages 3 to songcount+2 show one song read from a raw file. Page 1's
 * onCreate fills the static title lists, songcount and SongActivity.fcolor, so the other pages
 * depend on it running first. A song's text is read line by line and its numeric markers are
 * turned into colored HTML. The result is set on a scrolling TextView and hard-wrapped at
 * non-breaking spaces. Tapping a title row moves the pager to that song's page, using the id the
 * row adapter stored on the row.
 */
package christian.songbook.aaradhanaimuraimai;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class MyFragment extends Fragment {
	int mCurrentPage;
	/**
	 * Static, so one title list is shared by every fragment instance; it is loaded only when page
	 * 1 is created.
	 */
	static List<String> Titlelist;
	static List<String> Title1list;
	/**
	 * Number of song pages for the current content set; song pages occupy pages 3 through
	 * songcount+2.
	 */
	static int songcount;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mCurrentPage = getArguments().getInt("current_page", 0);

	// Everything below, including songcount and the color setup, runs only for page 1.
	if ( mCurrentPage == 1 ){
		if ( SongActivity.content == 1 ){
			String[] Title = getTitles(getNumTitles(R.raw.title), R.raw.title);
			Titlelist = Arrays.asList(Title);
			String[] Title1 = getTitles(getNumTitles(R.raw.title1), R.raw.title1);
			Title1list = Arrays.asList(Title1);
		} else	if ( SongActivity.content == 2 ){
			String[] Title = getTitles(getNumTitles(R.raw.title2), R.raw.title2);
			Titlelist = Arrays.asList(Title);
			String[] Title1 = getTitles(getNumTitles(R.raw.title3), R.raw.title3);
			Title1list = Arrays.asList(Title1);
		}
			
	if ( SongActivity.content == 1 )
		songcount =33;
	else	if ( SongActivity.content == 2 )
		songcount =38;
	else if( SongActivity.content == 3 )
		songcount = 1;
	
	SharedPreferences fontcolorpref = getActivity().getSharedPreferences("preffontcolorAM", Context.MODE_PRIVATE);
	// If the stored size key is missing, the four default marker colors are written through
	// SongActivity.saveArray; otherwise the saved array is read back into SongActivity.fcolor.
	if ( !fontcolorpref.contains("fontcolorAM_size") ){
		SongActivity.fcolor[0]=Color.parseColor("#E7AD48");
		SongActivity.fcolor[1]=Color.parseColor("#FFFFCC");
		SongActivity.fcolor[2]=Color.parseColor("#99CCFF");
		SongActivity.fcolor[3]=Color.parseColor("#FF6699");
		SongActivity.saveArray(SongActivity.fcolor, "fontcolorAM",getActivity().getApplicationContext());
	} else {
		SongActivity.fcolor=SongActivity.loadArray("fontcolorAM",getActivity().getApplicationContext());
	}
	}

}

public void onResume(){
	super.onResume();
}

@Override
public View onCreateView(LayoutInflater inflater, final ViewGroup container,Bundle savedInstanceState) {
	// For any page not handled below, the container argument itself is returned unchanged.
	View rootView = container;
	
	if ( mCurrentPage == 1 ){
		rootView = inflater.inflate(R.layout.activity_sort,container, false);
		ListView listview = rootView.findViewById(R.id.myListView);
		TextView Pagetitle = rootView.findViewById(R.id.Pagetitle);	
		
		GetListview(listview, Titlelist );
		
	}  else if( mCurrentPage==2){
		rootView = inflater.inflate(R.layout.activity_sort,container, false);
		ListView listview = rootView.findViewById(R.id.myListView);
		TextView Pagetitle = rootView.findViewById(R.id.Pagetitle);	
		
		GetListview(listview,Title1list);
		
	} else if( SongActivity.content == 1 || SongActivity.content == 2 ){	
		// Example: with content 1, songcount is 33, so pages 3 to 35 are songs, which matches the
		// pager's count of 35.
		if ( mCurrentPage > 2  && mCurrentPage < songcount+3  ) {
			rootView = inflater.inflate(R.layout.myfragment_layout,container, false);
			final TextView tv = rootView.findViewById(R.id.tv);
			
			TextView tvtitle  = rootView.findViewById(R.id.Pagetitle);
               
				// GetScreenSize passes the screen diagonal in whole inches to the shared text-size
				// helper.
				SongActivity.ChangeTextSize(tv,getActivity().getApplicationContext(),GetScreenSize());
				tv.scrollTo(0,0);
				Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bamini.ttf");
                
				Button goToTop = rootView.findViewById(R.id.gototop);
				goToTop.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tv.scrollTo(0,0);
					}
				});
               
				// The resource name is built from the page number: page 5 with content 1 gives
				// raw/page3, and with content 2 gives raw/pagea3.
				String fileid="";
				if ( SongActivity.content == 1 )
					fileid = "christian.songbook.aaradhanaimuraimai:raw/page"+ (mCurrentPage-2);
				else if ( SongActivity.content == 2 )
					fileid = "christian.songbook.aaradhanaimuraimai:raw/pagea"+ (mCurrentPage-2);
				int resourceId = getResources().getIdentifier(fileid, null, null);
				InputStream inputStream = getResources().openRawResource(resourceId);
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				String s = "";       
				if (inputStream != null)        
				{   
					try      
					{	   
						String receiveString = "";
						// Lines are joined with "\n" and the first line gets no separator; a read
						// error keeps whatever was read up to that point.
						while ( (receiveString = br.readLine()) != null ) 
						{   
							byte[] utf8 =receiveString.getBytes("UTF-8");
							String line = new String(utf8, "UTF-8");
							if (s == "")				
								s=line;
							else
								s=s+"\n"+line;
						}   
					} 
					catch (UnsupportedEncodingException e) 
					{        
						e.printStackTrace();    
					} 
					catch (IOException e) 
					{        
						e.printStackTrace();    
					}    
					try      
					{        
						inputStream.close();    
					} 
					catch (IOException e) 
					{        
						e.printStackTrace();    
					}
				}
	                
				int build = android.os.Build.VERSION.SDK_INT;
				String version=android.os.Build.VERSION.RELEASE;
				
				// Spaces become &nbsp; so that Html.fromHtml keeps them; breakManually then wraps
				// on U+00A0.
				String words = s.replace(" ", "&nbsp;");
				// Each numeric marker pair opens and closes a font tag in one of the four fcolor
				// entries; the replacements run in this fixed order over the whole text.
				words = words.replace("123", "<font color='"+ SongActivity.fcolor[0]+"'>");
				words = words.replace("456", "</font>");

				words = words.replace("321","<font color='"+ SongActivity.fcolor[1]+"'><small>");
				words = words.replace("654", "</small></font>");

				words = words.replace("789","<font color='"+ SongActivity.fcolor[2]+"'>");
				words = words.replace("1011", "</font>");
				
				words = words.replace("987","<font color='"+ SongActivity.fcolor[3]+"'>");
				words = words.replace("1101", "</font>");
				
				// Newlines become <br/> last, because Html.fromHtml would otherwise fold them into
				// spaces.
				words = words.replace("\n", "<br/>");

				// On an SDK_INT equal to KITKAT with release "4.4", the font goes on as a span
				// over the whole text; on every other device it is set as the view's bold
				// typeface.
				if( build==android.os.Build.VERSION_CODES.KITKAT && version.equals("4.4")){	
					Spannable spannable = new SpannableString(Html.fromHtml(words));
					spannable.setSpan(new CustomTypefaceSpan("sans-serif", font), 0, Html.fromHtml(words).length(),
					        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(spannable, TextView.BufferType.EDITABLE);
					breakManually(tv, (Editable) tv.getText());
				} 
				else{
					tv.setTypeface(font,Typeface.BOLD);
					tv.setText(Html.fromHtml(words), TextView.BufferType.EDITABLE);
					breakManually(tv, (Editable) tv.getText());
				}
                tv.setLineSpacing(1, 1);
                tv.setMovementMethod(new ScrollingMovementMethod());
		}
	}
return rootView;
}
	
	/**
	 * Same as the adapter's wrap, but breaks at U+00A0, because the spaces were turned into
	 * &nbsp;.
	 */
	private void breakManually(TextView tv, Editable text) {
		
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager winMng = getActivity().getWindowManager();
        final Display display = winMng.getDefaultDisplay();
        display.getMetrics(metrics);
        final int textWidth = metrics.widthPixels - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint paint = tv.getPaint();
        float[] widths = new float[text.length()];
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
            } else if (c == '\u00A0' ) {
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

        if (lineBreaks != 0) {
            tv.setText(text);
        }
    }
	

/**
 * Counts lines in one pass so that getTitles can size its array, which means the resource is read
 * twice; an empty file gives 0.
 */
public int getNumTitles(int SongTitle){
	InputStream inputStream = getResources().openRawResource(SongTitle);
	BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
	int count = 0;
	if (inputStream != null){
		try    {
			while ( br.readLine() != null ) 
				count++;
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (IOException e) {        
			e.printStackTrace(); 
		}
		try{        
			inputStream.close();    
		} catch (IOException e){       
			e.printStackTrace();    
		}
	}
	return count;
}

/**
 * count must be at least the resource's line count, or the assignment runs past the array.
 */
public String[] getTitles(int count, int SongTitle){
	InputStream inputStream = getResources().openRawResource(SongTitle);
	BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
	String[] Titles=new String[count];
	int i=0;
	if (inputStream != null){
		try    {
			String receiveString="";
			while ( (receiveString = br.readLine()) != null ){
				Titles[i]=receiveString;
			    i++;
			}
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
			try{
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	return Titles;
}

/**
 * Gives the diagonal in whole inches: 1080×1920 px at 480 dpi is 2.25 by 4.0 inches, sqrt(21.0625)
 * ≈ 4.59, truncated to 4.
 */
public int GetScreenSize(){
	final DisplayMetrics metrics = new DisplayMetrics();
	final WindowManager winMng = getActivity().getWindowManager();
	final Display display = winMng.getDefaultDisplay();
	display.getMetrics(metrics);
	int width = metrics.widthPixels;
	int height = metrics.heightPixels;
	int dens = metrics.densityDpi;
	double wi = (double)width/(double)dens;
	double hi = (double)height/(double)dens;   
	double x = Math.pow(wi,2);
	double y = Math.pow(hi,2);
	double screenInches = Math.sqrt(x+y);
	return (int)screenInches;
}

public void GetListview(ListView listview, final List<String> Itemlist )
{	
	listview.setAdapter(new MyArrayAdapter(getActivity().getApplicationContext(), Itemlist));
	// Selects the row after the header row at position 0.
	listview.setSelection(1);
	listview.requestFocusFromTouch();
	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
			// Row id n moves the pager to item n+1, which is fragment page n+2, the page that
			// reads raw file n.
			SongActivity.pager.setCurrentItem(view.getId()+1);
		}});
	
}

}
