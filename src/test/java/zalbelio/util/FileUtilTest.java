/*
 * Checks FileUtil's file filters and extension extraction, and StringUtils.html2text's handling of
 * accented HTML entities.
 */
package zalbelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class FileUtilTest {

	@Test
	public void filtriEdEstensioni() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		// Matching ignores case and looks only at the final suffix, so "tesi.pdf.bak" is rejected.
		// Directories pass the PDF filter.
		assertTrue(FileUtil.PDF_FILEFILTER.accept(new File("Tesi.PDF")));
		assertFalse(FileUtil.PDF_FILEFILTER.accept(new File("tesi.pdf.bak")));
		assertTrue(FileUtil.PDF_FILEFILTER.accept(dir));
		assertTrue(FileUtil.getExtensionFilter(".txt").accept(new File("note.TXT")));
		assertFalse(FileUtil.getExtensionFilter(".txt").accept(new File("note")));
		assertTrue(FileUtil.imageFileFilter.accept(new File("foto.JPG")));
		assertFalse(FileUtil.imageFileFilter.accept(new File("foto.tif")));
		// The boolean decides whether the dot is kept: ".JPG" with true, "JPG" without.
		assertEquals(".JPG", FileUtil.getFileExtension(new File("foto.JPG"), true));
		assertEquals("JPG", FileUtil.getFileExtension(new File("foto.JPG"), false));
	}

	@Test
	public void html2textSuLinux() {
		// The expected text below is checked only on a Linux host, and this assertion stops the
		// test elsewhere.
		assertTrue(System.getProperty("os.name").toLowerCase().contains("linux"));
		// Each accented entity becomes its base letter followed by an apostrophe, for example
		// &ugrave; becomes "u'".
		assertEquals("E' piu' facile, perche'", StringUtils.html2text("&Egrave; pi&ugrave; facile, perch&eacute;"));
	}
}
