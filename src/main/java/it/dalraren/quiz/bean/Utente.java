/*
 * Plain holder for the candidate's data, all kept as strings and filled through setters: the
 * supervision panel sets the laboratory and station codes, the personal-data form sets the rest.
 */
package it.dalraren.quiz.bean;

/**
 * The candidate: the supervision codes, then the personal data and the chosen category.
 */
public class Utente {

	private String nome;
	private String cognome;
	private String codiceFiscale;
	/**
	 * Holds the full profile label, such as "Passaggio all'area B - Profilo di Assistente
	 * ammin.tivo", not a short code.
	 */
	private String categoria;
	private String codiceDomanda;//codice identificativo domanda
	/**
	 * Two-digit day and month, so 5 March 1975 is stored as "05/03/1975".
	 */
	private String dataNascita;//gg/mm/aaaa
	private String sesso;
	/**
	 * Stores the comune's code, not its name.
	 */
	private String comune;//idComune
	private String codiceLaboratorio;
	private String codicePostazione;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getCodiceDomanda() {
		return codiceDomanda;
	}

	public void setCodiceDomanda(String codiceDomanda) {
		this.codiceDomanda = codiceDomanda;
	}

	public String getDataNascita() {
		return dataNascita;
	}

	public void setDataNascita(String dataNascita) {
		this.dataNascita = dataNascita;
	}

	public void setSesso(String sesso) {
		this.sesso = sesso;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getCodiceLaboratorio() {
		return codiceLaboratorio;
	}

	public void setCodiceLaboratorio(String codiceLaboratorio) {
		this.codiceLaboratorio = codiceLaboratorio;
	}

	public String getCodicePostazione() {
		return codicePostazione;
	}

	public void setCodicePostazione(String codicePostazione) {
		this.codicePostazione = codicePostazione;
	}

}
