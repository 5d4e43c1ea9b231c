/*
 * Full-screen, undecorated quiz window that swaps one central screen at a time inside a null
 * layout. Each public screen method removes the background label, replaces checkPanel or the
 * question scroll, then adds a fresh background last so it sits beneath everything else.
 * eseguiQuiz loads the questions, shows CenterPanel in a scroll pane and starts TimerThread. When
 * the countdown runs out it calls consegna on the event thread, unless stopCount came first. check
 * and modificaDomanda switch between the summary and the question scroll. updateGUI2Risultati
 * stops the clock and shows the results, and stampa writes the PDF using the timer's start and end
 * times.
 */
package it.dalraren.quiz.gui;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.print.PDFExporter;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;
import it.dalraren.quiz.util.QuizProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import zalbelio.util.ExceptionUtil;
import zalbelio.util.SwingUtil;
import zalbelio.util.archive.reader.ArchiveReader;

/**
 *
 * 1) info quiz
 * 2) quiz
 */
public class QuizGUI extends JFrame {
	private static final long serialVersionUID = 5678236960506935434L;
	private JPanel contentPane;
	private QPanel checkPanel;
	private CenterPanel centerPanel;
	public static final Dimension screen = SwingUtil.getScreenSize();
	public static final Dimension guiDimension = new Dimension(1024,768);
	private Toolkit toolkit;
	public static final int centerPanelHeight = 590;
	public QuizGUI(){
		toolkit = Toolkit.getDefaultToolkit();
		setUndecorated(true);
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("Quiz - Dalraren");
		// With the default content pane cast to JPanel and its layout set to null, every screen is
		// placed by setBounds alone.
		contentPane = (JPanel) getContentPane();
		contentPane.setBackground(Color.WHITE);
		contentPane.setLayout(null);
        // The first screen sits at y 127, below the header drawn by the background image.
        checkPanel = new IntroPanel(this);
		checkPanel.setBounds(10, 127, 1004,QuizGUI.centerPanelHeight);
		contentPane.add(checkPanel);
		// Components added earlier are painted on top, so adding the background after the panel
		// keeps it underneath.
		contentPane.add(getQBackground());
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				check();
			}

