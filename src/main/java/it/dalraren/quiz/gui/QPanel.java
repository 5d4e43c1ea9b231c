package it.dalraren.quiz.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * White panel, the base of every panel of the quiz; fix places a component at absolute bounds.
 */
public class QPanel extends JPanel {

	private static final long serialVersionUID = -3327870911450562412L;

	public QPanel() {
		setBackground(Color.white);
	}

	public void fix(Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		add(c);
	}
}
