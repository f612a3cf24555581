/*
 * Plain mutable holder for an int id and twelve strings: names and NomorUrut, two Foto strings,
 * Provinsi and Kabupaten codes stored beside their Nama strings, and Input values. Values go in
 * through the thirteen-argument constructor or through setters after the empty one. toString shows
 * a short summary.
 */
package com.evlarex.siwaslu2020.model;

public class Bupati {
	private int id;
	private String Nama;
	private String Alias;
	/**
	 * NomorUrut is text, so sorting or comparing it compares characters: "10" sorts before "2".
	 */
	private String NomorUrut;
	private String Foto;
	private String FotoOri;
	/**
	 * Provinsi/ProvinsiNama and Kabupaten/KabupatenNama are set separately, and nothing keeps each
	 * pair in agreement.
	 */
	private String Provinsi;
	private String ProvinsiNama;
	private String Kabupaten;
	private String KabupatenNama;
	private String InputOleh;
	private String InputNama;
	private String InputTgl;

	public Bupati() {
	}

	/**
	 * Thirteen positional arguments follow id, all of them Strings, so a swapped pair compiles.
	 * The order is Nama, Alias, NomorUrut, Foto, FotoOri, Provinsi, ProvinsiNama, Kabupaten,
	 * KabupatenNama, InputOleh, InputNama, InputTgl.
	 */
	public Bupati(int id, String Nama, String Alias, String NomorUrut, String Foto, String FotoOri, String Provinsi
			, String ProvinsiNama, String Kabupaten, String KabupatenNama, String InputOleh, String InputNama, String InputTgl) {

		this.id = id;
		this.Nama = Nama;
		this.Alias = Alias;
		this.NomorUrut = NomorUrut;
		this.Foto = Foto;
		this.FotoOri =FotoOri;
		this.Provinsi = Provinsi;
		this.ProvinsiNama =ProvinsiNama;
		this.Kabupaten = Kabupaten;
		this.KabupatenNama = KabupatenNama;
		this.InputOleh = InputOleh;
		this.InputNama = InputNama;
		this.InputTgl =InputTgl;

	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getNama() {
		return Nama;
	}
	public void setNama(String Nama) {
		this.Nama = Nama;
	}

	public String getAlias() {
		return Alias;
	}
	public void setAlias(String Alias) {
		this.Alias = Alias;
	}

	public String getNomorUrut() {
		return NomorUrut;
	}
	public void setNomorUrut(String NomorUrut) {
		this.NomorUrut = NomorUrut;
	}

	public String getFoto() {
		return Foto;
	}
	public void setFoto(String Foto) {
		this.Foto = Foto;
	}

	public String getFotoOri() {
		return FotoOri;
	}
	public void setFotoOri(String FotoOri) {
		this.FotoOri = FotoOri;
	}

	public String getProvinsi() {
		return Provinsi;
	}
	public void setProvinsi(String Provinsi) {
		this.Provinsi = Provinsi;
	}

	public String getProvinsiNama() {
		return ProvinsiNama;
	}
	public void setProvinsiNama(String ProvinsiNama) {
		this.ProvinsiNama = ProvinsiNama;
	}

	public String getKabupaten() {
		return Kabupaten;
	}
	public void setKabupaten(String Kabupaten) {
		this.Kabupaten = Kabupaten;
	}

	public String getKabupatenNama() {
		return KabupatenNama;
	}
	public void setKabupatenNama(String KabupatenNama) {
		this.KabupatenNama = KabupatenNama;
	}


	public String getInputOleh() {
		return InputOleh;
	}
	public void setInputOleh(String InputOleh) {
		this.InputOleh = InputOleh;
	}


	/**
	 * InputTgl stays plain text; no date format is checked.
	 */
	public String getInputTgl() {
		return InputTgl;
	}
	public void setInputTgl(String InputTgl) {
		this.InputTgl = InputTgl;
	}

	/**
	 * Shows id, Nama, Alias and NomorUrut only; String concatenation prints a null field as the
	 * word null.
	 */
	@Override
	public String toString() {
		return "Bupati [id=" + id + ", Nama=" + Nama + ", Alias=" + Alias + ", NomorUrut=" + NomorUrut + "]";
	}


}
