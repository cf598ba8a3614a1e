/*
 * Tests the feature DAOs against the app's database. Chief features come back ordered by position
 * and are changed or deleted by matching title and type, with each update writing only its own
 * columns. Second features are found by title and type and keep their launcher flag, and updating
 * that flag leaves other fields alone.
 */
package cn.alrotra.gt.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeatureDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a chief feature whose image URL comes from its title, so a test can tell whether an
	 * update changed that URL.
	 */
	private static ChiefFeature chief(String title, String type, int position) {
		ChiefFeature feature = new ChiefFeature();
		feature.title = title;
		feature.type = type;
		feature.mode = "1";
		feature.imageUrl = "http://img/" + title;
		feature.position = position;
		return feature;
	}

	@Test
	public void chiefFeaturesComeBackByPositionAndChangeByTitleAndType() {
		ChiefFeatureDao dao = new ChiefFeatureDao(context);
		dao.insert(chief("c", "1", 2));
		dao.insert(chief("a", "1", 0));
		dao.insert(chief("b", "1", 1));
		dao.insert(chief("a", "2", 3));

		// Rows come back sorted by position (a 0, b 1, c 2, a/2 3), not in insert order.
		List<ChiefFeature> all = dao.queryAll();
		assertEquals(4, all.size());
		assertEquals("a", all.get(0).title);
		assertEquals("b", all.get(1).title);
		assertEquals("c", all.get(2).title);

		// Position -1 sorts before 0, so "c" of type "1" moves to the front. The row is found by
		// title and type.
		ChiefFeature moved = chief("c", "1", -1);
		dao.updatePosition(moved);
		assertEquals("c", ((ChiefFeature) dao.queryAll().get(0)).title);

		ChiefFeature stats = chief("b", "1", 0);
		stats.sum = 7;
		stats.count = 3;
		stats.imageUrl = "ignored";
		dao.updateStats(stats);
		// updateDetails writes the address and position but not sum, which stays 0.
		ChiefFeature details = chief("a", "1", 5);
		details.address = "http://list/a";
		details.sum = 99;
		dao.updateDetails(details);
		for (ChiefFeature f : (List<ChiefFeature>) dao.queryAll()) {
			if ("b".equals(f.title)) {
				assertEquals(7, f.sum);
				assertEquals(3, f.count);
				assertEquals("http://img/b", f.imageUrl);
			}
			if ("a".equals(f.title) && "1".equals(f.type)) {
				assertEquals("http://list/a", f.address);
				assertEquals(5, f.position);
				assertEquals(0, f.sum);
			}
		}

		// Only the row with title "a" and type "1" is deleted. The contains checks rely on
		// ChiefFeature's equals matching the stored a/2 row, whose position is 3, to a copy built
		// with position 0.
		dao.delete(chief("a", "1", 0));
		List<ChiefFeature> left = dao.queryAll();
		assertEquals(3, left.size());
		assertTrue(left.contains(chief("a", "2", 0)));
		assertFalse(left.contains(chief("a", "1", 0)));
	}

	@Test
	public void secondFeaturesAreFoundByTitleAndTypeAndKeepTheirLauncherFlag() {
		SecondFeatureDao dao = new SecondFeatureDao(context);
		ClassifyItem item = new ClassifyItem();
		item.title = "cats";
		item.type = "2";
		item.imageUrl = "http://img/cats";
		item.url = "http://list/cats";
		item.addToFeature = true;
		dao.insert(item);

		// Lookup needs both title and type to match. The same title with type "4" gives null.
		ClassifyItem found = dao.findByTitleAndType("cats", "2");
		assertTrue(found.addToFeature);
		assertEquals("http://list/cats", found.url);
		assertNull(dao.findByTitleAndType("cats", "4"));

		// updateFeatureFlag writes only the flag. The changed URL is not stored.
		item.addToFeature = false;
		item.url = "ignored";
		dao.updateFeatureFlag(item);
		found = dao.findByTitleAndType("cats", "2");
		assertFalse(found.addToFeature);
		assertEquals("http://list/cats", found.url);

		item.bigImage = "http://img/cats_big";
		item.url = "http://list/cats2";
		// updateContent writes the big image and URL, and updateStats writes the sum.
		dao.updateContent(item);
		item.sum = 4;
		dao.updateStats(item);
		found = (ClassifyItem) dao.queryAll().get(0);
		assertEquals("http://img/cats_big", found.bigImage);
		assertEquals("http://list/cats2", found.url);
		assertEquals(4, found.sum);

		dao.delete(item);
		assertTrue(dao.queryAll().isEmpty());
	}
}
