/*
 * Builds flat icon buttons with a tooltip and a hand cursor. Constructors take either image file
 * paths or ready ImageIcon objects. The two three-argument constructors also switch to a second
 * icon while the mouse is over the button and restore the first icon when it leaves.
 */
package zalbelio.swing;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

public class IconButton extends JButton {
	private static final long serialVersionUID = 1L;

	public IconButton(String file,String text){
		super(new ImageIcon(file));
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		this.setToolTipText(text);
		// The lowered bevel border is stored, but it stays hidden while border painting is turned
		// off.
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	
public IconButton(ImageIcon file, String text) {
		super(file);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		this.setToolTipText(text);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public IconButton(final String img,String text,final String img2){
		super(new ImageIcon(img));
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		this.setToolTipText(text);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Only the enter and exit events are used; the other three callbacks are empty.
		addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				// Builds a new ImageIcon from the path on every exit and enter instead of keeping
				// one.
				setIcon(new ImageIcon(img));
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				setIcon(new ImageIcon(img2));
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
	}
	
/**
 * Same hover behaviour as the path-based constructor, but it reuses the two given icon objects.
 */
public IconButton(final ImageIcon img,String text,final ImageIcon img2){
		super(img);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		this.setToolTipText(text);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				setIcon(img);
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {

				setIcon(img2);
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
	}

	/**
	 * Replaces the current icon. On a hover button, the next mouse exit or enter puts the
	 * constructor's icons back.
	 */
	public void setImage(String image) {
		setIcon(new ImageIcon(image));
	}
	
}
