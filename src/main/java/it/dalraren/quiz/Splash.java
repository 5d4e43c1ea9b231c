/*
 * Undecorated 600x430 frame, centered on the display, that shows an image from the archive above a
 * progress bar with its percentage text. It becomes visible as soon as it is constructed. Loaders
 * get the bar through getProgressBar and set its value while they read data.
 */
package it.dalraren.quiz;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import zalbelio.util.SwingUtil;
import zalbelio.util.archive.reader.ArchiveReader;

public class Splash extends JFrame{

	private static final long serialVersionUID = 1389924555182603192L;
	
	private Dimension dim = new Dimension(600,430);
	JPanel contentPanel;
	JProgressBar progressBar;


	public Splash() {
		super();
		this.setUndecorated(true);
		this.setSize(dim);
		contentPanel = (JPanel)getContentPane();
		// With no layout manager the bounds below are absolute: the image takes the top 400 pixels
		// and the bar the remaining 30, which adds up to dim's height of 430.
		contentPanel.setLayout(null);
		JLabel l = new JLabel(ArchiveReader.getInstance().getImageIcon("/images/splash.png"));
		l.setBounds(0, 0, dim.width, 400);
		contentPanel.add(l);
		progressBar = new JProgressBar();
		progressBar.setBounds(0, 400, dim.width, 30);
		progressBar.setStringPainted(true);
		this.contentPanel.add(progressBar);
		this.setLocation(SwingUtil.getDisplayCenter(dim));
		this.setVisible(true);
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Only the reference is replaced; the new bar is not added to the panel, so the bar shown is
	 * still the one built in the constructor.
	 */
	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

}
