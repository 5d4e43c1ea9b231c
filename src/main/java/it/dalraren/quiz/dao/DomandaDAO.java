/*
 * Loads encoded question files per category and builds the quiz from them. getDomande decodes an
 * archive file, splits it into records and parses each into a Domanda. getArea moves the questions
 * of one area letter out of a list and into QuizSession. getDomandeQuiz later reads those per-area
 * lists back, takes a fixed number from each according to the category and sorts the result by
 * area. getArea must have run for every area of a category before getDomandeQuiz asks for it.
 */
package it.dalraren.quiz.dao;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JProgressBar;

import zalbelio.util.Base64Util;
import zalbelio.util.archive.reader.ArchiveReader;

public class DomandaDAO {	

	public static Vector<Domanda> getDomande(JProgressBar bar, String cat) throws IOException {
		Vector<Domanda> list = new Vector<Domanda>();
		String osName = System.getProperty("os.name");
		System.out.println("Running on: " + osName);
		String line;
		// The file name comes from the category in lower case: a category "X" reads
		// "/db/domande_x.do".
		String file = "domande_" + cat.toLowerCase() + ".do";
		InputStream is = ArchiveReader.getInstance().getInputStream("/db/" + file);
		String input = Base64Util.decode(is);
		Reader r = new StringReader(input);
		BufferedReader br = new BufferedReader(r);
		StringBuffer testo = new StringBuffer();
		while ((line = br.readLine()) != null) {
			// Lines are joined with no separator, so a record or field may span line breaks, and
			// text split across lines is joined without a space.
			testo.append(line);
		}
		// Records end with "-->end<<"; String.split drops trailing empty pieces, so the text after
		// the last marker adds no record when it is empty.
		List<String> lines = Arrays.asList(testo.toString().split("-->end<<"));
		int tot = lines.size();
		for (int i = 0; i < tot; i++) {
			line = lines.get(i);
			if (line != null) {
				Domanda dom = new Domanda();
				// Fields are separated by "--->": index 1 is the question, 2 the answers, 3 the
				// area id, 4 the reference, and field 0 is not read. A record with fewer than five
				// fields throws ArrayIndexOutOfBoundsException, which is not caught and leaves
				// getDomande.
				String[] frasi = line.split("--->");
				dom.setDomanda(frasi[1]);
				String[] risposte = frasi[2].split("->");
				// The first answer in the record is the correct one; it is kept with index 0
				// before any shuffle.
				dom.setRispostaEsatta(new Risposta(0, risposte[0]));
				Risposta[] rr = new Risposta[risposte.length];
				for (int j = 0; j < risposte.length; j++) {
				rr[j] = new Risposta(j, risposte[j]);
				}
				List<Risposta> s = Arrays.asList(rr);
				// The answers are shuffled here and again inside setRisposte.
				Collections.shuffle(s);
				for (int j = 0; j < s.size(); j++) {
					rr[j] = s.get(j);
				}
				dom.setRisposte(rr);
				dom.setAreaID(frasi[3]);
				dom.setTrattatoIn(frasi[4]);
				dom.setCategoria(cat);
				// The id is the record's position in the file, so ids are unique within one
				// category but repeat across categories.
				dom.setId(i);
				if (bar != null) {
					bar.setValue((i * 100 / tot));
				}
				list.add(dom);
			}
		}
		
		if (bar != null) {
			bar.setValue(100);
		}
		
		r.close();
		br.close();
		System.out.println("getDomande() - domande totali "+ cat +": " + list.size());
		return list;
	}

	/**
	 * Matches by prefix of the area id and removes each match from from; the i-- keeps the index
	 * on the element that shifted into the freed slot, e.g. [a1, b1, a2] with id "a" gives res
	 * [a1, a2] and leaves from as [b1]. A null area id throws NullPointerException.
	 */
	public static Vector<Domanda> getArea(String id, Vector<Domanda> from, String cat) {
		Vector<Domanda> res = new Vector<Domanda>();
		for (int i = 0; i < from.size(); i++) {
			if (from.get(i).getAreaID().startsWith(id)) {
				res.add(from.get(i));
				from.remove(i);
				i--;
			}
		}
		System.out.println(id + ": " + res.size());
		// Stored per area letter and category; getDomandeQuiz reads these lists back.
		QuizSession.setDomande(res, id, cat);
		return res;
	}

	private final static String[] aree = { "a", "b", "c", "d", "e", "f", "g", "h", "i" };

