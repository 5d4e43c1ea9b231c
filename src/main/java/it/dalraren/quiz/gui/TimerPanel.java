/*
 * Lays out a progress bar, a remaining-time label and a hidden message label at fixed positions on
 * a panel with no layout manager. Callers reach the parts through the getters and show or hide the
 * message with update.
 */
package it.dalraren.quiz.gui;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class TimerPanel extends QPanel{

	private static final long serialVersionUID = -6476956771262461769L;

	private JLabel min;

	private JProgressBar bar;

	private JLabel info;

	public TimerPanel( ) {
		setLayout(null);

		min = new JLabel();
		min.setText("60 min 60 sec");
		bar  = new JProgressBar();

		info = new JLabel();
		Dimension d = new Dimension(400, 25);
		info.setSize( d);
		info.setPreferredSize( d);
		info.setMinimumSize( d);
		info.setMaximumSize( d);
		info.setVisible(false);

		bar.setSize( d);
		bar.setPreferredSize( d);
		bar.setMinimumSize( d);
		bar.setMaximumSize(d);
		bar.setValue(104);
		fix( bar, 			5, 		0, 	400,20);
		JLabel l = new JLabel("Tempo rimasto:");
		fix( l, 			425 , 	0, 	100,20);
		fix( min,			425+100, 0, 100,20);

		fix( info, 			65+590, 0, 350,20);
	}

	/**
	 * The setters only swap the field. The component added in the constructor stays on screen.
	 */
	public void setMin(JLabel min) {
		this.min = min;
	}

	public JLabel getMin() {
		return min;
	}

	public void setBar(JProgressBar bar) {
		this.bar = bar;
	}

	public JProgressBar getBar() {
		return bar;
	}

	public void setInfo(JLabel info) {
		this.info = info;
	}

	public JLabel getInfo() {
		return info;
	}

	// mostra il messaggio, o nasconde l'etichetta se null
	public void update(String s ) {
		info.setVisible(s!=null);                 
		info.setText(s);  
	}

}
