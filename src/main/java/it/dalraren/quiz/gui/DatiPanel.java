/*
 * Builds the candidate data form and, on Continua, copies the entries into the session's Utente
 * before asking the parent window to move on through ultimeInfo. The allenatore property, read
 * once in the constructor, decides the form's scope: in that mode only name, surname and category
 * are shown and checked. Otherwise the form also asks for tax code, birth place, birth date, sex,
 * application code and session code. Choosing a province reloads the comune list from ComuneDAO,
 * and the tax code check then ties the code to the chosen comune id and the entered birth date.
 * When the controlli property is "false", validation is skipped entirely.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Comune;
import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.dao.ComuneDAO;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;
import it.dalraren.quiz.util.QuizProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zalbelio.swing.IconButton;
import zalbelio.util.archive.reader.ArchiveReader;

public class DatiPanel extends QPanel{

	private static final long serialVersionUID = 3994504103195235485L;
	/**
	 * True only when the allenatore property is exactly "true"; any other value, or no value,
	 * keeps the full form and all of its checks.
	 */
	private boolean allenatore; 
	public DatiPanel(final QuizGUI parent) {

		if ("true".equals(QuizProperties.getString("allenatore")))
			allenatore = true;
		
		QPanel pp = new QPanel();
		pp.setLayout(new BoxLayout(pp, BoxLayout.Y_AXIS));

		final JTextField nome = new JTextField();
		final JTextField cognome = new JTextField();
		final JTextField codiceFisc = new FixedWidthTextField(16);
		final JTextField codiceDomanda = new FixedWidthTextField(7);
		final JTextField codiceSessione = new FixedWidthTextField(10);
		final JTextField mm = new FixedWidthTextField(2);
		final JTextField gg = new FixedWidthTextField(2);
		final JTextField anno = new FixedWidthTextField(4);
		anno.setMargin(new Insets(0,0,5,0));
		
		// Filled once from the session's province list. The listener is attached after
		// construction, so the province shown at start loads no comuni until the user picks one.
		final JComboBox province = new JComboBox(new Vector<Comune>(QuizSession.getProvince()));
		final JComboBox comuni = new JComboBox();
		province.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each selection replaces the whole comune list with what ComuneDAO returns for
				// that province. An empty result leaves the list empty and disabled, and the
				// birth-place check then refuses the form.
				Vector<Comune> c = ComuneDAO.selectDaProvincia((Comune)(province.getSelectedItem()) ); 
				comuni.removeAllItems();
				System.out.println(c.size());
				if (c.size()>0) {
					for (int i = 0; i < c.size(); i++) {
						comuni.addItem(c.get(i));
					}
					comuni.setEnabled(true);
				} else 
					comuni.setEnabled(false);				
			}
		});
		// Rows stacked vertically, each with a right-aligned caption on the west and its input in
		// the centre. Rows 2 to 10 are filled only outside allenatore mode, so in that mode they
		// stay blank.
		QPanel[] p = new QPanel[15];
		for (int i = 0; i < p.length; i++) {
			p[i] = new QPanel();
			p[i].setLayout(new BorderLayout());
			pp.add(p[i]);
		}

		// Stays disabled until a province with at least one comune has been chosen.
		comuni.setEnabled(false);
		
		// The group makes M and F exclusive; neither is selected at start.
		ButtonGroup group = new ButtonGroup();
		
		QRadioButton radioSessoM = new QRadioButton();
		radioSessoM.setText("M");
		group.add(radioSessoM);
		
		QRadioButton radioSessoF = new QRadioButton();
		radioSessoF.setText("F");
		group.add(radioSessoF);

		p[0].add(new FormLabel("Nome:"), BorderLayout.WEST);
		p[0].add(nome, BorderLayout.CENTER);
	
		p[1].add(new FormLabel("Cognome:"), BorderLayout.WEST);
		p[1].add(cognome, BorderLayout.CENTER);

		System.out.println("allenatore: " + allenatore);
		
		if (!allenatore) {
			
			p[2].add(new FormLabel("Codice fiscale:"), BorderLayout.WEST);
			p[2].add(codiceFisc, BorderLayout.CENTER);

			String s = "Al fine di verificare l'esattezza dei caratteri inseriti nel campo codice fiscale, si richiede l'inserimento dei seguenti dati:";
			JEditorPane pane = new JEditorPane("text/html", s);
			Dimension dp = new Dimension(500, 50);
			pane.setSize(dp);
			pane.setPreferredSize(dp);
			pane.setMinimumSize(dp);
			pane.setMaximumSize(dp);
			pane.setEditable(false);
			// FlowLayout lets the pane keep its fixed 500x50 size instead of being stretched
			// across the row.
			p[3].setLayout(new FlowLayout());
			p[3].add(pane, BorderLayout.CENTER);

			p[4].add(new FormLabel("Comune di nascita:"), BorderLayout.WEST);
			// An empty centre label, so this row shows only its caption above the province and
			// comune rows.
			p[4].add(new JLabel(""), BorderLayout.CENTER);
	

			p[5].add(new FormLabel("Provincia:"), BorderLayout.WEST);
			p[5].add(province, BorderLayout.CENTER);

			p[6].add(new FormLabel("Comune:"), BorderLayout.WEST);
			p[6].add(comuni, BorderLayout.CENTER);
	

			p[7].add(new FormLabel("Data di nascita:"), BorderLayout.WEST);
			// Holds the three small day, month and year fields in a fixed 200x30 panel. The
			// handlers join them as day/month/year.
			QPanel data2 = new QPanel();
			Dimension dim = new Dimension(200, 30);
			data2.setSize(dim);
			data2.setMinimumSize(dim);
			data2.setMaximumSize(dim);
			data2.setPreferredSize(dim);
			data2.add(new FormLabel("giorno"));
			data2.add(gg);
			data2.add(new FormLabel("mese"));
			data2.add(mm);
			data2.add(new FormLabel("anno"));
			data2.add(anno);
			p[7].add(data2, BorderLayout.CENTER);

			p[8].add(new FormLabel("Sesso:"), BorderLayout.WEST);
			QPanel sessoPanel =  new QPanel();
			sessoPanel.add(radioSessoM);
			sessoPanel.add(radioSessoF);
			p[8].add(sessoPanel, BorderLayout.CENTER);

			p[9].add(new FormLabel("Codice identificativo domanda:"), BorderLayout.WEST);
			p[9].add(codiceDomanda, BorderLayout.CENTER);
			p[10].add(new FormLabel("Codice sessione:"), BorderLayout.WEST);
			p[10].add(codiceSessione, BorderLayout.CENTER);
		} // end if (!allenatore) 
		// Nothing is selected at start. controlli requires one choice, but when checks are off the
		// handler falls back to DSGA.
		ButtonGroup catGroup = new ButtonGroup();
		final QRadioButton catradio = new QRadioButton();
		catradio.setText(Costanti.CATEGORIA_DSGA);
		catGroup.add(catradio);
		final QRadioButton catradioAA = new QRadioButton();
		catradioAA.setText(Costanti.CATEGORIA_AA);
		catGroup.add(catradioAA);
		final QRadioButton catradioAT = new QRadioButton();
		catradioAT.setText(Costanti.CATEGORIA_AT);
		catGroup.add(catradioAT);
		
		JPanel categorie = new QPanel();
		categorie.setLayout(new BoxLayout(categorie, BoxLayout.Y_AXIS));
		categorie.add(catradio);
		categorie.add(catradioAA);
		categorie.add(catradioAT);
		p[11].add(new FormLabel("Qualifica per cui si concorre:"), BorderLayout.WEST);
		p[11].add(categorie, BorderLayout.CENTER);

		JButton ok = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/continua.png"), "Continua");
		ok.setToolTipText("Inizia il test");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A "false" controlli property skips all validation, so the Utente can be saved
				// with blank fields.
				boolean nonControllo = "false".equals(QuizProperties.getString("controlli"));
				if (nonControllo || controlli()) {
				// Reuses the Utente already in the session, such as the one DatiSorveglianzaPanel
				// fills with laboratory and station codes, so those values are kept. A new one is
				// created only when none exists.
				Utente u = QuizSession.getUtente();
				if (u == null)
					u = new Utente();
				u.setNome(nome.getText());
				u.setCognome(cognome.getText());
				u.setCodiceFiscale(codiceFisc.getText());
				String cat = Costanti.CATEGORIA_DSGA;
				if (catradioAA.isSelected())
					cat = Costanti.CATEGORIA_AA;
				if (catradioAT.isSelected())
					cat = Costanti.CATEGORIA_AT;
				System.out.println("categoria scelta: "+cat);
				u.setCategoria(cat);
				u.setCodiceDomanda(codiceDomanda.getText());
				// Built from the raw field text with no padding: 5, 03 and 1980 give "5/03/1980".
				String dataNascita = gg.getText() + "/" + mm.getText() + "/"
						+ anno.getText();
				u.setDataNascita(dataNascita);
				String s;
				// F is recorded whenever M is not selected, including when neither is.
				if (radioSessoM.isSelected()) 
					s = radioSessoM.getText();
				else s = radioSessoF.getText();
				u.setSesso(s);
				// setComune is called only when a comune is selected.
				if (comuni.getSelectedItem()!= null)
					u.setComune(((Comune)(comuni.getSelectedItem())).getIdComune());
				QuizSession.setUtente(u);
				parent.ultimeInfo();
				}
			}

			// Runs the checks in a fixed order and stops at the first failure, showing one error
			// dialog. Name, surname and category are always checked; the rest are checked only
			// outside allenatore mode.
			private boolean controlli() {
				// Joined exactly as in the save path, so the text that is checked is the text that
				// gets stored.
				String dataNascita = gg.getText()
						+ "/" + mm.getText()
						+ "/" + anno.getText();
				if ((nome.getText() == null)
						|| ("".equals(nome.getText()))) {
					JOptionPane.showMessageDialog(parent,
							"Riempi il campo nome", "ERRORE",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				if ((cognome.getText() == null)
						|| ("".equals(cognome.getText()))) {
					JOptionPane.showMessageDialog(parent,
							"Riempi il campo cognome",
							"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				if (catGroup.getSelection() == null) {
					JOptionPane.showMessageDialog(parent,
							"Scegli una categoria",
							"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;					
				}
				if (!allenatore) {
				
				if (( codiceFisc.getText() == null)
						|| ("".equals(codiceFisc.getText()))) {
					JOptionPane.showMessageDialog(parent,
							"Riempi il campo codice fiscale",
							"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				if ((dataNascita == null) || ("".equals(dataNascita))) {
					JOptionPane
							.showMessageDialog(
									parent,
									"Riempi il campo data di nascita",
									"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			
				else if (!controlloNascita(dataNascita)) {
					JOptionPane
							.showMessageDialog(
									parent,
									"la data di nascita deve essere nel formato gg/mm/aaaa",
									"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// The index is -1 while the list is empty, for example before any province is
				// picked or after one with no comuni.
				if (comuni.getSelectedIndex() ==-1) {
					JOptionPane.showMessageDialog(parent,
							"Selezionare il comune di nascita", "ERRORE",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// Also rejects a comune without an id, because the next step passes that id to
				// controlloCodFisc, which upper-cases it.
				if (( comuni.getSelectedItem() == null) || (((Comune)comuni.getSelectedItem()).getIdComune()== null)) {
					JOptionPane.showMessageDialog(parent,
							"Selezionare il comune di nascita", "ERRORE",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
				// Runs only after the date has passed controlloNascita and a comune is known,
				// since the tax code is compared against both.
				if (!controlloCodFisc(codiceFisc.getText(),
						((Comune) comuni.getSelectedItem()).getIdComune(),
						dataNascita)) {
					JOptionPane.showMessageDialog(parent,
							"Controllare l'esattezza del codice fiscale",
							"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;
				}

				if (!radioSessoM.isSelected() && !radioSessoF.isSelected()) {
					JOptionPane.showMessageDialog(parent,
							"Selezionare il sesso", "ERRORE",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}

				if ((codiceDomanda.getText() == null)
						|| ("".equals(codiceDomanda.getText()))) {
					JOptionPane.showMessageDialog(parent,
							"Riempi il campo codice identificativo domanda",
							"ERRORE", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				} // end if (!allenatore)
				return true;
		       }
		});
		JButton close = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/esci.png"), "Esci");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Yes ends the JVM with status 0; any other answer leaves the form open.
				int ok = JOptionPane.showConfirmDialog(parent, "Uscire senza eseguire il test?","Uscire", JOptionPane.YES_NO_OPTION);
				if (ok == JOptionPane.YES_OPTION) {
					System.out.println("bye!");
					System.exit(0);
				}
			}
		});

		// Fixes the form area at 550x400.
		Dimension d = new Dimension(550, 400);
		pp.setSize(d);
		pp.setPreferredSize(d);
		pp.setMinimumSize(d);
		pp.setMaximumSize(d);

		JLabel t = new JLabel("Inserisci i tuoi dati prima di attivare il test");
		t.setFont(t.getFont().deriveFont(14f));
		// Stacks the title, a blank spacer label, the form and the button row vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(t);
		add(new JLabel(" "));
		add(pp);
		QPanel buttons = new QPanel();
		buttons.add(ok);
		buttons.add(close);
		add(buttons);
	}


	/**
	 * Accepts cf only if all of the following hold: the whole string is one match of the
	 * 16-character letter/digit pattern; it contains the comune id somewhere, ignoring case; and
	 * its characters 6–7, 8 and 9–10 agree with the year, month and day of data. Data is read at
	 * fixed offsets, so it must be dd/mm/yyyy with two-digit day and month, as in "05/03/1980".
	 */
	protected boolean controlloCodFisc(String cf, String comune, String data) {
		String regex="[a-zA-Z]{6}\\d\\d[a-zA-Z]\\d\\d[a-zA-Z]\\d\\d\\d[a-zA-Z]";
		// The result equals "ok" only when the single match spans the whole string. Extra or
		// missing characters leave other text behind.
		String t = cf.replaceFirst(regex, "ok");
		if (! "ok".equals(t)) return false;
		if (cf.toUpperCase().indexOf(comune.toUpperCase())==-1) return false;
		// For "05/03/1980" this reads "03", maps it to C, and requires C at character 8 of cf.
		String mese = data.substring(3, 5);
		if ("01".equals(mese)) mese="A";
		if ("02".equals(mese)) mese="B";
		if ("03".equals(mese)) mese="C";
		if ("04".equals(mese)) mese="D";
		if ("05".equals(mese)) mese="E";
		if ("06".equals(mese)) mese="H";
		if ("07".equals(mese)) mese="L";
		if ("08".equals(mese)) mese="M";
		if ("09".equals(mese)) mese="P";
		if ("10".equals(mese)) mese="R";
		if ("11".equals(mese)) mese="S";
		if ("12".equals(mese)) mese="T";
		System.out.println("mese:"+mese);
		System.out.println("cf  :"+cf.toUpperCase().substring(8, 9));
		if (! cf.toUpperCase().substring(8, 9).equals(mese.toUpperCase()))
			return false;
		// For "05/03/1980" this reads "80", which must equal characters 6–7 of cf.
		String anno = data.substring(8); 
		System.out.println("anno:"+anno+", cf:"+cf.toUpperCase().substring(6, 8));
		if (! cf.toUpperCase().substring(6, 8).equals(anno.toUpperCase()))
			return false;
		// For day "05", characters 9–10 may be "05" or "45" (5 plus 40).
		String giorno = data.substring(0, 2); 
		System.out.println("griono:"+giorno+", cf:"+cf.toUpperCase().substring(9, 11));
		// The day digits are the birth day for a man and the birth day plus 40 for a woman.
		if (!cf.substring(9, 11).equals(giorno) && !cf.substring(9, 11).equals((Integer.parseInt(giorno) + 40) + ""))
			return false;		
		return true;
	}

	/**
	 * Requires exactly three slash-separated integers: day 1–31, month 1–12 and year 1901–2001.
	 * Any part that fails to parse returns false.
	 */
	private boolean controlloNascita(String t) {
		if (("".equals(t))|| (t == null)) return false;
		String[] s = t.split("/");
		// "05/03/1980" splits into three parts. "05/03", or "5/3/" with its trailing empty part
		// dropped by split, gives two and is refused.
		if (s.length != 3) return false;  
		for (int i = 0; i < s.length; i++) {
			try {
				int c = Integer.parseInt(s[i]);
				if ((i == 0) && ((c <= 0) || (c >= 32))) return false;
				if ((i == 1) && ((c <= 0) || (c >= 13))) return false;
				if ((i == 2) && ((c<= 1900) || (c >= 2002))) return false;
			} catch (Exception e) {
				return false;
			}
			
		}
		return true;
	}
}
