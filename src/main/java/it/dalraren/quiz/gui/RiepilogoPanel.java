/*
 * Summary screen that lists every question with its given answer and a Modifica button, above a
 * button that hands in the test. Each Modifica calls QuizGUI.modificaDomanda with the question's
 * position and the answer id, or -1 when there is none. Conferma tutto e invia calls
 * QuizGUI.consegna. The constructor also rewrites the timer panel's header text so it no longer
 * shows the current question number.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import zalbelio.swing.IconButton;
import zalbelio.util.StringUtils;
import zalbelio.util.archive.reader.ArchiveReader;

public class RiepilogoPanel extends QPanel {
	private static final long serialVersionUID = 6118271102092579009L;
	private QuizGUI quizGUI;
	public RiepilogoPanel(QuizGUI gui,Vector<Domanda> domande,Risposta[] risposteId){
		QPanel newPanel = new QPanel();
		quizGUI = gui;
		// Replaces text such as "domanda 12/60," with "domande"; the pattern matches only a total
		// of 60.
		String info = quizGUI.getTimerPanel().getInfo().getText();
		info = info.replaceAll("domanda [0-9]+/60,","domande");
		quizGUI.updateHeader(info);
		JButton consegna = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/conferma_invia.png"),"Conferma tutto e invia");
		consegna.setToolTipText("ferma il tempo e stampa il compito");
		consegna.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				quizGUI.consegna();
			}
		});
		newPanel.add(consegna);
		final SimpleAttributeSet domandaStyle = new SimpleAttributeSet();
		StyleConstants.setFontSize(domandaStyle, 14);
		StyleConstants.setBold(domandaStyle,true);
		
		final SimpleAttributeSet rispostaStyle = new SimpleAttributeSet();
		StyleConstants.setFontSize(rispostaStyle, 14);
		StyleConstants.setForeground(rispostaStyle, Color.DARK_GRAY);
		
		final SimpleAttributeSet nonDataStyle = new SimpleAttributeSet();
		StyleConstants.setFontSize(nonDataStyle, 14);
		StyleConstants.setForeground(nonDataStyle, Color.RED);
		JTextPane pane = new JTextPane();
		pane.setEditable(false);
		StyledDocument doc = pane.getStyledDocument();
		// risposteId is read by position, so a question past the end of the array, or one with a
		// null entry, counts as unanswered.
		for(int i = 0;i<domande.size();i++){
			final Domanda d = domande.get(i);
			String testoRisposta = "riposta non data";
			int idRisposta = -1;
			if(i<risposteId.length&&risposteId[i]!=null){ 
				testoRisposta = StringUtils.html2text(risposteId[i].getTesto());
				idRisposta = risposteId[i].getId(); 
			}
			// Final copies give each anonymous listener its own question position and answer id.
			final int id = idRisposta;
			final int c = i;
			JButton mod = new IconButton(ArchiveReader.getInstance().getImageIcon("/images/modifica.png"),"Modifica");
			mod.setToolTipText("cambia la risposta date");
			mod.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					quizGUI.modificaDomanda(c,id);
				}
			});
			String rientro = "    ";
			// Numbers start at 1 and are zero-padded below 10: i 4 gives "05", and i 9 gives "10".
			String  numero = i+1<10?"0"+(i+1):(i+1)+"";
			try {
				doc.insertString(doc.getLength(),	numero+") "+StringUtils.html2text(d.getDomanda()), domandaStyle);
				doc.insertString(doc.getLength(), separator,domandaStyle);
				// Answered questions use the dark grey style, unanswered ones the red style, by
				// the same test as above.
				doc.insertString(doc.getLength(), rientro+testoRisposta, i<risposteId.length&&risposteId[i]!=null?rispostaStyle:nonDataStyle);
				doc.insertString(doc.getLength(), separator,domandaStyle);
				// The edit button is embedded in the text as a component, so the whole summary
				// scrolls as one document.
				pane.insertComponent(mod);
				doc.insertString(doc.getLength(), separator,domandaStyle);
				doc.insertString(doc.getLength(), separator+separator,domandaStyle);
			} catch (BadLocationException e) {}
		}
		// The pane is pinned at 964x1500, 20 pixels narrower than the 984x478 scroll area, so the
		// height does not grow with the number of questions.
		Dimension paneDimension = new Dimension(scrollDimension.width-20,1500);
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
		add(scroll,BorderLayout.NORTH);
		add(newPanel,BorderLayout.SOUTH);
	}
	/**
	 * Instance initializers run before the constructor body, so separator and scrollDimension are
	 * already set when the constructor uses them.
	 */
	private final String separator = System.getProperty("line.separator");
	/**
	 * 1024-40 gives a width of 984, and 768-260-30 gives a height of 478.
	 */
	private Dimension scrollDimension = new Dimension(QuizGUI.guiDimension.width-40,QuizGUI.guiDimension.height-260-30);
}
