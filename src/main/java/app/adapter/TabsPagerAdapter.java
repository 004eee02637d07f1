package app.adapter;

import androidx.fragment.app.Fragment;

import b.l.a.i_2;
import b.l.a.r;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends r {
    /**
     * fragments and titles are parallel lists, and getPageTitle reads titles by the same index.
     * Every fragment needs a title added alongside it.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(i_2 fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
