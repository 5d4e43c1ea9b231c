/*
 * From the start page, "Procedi" opens the supervision panel. The test checks that empty
 * laboratory and station codes stop with their own messages and that refusing to exit keeps the
 * panel open. It then checks that Continua stores both codes in the session user and opens
 * DatiPanel.
 */
package it.dalraren.quiz.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.dalraren.quiz.sesion.QuizSession;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class DatiSorveglianzaPanelTest {

	@Test
	public void codiciVuotiFermanoPoiContinuaApreIDatiAnagrafici() throws Exception {
		QuizGUI gui = Banco.nuovaGUI();
		Banco.clicca(Banco.bottone(gui.getContentPane(), "Procedi"));
		DatiSorveglianzaPanel p = Banco.tutti(gui.getContentPane(), DatiSorveglianzaPanel.class).get(0);
		List<JTextField> campi = Banco.tutti(p, JTextField.class);
		Banco.clicca(Banco.bottone(p, "Continua"));
		assertEquals("Riempi il campo codice del laboratorio", Banco.dialogo(JOptionPane.OK_OPTION));
		campi.get(0).setText("L1");
		Banco.clicca(Banco.bottone(p, "Continua"));
		assertEquals("Riempi il campo codice della postazione", Banco.dialogo(JOptionPane.OK_OPTION));
		campi.get(1).setText("3");
		Banco.clicca(Banco.bottone(p, "Esci"));
		// Answering No to the exit question leaves the panel in place, so Continua still works
		// afterwards.
		assertEquals("Uscire senza eseguire il test?", Banco.dialogo(JOptionPane.NO_OPTION));
		Banco.clicca(Banco.bottone(p, "Continua"));
		assertEquals("L1", QuizSession.getUtente().getCodiceLaboratorio());
		assertEquals("3", QuizSession.getUtente().getCodicePostazione());
		assertTrue(!Banco.tutti(gui.getContentPane(), DatiPanel.class).isEmpty());
		gui.setVisible(false);
	}
}
