/*
 * Plain mutable holder for an int id and six strings. It is filled either through the
 * seven-argument constructor or through setters after the empty one. Every accessor keeps the
 * field name in lower case (getnama, setfoto), so callers must use these exact names.
 */
package com.evlarex.siwaslu2020.model;

public class Berita {
	private int id;
	private String nama;
	private String detail;
	/**
	 * foto and fotoori are independent strings; nothing here keeps one consistent with the other.
	 */
	private String foto;
	private String fotoori;
	private String inputoleh;
	private String inputtgl;

	public Berita() {
	}

	/**
	 * The order is id, nama, detail, foto, fotoori, inputoleh, inputtgl. Every argument after id
	 * is a String, so a swapped pair still compiles.
	 */
	public Berita(int id, String nama, String detail, String foto, String fotoori, String inputoleh, String inputtgl) {
		this.id = id;
		this.nama = nama;
		this.detail = detail;
		this.foto = foto;
		this.fotoori = fotoori;
		this.inputoleh = inputoleh;
		// inputtgl is stored as given; no date parsing or format check happens here.
		this.inputtgl =inputtgl;
	}

	public int getid() {
		return id;
	}
	public void setid(int id) {
		this.id = id;
	}

	public String getnama() {
		return nama;
	}
	public void setnama(String nama) {
		this.nama = nama;
	}

	public String getdetail() {
		return detail;
	}
	public void setdetail(String detail) {
		this.detail = detail;
	}

	public String getfoto() {
		return foto;
	}
	public void setfoto(String foto) {
		this.foto = foto;
	}

	public String getfotoori() {
		return fotoori;
	}
	public void setfotoori(String fotoori) {
		this.fotoori = fotoori;
	}

	public String getinputoleh() {
		return inputoleh;
	}
	public void setinputoleh(String inputoleh) {
		this.inputoleh = inputoleh;
	}

	public String getinputtgl() {
		return inputtgl;
	}
	public void setinputtgl(String inputtgl) {
		this.inputtgl = inputtgl;
	}
}
