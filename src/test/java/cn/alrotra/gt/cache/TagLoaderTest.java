/*
 * Tests the tag loader and resource cache against the backend the test starts: keyword searches
 * for picture and GIF templates, a category list that falls back to its cached copy when the host
 * can't be reached or returns no usable list, and a composed image saved as one file per text.
 * Storage is mounted first because the cache paths need it.
 */
package cn.alrotra.gt.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.util.SparseArray;

import backend.Backend;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TagLoaderTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Collects template IDs into a set, so the assertions don't depend on the order of the
	 * results.
	 */
	private static Set<Integer> templateIds(SparseArray tags) {
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < tags.size(); i++) {
			ids.add(((MediaInfo) tags.get(i)).getTemplateId());
		}
		return ids;
	}

	@Test
	public void keywordSearchGivesTheMatchingTemplates() {
		SparseArray tags = TagLoader.queryPictureTags(context, "祝福");
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(1003, 1004)), templateIds(tags));
		MediaInfo first = (MediaInfo) tags.get(0);
		assertEquals(1, first.getKind());
		assertEquals(400, first.getImageWidth());

		SparseArray gifs = TagLoader.queryGifTags(context, "开心");
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(2001)), templateIds(gifs));
	}

	@Test
	public void categoryListFallsBackToItsCachedCopy() throws Exception {
		// Loading this list from the server also caches it. The second call uses the same path and
		// query on an unreachable host and still gets the two tags, so the cache is found by the
		// list's name rather than by its host.
		String url = "http://api.company.example:8010/tage?ch=4&cat=2";
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(1003, 1004)), templateIds(TagLoader.loadTags(url)));

		// The same list name on an address that can't be reached is read from the cache.
		SparseArray cached = TagLoader.loadTags("http://localhost:1/tage?ch=4&cat=2");
		assertEquals(2, cached.size());
		MediaInfo tag = (MediaInfo) cached.get(0);
		assertEquals("", tag.getKeyword());
		assertTrue(tag.getInputMax() > 0);

		// A short answer with no list header, ending on a byte that could start one, gives no tags.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 3);
			ex.getResponseBody().write(new byte[] {9, 9, 2});
			ex.close();
		});
		server.start();
		assertEquals(0, TagLoader.loadTags("http://127.0.0.1:" + server.getAddress().getPort() + "/short").size());
		server.stop(0);
	}

	@Test
	public void composedImageArrivesAsAFilePerText() throws Exception {
		// The same template and size with two texts gives two files. Each path is built from the
		// hash of its text, and their contents differ.
		String hello = ResourceCache.getChatFile(context, 1001, "hello", 300, null);
		String night = ResourceCache.getChatFile(context, 1001, "night", 300, null);
		assertEquals(ResourcePaths.sizedImagePath(1001, 300, "hello".hashCode()), hello);
		assertTrue(new File(hello).length() > 0);
		assertNotEquals(FileUtils.readTextFile(hello), FileUtils.readTextFile(night));
		assertTrue(FileUtils.getImageSize(hello, 150)[1] > 0);
	}
}
