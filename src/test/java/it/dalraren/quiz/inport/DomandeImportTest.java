/*
 * Builds an xls sheet in memory with a header row and two question rows and imports it with
 * DomandeImport. It then Base64-decodes the .do file and checks the record layout. Fields are
 * split by "--->" (id, text, answers, area, source, profile with an end mark), and the answers are
 * split by "->", correct one first.
 */
package it.dalraren.quiz.inport;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalbelio.util.Base64Util;

public class DomandeImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void importaXlsInFileDo() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet();
		// The header row yields no record; only two lines come out.
		sheet.createRow(0).createCell(0).setCellValue("intestazione");
		HSSFRow row = sheet.createRow(1);
		row.createCell(0).setCellValue(7);
		row.createCell(1).setCellValue("Quanto fa 2+2? è facile");
		row.createCell(2).setCellValue("4");
		// A numeric cell is written as "42000", without a decimal part.
		row.createCell(3).setCellValue(42000);// risposta in una cella numerica
		row.createCell(4).setCellValue("5");
		row.createCell(5).setCellValue("6");
		row.createCell(6).setCellValue("cap. 1");
		row.createCell(7).setCellValue("A");
		// The second row leaves out a wrong answer, the source and the area, to show that missing
		// cells become empty strings.
		row = sheet.createRow(2);// mancano la seconda risposta errata, trattatoIn e l'area
		row.createCell(0).setCellValue(8);
		row.createCell(1).setCellValue("Quanto fa 3+3?");
		row.createCell(2).setCellValue("6");
		row.createCell(4).setCellValue("8");
		row.createCell(5).setCellValue("9");
		File xls = tmp.newFile("domande.xls");
		FileOutputStream fos = new FileOutputStream(xls);
		wb.write(fos);
		fos.close();

		String out = new File(tmp.getRoot(), "domande_aa").getPath();
		new DomandeImport(new Bean(xls.getPath(), 3, "aa"), out);

		String testo = Base64Util.decode(new FileInputStream(out + ".do"));
		String[] righe = testo.split("\n");
		assertEquals(2, righe.length);
		String[] frasi = righe[0].split("--->");
		assertEquals("7", frasi[0]);
		// The accented letter is stored as an HTML entity.
		assertEquals("Quanto fa 2+2? &egrave; facile", frasi[1]);
		String[] risposte = frasi[2].split("->");
		assertEquals("4", risposte[0]);
		// Compared as sets, because the order of the wrong answers is not fixed.
		assertEquals(new HashSet<String>(Arrays.asList("42000", "5", "6")),
				new HashSet<String>(Arrays.asList(risposte[1], risposte[2], risposte[3])));
		// The area letter is stored in lower case.
		assertEquals("a", frasi[3]);
		assertEquals("cap. 1", frasi[4]);
		assertEquals("aa-->end<<", frasi[5]);
		frasi = righe[1].split("--->");
		assertEquals(Arrays.asList("8", "Quanto fa 3+3?", "", "", "aa-->end<<"),
				Arrays.asList(frasi[0], frasi[1], frasi[3], frasi[4], frasi[5]));
		// Limit -1 keeps the trailing empty answer.
		risposte = frasi[2].split("->", -1);
		assertEquals("6", risposte[0]);
		assertEquals(new HashSet<String>(Arrays.asList("", "8", "9")),
				new HashSet<String>(Arrays.asList(risposte[1], risposte[2], risposte[3])));
	}
}
