/*
 * Holds one static, mutable song list that any class can read, change or replace.
 */
package queue;

import com.eltezo.models.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue, shared by the player and the screens that remove deleted songs from it.
 */
public class SongQueueHolder {
    public static List<SongDetail> songList = new ArrayList<>();
}
