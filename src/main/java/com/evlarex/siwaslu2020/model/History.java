/*
 * Plain mutable holder for an int id and six strings: idform, Tittle, Deskripsi, Status, Tanggal
 * and Foto. Values go in through the seven-argument constructor or through setters after the empty
 * one. No method validates or converts anything.
 */
package com.evlarex.siwaslu2020.model;

public class History {
	private int id;
	private String idform;
	private String Tittle;
	private String Deskripsi;
	private String Status;
	/**
	 * Tanggal is a raw String, so sorting by it is textual rather than by date.
	 */
	private String Tanggal;
	private String Foto;

	public History() {
	}

	/**
	 * The order is id, idform, Tittle, Deskripsi, Status, Tanggal, Foto. All arguments after id
	 * are Strings, so a swapped pair still compiles.
	 */
	public History(int id,String idform, String Tittle, String Deskripsi, String Status, String Tanggal,String Foto) {
		this.id = id;
		this.idform  =  idform;
		this.Tittle = Tittle;
		this.Deskripsi = Deskripsi;
		this.Status = Status;
		this.Tanggal = Tanggal;
		this.Foto = Foto;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTittle() {
		return Tittle;
	}

	public void setTittle(String tittle) {
		this.Tittle = tittle;
	}

	public String getidform() {
		return idform;
	}

	public void setidform(String idform) {
		this.idform = idform;
	}

	public String getDeskripsi() {
		return Deskripsi;
	}

	public void setDeskripsi(String Deskripsi) {
		this.Deskripsi = Deskripsi;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getTanggal() {
		return Tanggal;
	}

	public void setTanggal(String Tanggal) {
		this.Tanggal = Tanggal;
	}

	public String getFoto() {
		return Foto;
	}

	public void setFoto(String foto) {
		Foto = foto;
	}

	/**
	 * Shows id, Tittle, Deskripsi and Tanggal; idform, Status and Foto are left out.
	 */
	@Override
	public String toString() {
		return "Notif [id=" + id + ", Tittle=" + Tittle + ", Deskripsi=" + Deskripsi + ", Tanggal=" + Tanggal + "]";
	}




}
