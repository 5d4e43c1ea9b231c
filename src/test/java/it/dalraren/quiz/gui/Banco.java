package it.dalraren.quiz.gui;

import it.dalraren.quiz.Quiz;
import it.dalraren.quiz.sesion.QuizSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * Banco di prova dei test: avvia il programma una volta, con la home in una cartella temporanea,
 * e aiuta a guidarne le finestre come farebbe un utente.
 */
public class Banco {

	private static boolean avviato;

	/** Avvia Quiz.main una sola volta per JVM: splash, caricamento dei dati, prima finestra. */
	public static synchronized void avvia() throws Exception {
		if (avviato)
			return;
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Quiz.main(new String[0]);
		avviato = true;
	}

	/** Cambia una chiave di quiz.properties per il programma avviato. */
	public static void proprieta(String chiave, String valore) throws Exception {
		avvia();
		QuizSession.getProperties().setProperty(chiave, valore);
	}

	/** Una nuova finestra della prova, come quella che Quiz apre. */
	public static QuizGUI nuovaGUI() throws Exception {
		avvia();
		final QuizGUI[] g = new QuizGUI[1];
		SwingUtilities.invokeAndWait(() -> g[0] = new QuizGUI());
		return g[0];
	}

	/** Clicca il bottone sul thread degli eventi e attende che il clic sia servito. */
	public static void clicca(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Attende il dialogo di JOptionPane, lo chiude con la risposta data e ne restituisce il messaggio. */
	public static String dialogo(Object risposta) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					List<JOptionPane> p = tutti((JDialog) w, JOptionPane.class);
					if (!p.isEmpty()) {
						SwingUtilities.invokeAndWait(() -> p.get(0).setValue(risposta));
						SwingUtilities.invokeAndWait(() -> {});
						return String.valueOf(p.get(0).getMessage());
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nessun dialogo");
	}

	/** I componenti della classe data sotto c, nell'ordine in cui sono stati aggiunti. */
	public static <T> List<T> tutti(Container c, Class<T> classe) {
		List<T> l = new ArrayList<T>();
		for (Component f : c.getComponents()) {
			if (classe.isInstance(f))
				l.add(classe.cast(f));
			if (f instanceof Container)
				l.addAll(tutti((Container) f, classe));
		}
		return l;
	}

	/** Il bottone sotto c che ha quel testo o quel suggerimento. */
	public static AbstractButton bottone(Container c, String testo) {
		for (AbstractButton b : tutti(c, AbstractButton.class))
			if (testo.equals(b.getText()) || testo.equals(b.getToolTipText()))
				return b;
		throw new AssertionError("bottone non trovato: " + testo);
	}

	public static String testo(Document d) throws Exception {
		return d.getText(0, d.getLength()).trim();
	}
}
