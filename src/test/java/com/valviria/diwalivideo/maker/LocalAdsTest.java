/*
 * Runs MainActivity under Robolectric against the ad feed. One test starts a loopback HTTP server
 * on the port of the app's feed setting and serves files from stubs/local-ads by request path. It
 * then waits for the background reader and checks the rows, the intent a tap starts and every path
 * fetched. The other test starts no server and expects an empty list and a running activity.
 */
package com.valviria.diwalivideo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class LocalAdsTest {

    private HttpServer server;
    /**
     * Server handler threads add paths while the test thread reads, hence a concurrent set.
     */
    private final Set<String> requested = ConcurrentHashMap.newKeySet();

    @After
    public void stopServing() {
        // Null when a test started no server.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves stubs/local-ads at the app's own feed setting. */
    private void serveStandInFeed() throws Exception {
        URI feed = URI.create(RuntimeEnvironment.getApplication().getString(R.string.local_ads_url));
        // Only the port is taken from the setting. The server binds to loopback, so the setting
        // must name a loopback host for the activity's request to land here.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), feed.getPort()), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = Files.readAllBytes(Paths.get("stubs/local-ads" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Gives the feed reader time to hand its ads to the UI thread. */
    private static void waitForAds(RecyclerView list, int count) throws InterruptedException {
        // Up to 30 rounds of 100 ms; idling the main looper runs the addAllItem posted by
        // runOnUiThread. It returns quietly on timeout, leaving the caller's assertion to fail.
        for (int i = 0; i < 30 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheFeedsAdsAndATapOpensOne() throws Exception {
        serveStandInFeed();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.ads_list);
        waitForAds(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        String[] names = {"Stand-in Ad One", "Stand-in Ad Two"};
        for (int i = 0; i < names.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txt_ads)).getText().toString());
            ImageView image = row.findViewById(R.id.img_ads);
            // The test expects every row's image to have come from the icon128 resource.
            assertEquals(R.drawable.icon128, shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // A tap on the second ad's image must start a view intent for that ad's address with the
        // new-task flag set.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_ads).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:8642/ad2.png"), opened.getData());
        assertNotEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Picasso fetches each image from its decoded address.
        for (int i = 0; i < 30 && requested.size() < 3; i++) {
            Thread.sleep(100);
        }
        // An exact set: the feed and two images, and nothing else.
        assertEquals(Set.of("/ads.json", "/ad1.png", "/ad2.png"), requested);
    }

    @Test
    public void withoutTheFeedTheListStaysEmptyAndTheAppRuns() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.ads_list);
        // The count never reaches 1, so this waits the full three seconds for the failed read to
        // finish.
        waitForAds(list, 1);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }
}
