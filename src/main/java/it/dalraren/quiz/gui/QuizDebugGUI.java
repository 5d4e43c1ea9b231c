/*
 * Debug window that browses the stored questions by category, page and id inside a desktop pane. A
 * category button loads that category's questions from QuizSession and opens an index frame with
 * one button per block of perPage positions. A block button opens the list frame, which holds the
 * questions whose id falls in the block. Each Visualizza button opens a detail frame built on
 * CenterPanelDebug. The index frame (indiceDomandeFrame) and the list frame (elenco) are each
 * replaced on every new choice, while detail frames pile up.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import zalbelio.util.SwingUtil;

/**
 * DEBUG MAIN FRAME 
 *
 */
public class QuizDebugGUI extends JFrame{
	private static final long serialVersionUID = 5678236960506935434L;
	public static final Dimension screen = SwingUtil.getScreenSize();
	public static final Dimension guiDimension = new Dimension(1024,768);
	private Toolkit toolkit;
	public static final int centerPanelHeight = 590;
	private JDesktopPane contentPane;
	/**
	 * Field initializers run before this body, so categoriaVisualizzata and perPage already exist
	 * when getNavigation reads them. The frame takes the full screen size, while the desktop pane
	 * is pinned to 1024x768.
	 */
	public QuizDebugGUI(){
		toolkit = Toolkit.getDefaultToolkit();
		contentPane = new JDesktopPane();
		setContentPane(contentPane);
		contentPane.add(getNavigation());
		// elenco starts as an empty frame that is not added to the desktop; updateElenco discards
		// whatever it holds and builds the real list.
		elenco = new JInternalFrame();
		contentPane.setSize(QuizDebugGUI.guiDimension);
		contentPane.setMaximumSize(QuizDebugGUI.guiDimension);
		contentPane.setMinimumSize(QuizDebugGUI.guiDimension);
		contentPane.setPreferredSize(QuizDebugGUI.guiDimension);
		Dimension dim = toolkit.getScreenSize();
		setSize(dim.width,dim.height);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
	
	/**
	 * domande per pagina
	 */
	private int perPage = 20;
	/**
	 * Builds one button for each position that is a multiple of perPage, so the number of buttons
	 * is the size of source divided by perPage, rounded up. Every call also restyles the category
	 * label.
	 */
	private JPanel getIndiceDomande(final Vector<Domanda>source,final String cat){
		JPanel pagine = new JPanel();
		// Keeps the font family of the new panel and makes it bold at 18 points for the category
		// label.
		Font font = new Font(pagine.getFont().getName(),
				 Font.BOLD,
                 18);
		categoriaVisualizzata.setFont(font);
		for(int i = 0; i<source.size();i++){
			// With perPage 20 and 45 questions, buttons appear at positions 0, 20 and 40, labelled
			// 0 - 19, 20 - 39 and 40 - 59; the last label goes past the real count.
			if(i%perPage==0){
				JButton pag = new JButton(""+i+" - "+(i+(perPage-1)));
				// indice domande
				final int inizio = i;
				pag.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						 updateElenco(inizio,source,cat);
					}
				});
				pagine.add(pag);
			}
		}
		return pagine;
	}
	/**
	 * nord: bottoni delle categorie
	 * sud: categoria visualizzata
	 */
	
	protected JInternalFrame getNavigation() {
		// Resizable and iconifiable, but neither closable nor maximizable, so the category buttons
		// stay reachable.
		JInternalFrame jif = new JInternalFrame("Indice domande",true,false,false,true); 
		JPanel categorie = new JPanel();
		categorie.setLayout(new BoxLayout(categorie,BoxLayout.Y_AXIS));
		JButton aa = getCategoriaButton(Costanti.CATEGORIA_AA);
		JButton at = getCategoriaButton(Costanti.CATEGORIA_AT);
		JButton dsga = getCategoriaButton(Costanti.CATEGORIA_DSGA);
		categorie.add(aa);
		categorie.add(at);
		categorie.add(dsga);
		JPanel nav = new JPanel();
		nav.setLayout(new BorderLayout());
		
		nav.add(categorie,BorderLayout.NORTH);
		// The shared label goes under the buttons and changes text whenever a category is chosen.
		nav.add(categoriaVisualizzata,BorderLayout.SOUTH);
		jif.add(nav);
		jif.setSize(600, 400);
		jif.setLocation(5,5);
		jif.setVisible(true);
		return jif;
	}
	private JLabel categoriaVisualizzata = new JLabel("CATEGORIA VISUALIZZATA: tutte");
	private JInternalFrame indiceDomandeFrame;
	/**
	 * Maps the button text to the category code that QuizSession.getDomande expects. A tipo
	 * matching no constant leaves the code as an empty string, and "tutti" gives null.
	 */
	private JButton getCategoriaButton(final String tipo){
		JButton bottone = new JButton(tipo);
		bottone.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String categoria = "";
				if(tipo.equals(Costanti.CATEGORIA_DSGA))
					categoria = Costanti.DSGA;
				if(tipo.equals(Costanti.CATEGORIA_AT))
					categoria = Costanti.AT;
				if(tipo.equals(Costanti.CATEGORIA_AA))
					categoria = Costanti.AA;
				if(tipo.equals("tutti"))
					categoria = null;
				// The questions are fetched again on every click, so the index reflects the
				// session data at that moment.
				final Vector<Domanda> source = QuizSession.getDomande(categoria);
				categoriaVisualizzata.setText("CATEGORIA VISUALIZZATA: "+tipo);
				// Only one index frame exists at a time: the previous one is hidden and taken off
				// the desktop before the new one is built.
				if(indiceDomandeFrame!=null){
					indiceDomandeFrame.setVisible(false);
					contentPane.remove(indiceDomandeFrame);
					indiceDomandeFrame = null;
				}
				indiceDomandeFrame = new JInternalFrame(tipo,true,true,false,false);
				indiceDomandeFrame.setLocation(400, 100);
				indiceDomandeFrame.setSize(500, 500);
				indiceDomandeFrame.setVisible(true);
				// The session category code, not the button text, is passed down so the detail
				// frame can look the question up in the right category.
				indiceDomandeFrame.add(getIndiceDomande(source,categoria));
				contentPane.add(indiceDomandeFrame);
				repaint();
			}
		});
		return bottone;
	}
	private JInternalFrame elenco;
	/**
	 * Questions are selected by getId(), not by position in the vector: the block starting at 20
	 * lists ids 20 to 39, as its title says.
	 */
	protected void updateElenco(int i,final Vector<Domanda> domande,final String cat) {
		System.out.println("update elenco");
		if(elenco!=null){
			contentPane.remove(elenco);
			elenco.setVisible(false);
			elenco = null;
		}
		// The title uses the same formula as the page buttons: i 40 gives "domande 40 - 59".
		elenco =  new JInternalFrame("domande "+i+" - "+(i+(perPage-1)),true,true,false,true);
		JPanel lista = new JPanel();
		lista.setLayout(new BoxLayout(lista,BoxLayout.Y_AXIS));
		for(int j = 0;j<domande.size();j++){
			if(domande.size()>j){
				final Domanda d = domande.get(j);
				// Keeps ids in the half-open range from i to i+perPage: with i 20, ids 20 to 39
				// pass and 40 does not.
				if(d.getId()<(i+perPage)&&d.getId()>=i){
					JPanel domP = new JPanel();
					domP.setLayout(new BorderLayout());
					domP.add(new JLabel(d.getId()+": "),BorderLayout.WEST);
					// Questions shorter than 70 characters are shown whole; longer ones are cut to
					// 63 characters plus "...", so a 100-character question shows as 66
					// characters.
					String testo = d.getDomanda().length()<70?d.getDomanda():d.getDomanda().substring(0,63)+"...";
					JEditorPane jep = new JEditorPane();
					jep.setEditable(false);
					jep.setText(testo);
					domP.add(jep,BorderLayout.CENTER);
					JButton visualizza = new JButton("Visualizza");
					visualizza.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							// Reads the id from the captured question d at click time and passes
							// the category given to this method.
							showDettaglio(d.getId(),cat);			
						}	
					});
					domP.add(visualizza,BorderLayout.EAST);
					lista.add(domP);
				}
			}
		}
		JPanel head = new JPanel();
		head.add(new JLabel());
		elenco.add(head);
		JScrollPane scroll = new JScrollPane(lista);
		elenco.add(scroll);
		elenco.setLocation(50, 450);
		elenco.setSize(500, 500);
		elenco.setVisible(true);
		elenco.requestFocus();
		elenco.requestFocusInWindow();
		contentPane.add(elenco);
		repaint();
	}
	/**
	 * Every call adds a new detail frame without removing earlier ones. Layer 999 keeps it above
	 * the index and list frames, which stay on the default layer.
	 */
	protected void showDettaglio(int id,String cat) {
		JInternalFrame jif = new JInternalFrame("dettaglio", true, true, true,true);
		jif.add(new CenterPanelDebug(id,cat));
		jif.setLocation(0,0);
		jif.setSize(1024, 748);
		jif.setVisible(true);
		jif.requestFocus();
		jif.setLayer(999);
		contentPane.add(jif);
		repaint();
	}
	

}
