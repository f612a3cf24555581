/*
 * Holds one notification as an int id and three strings. NotifActivity fills these objects from
 * local database rows and from server JSON, then shows Tittle, Deskripsi and Tanggal in its list
 * and detail dialog.
 */
package com.evlarex.siwaslu2020.model;

public class Notif {

	//private variables
	private int id;
	private String Tittle;
	private String Deskripsi;
	/**
	 * NotifActivity's dialog shows Tanggal.substring(10, 16), so a value shorter than 16
	 * characters throws there.
	 */
	private String Tanggal;

	// Empty constructor
	public Notif(){

	}
	// constructor
	public Notif(String tittle, String deskripsi, String tanggal){
		// id has no constructor parameter, so an object built here keeps id 0 until setId is
		// called.
		this.id = id;
		this.Tittle = tittle;
		this.Deskripsi = deskripsi;
		this.Tanggal = tanggal;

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
		Tittle = tittle;
	}

	public String getDeskripsi() {
		return Deskripsi;
	}

	public void setDeskripsi(String deskripsi) {
		Deskripsi = deskripsi;
	}

	public String getTanggal() {
		return Tanggal;
	}

	public void setTanggal(String tanggal) {
		Tanggal = tanggal;
	}

	@Override
	public String toString() {
		return "Notif [id=" + id + ", Tittle=" + Tittle + ", Deskripsi=" + Deskripsi + ", Tanggal=" + Tanggal+ "]";
	}
}