	/**
	 * Metodo ausiliario per la getDomandeQuiz
	 */
	private static void addDomanda(String cat, Vector<Domanda> source, Vector<Domanda> dest, int tot) {
		// Takes the first tot questions, which are random after the startup shuffle; a source with
		// fewer than tot questions throws ArrayIndexOutOfBoundsException, and a tot of 0 adds
		// nothing.
		int c = 0;
		for (c = 0; c < tot; c++) {
			Domanda d = source.get(c);
			dest.add(d);
		}
		System.out.println("aggiunta domande: " + c);
	}

	/**
	 * Il metodo restituisce la lista dell'effettivo quiz, cioè la distribuzione
	 * delle domande tra le aree, in base alla categoria scelta
	 */
	public static Vector<Domanda> getDomandeQuiz(String categoria, int totale) {
		System.out.println("categoria scelta: " + categoria);
		Vector<Domanda> res = new Vector<Domanda>();

		Vector<Domanda> a = QuizSession.getDomande(aree[0], categoria);
		Vector<Domanda> b = QuizSession.getDomande(aree[1], categoria);
		Vector<Domanda> c = QuizSession.getDomande(aree[2], categoria);
		Vector<Domanda> d = QuizSession.getDomande(aree[3], categoria);
		Vector<Domanda> e = QuizSession.getDomande(aree[4], categoria);
		Vector<Domanda> f = QuizSession.getDomande(aree[5], categoria);
		Vector<Domanda> g = QuizSession.getDomande(aree[6], categoria);
		Vector<Domanda> h = QuizSession.getDomande(aree[7], categoria);
		Vector<Domanda> i = QuizSession.getDomande(aree[8], categoria);

		// Each profile draws 60 questions in total, e.g. AA: 11+11+11+5+11+5+6 = 60; AT and DSGA
		// also add up to 60.
		if (categoria.equals(Costanti.CATEGORIA_AA)) {
			addDomanda(categoria, a, res, 11);
			addDomanda(categoria, b, res, 11);
			addDomanda(categoria, c, res, 11);
			addDomanda(categoria, d, res, 5);
			addDomanda(categoria, e, res, 11);
			addDomanda(categoria, f, res, 5);
			addDomanda(categoria, g, res, 6);
			addDomanda(categoria, h, res, 0);
			addDomanda(categoria, i, res, 0);
			// assistente tecnico
		} else if (categoria.equals(Costanti.CATEGORIA_AT)) {
			addDomanda(categoria, a, res, 10);
			addDomanda(categoria, b, res, 5);
			addDomanda(categoria, c, res, 10);
			addDomanda(categoria, d, res, 5);
			addDomanda(categoria, e, res, 0);
			addDomanda(categoria, f, res, 5);
			addDomanda(categoria, g, res, 10);
			addDomanda(categoria, h, res, 10);
			addDomanda(categoria, i, res, 5);
		} else if (categoria.equals(Costanti.CATEGORIA_DSGA)) {
			addDomanda(categoria, a, res, 10);
			addDomanda(categoria, b, res, 10);
			addDomanda(categoria, c, res, 10);
			addDomanda(categoria, d, res, 5);
			addDomanda(categoria, e, res, 10);
			addDomanda(categoria, f, res, 5);
			addDomanda(categoria, g, res, 5);
			addDomanda(categoria, h, res, 0);
			addDomanda(categoria, i, res, 5);
		}else {
			// Any category that matches none of the three constants throws here, before anything
			// is returned.
			throw new RuntimeException("IL PROFILO SCELTO NON E' COMPATIBILE de");
		}
		// Collections.sort is stable, so questions keep their random draw order within each area
		// after sorting by area letter.
		Collections.sort(res, areeComparator);
		return res;
	}

	/**
	 * Comparator che ordina le domande in base al loro ID area
	 */
	private static Comparator<Domanda> areeComparator = new Comparator<Domanda>() {
		@Override
		public int compare(Domanda d1, Domanda d2) {
			// A null question sorts before any other.
			if (d1 == null)
				return -1;
			if (d2 == null)
				return 1;
			// Falls back to the area when the area id is null; only the first character of each is
			// compared.
			String a1 = (d1.getAreaID() != null) ? d1.getAreaID() : d1.getArea();
			String a2 = (d2.getAreaID() != null) ? d2.getAreaID() : d2.getArea();
			if (a1.charAt(0) > a2.charAt(0))
				return 1;
			else if (d1.getAreaID().charAt(0) < d2.getAreaID().charAt(0))
				return -1;
			return 0;
		}
	};
	

}
