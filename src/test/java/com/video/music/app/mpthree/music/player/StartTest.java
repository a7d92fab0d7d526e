package com.video.music.app.mpthree.music.player;

import com.eltezo.activities.ElteZoBaseActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startShowsTheLibraryHomeWithTheSongs() {
        assertEquals("My Library", ElteZoBaseActivity.toolbar.getTitle().toString());
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.containsAll(List.of("Home", "Albums", "Alpha", "Beta", "Gamma")));
    }
}
