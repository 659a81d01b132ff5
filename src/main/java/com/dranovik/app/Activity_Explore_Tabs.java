/*
 * Explore screen that shows one content type, "sound" or any other value treated as artwork,
 * across four swipeable tabs. onCreate reads the type and the starting tab index from intent
 * extras, sets the toolbar title from the type, then builds a ViewPager. Its adapter holds a
 * categories fragment followed by recent, featured and popular content fragments, and the pager is
 * linked to the NavigationTabStrip bound by ButterKnife. The tab index follows that list order, so
 * 0 opens categories and 3 opens popular.
 */
package com.dranovik.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Fragments.Fragment_Categories;
import com.dranovik.app.Fragments.Fragment_Content;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Activity_Explore_Tabs extends BaseActivity {

    public static final String FEATURED = "FEATURED";
    public static final String RECENT = "RECENT";
    public static final String POPULAR = "POPULAR";
    private static final String CATEGORIES = "CATEGORIES";
    private String ContentType;

    @BindView(R.id.nts_top)
    NavigationTabStrip mNavigationTabStrip;

    /**
     * Page to open first; getInt yields 0 when the extra is missing, which selects the categories
     * tab.
     */
    private int currentFragmentIndex;
    /**
     * Extra key for the content type; its value also decides the toolbar title and is passed to
     * every tab fragment.
     */
    public static final String TYPE = "ContentType";
    public static final String KEY_FRAG_INDEX = "KEY_FRAG_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set window background color
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        // getting the content type
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        ContentType = extras.getString(TYPE);
        currentFragmentIndex = extras.getInt(KEY_FRAG_INDEX);

        setContentView(R.layout.activity_explore_tabs);
        // Binding must follow setContentView so that nts_top exists; mNavigationTabStrip is used
        // in setupViewPager below.
        ButterKnife.bind(this);

        // set custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // A missing TYPE extra leaves ContentType null, and this call then throws.
        if (ContentType.equals("sound"))
            toolbarTitle.setText(StringUtils.upperCase(getString(R.string.explore_header_sound)));
        else
            toolbarTitle.setText(StringUtils.upperCase(getString(R.string.explore_header_artwork)));

        // init navigation controller with view pager
        setupViewPager();

    }

    /**
     * The adapter is set first because ViewPager ignores setCurrentItem while it has no adapter;
     * with an index of 2 the featured tab opens.
     */
    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.pager);
        setupViewPager(viewPager);
        mNavigationTabStrip.setViewPager(viewPager);
        // A limit of 3 with four pages keeps every tab's fragment alive from any position; from
        // tab 0, pages 1 to 3 are all retained.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentFragmentIndex);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item other than home is reported as handled with no further action; home goes back
        // and then reaches the superclass.
        if (id != android.R.id.home) {
            return true;
        }
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupViewPager(ViewPager viewPager) {
        // Fragments are created up front and stored; the order of the addFragment calls sets tab
        // positions 0 to 3.
        ViewPagerAdapter adapter  = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(com.dranovik.app.Fragments.Fragment_Categories.newInstance(ContentType,""), CATEGORIES);
        adapter.addFragment(Fragment_Content.newInstance(ContentType, RECENT, null,null), RECENT);
        adapter.addFragment(Fragment_Content.newInstance(ContentType, FEATURED,null,null), FEATURED);
        adapter.addFragment(Fragment_Content.newInstance(ContentType, POPULAR,null,null), POPULAR);
        viewPager.setAdapter(adapter);
    }


    /**
     * Pager adapter over two parallel lists, where position i maps to the i-th fragment and the
     * i-th title. getItem hands back the stored instances instead of building new ones.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so they stay the same length, which getPageTitle relies
         * on.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
