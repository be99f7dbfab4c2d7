/*
 * Tests the settings cache in CheckSplSpfJson against a local HttpServer, recording the path of
 * each request it receives. The server listens on the port of the Fms_url string resource. serve
 * answers the n-th request with the n-th reply, and a null reply gives status 500. setUp clears
 * the static cache, so every test starts with nothing cached.
 */
package jp.co.velsavex.Advertising;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.velsavex.Onitobi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs its own settings server on Fms_url's port; each reply in turn, null for an HTTP 500.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckSplSpfJsonTest {
	private final List<String> paths = new ArrayList<>();
	private HttpServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).get();
		// The cache is static and outlives a test.
		Field cache = CheckSplSpfJson.class.getDeclaredField("rootObjSpl");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(final String... replies) throws Exception {
		// Only the port is taken from the URL; the host is fixed to 127.0.0.1.
		int port = URI.create(activity.getString(R.string.Fms_url)).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			// The path was added first, so the first request gets replies[0].
			String reply = replies[paths.size() - 1];
			byte[] body = (reply == null ? "error" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@Test
	public void loadsSettingsOnceAndReadsEachKey() throws Exception {
		// The second doOnCreate sends no request: the cache filled by the first call is used.
		serve("{\"bannerType\":\"2\",\"rectangleType\":\"5\"}");
		CheckSplSpfJson.doOnCreate(activity);
		CheckSplSpfJson.doOnCreate(activity);
		assertEquals(Arrays.asList("/app1/spl1"), paths);
		assertEquals("2", CheckSplSpfJson.getBannerType());
		assertEquals("5", CheckSplSpfJson.getRectangleType());
		// wallType is missing from the reply, so the getter falls back to "0".
		assertEquals("0", CheckSplSpfJson.getWallType());
	}

	@Test
	public void failedFetchLeavesCacheEmptyAndIsTriedAgain() throws Exception {
		// No server is running yet, so this fetch fails and nothing is cached.
		CheckSplSpfJson.doOnCreate(activity);
		assertEquals("0", CheckSplSpfJson.getWallType());
		// First a 500, then a JSON array instead of an object, then a valid reply.
		serve(null, "[1]", "{\"wallType\":\"3\"}");
		CheckSplSpfJson.doOnCreate(activity);
		assertEquals("0", CheckSplSpfJson.getWallType());
		CheckSplSpfJson.doOnCreate(activity);
		assertEquals("0", CheckSplSpfJson.getWallType());
		CheckSplSpfJson.doOnCreate(activity);
		assertEquals("3", CheckSplSpfJson.getWallType());
		// Three requests show that each failure left the cache empty, so the next call fetched
		// again.
		assertEquals(3, paths.size());
	}

	@Test
	public void bannerLoadsSettingsForJapaneseLanguageOnly() throws Exception {
		serve("{}");
		// Under the default qualifiers, getView returns the banner layout without sending a
		// request.
		assertEquals("bannerLayout", BannerManager.getView(activity).getContentDescription());
		assertEquals(0, paths.size());
		RuntimeEnvironment.setQualifiers("ja");
		// A new Activity is built so that it picks up the "ja" qualifiers set just before.
		BannerManager.getView(Robolectric.buildActivity(Activity.class).get());
		assertEquals(1, paths.size());
	}
}
