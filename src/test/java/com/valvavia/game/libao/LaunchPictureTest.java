/*
 * Follows the launch picture through two splash starts. The first start has nothing cached, loads
 * the picture list and starts the download service, which is run by hand to store the picture in
 * the database. The second start shows that picture as a bitmap. The test ends by checking that
 * the shared database closes once its references are given back.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;

import com.valvavia.game.libao.database.CardDBHelper;
import com.valvavia.game.libao.service.DownloadLoadingPicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchPictureTest extends ServerTestCase {

    @Test
    public void launchPictureIsCachedAndShownAtNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No picture is cached on a fresh start, so the splash background is not a bitmap.
        assertFalse(first.findViewById(R.id.splash_image).getBackground() instanceof BitmapDrawable);

        waitUntil(() -> ((CardApplication) app).getGirlImagelist() != null);
        assertEquals(3, ((CardApplication) app).getGirlImagelist().size());
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadLoadingPicService.class.getName(), service.getComponent().getClassName());
        // Robolectric records a service start without running the service, so here the service is
        // created and given one start command.
        Robolectric.buildService(DownloadLoadingPicService.class, service).create().startCommand(0, 1);
        CardDBHelper db = new CardDBHelper(app);
        waitUntil(() -> db.getLoadingImage(app) != null);
        assertTrue(db.getLoadingImage(app).getImage().endsWith("/img/launch1.png"));

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next.findViewById(R.id.splash_image).getBackground() instanceof BitmapDrawable);

        // each close gives back one reference; the last closes the shared database
        SQLiteDatabase shared = CardDBHelper.getReadableInst(app);
        // Capped at 100 closes, so a count that never reaches zero fails the assertion instead of
        // looping forever.
        for (int i = 0; shared.isOpen() && i < 100; i++) {
            db.close();
        }
        assertFalse(shared.isOpen());
    }
}
