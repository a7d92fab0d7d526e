/*
 * Shows the music library as a tabbed pager with pages for home, albums, artists, genres and most
 * played, and sets the host activity's shared bars and buttons when its view is created.
 * onCreateView stores this fragment in a static field, loads the tab titles and calls setupViews.
 * setupViews connects the pager adapter, the tab strip, selected-page tracking and the toolbar
 * search icon. The pager, the tab strip and the instance are static, so other classes reach the
 * most recently created library view through them.
 */
package app.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.home.AlbumsFragment;
import app.home.ArtistsFragment;
import app.home.GenresFragment;
import app.home.HomeFragment;
import app.home.MostPlayedFragment;
import app.helpers.AppUtils;

import com.eltezo.activities.ElteZoBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.video.music.app.mpthree.music.player.R;

public class LibraryFragment extends Fragment {


    /**
     * Static, so other classes can reach the latest library pager without holding this fragment;
     * setupViews replaces it each time a view is created.
     */
    public static ViewPager viewPager;
    private TypedValue typedValue = new TypedValue();
    private String[] titles;
    public static TabLayout tabLayout;
    private HomeFragment homeFragment;
    private GenresFragment genresFragment;
    private ArtistsFragment artistsFragment;
    private AlbumsFragment albumsFragment;
    private MostPlayedFragment mostPlayedFragment;

    /**
     * Drawable ids in tab order: index i goes on tab i, so the order must match getItem (home,
     * album, artists, genres, most played).
     */
    private int[] tabIcons;
    public static LibraryFragment instance;

    /**
     * Returns null until a view has been created, and after that the LibraryFragment whose view
     * was created last.
     */
    public static LibraryFragment getInstance() {
        return instance;
    }

    ImageView searchIcon;
    int primaryColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        final View view = inflater.inflate(R.layout.fragment_library, null);

        instance = this;
        tabIcons = new int[]{R.drawable.ic_home, R.drawable.ic_album, R.drawable.ic_artists,
                R.drawable.ic_genres, R.drawable.ic_most_play};

        // Each visibility change has its own try, so a missing activity view does not stop the
        // other changes or the rest of setup.
        try {
            ElteZoBaseActivity.miniPlayerView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.bottomNavView.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.fab.setVisibility(View.GONE);

        } catch (Exception ignored) {
        }
        // Must be loaded before setupViews, because the adapter's getCount and getPageTitle read
        // this array once the pager is bound.
        titles = getResources().getStringArray(R.array.LibraryTitle);
        setupViews(view);


        return view;

    }


    private void setupViews(View fragView) {

        viewPager = fragView.findViewById(R.id.pager);
        // Both lookups go through the activity's static toolbar, so that toolbar must already
        // exist when this view is built.
        ElteZoBaseActivity.searchView = ElteZoBaseActivity.toolbar.findViewById(R.id.search_view);
        searchIcon = ElteZoBaseActivity.toolbar.findViewById(R.id.ic_search);

        TypedValue  typedValue2 = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value, so data holds the
        // packed primary color int.
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue2, true);
        primaryColor = typedValue2.data;
        ElteZoBaseActivity.searchView.setBackgroundColor(primaryColor);
        ElteZoBaseActivity.searchView.setTextColor(Color.WHITE);
         // The child fragment manager ties the page fragments to this fragment's lifecycle instead
         // of the activity's.
         LibraryPagerAdapter adapter = new LibraryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = fragView.findViewById(R.id.tabs);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page index is recorded on the activity only while an activity instance
                // exists; otherwise the selection is not recorded.
                if (ElteZoBaseActivity.getInstance() != null) {
                    AppUtils.logMessage("onPageSelected", "" + position);
                    ElteZoBaseActivity.getInstance().selectedTab = position;
                }

            }
        });
        // Builds one tab per adapter page, titled by getPageTitle, so the tabs exist only after
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        try {
            // The "id" argument picks the starting page; for example, 2 opens the artists page.
            // getInt gives 0 when the key is absent.
            if (getArguments() != null) {
                int tabPosition = getArguments().getInt("id");
                viewPager.setCurrentItem(tabPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come after setupWithViewPager, because it sets icons on the tabs that call creates.
        setupTabIcons();

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Puts SearchFragment into the activity's R.id.fragment container under the
                    // back stack name "FragmentLibrary", so Back returns to the library.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment, new SearchFragment());

                    // add or put fragment to back stack so that it can be popped
                    fragmentTransaction.addToBackStack("FragmentLibrary");
                    // make the changes defined
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if the transaction threw, so the title changes in both cases.
                ElteZoBaseActivity.toolbar.setTitle(getResources().getString(R.string.search));
            }
        });


    }

    private void setupTabIcons() {
        // Needs at least five tabs; with fewer LibraryTitle entries, getTabAt returns null for the
        // missing index and setIcon fails.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);
    }


    private class LibraryPagerAdapter extends FragmentStatePagerAdapter {
        LibraryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per title; getItem builds pages only for positions 0 to 4 and returns null
            // for any later title.
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged,
            // so each page is destroyed and rebuilt through getItem.
            return POSITION_NONE;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Parcelable saveState() { return null; }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0: {
                    // Each created page is kept in a field so onResume can release its resources later.
                    homeFragment = HomeFragment.newInstance(position, LibraryFragment.this.getActivity());
                    return homeFragment;
                }
                case 1: {
                    albumsFragment = AlbumsFragment.newInstance(position, LibraryFragment.this.getActivity());
                    return albumsFragment;

                }
                case 2: {
                    artistsFragment = ArtistsFragment.newInstance(position, LibraryFragment.this.getActivity());
                    return artistsFragment;
                }
                case 3: {
                    genresFragment = GenresFragment.newInstance(position, LibraryFragment.this.getActivity());
                    return genresFragment;
                }
                case 4: {
                    mostPlayedFragment = MostPlayedFragment.newInstance(position, LibraryFragment.this.getActivity());
                    return mostPlayedFragment;
                }
                default:
                    return null;
            }
        }
    }


    public void refreshAlbums() {
        // Each refresh goes through the page class's static instance and does nothing while that
        // instance is null.
        if (AlbumsFragment.getInstance() != null) {
            AlbumsFragment.getInstance().refresh();
        }
    }

    public void refreshArtists() {
        if (ArtistsFragment.getInstance() != null) {
            ArtistsFragment.getInstance().refresh();
        }
    }

    public void refreshGenres() {
        if (GenresFragment.getInstance() != null) {
            GenresFragment.getInstance().refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the album, artist and genre pages are released. Each one is guarded on its own, and
        // a page field stays null until the pager has built that page.
        if (albumsFragment != null) {
            try {
                albumsFragment.releaseResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (artistsFragment != null) {
                artistsFragment.releaseResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (genresFragment != null) {
                genresFragment.releaseResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }




}
