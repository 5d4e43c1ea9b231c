/*
 * Runs the exam as a candidate would. A user is put straight into the session, then the
 * instructions page starts the test. The tests cover answering and navigating questions, the
 * summary page and its modify buttons, the result page with the PDF print, and the close
 * confirmation. DomandaDAO is asked again for the same 60 questions, so each test knows which
 * shown answer is the correct one.
 */
package it.dalraren.quiz.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

/**
 * La prova come la fa il candidato: istruzioni, domande, riepilogo, risultato e stampa.
 */
public class ProvaTest {

	private QuizGUI gui;
	private Vector<Domanda> domande;

	/** Dalle istruzioni, "Avvia il test" apre la prima domanda. */
	private CenterPanel avvia(String categoria) throws Exception {
		Utente u = new Utente();
		u.setNome("Maria");
		u.setCognome("Rossi");
		u.setCodiceFiscale("RSSMRA75C45H501X");
		u.setDataNascita("05/03/1975");
		u.setCodiceDomanda("CL00102");
		u.setCodiceLaboratorio("L1");
		u.setCodicePostazione("3");
		u.setCategoria(categoria);
		// Skips both forms by placing a complete user in the session.
		QuizSession.setUtente(u);
		gui = Banco.nuovaGUI();
		SwingUtilities.invokeAndWait(() -> gui.ultimeInfo());
		Banco.clicca(Banco.bottone(gui.getContentPane(), "Avvia il test"));
		domande = DomandaDAO.getDomandeQuiz(categoria, 60);// le stesse, nello stesso ordine
		return gui.getCenterPanel();
	}

	/** Il testo della domanda e delle quattro risposte mostrate. */
	private String testi(CenterPanel p) throws Exception {
		StringBuilder s = new StringBuilder();
		for (JEditorPane e : Banco.tutti(p, JEditorPane.class))
			s.append(Banco.testo(e.getDocument())).append("|");
		return s.toString();
	}

	private void rispondi(CenterPanel p, int n, boolean esatta) throws Exception {
		Domanda d = domande.get(n);
		int scelta = 0;
		// Advances to the first shown answer whose correctness equals esatta; if the correct one
		// is third, esatta true gives 2 and false gives 0.
		while ((d.getRisposte()[scelta].getId() == d.getRispostaEsatta().getId()) != esatta)
			scelta++;
		// Radio buttons are in the same order as getRisposte.
		Banco.tutti(p, JRadioButton.class).get(scelta).setSelected(true);
		Banco.clicca(Banco.bottone(p, "Conferma e procedi"));
	}

	private String header() {
		return gui.getTimerPanel().getInfo().getText();
	}

	@Test
	public void ogniDomandaMostraTestoERisposteEConfermaRegistra() throws Exception {
		CenterPanel p = avvia(Costanti.CATEGORIA_AT);
		String prima = testi(p);
		assertTrue(prima.startsWith("Area A  1) Quanto fa"));
		assertEquals("domanda 1/60, non risposte 60/60", header());
		// The warning popups are collected before any click: the first is for a missing answer,
		// the second for an answer chosen but not confirmed.
		List<JPopupMenu> avvisi = Banco.tutti(p, JPopupMenu.class);
		Banco.clicca(Banco.bottone(p, "Conferma e procedi"));
		assertTrue(avvisi.get(0).isVisible());// nessuna risposta scelta
		rispondi(p, 0, true);
		String seconda = testi(p);
		// The question followed by four answers, each text ending in "|".
		assertTrue(seconda, seconda.matches("Area A  2\\) Quanto fa [^|]+\\|[^|]+\\|[^|]+\\|[^|]+\\|[^|]+\\|"));
		assertEquals("domanda 2/60, non risposte 59/60", header());
		Banco.clicca(Banco.bottone(p, "Torna alla domanda precedente"));
		assertTrue(avvisi.get(1).isVisible());// risposta non confermata
		Banco.clicca(Banco.bottone(p, "Torna alla domanda precedente"));
		// Two clicks back: the first only warns, the second returns to question 1 with the same
		// texts.
		assertEquals(prima, testi(p));
		Thread.sleep(1200);
		// After 1.2 s the countdown from 60 minutes reads 59 min 5x sec.
		assertTrue(gui.getTimerPanel().getMin().getText().startsWith("59 min 5"));
		// Back on question 1, this answers all 60 questions in order.
		for (int n = 0; n < 60; n++)
			rispondi(p, n, true);
		assertEquals("domande non risposte 0/60", header());// l'ultima conferma apre il riepilogo
		gui.setVisible(false);
	}