			// OK in the confirm dialog returns 0 and ends the program. Any other answer throws a
			// RuntimeException out of the listener instead.
			private void check() {
				int ok = JOptionPane.showConfirmDialog(null, "Attenzione! " +
													   "\nSei sicuro di voler chiudere la finestra? "+ 
													   "\nLa chiusura comportera' la perdita di tutti i dati inseriti fino ad ora." , "Uscire", JOptionPane.OK_CANCEL_OPTION);
					if (ok == 0) {
						System.exit(0);
					}
					else
						throw new RuntimeException("non puoi uscire de!");
			}
			// A window that is closed anyway triggers the same confirmation.
			@Override
			public void windowClosed(WindowEvent e) {
				check();
			}
		});
		Dimension dim = toolkit.getScreenSize();
		setSize(dim.width,dim.height);
		setVisible(true);
	}
	/**
	 * Picks the header image from the user's category: no user or an unknown category gives
	 * "/images/sfondo_null.png". A new label is made on every call.
	 */
	private JLabel getQBackground() {
		String ext = "null";
		Utente ut = QuizSession.getUtente();
		if(ut!=null){
			if(ut.getCategoria()!=null&&ut.getCategoria().equals(Costanti.CATEGORIA_AA))
				ext = "aa_header";
			else
				if(ut.getCategoria()!=null&&ut.getCategoria().equals(Costanti.CATEGORIA_AT))
					ext =  "at_header";
				else
					if(ut.getCategoria()!=null&&ut.getCategoria().equals(Costanti.CATEGORIA_DSGA))
						ext = "dsga_header";
		}
		System.out.println("carico: /images/sfondo_"+ext+".png");
		JLabel back = new JLabel(ArchiveReader.getInstance().getImageIcon("/images/sfondo_"+ext+".png"));
		back.setBounds(0, 0,guiDimension.width,guiDimension.height);
		back.setName("background");
		return back;
	}
	/**
	 * Removes only the first component named "background". Every screen switch adds one, so this
	 * keeps a single background in the pane.
	 */
	private void removeBackground() {
		Component[] all = contentPane.getComponents();
		for(int i = 0;i<all.length;i++){
			if("background".equals(all[i].getName())){
				contentPane.remove(all[i]);
				break;
			}
		}
		// getQBackground builds a new label here, so this remove call works on a component that
		// was never added.
		contentPane.remove(getQBackground());
		contentPane.setVisible(true);
		contentPane.repaint();
		this.setVisible(true);
	}
	public void dati(){
		removeBackground();
		checkPanel.setVisible(false);
		checkPanel = null;
		checkPanel= new DatiPanel(this);
		checkPanel.setBounds(10, 127,1004, QuizGUI.centerPanelHeight);
		contentPane.add(checkPanel);
		contentPane.add(getQBackground());
		setVisible(true);
	}
	private TimerPanel timerPanel = new TimerPanel();
	private JScrollPane scroll;
	public void eseguiQuiz(){
		removeBackground();
		Properties applicationProperties = QuizSession.getProperties();
		// The question count comes from the session properties and defaults to 60 when
		// totaleDomande is missing. A value that is not a number makes parseInt throw before any
		// screen change.
		int totaleDomande = Integer.parseInt(applicationProperties.getProperty("totaleDomande","60"));
		Vector<Domanda> domande = DomandaDAO.getDomandeQuiz(QuizSession.getUtente().getCategoria(),totaleDomande);
		System.out.println("totale domande caricate per questa batteria di test: "+domande.size());
		checkPanel.setVisible(false);
		centerPanel = null;
		// CenterPanel receives the requested total as well as the loaded vector, whose size can
		// differ and is printed just above.
		centerPanel = new CenterPanel(totaleDomande,domande,this,0);
		scroll = new JScrollPane(centerPanel);
		timerPanel.setVisible(true);
		timerPanel.setBounds(10,127,1004,24);
		// The scroll starts at y 153, just below the 24-pixel timer bar at y 127, and is 25 pixels
		// shorter than the central area.
		scroll.setBounds(10,153,1004,QuizGUI.centerPanelHeight-25);
		contentPane.add(timerPanel);
		contentPane.add(scroll);
		contentPane.add(getQBackground());
		this.setVisible(true);
		// Thread.start may run only once, so a second eseguiQuiz on the same frame would throw
		// IllegalThreadStateException.
		timerThread.startCount();
		System.out.println("inizio a contare ...");
	}
	// timer
	private final TimerThread timerThread = new TimerThread(); 
	/**
	 * Builds the path user.home/lab_postazione/<cognome>_<codiceFiscale>_<cat>.pdf, or
	 * user.home/prova-selettiva/... when the allenatore property is "true". A category that is
	 * neither AA nor AT is filed as DSGA.
	 */
	private File getFile() {
		Utente ut = QuizSession.getUtente();
		String cat = "";
		if(ut.getCategoria().equals(Costanti.CATEGORIA_AA))
			cat = "AA";
		else
			if(ut.getCategoria().equals(Costanti.CATEGORIA_AT))
				cat =  "AT";
			else
				cat = "DSGA"; 
		String name = ut.getCognome()+"_"+ut.getCodiceFiscale()+"_"+cat;
		String dir = ut.getCodiceLaboratorio()+"_"+ut.getCodicePostazione();
		if("true".equals(QuizProperties.getString("allenatore")))
			dir = "prova-selettiva";
		// mkdir creates only the last directory and its result is ignored; it returns false when
		// the folder already exists.
		new File(System.getProperty("user.home")+"/"+dir+"/").mkdir();
		File file = new File(System.getProperty("user.home")+"/"+dir+"/"+name+".pdf");
		return file;
	}
	public CenterPanel getCenterPanel() {
		return centerPanel;
	}
	public void setCenterPanel(CenterPanel centerPanel) {
		this.centerPanel = centerPanel;
	}
	/**
	 * end is set only by stopCount, so the elapsed time is correct only after updateGUI2Risultati
	 * has stopped the timer; before that, end is 0 and tempo is negative. Any export error is
	 * printed, shown to the user and turned into false.
	 */
	public boolean stampa(Vector<Domanda> domande,Risposta[] risposteId) {
		Utente ut = QuizSession.getUtente();
		try {
			long tempo = timerThread.getEnd()-timerThread.getStart();
			PDFExporter.export(getFile(),ut,domande,risposteId,tempo,this);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e);
		}
		return false;
	}
	/**
	 * Stops the clock first, so that stampa has a valid end time, and clears the header text. It
	 * then removes the summary, the scroll and the question panel before placing the results
	 * screen.
	 */
	public void updateGUI2Risultati(Vector<Domanda> domande,Risposta[] risposteId) {
		timerThread.stopCount();
		System.out.println("fine conteggio tempio...");
		updateHeader(null);
		removeBackground();
		centerPanel.setVisible(false);
		contentPane.remove(checkPanel);
		contentPane.remove(scroll);
		contentPane.remove(centerPanel);
		checkPanel = null;
		checkPanel = new RisultatoPanel(this,domande,risposteId);
		checkPanel.setBounds(10,152,1004,QuizGUI.centerPanelHeight-25);
		contentPane.add(checkPanel);
		contentPane.add(getQBackground());
		setVisible(true);		
	}
	/**
	 * centerPanel is set only by eseguiQuiz, so this call needs the quiz to have started.
	 */
	public void consegna() {
		getCenterPanel().consegna();
	}
	/**
	 * The question panel and its scroll are hidden, not thrown away, so modificaDomanda can put
	 * them back with the answers intact.
	 */
	public void check(Vector<Domanda> domande,Risposta[] risposteId) {
		removeBackground();
		centerPanel.setVisible(false);
		scroll.setVisible(false);
		contentPane.remove(scroll);
		checkPanel = null;
		checkPanel = new RiepilogoPanel(this,domande,risposteId);
		checkPanel.setBounds(10,152,1004,QuizGUI.centerPanelHeight-25);
		contentPane.add(checkPanel);
		contentPane.add(getQBackground());
		setVisible(true);
	}
	/**
	 * utilizza il riepilogo per modificare una domanda X
	 * @param i indice della domanda
	 * @param idRisposta id della risposta data, -1 se non data
	 */
	public void modificaDomanda(int i,int idRisposta) {
		// Reverses check: the summary goes away and the same scroll returns after CenterPanel has
		// moved to question i.
		removeBackground();
		checkPanel.setVisible(false);
		contentPane.remove(checkPanel);
		centerPanel.modifica(i,idRisposta);
		centerPanel.setVisible(true);
		scroll.setVisible(true);
		contentPane.add(scroll);
		contentPane.add(getQBackground());
		setVisible(true);
	}
	protected class TimerThread extends Thread{
		/**
		 * volatile so that the loop on this thread sees the false written by stopCount on the
		 * event thread.
		 */
		private volatile boolean alert = true;
		private long start;
		private long end;
		public void stopCount() {
			this.end = System.currentTimeMillis();
			System.out.println("setto alert = false");
			alert = false;
		}
		public void startCount(){
			this.start = System.currentTimeMillis();
			this.start();
		}
		JLabel min;
		public TimerThread(){
		}
		public final int secondiIniziali =  3540;
		@Override
		public void run() {
			super.run();
			int minuti = 59;
			long inizio = System.currentTimeMillis();
			System.out.println(new Date(inizio));
			min = timerPanel.getMin();
			min.setText("59 min 59 sec");
			int sec = 0;
			long now = System.currentTimeMillis();
			long secPassati = (now-inizio)/1000;
			System.out.println("secondi iniziali: 3599");
			while(alert&&secPassati<3599){
				now = System.currentTimeMillis();
				secPassati=(now-inizio)/1000;
				sec = 60-(int)secPassati%60;
				minuti = (59-(int)secPassati/60);
				
				// Clamps the minutes so the text never shows a negative count.
				if(minuti<0)
					minuti=0;
				String testo = (minuti+"").length()==1?"0"+minuti:minuti+"";
				testo+=" min ";
				// One is taken from sec here, so the shown seconds run from 59 down to 0. Single
				// digits are zero-padded.
				String secondi = (sec-1+"").length()==1?"0"+(sec-1):(sec-1)+"";
				testo +=secondi;
				testo+=" sec";
				final String t = testo;
				final int value = 100-(int) (secPassati*100/3599);
				// Label and bar change on the event thread, like the rest of the GUI.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						min.setText(t);
						timerPanel.getBar().setValue(value);
					}
				});
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Only a timeout, not stopCount, reaches consegna here. It runs on the event thread,
			// where alert is read again: a hand-in made meanwhile has already cleared it.
			if(alert){
				System.out.println(new Date());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if(alert){
							consegna();
							JOptionPane.showMessageDialog(null, "tempo scaduto.");
						}
					}
				});
			}
		}
		public long getStart() {
			return start;
		}
		public long getEnd() {
			return end;
		}
		
	}
	public void ultimeInfo() {
		removeBackground();
		contentPane.remove(checkPanel);
		checkPanel = null;
		checkPanel = new InfoPanel(this);
		checkPanel.setBounds(10, 127,1004, 500);
		// With a null layout the BorderLayout constraint has no effect; the bounds set above place
		// the panel.
		contentPane.add(checkPanel,BorderLayout.CENTER);
		contentPane.add(getQBackground());
		this.setVisible(true);
	}
	public void updateHeader(String s) {
		timerPanel.update(s);
		
	}
	
	public TimerPanel getTimerPanel() {
		return timerPanel;
	}
	public void setTimerPanel(TimerPanel timerPanel) {
		this.timerPanel = timerPanel;
	}
	public TimerThread getTimerThread() {
		return timerThread;
	}
	public void datiSorveglianza() {
		removeBackground();
		checkPanel.setVisible(false);
		checkPanel = null;
		checkPanel = new DatiSorveglianzaPanel(this);
		checkPanel.setBounds(10,127,1004,QuizGUI.centerPanelHeight);
		contentPane.add(checkPanel);
		contentPane.add(getQBackground());
		this.setVisible(true);
		
	}
	
}
