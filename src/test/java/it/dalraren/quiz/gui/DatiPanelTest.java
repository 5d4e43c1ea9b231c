/*
 * Drives the personal-data form of a fresh QuizGUI as a user would. It checks that the province
 * filters the comuni and that the checks fire in a fixed order, each with its own message. It also
 * covers the codice fiscale check, trainer mode, disabled checks and the length cap of a field.
 * Banco.tutti returns components in the order they were added, so the fixed indexes in the field
 * lists address specific fields.
 */
package it.dalraren.quiz.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.sesion.QuizSession;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DatiPanelTest {

	private QuizGUI gui;
	private DatiPanel panel;
	private List<JTextField> campi;//nome, cognome, cf, giorno, mese, anno, codice domanda, sessione
	private List<JComboBox> liste;//province, comuni
	private List<JRadioButton> scelte;//M, F, dsga, aa, at

	private void apri() throws Exception {
		// Clears the user that other tests leave in the shared session.
		QuizSession.setUtente(null);
		gui = Banco.nuovaGUI();
		SwingUtilities.invokeAndWait(() -> gui.dati());
		panel = Banco.tutti(gui.getContentPane(), DatiPanel.class).get(0);
		campi = Banco.tutti(panel, JTextField.class);
		liste = Banco.tutti(panel, JComboBox.class);
		scelte = Banco.tutti(panel, JRadioButton.class);
	}

	private String continua() throws Exception {
		Banco.clicca(Banco.bottone(panel, "Inizia il test"));
		// Used only when a check must fail: Banco.dialogo gives up with an AssertionError after
		// 200 waits of 50 ms, about 10 s, if no dialog appears.
		return Banco.dialogo(JOptionPane.OK_OPTION);
	}

	private void provincia(String sigla) throws Exception {
		// Selects the province entry whose idProvincia equals the code; get() throws if the code
		// is not in the list.
		SwingUtilities.invokeAndWait(() -> liste.get(0).setSelectedItem(QuizSession.getProvince().stream()
				.filter(c -> sigla.equals(c.getIdProvincia())).findFirst().get()));
	}

	@Test
	public void laProvinciaFiltraIComuni() throws Exception {
		apri();
		// The comuni list stays disabled until a province is chosen.
		assertFalse(liste.get(1).isEnabled());
		provincia("RM");
		assertTrue(liste.get(1).isEnabled());
		assertEquals("[Fiumicino, Roma, Tivoli]", elenco(liste.get(1)));
		// MI has no comuni here, so the list is emptied and disabled again.
		provincia("MI");
		assertFalse(liste.get(1).isEnabled());
		assertEquals(0, liste.get(1).getItemCount());
		gui.setVisible(false);
	}

	private String elenco(JComboBox c) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < c.getItemCount(); i++)
			s.append(i == 0 ? "" : ", ").append(c.getItemAt(i));
		return "[" + s + "]";
	}

	@Test
	public void ogniControlloFermaColSuoMessaggioPoiSiPassaAlleIstruzioni() throws Exception {
		apri();
		assertEquals("Riempi il campo nome", continua());
		campi.get(0).setText("Maria");
		assertEquals("Riempi il campo cognome", continua());
		campi.get(1).setText("Rossi");
		assertEquals("Scegli una categoria", continua());
		// Index 3 is the aa profile.
		scelte.get(3).setSelected(true);
		assertEquals("Riempi il campo codice fiscale", continua());
		campi.get(2).setText("RSSMRA75C45H501X");
		campi.get(3).setText("05");
		// Month 13 fails the date check even with a well-formed day and year.
		campi.get(4).setText("13");
		campi.get(5).setText("1975");
		assertEquals("la data di nascita deve essere nel formato gg/mm/aaaa", continua());
		campi.get(4).setText("03");
		assertEquals("Selezionare il comune di nascita", continua());
		// After AQ the comune check passes, but the comune does not match the code, so the codice
		// fiscale check is the one that stops.
		provincia("AQ");
		assertEquals("Controllare l'esattezza del codice fiscale", continua());
		provincia("RM");
		// Index 1 of the RM list is Roma.
		SwingUtilities.invokeAndWait(() -> liste.get(1).setSelectedIndex(1));
		assertEquals("Selezionare il sesso", continua());
		// Index 1 is F, which agrees with day 45 in the code (5 + 40).
		scelte.get(1).setSelected(true);
		assertEquals("Riempi il campo codice identificativo domanda", continua());
		campi.get(6).setText("CL00102");
		// With every field valid no dialog opens, so the click alone moves the form on to
		// InfoPanel.
		Banco.clicca(Banco.bottone(panel, "Inizia il test"));
		Utente u = QuizSession.getUtente();
		assertEquals("Maria Rossi RSSMRA75C45H501X 05/03/1975 CL00102 Passaggio all'area B - Profilo di Assistente ammin.tivo",
				u.getNome() + " " + u.getCognome() + " " + u.getCodiceFiscale() + " " + u.getDataNascita() + " "
						+ u.getCodiceDomanda() + " " + u.getCategoria());
		assertFalse(Banco.tutti(gui.getContentPane(), InfoPanel.class).isEmpty());
		gui.setVisible(false);
	}

	@Test
	public void codiceFiscaleControllatoSuComuneMeseAnnoEGiorno() throws Exception {
		apri();
		// Day 05 matches a man and 45 a woman; lower case is accepted.
		assertTrue(panel.controlloCodFisc("RSSMRA75C05H501X", "H501", "05/03/1975"));// uomo
		assertTrue(panel.controlloCodFisc("rssmra75c45h501x", "H501", "05/03/1975"));// donna, giorno + 40
		// A wrong day, comune, month letter or year each fails, as does a 17-character code.
		assertFalse(panel.controlloCodFisc("RSSMRA75C06H501X", "H501", "05/03/1975"));
		assertFalse(panel.controlloCodFisc("RSSMRA75C05H501X", "A345", "05/03/1975"));
		assertFalse(panel.controlloCodFisc("RSSMRA75D05H501X", "H501", "05/03/1975"));
		assertFalse(panel.controlloCodFisc("RSSMRA76C05H501X", "H501", "05/03/1975"));
		assertFalse(panel.controlloCodFisc("RSSMRA75C05H501XY", "H501", "05/03/1975"));
		gui.setVisible(false);
	}

	@Test
	public void allenatoreMostraSoloNomeCognomeEProfilo() throws Exception {
		Banco.proprieta("allenatore", "true");
		try {
			apri();
			// Trainer mode leaves only the name and surname fields and no lists.
			assertEquals(2, campi.size());
			assertTrue(liste.isEmpty());
			campi.get(0).setText("Maria");
			campi.get(1).setText("Rossi");
			assertEquals("Scegli una categoria", continua());
			scelte.get(2).setSelected(true);
			Banco.clicca(Banco.bottone(panel, "Inizia il test"));
			assertFalse(Banco.tutti(gui.getContentPane(), InfoPanel.class).isEmpty());
		} finally {
			// Banco starts the program once per JVM, so the property must be restored or it would
			// carry over into later tests.
			Banco.proprieta("allenatore", "false");
			gui.setVisible(false);
		}
	}

	@Test
	public void senzaControlliIlModuloVuotoPassa() throws Exception {
		Banco.proprieta("controlli", "false");
		try {
			apri();
			Banco.clicca(Banco.bottone(panel, "Inizia il test"));
			assertFalse(Banco.tutti(gui.getContentPane(), InfoPanel.class).isEmpty());
			// With checks off, an empty form gets the DSGA label as its category.
			assertEquals("Passaggio all'area D - Profilo di Direttore servizi generali e amministrativi", QuizSession.getUtente().getCategoria());
		} finally {
			Banco.proprieta("controlli", "true");
			gui.setVisible(false);
		}
	}

	@Test
	public void ilCampoAMisuraNonSuperaIlSuoMassimo() throws Exception {
		apri();
		JTextField giorno = campi.get(3);
		SwingUtilities.invokeAndWait(() -> {
			for (char c : "1234".toCharArray()) {
				// Presses, types and releases each of "1234" on the event thread; the field keeps
				// only "12", so the day field is capped at two characters.
				giorno.dispatchEvent(new KeyEvent(giorno, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
				giorno.dispatchEvent(new KeyEvent(giorno, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				giorno.dispatchEvent(new KeyEvent(giorno, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
			}
		});
		assertEquals("12", giorno.getText());
		gui.setVisible(false);
	}
}
