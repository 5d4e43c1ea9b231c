package it.dalraren.quiz.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Text field whose visible width is maxChar columns and whose text is cut to maxChar characters
 * each time a key is released, after the typed character has landed. Text set by other means is
 * not checked.
 */
public class FixedWidthTextField extends JTextField {
	private static final long serialVersionUID = 7756071668826514240L;
	private int maxChar;
	public FixedWidthTextField(int maxChar) {
		super(maxChar);
		this.maxChar = maxChar;
		addKeyListener(new KeyListener() {
			
			public void keyReleased(KeyEvent e) {
				checkLength();
			}
			
			public void keyPressed(KeyEvent e) {
				
			}
			
			public void keyTyped(KeyEvent e) {
				
			}
			
		});
	}
	private void checkLength() {
		String t= getText();
		if (( t != null) && (t.length() > maxChar) ){
			setText( t.substring(0, maxChar));
			return;
		}
	}
}
