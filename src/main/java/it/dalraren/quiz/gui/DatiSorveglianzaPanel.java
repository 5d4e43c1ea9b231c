/*
 * Collects the laboratory and station codes at the start of a supervised session, stores them in a
 * new Utente placed in QuizSession, and then asks the parent to show the candidate form through
 * dati. Both fields must be non-empty; they are checked in order, and a dialog names the first
 * blank one. The Esci button asks for confirmation before ending the program.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.sesion.QuizSession;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import zalbelio.swing.IconButton;
import zalbelio.util.archive.reader.ArchiveReader;

public class DatiSorveglianzaPanel extends QPanel{

	private static final long serialVersionUID = 3994504103195235483L;

	public DatiSorveglianzaPanel(final QuizGUI parent) {
		QPanel p = new QPanel();
		// A 3x2 grid; only four cells are filled, so the last row stays empty.
		p.setLayout(new GridLayout(3,2));
		
		final JTextField codiceLaboratorio = new JTextField();
		final JTextField codicePostazione = new JTextField();
		
		p.add(new FormLabel("Codice del laboratorio:"));
		p.add(codiceLaboratorio);
		p.add(new FormLabel("Codice della postazione:"));
		p.add(codicePostazione);
		
		JButton ok = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/continua.png"), "Continua");
		ok.setToolTipText("Continua");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (controlli()) {
				// Always a new Utente, which replaces any already in the session. DatiPanel later
				// reuses this object and adds the personal data to it.
				Utente u = new Utente();
				u.setCodiceLaboratorio(codiceLaboratorio.getText());
				u.setCodicePostazione(codicePostazione.getText());
				QuizSession.setUtente(u);
				parent.dati();
				}
			}
			
			private boolean controlli() {
				if ((codiceLaboratorio.getText() == null) || ("".equals(codiceLaboratorio.getText()))) {
					JOptionPane.showMessageDialog(parent,
							"Riempi il campo codice del laboratorio", "ERRORE",
							JOptionPane.ERROR_MESSAGE);
					return false;					
				}
				if ((codicePostazione.getText() == null) || ("".equals(codicePostazione.getText()))) {
					JOptionPane.showMessageDialog(parent,
							"Riempi il campo codice della postazione", "ERRORE",
							JOptionPane.ERROR_MESSAGE);
					return false;					
				}
				
				return true;
			}
		});
		JButton close = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/esci.png"), "Esci");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Yes ends the JVM with status 0; any other answer keeps this panel open.
				int ok = JOptionPane.showConfirmDialog(parent, "Uscire senza eseguire il test?","Uscire", JOptionPane.YES_NO_OPTION);
				if (ok == JOptionPane.YES_OPTION) {
					System.out.println("bye!");
					System.exit(0);
				}
			}
		});
		// Fixes the field grid at 400x100.
		Dimension d = new Dimension(400, 100);
		p.setSize(d);
		p.setPreferredSize(d);
		p.setMinimumSize(d);
		p.setMaximumSize(d);
		JLabel t = new JLabel("Da compilare a cura del comitato di sorveglianza");
		t.setFont(t.getFont().deriveFont(14f));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(t);
		add(new JLabel(" "));
		add(p);
		QPanel buttons = new QPanel();
		buttons.add(ok);
		buttons.add(close);
		add(buttons);
	}
}
