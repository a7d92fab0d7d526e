/*
 * Shows an in-app promotional banner instead of a network ad. One of five drawables, picked at
 * random, becomes the layout's background with a bounce animation, and a click opens
 * AdConfig.customLink. Only network availability is checked, and offline the layout is hidden.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;
import com.video.music.app.mpthree.music.player.R;

import java.util.Random;

import adconfig.AdConfig;
import adconfig.AdHelper;

public class PromoBannerLoader {
    private static void hide(@Nullable FrameLayout l) {
        if (l != null) l.setVisibility(View.GONE);
    }

    public static void showPromoBanner(Context c, FrameLayout layout) {
        if (AdHelper.isNetworkAvailable(c)) {
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            // LayoutParams.height is in raw pixels; the layout must already have layout params, or
            // getLayoutParams returns null here.
            lp.height = 150;
            layout.setLayoutParams(lp);
			
            final int[] banners = new int[]{
                    R.drawable.banner_1,
                    R.drawable.banner_2,
                    R.drawable.banner_3,
                    R.drawable.banner_4,
                    R.drawable.banner_5
            };
            Random random = new Random();
            // nextInt(5) yields 0 through 4, so every pick is a valid index into the five-entry
            // array.
            int index = random.nextInt(banners.length);
            layout.setBackgroundResource(banners[index]);
            layout.startAnimation(AnimationUtils.loadAnimation(c, R.anim.bounce));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click draws a new image, which may be the same as the current one,
                    // before opening the link.
                    int index = random.nextInt(banners.length);
                    layout.setBackgroundResource(banners[index]);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.customLink));
                    // A context that is not an activity can only start an activity in a new task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Checking for a handler avoids ActivityNotFoundException when nothing can
                    // open the link; the click flag below is set either way.
                    if (i.resolveActivity(c.getPackageManager()) != null) {
                        c.startActivity(i);
                    }
                    AppOpenManager.isAdClicked = true;
                }
            });
        } else PromoBannerLoader.hide(layout);
    }
}
