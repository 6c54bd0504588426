/*
 * Serves the ad feed from a local HttpServer on the ads_url port, answering each request with the
 * file under stubs/ at the same path, and checks that FrameView shows the house ad with its title,
 * title colour and icon, and that the button opens the expected link. It then edits the cached
 * myadsData directly: type "video" is expected to turn the button into a Watch link, and a feed
 * without a title to hide the ad.
 */
package com.jalmetra.vkraushan.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vkraushan.photoframe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class HouseAdTest extends AppTestBase {
	/** Opens a frame, checks the ad shows and that its button opens the expected link. */
	private FrameView shownAndOpens(String expected) {
		FrameView frame = openFrame();
		assertEquals(View.VISIBLE, frame.findViewById(R.id.myads).getVisibility());
		Button install = frame.findViewById(R.id.install);
		install.performClick();
		// Joins the button text and the started Intent's data with a space, so one string checks
		// both.
		assertEquals(expected, install.getText() + " " + shadowOf(frame).getNextStartedActivity().getData());
		return frame;
	}

	@Test
	public void feedFromTheServerShowsTheHouseAd() throws Exception {
		URL feed = new URL(RuntimeEnvironment.getApplication().getString(R.string.ads_url));
		// Only the port is taken from ads_url; the server listens on all local addresses.
		HttpServer server = HttpServer.create(new InetSocketAddress(feed.getPort()), 0);
		server.createContext("/", exchange -> {
			// The request path picks a file under stubs/, relative to the working directory.
			byte[] file = Files.readAllBytes(Paths.get("stubs" + exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
		});
		server.start();
		try {
			FrameView frame = shownAndOpens("Install market://details?id=com.example.sample");
			TextView title = frame.findViewById(R.id.app_title);
			assertEquals("Sample App", title.getText().toString());
			assertEquals(0xFF212121, title.getCurrentTextColor());
			ImageView icon = frame.findViewById(R.id.app_icon);
			// The icon arrives later, so this polls up to 100 rounds of a 50 ms sleep plus 250 ms
			// of looper time before the size check.
			for (int wait = 0; wait < 100 && icon.getDrawable() == null; wait++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			}
			assertEquals(48, icon.getDrawable().getIntrinsicWidth());
		} finally {
			// Stopped in finally so a failed assertion does not leave the port bound.
			server.stop(0);
		}
		// The feed holds the ad as a JSON string under "data", so it is parsed twice; the rewrites
		// below keep that shape and need no server.
		JSONObject ad = new JSONObject(new JSONObject(MainActivity.myadsData).getString("data"));
		MainActivity.myadsData = new JSONObject().put("data", ad.put("type", "video").toString()).toString();
		shownAndOpens("Watch http://www.youtube.com/watch?v=com.example.sample");
		ad.remove("title");
		MainActivity.myadsData = new JSONObject().put("data", ad.toString()).toString();
		// Without a title the ad section is expected to stay GONE.
		assertEquals(View.GONE, openFrame().findViewById(R.id.myads).getVisibility());
	}
}
