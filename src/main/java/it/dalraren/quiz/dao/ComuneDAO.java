/*
 * Reads municipalities and provinces from text files in the archive. getComuni parses each line
 * into a Comune, sorts the list by name and returns it; callers assign it to the static comuni
 * field, which selectDaProvincia then filters by province id. getProvince returns a list that
 * starts with a placeholder whose province id is "seleziona", followed by one entry per line of
 * the provinces file.
 */
package it.dalraren.quiz.dao;

import it.dalraren.quiz.bean.Comune;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JProgressBar;

import zalbelio.util.archive.reader.ArchiveReader;

public class ComuneDAO {

	public static Vector<Comune> getComuni(JProgressBar bar) throws IOException {
		Vector<Comune> v = new Vector<Comune>();

		// The whole file is read into memory first, so the total line count is known before
		// parsing and the progress percentage can be worked out.
		InputStream is = ArchiveReader.getInstance().getInputStream("/db/comuni.co");
		Reader r = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(r);
		List<String> lines = new Vector<String>();
		String line;
		while ((line = br.readLine()) != null) {//carica tutti i comuni in un vector
			lines.add(line);
		}
		br.close();
		int tot = lines.size();
		for (int i = 0; i < lines.size(); i++) {
			Comune c = new Comune();
			try {
				// Each line needs at least three "-->"-separated fields: id, name, province id. A
				// shorter line throws ArrayIndexOutOfBoundsException, which is printed, and that
				// line is skipped.
				String[] s = lines.get(i).split("-->");
				c.setIdComune(s[0]);
				c.setNome(s[1]);
				c.setIdProvincia(s[2]);
				if (bar != null) {
					// Percent done, e.g. i = 50 of tot = 200 gives 25; the last value is below 100
					// because i stops at tot - 1, and an empty file never enters the loop, so
					// there is no division by zero.
					bar.setValue((i * 100 / tot));
				}
				v.add(c);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		
		Collections.sort(v, alphabeticalSort);
		return v;
	}
	
	public static Vector<Comune> getProvince() throws IOException {
		Vector<Comune> v = new Vector<Comune>();
		Comune seleziona = new Comune();
		// The placeholder is always at index 0, ahead of every province read from the file; it has
		// no name or municipality id.
		seleziona.setIdProvincia("seleziona");
		v.add(seleziona);
		
		InputStream is = ArchiveReader.getInstance().getInputStream("/db/province.co");
		Reader r = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(r);
		List<String> lines = new Vector<String>();
		String line;
		while ((line = br.readLine()) != null) {
			lines.add(line);
			Comune c = new Comune();
			try {
				// Each whole line, without any splitting, becomes a province id.
				c.setIdProvincia(line);
				v.add(c);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		br.close();
		return v;
	}

	/**
	 * Oggetto Comparator statico utilizzato per ordinare i comuni
	 */
	public static Comparator<Comune> alphabeticalSort = new Comparator<Comune>() {
		@Override
		public int compare(Comune o1, Comune o2) {
			String p1 = o1.getNome();
			String p2 = o2.getNome();
			// Compares names character by character, starting at index 0.
			return check(p1, p2, 0);
		}
	};

	/**
	 * Must be assigned before selectDaProvincia is called; it holds the name-sorted list from
	 * getComuni.
	 */
	public static Vector<Comune> comuni;

	/**
	 * Metodo ausiliario per il metodo alphabeticalSort
	 */
	private static int check(String p1, String p2, int index) {
		// Compares recursively by char code from index on, so a shorter prefix sorts first and
		// uppercase sorts before lowercase: "Ala" vs "Alba" differ at index 2, 'a' < 'b', giving
		// -1; "Al" vs "Alba" runs out of p1 at index 2, giving -1; equal strings give 0. A null
		// name throws NullPointerException.
		char c1 = (char) 0xffff;
		char c2 = (char) 0xffff;
		try {
			c1 = p1.charAt(index);
		} catch (StringIndexOutOfBoundsException e) {
			return index < p2.length() ? -1 : 0;
		}
		try {
			c2 = p2.charAt(index);
		} catch (StringIndexOutOfBoundsException e) {
			return 1;
		}
		if (c1 < c2) {
			return -1;
		} else if (c1 > c2) return 1;
		index++;
		return check(p1, p2, index);
	}

	/**
	 * Estrae i comuni filtrati per provincia di riferimento; il parametro c e' un comune, ma viene
	 * usata solamente la provincia (data la funzione e' possibile scegliere solo tramite provincia,
	 * e non tramite comune)
	 */
	public static Vector<Comune> selectDaProvincia(Comune c) {
		// A linear scan keeps the name order of comuni; c's province id must not be null, and the
		// placeholder "seleziona" matches no municipality unless one has that id.
		Vector<Comune> v = new Vector<Comune>();
		System.out.println(comuni.size());
		for (int i = 0; i < comuni.size(); i++) {
			Comune cc = comuni.get(i);
			if (c.getIdProvincia().equals(cc.getIdProvincia())) {
				v.add(cc);
			}
		}
		return v;
	}

}
