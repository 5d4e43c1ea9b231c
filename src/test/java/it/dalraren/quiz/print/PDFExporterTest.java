/*
 * Exports 60 'aa' questions to PDF through PDFExporter and checks the extracted text for candidate
 * data, counts, time and outcome, both in normal and in trainer mode. Each export ends in a modal
 * "Export completato" dialog, so the work runs on its own thread while the test thread answers the
 * dialog. A stub viewer records its arguments in target/evince.txt, which the last two tests read.
 */
package it.dalraren.quiz.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.gui.Banco;
import it.dalraren.quiz.util.PDFReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;


public class PDFExporterTest {

	private interface Lavoro {
		void esegui() throws Exception;
	}

	/** Esegue il lavoro, che finisce col dialogo "Export completato", e chiude il dialogo. */
	private static void conDialogo(Lavoro l) throws Exception {
		// Carries an exception out of the worker so that it is rethrown on the test thread after
		// join.
		Exception[] errore = new Exception[1];
		Thread t = new Thread(() -> {
			try {
				l.esegui();
			} catch (Exception e) {
				errore[0] = e;
			}
		});
		t.start();
		assertTrue(Banco.dialogo(JOptionPane.OK_OPTION).startsWith("Export completato in "));
		t.join();
		if (errore[0] != null)
			throw errore[0];
	}

	private static String testo(File pdf) throws Exception {
		try (PDDocument d = PDDocument.load(pdf)) {
			// Whitespace is collapsed, so the checks do not depend on where the PDF breaks lines.
			return new PDFTextStripper().getText(d).replaceAll("\\s+", " ");
		}
	}

	/** Gli argomenti dati a evince: quello finto di src/test/bin, che il pom mette nel PATH dei test. */
	private static List<String> argomentiEvince() throws Exception {
		File f = new File("target/evince.txt");
		// Waits up to 100 times 50 ms, about 5 s, for the stub to write the file.
		for (int i = 0; i < 100 && !f.exists(); i++)
			Thread.sleep(50);
		List<String> a = Files.readAllLines(f.toPath());
		// Deleted so that the next test reads only its own arguments.
		Files.delete(f.toPath());
		return a;
	}

	/** Esporta 60 domande 'aa' di cui le prime "esatte" con la risposta esatta, le altre sbagliate. */
	private static String esporta(int esatte) throws Exception {
		Utente ut = new Utente();
		ut.setNome("Mario");
		ut.setCognome("Bianchi");
		ut.setCodiceFiscale("bncmra70b28h501x");
		ut.setCategoria("Passaggio all'area B - Profilo di Assistente ammin.tivo");
		ut.setCodiceDomanda("CL00102");
		ut.setDataNascita("28/02/1970");
		Vector<Domanda> domande = DomandaDAO.getDomande(null, "aa");
		Risposta[] risposte = new Risposta[60];
		for (int i = 0; i < 60; i++) {
			Domanda d = domande.get(i);
			// Keeps the correct answer for the first questions and a wrong one for the rest; with
			// several wrong answers, the last one met wins.
			for (Risposta r : d.getRisposte())
				if ((r.getId() == d.getRispostaEsatta().getId()) == (i < esatte))
					risposte[i] = r;
		}
		File pdf = File.createTempFile("risultato", ".pdf");
		// 205 000 ms becomes "3 min 25 sec" in the PDF.
		conDialogo(() -> PDFExporter.export(pdf, ut, domande, risposte, 205 * 1000, null));
		return testo(pdf);
	}

	@Test
	public void ilPdfRiportaCandidatoCodiceRisposteEdEsito() throws Exception {
		String s = esporta(54);
		assertTrue(s, s.contains("Mario Bianchi"));
		// The codice fiscale is printed in upper case.
		assertTrue(s, s.contains("BNCMRA70B28H501X"));
		assertTrue(s, s.contains("Codice di verifica: 92087917CL00102"));
		assertTrue(s, s.contains("risposte esatte: 54 - risposte errate: 6 - risposte non date: 0 - punteggio: 24.0"));
		assertTrue(s, s.contains("test completato in: 3 min 25 sec"));
		// 54 right passes with 24.0, while 53 fails in the next test.
		assertTrue(s, s.contains("PROVA SUPERATA CON PUNTEGGIO 24.0"));
		assertTrue(s, s.contains("risposta errata"));
		assertFalse(s, s.contains("RISULTATO SOFTWARE DI PROVA"));
	}

	@Test
	public void sotto54RisposteEsatteLaProvaNonESuperata() throws Exception {
		String s = esporta(53);
		assertTrue(s, s.contains("PROVA NON SUPERATA"));
		assertFalse(s, s.contains("PROVA SUPERATA CON"));
	}

	@Test
	public void inModalitaAllenatoreMancanoIDatiPersonali() throws Exception {
		Banco.proprieta("allenatore", "true");
		try {
			String s = esporta(60);
			assertTrue(s, s.contains("RISULTATO SOFTWARE DI PROVA"));
			// Trainer mode leaves out the verification code, the codice fiscale and the outcome
			// line.
			assertFalse(s, s.contains("Codice di verifica"));
			assertFalse(s, s.contains("BNCMRA70B28H501X"));
			assertFalse(s, s.contains("PROVA SUPERATA"));
		} finally {
			Banco.proprieta("allenatore", "false");
		}
	}

	@Test
	public void ilMainEsportaUnEsempioSulDesktop() throws Exception {
		Banco.avvia();
		File desktop = new File(System.getProperty("user.home"), "Desktop");
		desktop.mkdirs();
		conDialogo(() -> PDFExporter.main(new String[0]));
		// The sample file is named after the profile and the lower-case codice fiscale.
		File pdf = new File(desktop, "aa_abcdef00a00z000x.pdf");
		assertTrue(testo(pdf).contains("Mario Bianchi"));
		assertEquals(Arrays.asList("file://" + pdf.getAbsolutePath()), argomentiEvince());
		Files.delete(pdf.toPath());
	}

	@Test
	public void ilVisoreRiceveIlPercorsoInteroAncheConUnoSpazio() throws Exception {
		new PDFReader("/tmp/con spazio/risultato.pdf").run();
		// A path with a space reaches the viewer as a single argument.
		assertEquals(Arrays.asList("file:///tmp/con spazio/risultato.pdf"), argomentiEvince());
	}
}
