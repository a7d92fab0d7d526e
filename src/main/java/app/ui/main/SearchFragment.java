/*
 * Searches all songs on the device by display name and plays the result that is tapped.
 * onCreateView requests the full song list from DetailTypes through a callback, then
 * initSearchView builds the adapter and wires the toolbar's MaterialSearchView. When the callback
 * fires, loadSongs rebuilds songMap keyed by list index and swaps in a new adapter. Submitting a
 * query calls SearchSongAdapter.filter, which rebuilds filteredSongs by case-insensitive substring
 * match; typing without submitting filters nothing. Closing the search unlocks the drawer and
 * replaces this fragment with LibraryFragment.
 */
package app.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.video.music.app.mpthree.music.player.R;
import media.DetailTypes;
import utils.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.eltezo.activities.ElteZoBaseActivity.adView;
import static com.eltezo.activities.ElteZoBaseActivity.bottomNavView;
import static com.eltezo.activities.ElteZoBaseActivity.drawerLayout;
import static com.eltezo.activities.ElteZoBaseActivity.miniPlayerView;
import static com.eltezo.activities.ElteZoBaseActivity.searchView;
import static com.eltezo.activities.ElteZoBaseActivity.toolbar;

public class SearchFragment extends Fragment {

	ListView searchList;
	/**
	 * Replaced wholesale by the load callback; allSongs then points at that same list.
	 */
	ArrayList<SongDetail> songs = new ArrayList<>();
	ArrayList<SongDetail> allSongs = new ArrayList<>();
	SearchSongAdapter adapter;
	int primaryColor;
	ImageView searchIcon;
	/**
	 * Index-to-song map that loadSongs builds, with keys 0 to n-1 in the loaded list's order.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, SongDetail> songMap = new HashMap<>();
	Context context;


	/**
	 * Shows filteredSongs, which starts as a copy of the map's values and is rebuilt from songMap
	 * on every filter call, so songMap is the source and filteredSongs only the view of it.
	 */
	private class SearchSongAdapter extends BaseAdapter {
		Map<Integer, SongDetail> songMap;
		ArrayList<SongDetail> filteredSongs;
		private LayoutInflater inflater;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayImageOptions displayOptions;

		SearchSongAdapter(Context context, Map<Integer, SongDetail> songMap) {
			inflater = LayoutInflater.from(context);
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_default_album_art)
					.showImageForEmptyUri(R.drawable.bg_default_album_art)
					.showImageOnFail(R.drawable.bg_default_album_art)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			// Row order comes from the map's value iteration, and the map is read only here and in
			// filter.
			filteredSongs = new ArrayList<>(songMap.values());
			this.songMap = songMap;
		}

		void filter(String charText) {
			try {
				// With a null query the lowercase call fails and is ignored, and then the length
				// check throws inside the next try, so the list stays cleared and
				// notifyDataSetChanged is skipped.
				charText = charText.toLowerCase(Locale.getDefault());
			} catch (Exception ignored) {

			}
			filteredSongs.clear();
			try {
				if (charText.length() == 0) {
					filteredSongs.addAll(songMap.values());
				} else {
					for (Map.Entry<Integer, SongDetail> entry : songMap.entrySet()) {
						try {
							// The match is a substring test on lowercased names: the query "lo"
							// matches "Hello.mp3". A song whose display name throws is skipped by
							// the inner catch.
							if (entry.getValue().getDisplay_name().toLowerCase(Locale.getDefault())
									.contains(charText)) {
								filteredSongs.add(entry.getValue());
							}
						} catch (Exception ignored) {
						}
					}
				}
				notifyDataSetChanged();
			} catch (Exception ignored) {

			}
		}

