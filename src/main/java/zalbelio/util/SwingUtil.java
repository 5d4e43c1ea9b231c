package zalbelio.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Classe di utilità
 */

public class SwingUtil {
	private static Toolkit kit = Toolkit.getDefaultToolkit();
	
	/**
	 * Restituisce le coordinate del centro dello schermo.
	 */
	public static Point getDisplayCenter() {
		Dimension screenSize = kit.getScreenSize();
		return new Point(screenSize.width/2, screenSize.height/2);
	}
	
	/**
	 * Restituisce le coordinate del centro dello schermo tenendo conto della dimensione dell'oggetto passato.
	 * @param dim dimensione dell'oggetto da centrare
	 */
	public static Point getDisplayCenter(Dimension dim) {
		Dimension screenSize = kit.getScreenSize();
		
		// Top-left corner that centres dim: screen 1280x1024 and dim 400x300 give (440, 362);
		// negative if dim exceeds the screen.
		return new Point((screenSize.width-dim.width)/2, (screenSize.height-dim.height)/2);
	}
	
	/**
	 * restituisce la dimensione dello schermo, ridotta a 1000 x 720 se più larga di 1024
	 */
	public static Dimension getScreenSize(){
		Dimension d = kit.getScreenSize();
		// Screens up to 1024 wide are returned unchanged.
		if(d.width > 1024 ){
			return new Dimension(1000,720);
		}
		return d;
	}
	
}
