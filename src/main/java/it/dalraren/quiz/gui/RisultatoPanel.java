/*
 * Grades a finished test and shows the result: each question is checked against the answer at the
 * same index and written as a styled entry in a scrolling text pane, while a summary box gets the
 * counts, score, elapsed time and, in one configuration, a pass verdict. All of this runs once in
 * the constructor. Print hands the same questions and answers back to the parent, and exit stays
 * disabled until a print attempt.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.print.PDFExporter;
import it.dalraren.quiz.util.QuizProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import zalbelio.swing.IconButton;
import zalbelio.util.StringUtils;
import zalbelio.util.archive.reader.ArchiveReader;

public class RisultatoPanel extends QPanel {

	private static final long serialVersionUID = -9076336379171589085L;

	private QuizGUI quizGUI;
	
	/**
	 * Trainer mode, read once per instance: true only when the property "allenatore" is exactly
	 * "true". It hides the score and the pass verdict.
	 */
	private boolean allenatore = "true".equals( QuizProperties.getString("allenatore") );

	public RisultatoPanel(QuizGUI parent, final Vector<Domanda> domande, final Risposta[] risposteId){
		this.quizGUI = parent;

		QPanel d = new QPanel();

		d.setLayout(new BoxLayout(d, BoxLayout.Y_AXIS));

		final JButton esci = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/esci.png"), "Esci");

		final JButton stampa = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/stampa.png"), "Stampa");
		stampa.setToolTipText("Stampa il risultato della prova");
		stampa.setDisabledIcon(ArchiveReader.getInstance().getImageIcon("/images/stampa-dis.png"));
		stampa.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) {
			// The print button is disabled only when the parent reports success, so a failed print
			// can be retried, and exit is enabled after any attempt.
			if( RisultatoPanel.this.quizGUI.stampa(domande, risposteId) )	stampa.setEnabled(false);
			esci.setEnabled(true);				
		}});
		final JEditorPane ris = new JEditorPane(); 
		ris.setFont(ris.getFont().deriveFont(15f));
		ris.setEditable(false);
		QPanel p = new QPanel();
		p.fix(ris, 0, 0, 500, 50);
		esci.setToolTipText("Esci");
		esci.setEnabled(false);
		esci.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) {
			System.exit(0);				
		}});
		
		p.add(stampa); p.add(esci);
		d.add(p);
		
		SimpleAttributeSet domandaStyle = new SimpleAttributeSet(); 
		StyleConstants.setFontSize(domandaStyle,14); 
		StyleConstants.setBold(domandaStyle,true);

		SimpleAttributeSet normalStyle = new SimpleAttributeSet();
		StyleConstants.setFontSize(normalStyle,14);
		
		SimpleAttributeSet rispostaStyle = new SimpleAttributeSet();
		StyleConstants.setFontSize(rispostaStyle,14);
		StyleConstants.setForeground(rispostaStyle, Color.DARK_GRAY);
		
		SimpleAttributeSet corretturaStyle = new SimpleAttributeSet(); 
		StyleConstants.setBold(corretturaStyle,true); 
		StyleConstants.setFontSize(corretturaStyle,14); 
		StyleConstants.setForeground(corretturaStyle, new Color(220,35,35));		

		JTextPane pane = new JTextPane();
		pane.setEditable(false);
		StyledDocument doc = pane.getStyledDocument();

		int esatte = 0, nondate = 0;

		for(int i=0; i<domande.size(); i++){
			Domanda dom = domande.get(i);
			String l = null;
			String c = "Risposta sbagliata";

			// corretturaStyle is shared by all questions and turned green on a right answer, so it
			// is reset to red here; without this every later verdict would be inserted green.
			StyleConstants.setForeground(corretturaStyle, new Color(220,35,35));

			try{
				// An index past the end of risposteId or a null entry leaves l null, which skips
				// the answer line and counts the question as not given.
				if (i<risposteId.length && risposteId[i] != null){
					l = StringUtils.html2text(risposteId[i].getTesto());	
					// Grading compares answer ids only, not texts.
					if (dom.getRispostaEsatta().getId() == risposteId[i].getId()){	
						c = "Risposta esatta";
						esatte++;
						StyleConstants.setForeground(corretturaStyle, new Color(35,220,35));
					}
				} else c = "risposta non data";

				String v = "    ";
				// Zero-pads to two digits: index 0 prints as "01", index 9 as "10".
				String n = (i+1< 10?"0":"") + (i+1);

				doc.insertString(doc.getLength(), n+") " + StringUtils.html2text( dom.getDomanda() ), domandaStyle);
				doc.insertString(doc.getLength(), separator, domandaStyle );

				if (l!=null){  // check sul testo in caso di risposta vuota
					doc.insertString(doc.getLength(), v +l, normalStyle );
					doc.insertString(doc.getLength(), separator, domandaStyle );
				}

				doc.insertString(doc.getLength(), c, corretturaStyle );
				doc.insertString(doc.getLength(), separator, domandaStyle );
				doc.insertString(doc.getLength(), separator+separator, domandaStyle );

			} catch (BadLocationException e) { }

			if (l==null) nondate++;
		}    	

		// Elapsed milliseconds become minutes and seconds, with the cast applied to t before
		// dividing. For example, 754321 ms gives 754 s, then 12 min 34 sec.
		long t = (quizGUI.getTimerThread().getEnd() - quizGUI.getTimerThread().getStart());
		int sec = (int) t / 1000;
		int min = sec / 60;
		sec = sec % 60;

		String te = "";
		// The score comes from 60 minus the correct count, and the wrong count below also assumes
		// 60 questions: 50 right and 4 unanswered gives 6 wrong. A negative score is shown as 0.
		float pu = PDFExporter.getPunteggio(60 - esatte);
		te += "risposte esatte: "+ esatte + "  -  " 
				+ "risposte errate: "+ (60-esatte-nondate) + "\n";
		te += "" + "risposte non date: " + nondate +"/60\n";
		if (!allenatore)
			te += "Punteggio: " +(pu > 0 ? pu : 0)+ "   -   ";
		te += "test completato in: " +min +" min "+sec +" sec\n";
		// The verdict appears only when property "abruzzo" is "true" outside trainer mode. Passing
		// needs at least 54 correct out of 60.
		if ( QuizProperties.getString("abruzzo").equals("true") && !allenatore ){
			te += "Esito: " +esatte+" / 60";
			if ( esatte >= 54 )
				te += "  -  La prova e' stata superata.";
			else te += "  -  La prova non e' stata superata.";
		}
		ris.setText(te);  

		pane.setAutoscrolls(true);
		pane.setVisible(true);

		Dimension paneDimension = new Dimension( scrollDimension.width - 20, 1500 );
		pane.setSize(paneDimension);
		pane.setMinimumSize(paneDimension);
		pane.setPreferredSize(paneDimension);
		pane.setMaximumSize(paneDimension);
		pane.setAutoscrolls(true);
		pane.setVisible(true);

		JScrollPane scroll = new JScrollPane(pane);
		scroll.setSize(scrollDimension);
		scroll.setMinimumSize(scrollDimension);
		scroll.setPreferredSize(scrollDimension);
		scroll.setMaximumSize(scrollDimension);

		add(d); add(scroll);
	}

	/**
	 * Java runs instance initializers before the constructor body, so separator and
	 * scrollDimension are set when the constructor uses them, even though they are declared after
	 * it.
	 */
	private final String separator = System.getProperty("line.separator");
	private Dimension scrollDimension = new Dimension(
			QuizGUI.guiDimension.width - 40, 
			QuizGUI.guiDimension.height - 260 - 55 
	);

}
