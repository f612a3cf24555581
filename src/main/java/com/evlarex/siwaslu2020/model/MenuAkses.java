/*
 * Plain mutable holder for an int id and fourteen strings: level, idform, nama, deskripsi,
 * tglmulai, tglselesai, validasi, four Input/Update strings, and Latitute, Longitute and Android.
 * It is filled through the twelve-argument constructor or through setters. No method checks or
 * converts any value.
 */
package com.evlarex.siwaslu2020.model;

public class MenuAkses {
	private int id;
	private String level;
	private String idform;
	private String nama;
	private String deskripsi;
	/**
	 * tglmulai and tglselesai are raw Strings; nothing checks their format or that one comes
	 * before the other.
	 */
	private String tglmulai;
	private String tglselesai;
	/**
	 * validasi is stored as text, with no fixed set of allowed values enforced here.
	 */
	private String validasi;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	private String Latitute;
	private String Longitute;
	private String Android;


	public MenuAkses() {
	}

	/**
	 * The constructor takes no id, Latitute or Longitute argument. After it runs, those fields
	 * hold 0, null and null until setId, setLatitute and setLongitute are called. The remaining
	 * twelve Strings are positional, so a swapped pair compiles.
	 */
	public MenuAkses( String level, String idform, String nama, String deskripsi, String tglmulai
			, String tglselesai, String validasi, String InputOleh, String InputWaktu
			, String UpdateOleh, String UpdateWaktu, String Android) {
		this.id = id;
		this.level = level;
		this.idform  =  idform;
		this.nama = nama;
		this.deskripsi = deskripsi;
		this.tglmulai = tglmulai;
		this.tglselesai = tglselesai;
		this.validasi = validasi;
		this.InputOleh = InputOleh;
		this.InputWaktu = InputWaktu;
		this.UpdateOleh = UpdateOleh;
		this.UpdateWaktu = UpdateWaktu;
		this.Android = Android;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getlevel() {
		return level;
	}

	public void setlevel(String level) {
		this.level = level;
	}

	public String getidform() {
		return idform;
	}

	public void setidform(String idform) {
		this.idform = idform;
	}

	public String getnama() {
		return nama;
	}

	public void setnama(String nama) {
		this.nama = nama;
	}

	public String getdeskripsi() {
		return deskripsi;
	}

	public void setdeskripsi(String deskripsi) {
		this.deskripsi = deskripsi;
	}

	public String gettglmulai() {
		return tglmulai;
	}

	public void settglmulai(String tglmulai) {
		this.tglmulai = tglmulai;
	}

	public String gettglselesai() {
		return tglselesai;
	}

	public void settglselesai(String tglselesai) {
		this.tglselesai = tglselesai;
	}

	public String getvalidasi() {
		return validasi;
	}

	public void setvalidasi(String validasi) {
		this.validasi = validasi;
	}

	public String getInputOleh() {
		return InputOleh;
	}
	public void setInputOleh(String InputOleh) {
		this.InputOleh = InputOleh;
	}


	public String getInputWaktu() {
		return InputWaktu;
	}
	public void setInputWaktu(String InputWaktu) {
		this.InputWaktu = InputWaktu;
	}


	public String getUpdateOleh() {
		return UpdateOleh;
	}
	public void setUpdateOleh(String UpdateOleh) {
		this.UpdateOleh = UpdateOleh;
	}


	public String getUpdateWaktu() {
		return UpdateWaktu;
	}
	public void setUpdateWaktu(String UpdateWaktu) {
		this.UpdateWaktu = UpdateWaktu;
	}

	public String getLatitute() {
		return Latitute;
	}
	public void setLatitute(String Latitute) {
		this.Latitute = Latitute;
	}


	public String getLongitute() {
		return Longitute;
	}
	public void setLongitute(String Longitute) {
		this.Longitute = Longitute;
	}

	public String getAndroid() {
		return Android;
	}
	public void setAndroid(String Android) {
		this.Android = Android;
	}

	/**
	 * Only id is printed, so objects that differ in any other field print alike.
	 */
	@Override
	public String toString() {
		return "MenuAkses [id=" + id + "]";
	}

}
