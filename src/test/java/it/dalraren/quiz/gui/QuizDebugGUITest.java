/*
 * Starts the debug browser after the program is up and follows a maintainer's path through it. It
 * picks the AT profile, opens the page for questions 20-39 and checks one label per question. It
 * then opens the detail view, checks the shown texts and moves it to position 0 through update.
 */
package it.dalraren.quiz.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.dalraren.quiz.QuizDebug;

import java.awt.Frame;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class QuizDebugGUITest {

	/**
	 * Matches on a title prefix, since titles carry more text after it.
	 */
	private JInternalFrame finestra(QuizDebugGUI gui, String titolo) {
		for (JInternalFrame f : Banco.tutti(gui.getContentPane(), JInternalFrame.class))
			if (f.getTitle().startsWith(titolo))
				return f;
		throw new AssertionError("finestra non trovata: " + titolo);
	}

	@Test
	public void categoriaPaginaElencoEDettaglio() throws Exception {
		Banco.avvia();
		QuizDebug.main(new String[0]);
		QuizDebugGUI gui = null;
		// Takes the debug window found last among all frames.
		for (Frame f : Frame.getFrames())
			if (f instanceof QuizDebugGUI)
				gui = (QuizDebugGUI) f;
		Banco.clicca(Banco.bottone(gui.getContentPane(), "Passaggio all'area B - Profilo di Assistente Tecnico"));
		Banco.clicca(Banco.bottone(finestra(gui, "Passaggio"), "20 - 39"));
		JInternalFrame elenco = finestra(gui, "domande 20 - 39");
		StringBuilder ids = new StringBuilder();
		for (JLabel l : Banco.tutti(elenco, JLabel.class))
			ids.append(l.getText());
		// One label per question 20 to 39, each reading "n: ".
		assertEquals("20: 21: 22: 23: 24: 25: 26: 27: 28: 29: 30: 31: 32: 33: 34: 35: 36: 37: 38: 39: ", ids.toString());
		Banco.clicca(Banco.bottone(elenco, "Visualizza"));
		CenterPanelDebug d = Banco.tutti(finestra(gui, "dettaglio"), CenterPanelDebug.class).get(0);
		List<JEditorPane> testi = Banco.tutti(d, JEditorPane.class);
		assertTrue(Banco.testo(testi.get(0).getDocument()).matches("AREA: Area [A-I]  20\\) Quanto fa .*"));
		for (int i = 1; i < 5; i++)
			assertTrue(Banco.testo(testi.get(i).getDocument()).matches("\\d+"));
		// Runs on the event thread because it changes Swing text.
		SwingUtilities.invokeAndWait(() -> d.update(0));// la domanda in posizione 0 della categoria
		assertTrue(Banco.testo(testi.get(0).getDocument()).matches("AREA: Area [A-I]  0\\) Quanto fa .*"));
		gui.setVisible(false);
	}
}
