/*
 * Converts a question spreadsheet into an encoded data file, all within the constructor. Rows of
 * the first sheet of an .xls workbook become Domanda objects, which are written one per line, with
 * accented letters turned into HTML entities and the whole text Base64-encoded into out plus
 * ".do". Column 0 holds the id, 1 the question, 2 to 5 the answers with column 2 the correct one,
 * 6 and 8 the reference, and 7 the area.
 */
package it.dalraren.quiz.inport;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.bean.Risposta;
import it.sauronsoftware.base64.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;

public class DomandeImport {

	private static Logger log = Logger.getLogger(DomandeImport.class);

	public DomandeImport(Bean bean, String out) throws IOException{
		HSSFWorkbook wb;
		try (InputStream myxls = new FileInputStream( bean.getFileName())) {
			wb = new HSSFWorkbook( myxls );
		}
		HSSFSheet sheet = wb.getSheetAt(0);

		Domanda dom;
		Risposta[] risposta;
		HSSFRow row;

		List<Domanda> list = new Vector<Domanda>();
		// Row 0 is skipped as a header and the bound is exclusive: a total of 820 reads rows 1 to
		// 819. Null rows are passed over.
		for(int i=1; i<bean.getTotale(); i++){
			row = sheet.getRow(i);
			log.info(i);
			if (row!=null){
				dom = new Domanda();
				if (row.getCell(0)!=null)
					dom.setId((int)row.getCell(0).getNumericCellValue());	 
				// A missing cell reads as an empty one, as a blank cell does.
				String area = row.getCell(7, Row.CREATE_NULL_AS_BLANK).getStringCellValue().toLowerCase();
				log.info("area:" +area);
				dom.setAreaID( area );
				dom.setTrattatoIn( row.getCell(6, Row.CREATE_NULL_AS_BLANK).getStringCellValue());
				dom.setCategoria(bean.getCategoria());
				dom.setDomanda(row.getCell(1, Row.CREATE_NULL_AS_BLANK).getStringCellValue());
				log.info("dom:" +dom.getDomanda());

				risposta = new Risposta[4];                

				// Columns 2 to 5 become answers with ids 0 to 3.
				for (int j=2; j<6; j++){
					row.getCell(j);
					try{
						risposta[j-2] = new Risposta(j-2, row.getCell(j, Row.CREATE_NULL_AS_BLANK).getStringCellValue());
					} catch(Exception  e ){
						// Numeric cells are recognised only by this exact exception message and
						// read as the sheet shows them; any other failure stops the import.
						if( "Cannot get a text value from a numeric cell".equals(e.getMessage() ) ){
							risposta[j-2] = new Risposta(j-2, new DataFormatter().formatCellValue(row.getCell(j)) );	
						}	    					    					    		
						else throw e;
					}

					//riuso il ciclo per settare la risposta esatta
					if ( j == 2) {
						// This read has no blank fallback. A missing column-2 cell throws, the
						// catch ignores it, and the correct answer stays unset, so the writer
						// below drops the question.
						try{
							dom.setRispostaEsatta( new Risposta(j-2, row.getCell(j).getStringCellValue()));	    					    		
						} catch(Exception  e ){
							if( "Cannot get a text value from a numeric cell".equals(e.getMessage() ) ){
								dom.setRispostaEsatta(new Risposta(j-2, new DataFormatter().formatCellValue(row.getCell(j)) ));	    					    					    		
							}	    					    					    		
						}	    		    		
					}

				}
				dom.setRisposte(risposta);
				// A non-null column 8 overrides the reference taken from column 6.
				if (row.getCell(8)!=null)
					dom.setTrattatoIn( row.getCell(8).getStringCellValue());

				list.add(dom);
				log.info("---");
			}
		} 

		log.info("domande totali d: " +list.size());
		/***** scrittura in file ******/
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<list.size(); i++){
			Domanda dom1 = list.get(i);
			if (dom1.getRispostaEsatta()!=null ){
				StringBuffer s = new StringBuffer();
				s.append( dom1.getId() ); s.append("--->");
				s.append( dom1.getDomanda()); s.append("--->");
				s.append( dom1.getRispostaEsatta().getTesto() );
				for(int j=0;j<dom1.getRisposte().length;j++){
					Risposta r = dom1.getRisposte()[j];
					// The correct answer shares id 0 with the first answer, so it is written once
					// up front and the other three follow, e.g.
					// 12--->Question--->Right->A->B->C--->area--->ref--->cat-->end<<.
					if( r.getId() != dom1.getRispostaEsatta().getId() ){
						s.append("->"); s.append(r.getTesto() );	    					    		
					}
				}
				s.append( "--->" );
				s.append( dom1.getAreaID() ); s.append("--->");
				s.append( dom1.getTrattatoIn()); s.append("--->");
				s.append( dom1.getCategoria()); s.append("-->end<<");            	        	       
				sb.append( s.toString() );
				sb.append("\n");
			}
		}

		System.out.println("puppa");

		// These seven letters become plain ASCII entities before getBytes below, which uses the
		// platform default charset.
		String s= sb.toString().replaceAll("à","&agrave;");
		s= s.replaceAll("è","&egrave;");
		s= s.replaceAll("é","&eacute;");
		s= s.replaceAll("ì","&igrave;");
		s= s.replaceAll("ò","&ograve;");
		s= s.replaceAll("ù","&ugrave;");
		s= s.replaceAll("È","&Egrave;");

		FileOutputStream fos = new FileOutputStream(  out +".do" );
		fos.write( Base64.encode( s.getBytes() ) );	    
		fos.close();
	}

	/**
	 * Runs one import with fixed paths, a row total of 820 and category "dsga". An IOException is
	 * only printed.
	 */
	public static void main (String [] args ) {
		System.out.println("inizio");
		try{
			String out = "C:/workspaces/swixml/QuizAtaAbruzzo/src/db/domande_aa";
			out = "C:/workspaces/swixml/QuizAtaAbruzzo/src/db/domande_dsga";
			Bean bean = new Bean( 
					"C:/workspaces/swixml/QuizAtaAbruzzo/DOMANDE_DSGA_ALLENATORE.xls", 
					820,
					"dsga"
			);
			new DomandeImport(bean, out);
		} catch( IOException e){
			e.printStackTrace();
		}
	}
}
