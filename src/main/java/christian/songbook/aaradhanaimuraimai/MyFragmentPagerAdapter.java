/*
 * Gives the pager a page count chosen by SongActivity.content in the constructor. It creates each
 * page as a MyFragment whose "current_page" is its position plus one.
 */
package christian.songbook.aaradhanaimuraimai;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	static int  PAGE_COUNT;
	public MyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		if  ( SongActivity.content == 1 )
			PAGE_COUNT = 35;
		else if ( SongActivity.content == 2 )
			PAGE_COUNT = 40;
		else if ( SongActivity.content == 3 )
			PAGE_COUNT = 3;
	}

	@Override
	public Fragment getItem(int position) {
		MyFragment myFragment = new MyFragment();
	    Bundle data = new Bundle();
	    data.putInt("current_page", position+1);
	    myFragment.setArguments(data);

		return myFragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
	public void setCount(int count) {
		PAGE_COUNT=count;
	}

@Override
public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager drop and recreate every page whenever the data set changes.
    return POSITION_NONE;
}

}
