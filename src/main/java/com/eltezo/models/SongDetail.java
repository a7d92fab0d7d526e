/*
 * Holds one media-store song as public fields that Gson reads and writes directly, with plain
 * getters for the rest of the app.
 */
package com.eltezo.models;

/**
 * One song of the device's media store. Plain fields so it round-trips through Gson; duration is
 * the media store's milliseconds as text.
 */
public class SongDetail {
    public int id;
    public String title;
    public String artist;
    public String album;
    public String path;
    public String display_name;
    public String duration;

    /**
     * Gson uses this no-argument constructor when one exists, then fills the fields from the JSON.
     */
    public SongDetail() {
    }

    /** The album and artist ids are taken as the media store gives them but not kept: nothing reads them. */
    public SongDetail(int id, int album_id, int artist_id, String title, String artist, String album,
                      String path, String display_name, String duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.display_name = display_name;
        // Duration stays text, for example "215000" for 3:35, so it has to be parsed to a number
        // before TimeFormatter can format it.
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getDuration() {
        return duration;
    }
}