	@Test
	public void ilRiepilogoMostraLeRisposteEModificaRiapreLaDomanda() throws Exception {
		CenterPanel p = avvia(Costanti.CATEGORIA_AA);
		rispondi(p, 0, true);
		String seconda = testi(p);
		Banco.clicca(Banco.bottone(p, "Vai alla pagina di riepilogo"));
		// Two clicks are needed from the unanswered question before the summary opens.
		Banco.clicca(Banco.bottone(p, "Vai alla pagina di riepilogo"));// la seconda volta senza risposta
		assertEquals("domande non risposte 59/60", header());
		RiepilogoPanel r = Banco.tutti(gui.getContentPane(), RiepilogoPanel.class).get(0);
		StyledDocument doc = Banco.tutti(r, JTextPane.class).get(0).getStyledDocument();
		String testo = Banco.testo(doc);
		assertTrue(testo.startsWith("01) Quanto fa"));
		// Splitting with limit -1 keeps trailing pieces, so the pieces minus one count the 59
		// markers.
		assertEquals(59, testo.split("riposta non data", -1).length - 1);
		int nonData = doc.getText(0, doc.getLength()).indexOf("riposta non data");
		// Unanswered markers are drawn in red.
		assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(nonData).getAttributes()));
		List<AbstractButton> modifica = new Vector<AbstractButton>();
		for (AbstractButton b : Banco.tutti(r, AbstractButton.class))
			if ("cambia la risposta date".equals(b.getToolTipText()))
				modifica.add(b);
		// One modify button per question, found by its tooltip.
		assertEquals(60, modifica.size());
		// The button at index 1 reopens question 2.
		Banco.clicca(modifica.get(1));
		assertEquals(seconda, testi(p));
		Banco.clicca(Banco.bottone(p, "Vai alla pagina di riepilogo"));
		Banco.clicca(Banco.bottone(p, "Vai alla pagina di riepilogo"));
		Banco.clicca(Banco.bottone(gui.getContentPane(), "ferma il tempo e stampa il compito"));
		assertFalse(Banco.tutti(gui.getContentPane(), RisultatoPanel.class).isEmpty());
		gui.setVisible(false);
	}

	@Test
	public void ilRisultatoContaLeRisposteEStampaIlPdf() throws Exception {
		CenterPanel p = avvia(Costanti.CATEGORIA_AA);
		rispondi(p, 0, true);
		rispondi(p, 1, false);
		// Hands in directly, without passing through the summary.
		SwingUtilities.invokeAndWait(() -> gui.consegna());
		RisultatoPanel r = Banco.tutti(gui.getContentPane(), RisultatoPanel.class).get(0);
		String esito = Banco.testo(Banco.tutti(r, JEditorPane.class).get(0).getDocument());
		// 1 right, 1 wrong and 58 unanswered out of 60.
		assertTrue(esito, esito.startsWith("risposte esatte: 1  -  risposte errate: 1\nrisposte non date: 58/60\nPunteggio: 0"));
		assertTrue(esito, esito.endsWith("Esito: 1 / 60  -  La prova non e' stata superata."));
		AbstractButton esci = Banco.bottone(r, "Esci");
		AbstractButton stampa = Banco.bottone(r, "Stampa il risultato della prova");
		// Exit stays disabled until the result is printed.
		assertFalse(esci.isEnabled());
		Banco.clicca(stampa);
		// Written under the home folder, in a folder named laboratory_station, as
		// surname_codicefiscale_profile.pdf.
		File pdf = new File(System.getProperty("user.home"), "L1_3/Rossi_RSSMRA75C45H501X_AA.pdf");
		assertEquals("Export completato in " + pdf, Banco.dialogo(JOptionPane.OK_OPTION));
		assertTrue(pdf.length() > 0);
		assertTrue(esci.isEnabled());
		// After one export, printing is disabled.
		assertFalse(stampa.isEnabled());
		gui.setVisible(false);
	}

	@Test
	public void chiudereLaFinestraChiedePrimaEAnnullaLaLasciaAperta() throws Exception {
		gui = Banco.nuovaGUI();
		// Sent with invokeLater because the confirmation is modal and would block the test thread;
		// Cancel is then chosen through dialogo.
		SwingUtilities.invokeLater(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
		assertTrue(Banco.dialogo(JOptionPane.CANCEL_OPTION).contains("Sei sicuro di voler chiudere la finestra?"));
		SwingUtilities.invokeAndWait(() -> {});
		// After Cancel the window is still displayable and visible.
		assertTrue(gui.isDisplayable() && gui.isVisible());
		gui.setVisible(false);
	}
}
