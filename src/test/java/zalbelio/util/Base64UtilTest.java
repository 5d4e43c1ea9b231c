/*
 * Writes one quiz record in ISO-8859-1 as domande.do.txt in the directory that Base64Util.main
 * reads, runs main, and checks that decoding the resulting domande.do gives back the exact record.
 * Assumptions skip the test when that directory cannot be created or either file already exists.
 */
package zalbelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;

public class Base64UtilTest {

	/** Il main codifica il file di testo delle domande, ai percorsi scritti nel main, in un .do. */
	@Test
	public void ilMainCodificaIlFileDiTestoInUnFileDo() throws Exception {
		File dir = new File("/home/user/workspaces/quiz/QuizAtaAbruzzo/src/db");
		File radice = new File("/home/user");
		// Read before mkdirs, so the cleanup removes the directory chain up to /home/user only
		// when this test created it.
		boolean nuova = !radice.exists();
		assumeTrue(dir.isDirectory() || dir.mkdirs());
		File txt = new File(dir, "domande.do.txt");
		File out = new File(dir, "domande.do");
		assumeTrue(!txt.exists() && !out.exists());
		String record = "0--->Perch&egrave; 2 + 2?--->4->5->3->6--->a--->prova--->aa-->end<<\n";
		try {
			Files.write(txt.toPath(), record.getBytes("ISO-8859-1"));
			Base64Util.main(new String[0]);
			// The decoded text must match the written record byte for byte.
			assertEquals(record, Base64Util.decode(new FileInputStream(out)));
		} finally {
			txt.delete();
			out.delete();
			if (nuova)
				for (File f = dir; !f.equals(radice.getParentFile()); f = f.getParentFile())
					f.delete();
		}
	}
}
