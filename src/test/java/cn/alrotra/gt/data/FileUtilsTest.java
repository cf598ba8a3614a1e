/*
 * Tests the file helpers on a temporary folder: writing, copying, reading and deleting a file,
 * including a missing source or file; removing expired files and files with a marked name while
 * keeping directories; and taking the file name from paths and URLs.
 */
package cn.alrotra.gt.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeCopyReadAndDelete() throws Exception {
		String origin = new File(folder.getRoot(), "origin.txt").getPath();
		String copy = new File(folder.getRoot(), "copy.txt").getPath();
		FileUtils.writeBytes("热词,cats".getBytes("UTF-8"), origin);
		// The destination comes first and the source second.
		FileUtils.copyFile(copy, origin);
		assertEquals("热词,cats", FileUtils.readTextFile(copy));

		FileUtils.deleteFile(copy);
		assertFalse(new File(copy).exists());
		// Reading a missing file returns an empty string instead of throwing. Copying from a
		// missing source creates nothing.
		assertEquals("", FileUtils.readTextFile(copy));
		FileUtils.copyFile(copy, copy + ".missing");
		assertFalse(new File(copy).exists());
	}

	@Test
	public void expiredFilesGoAndMatchingNamesGoAtAnyAge() throws Exception {
		File dir = folder.newFolder("cache", "sub");
		File old = new File(dir, "old.jpg");
		File fresh = new File(dir, "fresh.jpg");
		File marked = new File(dir, "fresh_gif");
		for (File f : new File[] { old, fresh, marked }) {
			FileUtils.writeBytes(new byte[] { 1 }, f.getPath());
		}
		// The old file is dated five days back. With a limit of -3 days, only it expires, while
		// the "_gif" file is removed at any age and the directory stays.
		assertTrue(old.setLastModified(System.currentTimeMillis() - 5L * 24 * 3600 * 1000));

		FileUtils.deleteExpiredFiles(folder.getRoot(), "_gif", -3);

		assertFalse(old.exists());
		assertFalse(marked.exists());
		assertTrue(fresh.exists());
		assertTrue(dir.exists());
	}

	@Test
	public void fileNameIsTheLastPartOfAPathOrUrl() {
		// Both forward and back slashes separate parts, and a name with no separator comes back
		// whole.
		assertEquals("s.jpg", FileUtils.getFileName("http://app.imagecdn.example/pic-jpg/12/345/s.jpg"));
		assertEquals("b.txt", FileUtils.getFileName("c:\\a/b\\b.txt"));
		assertEquals("plain", FileUtils.getFileName("plain"));
	}
}
