/*
 * Renders a finished quiz as an A4 PDF with the com.lowagie PDF classes and then shows a
 * confirmation dialog. The PDF holds the candidate details, a title, a numbered table pairing each
 * question with the chosen answer in green or red, the totals, and the score with a pass or fail
 * line. export does all the work, and the private helpers supply spacing paragraphs, bold phrases,
 * the verification code and the dated trailer. When the "allenatore" property is "true", a trainer
 * layout leaves out the footer, the fiscal-code rows, the verification code, the score and the
 * pass or fail line. main runs a sample export with generated answers and opens the result.
 */
package it.dalraren.quiz.print;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.dalraren.quiz.bean.Utente;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.util.PDFReader;
import it.dalraren.quiz.util.QuizProperties;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.JOptionPane;

import zalbelio.util.StringUtils;


public class PDFExporter {

	/**
	 * Builds a paragraph made only of line breaks, used as vertical spacing; a count of 0 gives an
	 * empty paragraph.
	 */
	private static Paragraph space(int lines) {
		Paragraph p = new Paragraph();
		for (int i = 0; i < lines; i++) {
			p.add("\n");
		}
		return p;
	}

	/**
	 * risposteId is read by the same index as domande, and a null entry or an index past its end
	 * counts as unanswered; t is the elapsed time in milliseconds. The property is read before the
	 * null check, so a null file just returns with no PDF and no dialog.
	 */
	public static void export(File file, Utente ut, Vector<Domanda> domande, Risposta[] risposteId, long t, Component parent) throws FileNotFoundException, DocumentException {
		boolean allenatore = "true".equals(QuizProperties.getString("allenatore"));
		if (file==null)	
			return;
		Document document = new Document();
		document.setPageSize(PageSize.A4);
		OutputStream os = new FileOutputStream(file);
		// The writer must be bound to the document before document.open() so that the added
		// content reaches the stream.
		PdfWriter writer = PdfWriter.getInstance(document, os);		
		Phrase ph = new Phrase(ut.getNome() + " " + ut.getCognome() + " - "+  ut.getCodiceFiscale().toUpperCase() + " - "+ut.getCategoria() + " - codice controllo: "+ ut.getCodiceDomanda());
		HeaderFooter footer = new HeaderFooter(ph, false);
		footer.setAlignment(Element.ALIGN_CENTER);
		footer.setBorderWidthBottom(0);
		// The false argument means the footer carries no page number; it is attached before open()
		// so that it applies from the first page.
		footer.setPageNumber(0);
		if ( !allenatore) document.setFooter(footer);
		document.open();
		Color okC = new Color(65, 230, 65);
		Color koC = new Color(230, 65, 65);
		Font bold20 = new Font(Font.TIMES_ROMAN, 20, Font.BOLD);
		Paragraph title = new Paragraph();
		title.setFont(bold20);
		title.add(ut.getNome() + " " + ut.getCognome());
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(0);
		if ( !allenatore) {
			table.addCell(boldFrase(ut.getNome() + " " + ut.getCognome()));
			table.addCell("Il candidato");
		}
		else {
			table.addCell(boldFrase(ut.getNome() + " " + ut.getCognome()));
			table.addCell("");
		}
		if ( !allenatore) {
			table.addCell("Codice fiscale");
			// Only the fiscal-code cell gets an orange background; the default is reset to white
			// straight after so that later cells are not highlighted.
			table.getDefaultCell().setBackgroundColor(Color.ORANGE);
			table.addCell(ut.getCodiceFiscale().toUpperCase());
			table.getDefaultCell().setBackgroundColor(Color.WHITE);
			table.addCell("Comune di nascita");
			table.addCell("");
		}
		if ( !allenatore) {
			table.addCell("Qualifica");
			table.addCell(ut.getCategoria());
		}
		else {
			// From here every default cell spans both columns, so in trainer mode the category and
			// the empty cell each take a full row.
			table.getDefaultCell().setColspan(2);
			table.addCell(ut.getCategoria());
			table.addCell("");
		} 
		String s = "RISULTATO FINALE PROVA SELETTIVA \nprevista dall'articolo 2, comma 3, della sequenza contrattuale sottoscritta il 25 luglio 2008";
		if (allenatore) s = "RISULTATO SOFTWARE DI PROVA\nProva selettiva per i passaggi del personale amministrativo tecnico ed ausiliario (a.t.a.)\ndall'area inferiore all'area immediatamente superiore, \nai sensi dell'articolo 1, comma 2, della sequenza contrattuale 25 luglio 2008";
		Paragraph titleP = new Paragraph(s);
		titleP.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(space(5));
		document.add(titleP);
		document.add(space(2));		
		// For birth date 28/02/1970 and code CL00102 this gives 92087917CL00102.
		String codiceVerifica = getCodiceVerifica(ut.getDataNascita(),ut.getCodiceDomanda());
		
		Paragraph verifica = new Paragraph("Codice di verifica: "+ codiceVerifica);
		verifica.setAlignment(Paragraph.ALIGN_RIGHT);
		// The paragraph's own font is changed and set back so that the verification line prints at
		// size 15.
		Font ff = verifica.getFont();
		ff.setSize(15);
		verifica.setFont(ff);
		if ( !allenatore)	
			document.add(verifica);
		document.add(space(1));
		document.add(table);
		document.add(space(5));

		int esatte = 0;
		int nondate = 0;
		// Relative widths 5 and 100 give a narrow column for the question number and a wide one
		// for the text.
		PdfPTable result = new PdfPTable(new float[] {5,100});
		result.setWidthPercentage(100);
		result.getDefaultCell().setBorder(0);
		for (int i = 0; i < domande.size(); i++) {
			System.out.println("export "+i);
			Domanda d = domande.get(i);
			Paragraph p = new Paragraph();
			String n = i + 1 + "";
			p.add(StringUtils.html2text(d.getDomanda()));
			boolean ok =false;
			Chunk l = new Chunk("\n riposta non data");
			// ok stays false for unanswered questions; an answer is right only when its id equals
			// the id of the question's correct answer.
			if ( i < risposteId.length && risposteId[i] != null ) {
				l = new Chunk("\n" + StringUtils.html2text(risposteId[i].getTesto()));
				 ok = risposteId[i].getId() == d.getRispostaEsatta().getId();
			}
			Font font = new Font();
			font.setColor(ok ? okC : koC);
			Chunk ko = new Chunk("\n risposta errata");
			ko.setFont(font);
			// An unanswered question is recognised only by this placeholder text, so it must match
			// the literal above and the one below exactly.
			if ( l.getContent().equals("\n riposta non data") ) {
				l.setFont(font);
				p.add(l);
			}
			else {
				if ( ! ok ) {
					p.add(l);
					p.add(ko);
				}
				else {
					p.add(l);
				}
			}
			result.addCell((n + ")"));
			result.addCell(p);
			
			// Unanswered questions are counted again by the same placeholder test, so nondate and
			// esatte never overlap.
			if ( l.getContent().equals("\n riposta non data") ) 
				nondate++;
			if ( ok ) esatte++;
			
		}
		Paragraph info = new Paragraph();
		// The cast applies to t before the division: 205000 ms gives 205 s, shown as 3 min 25 sec.
		int sec = (int) t / 1000;
		int min = sec / 60;
		sec %= 60;
		// Wrong answers are taken as 60 minus the correct ones, so unanswered questions lower the
		// score too; 55 correct gives 30 - 5 = 25.
		float pu = getPunteggio(60-esatte);
		String inf = "risposte esatte: " + esatte + "   -   risposte errate: " + (60-esatte-nondate) + "   -   risposte non date: " + nondate;
		if ( !allenatore ) inf += "   -   punteggio: "+(pu>0?pu:0);
		inf+= "   -   test completato in: " + min + " min " + sec + " sec";
		
		info.add(inf);
		System.out.println(inf);
		Paragraph provaSuperata = new Paragraph();
		provaSuperata.getFont().setStyle(Font.BOLD);
		s = "PROVA SUPERATA CON PUNTEGGIO "+pu;
		// The pass line depends only on the correct count: below 54 fails, and exactly 54 passes
		// with a score of 24.
		if ( esatte < 54 ) s= "PROVA NON SUPERATA";
		provaSuperata.add(s);
		document.add(info);
		document.add(space(2));
		if ( !allenatore )document.add(provaSuperata);
		document.add(space(5));
		document.add(result);
		// An orange, right-aligned date trailer is added only when the "abruzzo" property is
		// "true".
		if ( QuizProperties.getString("abruzzo").equals("true")) {
			Paragraph p = new Paragraph();
			Chunk data = new Chunk(getData());
			data.setBackground(Color.ORANGE);
			p.setAlignment(Paragraph.ALIGN_RIGHT);
			p.add(data);
			document.add(space(4));
			document.add(p);
		}
		// The document is closed before the writer, and only then is the dialog shown over parent.
		document.close();
		
		writer.close();
		JOptionPane.showMessageDialog(parent, "Export completato in " + file, "Export completato", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The digits are reversed and each becomes 9 minus itself, then the question code is appended.
	 * For example, 28/02/1970 becomes 28021970, which reversed is 07912082 and complemented is
	 * 92087917. Any character left after removing "/" that is not a digit makes parseInt throw.
	 */
	private static String getCodiceVerifica(String dataNascita, String codiceDomanda) {
		// birth date digits read backwards, each replaced by its complement to 9
		dataNascita = dataNascita.replaceAll("/", "");
		String d = "";
		for ( int i= dataNascita.length()-1; i >= 0; i -- ){
			int c = Integer.parseInt(dataNascita.charAt(i)+"");
			
			d += getCifra(c);
		}
		System.out.println(d);
		return d + codiceDomanda;
	}

	/**
	 * Counts up from c to 9, which gives 9 - c for a single digit: 7 gives 2 and 9 gives 0.
	 */
	private static int getCifra(int c) {
		int d = 0;
		for ( int i = c; i < 9; i++ )
			d ++ ;
			
		return d;
	}

	/**
	 * Thirty minus the wrong answers, floored at 0: 35 wrong gives 0, not -5.
	 */
	public static float getPunteggio(int errate) {
		int c = 30-errate;
		return c>0?c:0;
	}

	/**
	 * The day and the year come from the same Date through SimpleDateFormat, and the month name
	 * comes from Calendar's zero-based MONTH, giving the form "dd Month yyyy".
	 */
	private static String getData() {
		
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		String dd = sdf.format(d) + " ";
		dd += getMese(Calendar.getInstance().get(Calendar.MONTH));
		sdf = new SimpleDateFormat("yyyy");
		dd += " "+ sdf.format(d);
 		
		return dd;
	}

	/**
	 * Maps a zero-based month to its Italian name; any value outside 0 to 11 comes back as its
	 * one-based number in text.
	 */
	private static String getMese(int mm) {
		switch (mm) {
		case 0:
			return "Gennaio";
		case 1:
			return "Febbraio";
		case 2:
			return "Marzo";
		case 3:
			return "Aprile";
		case 4:
			return "Maggio";
		case 5:
			return "Giugno";
		case 6:
			return "Luglio";
		case 7:
			return "Agosto";
		case 8:
			return "Settembre";
		case 9:
			return "Ottobre";
		case 10:
			return "Novembre";
		case 11:
			return "Dicembre";
		}		
		return mm+1 + "";
	}

	/**
	 * Wraps text in a phrase using the default font with bold style.
	 */
	private static Phrase boldFrase(String t) {
		Phrase p = new Phrase(t);
		Font font = new Font();
		font.setStyle(Font.BOLD);
		p.setFont(font);
		return p;
	}
	
	

	/**
	 * Builds a sample candidate, answers the first 60 "aa" questions, exports to the desktop and
	 * opens the file. It needs at least 60 questions, each with at least four answers.
	 */
	public static void main(String[] args) throws IOException, DocumentException {
		Utente ut = new Utente();
		ut.setNome("Mario");
		ut.setCognome("Bianchi");
		ut.setCodiceFiscale("abcdef00a00z000x");
		ut.setCategoria("Assistente ammin.tivo");
		ut.setCodiceDomanda("CL00102");
		ut.setDataNascita("28/02/1970");
		String cat = ut.getCategoria().equals("Assistente ammin.tivo") ? "aa" : "at";
		String name = cat + "_"+ut.getCodiceFiscale();
		File file = new File(System.getProperty("user.home")+"/Desktop/" +name+ ".pdf");
		Vector<Domanda> d = DomandaDAO.getDomande(null,"aa");
		Vector<Domanda> domande = new Vector<>();
		for (int i = 0; i < 60; i++) {
			domande.add(d.get(i));
		}
		Risposta[] risposteId = new Risposta[60];
		for (int i = 0; i < risposteId.length; i++) {
			// Each answer is first picked at random from the first four. The first 55 are then
			// overwritten with the correct answer and entries 3, 5 and 7 are cleared, which leaves
			// at least 52 correct and 3 unanswered.
			risposteId[i] = d.get(i).getRisposte()[ new Random().nextInt(4) ];
		}
		for (int i = 0; i < 55; i++) risposteId[i] = d.get(i).getRispostaEsatta();
		long t = 205*1000;
		risposteId[5] = null;
		risposteId[3] = null;
		risposteId[7] = null;
		PDFExporter.export(file, ut, domande, risposteId, t, null);
		new PDFReader(file.getAbsolutePath()).start();
	}

}