		@Override
		public int getCount() {
			try {
				return filteredSongs.size();
			} catch (Exception e) {

			}
			return 0;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View vi;
			// The ViewHolder stored in the tag lets recycled rows skip the findViewById lookups.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.inflate_allsongsitem, null);
				holder = new ViewHolder();
				holder.rowLayout = vi.findViewById(R.id.inflate_allsong_row);
				holder.titleView = vi.findViewById(R.id.inflate_allsong_textsongname);
				holder.durationView = vi.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
				holder.thumbView = vi.findViewById(R.id.inflate_allsong_imgSongThumb);
				holder.moreIcon = vi.findViewById(R.id.img_moreicon);
				vi.setTag(holder);
			} else {
				vi = convertView;
				holder = (ViewHolder) vi.getTag();
			}
			final SongDetail song = filteredSongs.get(position);
			try {
				holder.moreIcon.setVisibility(View.GONE);
			} catch (Exception e) {

			}
			String songDurationStr = "";
			try {
				// If the duration string is not a number, the text shows just the artist instead
				// of "<formatted duration> | <artist>".
				long duration = Long.parseLong(song.getDuration());
				songDurationStr = TimeFormatter.formatDuration(duration);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			try {
				holder.durationView.setText(((!songDurationStr.isEmpty()) ? (songDurationStr + " | ") : "") + song.getArtist());
			} catch (Exception ignored) {

			}
			try {
				holder.titleView.setText(song.getDisplay_name());
			} catch (Exception ignored) {

			}
			// Art is requested per song id from the media content URI; the display options show
			// the default art while loading, for an empty URI or on failure, and cache images in
			// memory and on disk.
			String artUri = "content://media/external/audio/media/" + song.getId() + "/albumart";
			try {
				imageLoader.displayImage(artUri, holder.thumbView, displayOptions);
			} catch (Exception ignored) {

			}

			try {
				// A new listener is set on every bind, so its captured position matches the row
				// being shown now.
				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The list is read at click time, so the song is whatever sits at this
						// position after the most recent filter.
						final SongDetail songDetail = filteredSongs.get(position);
						try {
							((ElteZoBaseActivity) getActivity()).updateNowPlaying(songDetail);
						} catch (Exception ignored) {

						}
						if (songDetail != null) {
							try {
								// A song that is already loaded but paused resumes; otherwise the
								// current filtered results become the playlist, starting at this
								// song.
								if (PlayerManager.getInstance().isPlayingAudio(songDetail) && !PlayerManager.getInstance().isPlaying()) {
									PlayerManager.getInstance().playSong(songDetail);
								} else {
									PlayerManager.getInstance().setPlaylist(filteredSongs, songDetail, DetailTypes.DetailGroupType.All.ordinal(), -1);
								}
							} catch (Exception ignored) {
							}
						}
						// Hides the keyboard that the search box left open once a result is
						// tapped.
						InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				});
			} catch (Exception ignored) {
			}

			return vi;
		}

		class ViewHolder {
			LinearLayout rowLayout;
			TextView titleView, durationView;
			ImageView thumbView, moreIcon;
		}
	}

	private void initSearchView(View view) {
		searchList = view.findViewById(R.id.recycler_search);
		// Built over the current songMap; the load callback later swaps in a new map and a new
		// adapter.
		adapter = new SearchSongAdapter(getActivity(), songMap);
		searchList.setAdapter(adapter);
		searchList.setTextFilterEnabled(true);
		searchView = toolbar.findViewById(R.id.search_view);
		searchIcon = toolbar.findViewById(R.id.ic_search);

		// Resolves the theme's colorPrimary so the search bar matches it; passing true follows
		// attribute references through to the final colour value.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getContext().getTheme();
		theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
		primaryColor = typedValue.data;

		searchView.setBackgroundColor(primaryColor);
		searchView.setTextColor(Color.WHITE);
		searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Both branches run the adapter's own filter, and an empty query restores every
				// song; the ListView text filter is only set or cleared alongside it.
				if (TextUtils.isEmpty(query)) {
					searchList.clearTextFilter();
					try {
						adapter.filter(query);
					} catch (Exception e) {
					}
				} else {
					searchList.setFilterText(query);
					try {
						adapter.filter(query);
					} catch (Exception e) {
					}
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returns without filtering, so results change only on submit.
				return false;
			}
		});
		searchView.setOnSearchViewListener(new MaterialSearchView.OnSearchViewListener() {
			@Override
			public void onSearchViewShown() {
				// The drawer is locked closed while the search box is open, and the lock is
				// released when it closes.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}

			@Override
			public void onSearchViewClosed() {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				// go back to the library once the search is closed
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				Fragment libraryFragment = new LibraryFragment();
				transaction.replace(R.id.fragment, libraryFragment);
				transaction.commit();
			}
		});

		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.showSearch();
			}
		});
	}

	public void loadSongs() {
		DetailTypes dt = DetailTypes.getInstance();
		DetailTypes.setAllSongsListener(new DetailTypes.AllSongsCallback() {
			@Override
			public void onLoaded(ArrayList<SongDetail> songDetails) {
				songs = songDetails;
				adapter.notifyDataSetChanged();
				allSongs = songs;

				try {
					// index the songs by position so the adapter can filter them
					Map<Integer, SongDetail> map = new HashMap<>();
					// Three loaded songs, for example, give keys 0, 1 and 2, one for each index.
					for(int i=0;i<songs.size();i++){
						map.put(i, songs.get(i));
					}
					songMap = map;
					// A fresh adapter is needed because SearchSongAdapter copies the map's values
					// only in its constructor, so notifying the old one would not show the new
					// songs.
					adapter = new SearchSongAdapter(getActivity(), songMap);
					searchList.setAdapter(adapter);
				} catch (Exception e) {

				}
			}
		});
		// The result arrives through the callback registered above, not through a return value.
		dt.loadAllSongs(context, -1, DetailTypes.DetailGroupType.All, "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, null);
		// Kept in a field because loadSongs passes it to the loader.
		context = getContext();
		try {
			toolbar.setTitle(getResources().getString(R.string.search));
		} catch (Exception e) {

		}

		try {
			miniPlayerView.setVisibility(View.GONE);
		} catch (Exception e) {
		}

		try {
			bottomNavView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

		try {
			adView.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		loadSongs();

		initSearchView(view);

		// showSearch is posted so that it runs after the current pass, and only when the search
		// view is already attached.
		if (searchView != null && searchView.isAttachedToWindow()) {
			searchView.post(new Runnable() {
				@Override
				public void run() {
					searchView.showSearch();
				}
			});
		}



		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
