/*
 * Robolectric tests that drive the app from its manifest launcher through the main screen, the
 * more-apps list, the gallery and the viewer, checking each step by the activity it starts. One
 * in-process MoreAppsServer answers the app's HTTP requests for the whole class and records each
 * path asked for and each app name registered. Before every test, reset clears those records,
 * AppConfig's static fields and Glide, so no test sees another's cache. The helpers chain: start
 * builds MainActivity, open builds whatever the previous activity started, and await pumps the
 * main looper while network and Glide work finishes on other threads.
 */
package com.example.admin.imagetogif.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cpe.gifphotovideoeditor.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the GIFs that the gallery shows
public class AppTest {
    /**
     * Content of every file writeGifs creates; GraphicsMode NATIVE lets the gallery and viewer
     * decode it into real drawables.
     */
    static final byte[] GIF = Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", 0);
    /**
     * Shared by all tests, so its request lists must be cleared per test in reset rather than by
     * restarting it.
     */
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MoreAppsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once without waiting for exchanges still open.
        server.stop(0);
    }

    @Before
    public void reset() throws Exception {
        // Glide outlives each test: drop it and its disk cache, so that the logos are fetched again
        Field singleton = Glide.class.getDeclaredField("glide");
        singleton.setAccessible(true);
        // With the static field nulled, the Glide.get below builds a fresh instance with empty
        // memory caches.
        singleton.set(null, null);
        // Glide refuses to clear its disk cache on the main thread, so it runs on its own thread
        // and is joined before the test starts.
        Thread clearDisk = new Thread(Glide.get(RuntimeEnvironment.getApplication())::clearDiskCache);
        clearDisk.start();
        clearDisk.join();
        // Static fields survive from one test to the next, so AppConfig's are set back here or the
        // more-apps cache would leak across tests.
        AppConfig.cachedApps = null;
        AppConfig.refreshNeeded = true;
        // Both lists are CopyOnWriteArrayList, so clearing them is allowed even while a server
        // thread is still adding.
        MoreAppsServer.requests.clear();
        MoreAppsServer.registered.clear();
    }

    // the app's start: the launcher activity of the manifest
    static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Guards that MainActivity really is the manifest's launcher and not just the class these
        // tests build.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so onCreate's registration and ad load have begun
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Each call takes the oldest intent the activity started off the shadow's queue. A second
        // call therefore sees the next start, and a null intent fails at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent itself keeps its extras, such as the "uri" that
        // GifViewActivity reads.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MoreApps openMoreApps() {
        MainActivity main = start();
        main.onBackPressed();
        // Proves that Back finished MainActivity and did not only start MoreApps.
        assertTrue(main.isFinishing());
        return open(main, MoreApps.class);
    }

    static MyGifActivity openGallery() {
        MainActivity main = start();
        main.findViewById(R.id.btn_my_gif).performClick();
        return open(main, MyGifActivity.class);
    }

    /**
     * Tries up to 1000 rounds of a real 10 ms sleep plus 10 ms of main-looper time, so roughly 10
     * s at most. The sleep lets background threads progress, and the idle runs what they posted
     * back to the main thread.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Fails the test if the condition never became true within those rounds.
        assertTrue(done.getAsBoolean());
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // what the server recorded once the registrations started so far have run: AsyncTask runs them one by one
    static List<String> registered() throws InterruptedException {
        CountDownLatch sent = new CountDownLatch(1);
        // A no-op queued on SERIAL_EXECUTOR runs only after every task queued before it, so once
        // the latch opens, those registrations have reached the server.
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        // The 20 s bound keeps a hung request from stalling the whole suite.
        assertTrue(sent.await(20, TimeUnit.SECONDS));
        return MoreAppsServer.registered;
    }

    static void writeGifs(String... names) throws Exception {
        // The folder the gallery lists; Robolectric backs external storage with a temporary
        // directory.
        File dir = new File(Environment.getExternalStorageDirectory(), "Gif Maker");
        dir.mkdirs();
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), GIF);
        }
    }

    @Test
    public void startShowsMyGifButtonAndBackOpensMoreApps() {
        // Each helper builds a new MainActivity, so the label, the route to the gallery and Back's
        // route to MoreApps are checked on separate instances.
        assertEquals("My GIF", ((Button) start().findViewById(R.id.btn_my_gif)).getText().toString());
        openGallery();
        openMoreApps();
    }

    @Test
    public void registersAppNameOnceOnFirstOnlineStart() throws Exception {
        // Kept so the network can be restored after simulating being offline.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        start();
        // Offline, the first start must send no registration at all.
        assertEquals(Collections.emptyList(), registered());
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        start();
        start();
        // Two online starts yield the app name exactly once, so registration happens only on the
        // first online start.
        assertEquals(Arrays.asList("GIF Maker"), registered());
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        start();
        // InterstitialAd.loadAd posts onAdLoaded to the main looper, so nothing can be shown until
        // the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("interstitial shown: interstitial-unit", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void moreAppsFetchesItsCategoryOnceThenShowsTheCache() throws Exception {
        RecyclerView list = openMoreApps().findViewById(R.id.recycler_more);
        // The adapter appears only after the server's answer comes back, hence the polling.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        RecyclerView again = openMoreApps().findViewById(R.id.recycler_more);
        // No await this time: the second screen fills its adapter at once from the cache.
        assertEquals(2, again.getAdapter().getItemCount());
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        RecyclerView offline = openMoreApps().findViewById(R.id.recycler_more);
        // With no network, the cached two apps are still shown.
        assertEquals(2, offline.getAdapter().getItemCount());
        // Three screens in total, but the list was fetched only once.
        assertEquals(1, Collections.frequency(MoreAppsServer.requests, "/More Apps/json.php"));
    }

    @Test
    public void tileLoadsItsLogoAndOpensItsLink() throws Exception {
        MoreApps more = openMoreApps();
        RecyclerView list = more.findViewById(R.id.recycler_more);
        await(() -> list.getChildCount() == 2);
        // Logos arrive at the server only because reset emptied Glide's disk cache; otherwise
        // cached images would satisfy Glide.
        await(() -> MoreAppsServer.requests.containsAll(Arrays.asList("/More Apps/logo1.png", "/More Apps/logo2.png")));
        // Child 1 is the second app; its link_path must become a browsable VIEW intent for that
        // app's store page.
        list.getChildAt(1).performClick();
        Intent view = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.camera2", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void exitButtonsGoBackOrClose() {
        MoreApps more = openMoreApps();
        // iv_no finishes MoreApps and starts MainActivity again; iv_yes below finishes and starts
        // nothing, which closes the app.
        more.findViewById(R.id.iv_no).performClick();
        assertTrue(more.isFinishing());
        open(more, MainActivity.class);
        MoreApps other = openMoreApps();
        other.findViewById(R.id.iv_yes).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void galleryListsTheGifMakerFolder() throws Exception {
        writeGifs("a.gif", "b.gif");
        MyGifActivity gallery = openGallery();
        // Rows are created only after layout and loading, so the test waits until both files have
        // one.
        await(() -> gallery.gridView.getChildCount() == 2);
        assertEquals(View.GONE, gallery.noMediaImage.getVisibility());
        View first = gallery.gridView.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.iv_gif)).getDrawable());
        // With a.gif and b.gif, row 0 shows files[1]'s name, so the grid lists the files array in
        // reverse.
        assertEquals(gallery.files[1].getName(), ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("My GIF", gallery.getSupportActionBar().getTitle());
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        // Home in the action bar leads back to MainActivity as the declared parent.
        assertEquals(MainActivity.class.getName(), gallery.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void galleryWithoutFolderShowsNoMedia() {
        // Without a Gif Maker folder, the empty-state image stays visible.
        assertEquals(View.VISIBLE, openGallery().noMediaImage.getVisibility());
    }

    @Test
    public void tapInGalleryShowsThatGif() throws Exception {
        writeGifs("a.gif");
        MyGifActivity gallery = openGallery();
        gallery.gridView.performItemClick(null, 0, 0);
        GifViewActivity viewer = open(gallery, GifViewActivity.class);
        // Position 0 must map to files[0] and travel as a file Uri under "uri".
        assertEquals(Uri.fromFile(gallery.files[0]), viewer.getIntent().getParcelableExtra("uri"));
        ImageView image = viewer.findViewById(R.id.gif_view);
        // Glide decodes asynchronously, so the viewer's drawable is polled for.
        await(() -> image.getDrawable() != null);
    }
}
