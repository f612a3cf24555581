/*
 * Plain mutable data holder: an int id, nine Pertanyaan strings, Keterangan and AlatBukti strings,
 * four Input/Update strings, and Latitute, Longitute and Android strings. Nothing is checked or
 * converted. A caller can fill an instance in one of two ways: the full constructor copies its
 * nineteen arguments straight into the fields, or the no-argument constructor is followed by
 * setters, each of which replaces exactly one field.
 */
package com.evlarex.siwaslu2020.model;

public class B1 {
	/**
	 * The only numeric field and the only value toString shows; it stays 0 when the no-argument
	 * constructor is used.
	 */
	private int id;
	/**
	 * Every Pertanyaan field is a raw String with no length or content rule, and null is accepted.
	 */
	private String Pertanyaan1;
	private String Pertanyaan2;
	private String Pertanyaan3;
	private String Pertanyaan4;
	private String Pertanyaan5;
	private String Pertanyaan6;
	private String Pertanyaan7;
	private String Pertanyaan8;
	private String Pertanyaan9;
	private String Keterangan;
	private String AlatBukti;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	/**
	 * Latitute and Longitute are kept as text, so any parsing to numbers or range checking is left
	 * to the code that reads them.
	 */
	private String Latitute;
	private String Longitute;
	private String Android;


	/**
	 * After this constructor, every String field is null and id is 0 until setters fill them.
	 */
	public B1() {
	}

	/**
	 * All arguments except id are Strings, so swapping two of them still compiles. The order must
	 * stay id, Pertanyaan1 to Pertanyaan9, Keterangan, AlatBukti, InputOleh, InputWaktu,
	 * UpdateOleh, UpdateWaktu, Latitute, Longitute, Android.
	 */
	public B1(int id, String Pertanyaan1, String Pertanyaan2, String Pertanyaan3, String Pertanyaan4
			, String Pertanyaan5, String Pertanyaan6, String Pertanyaan7, String Pertanyaan8, String Pertanyaan9
			, String Keterangan, String AlatBukti
			, String InputOleh, String InputWaktu, String UpdateOleh, String UpdateWaktu
			, String Latitute, String Longitute, String Android) {

		this.id = id;
		this.Pertanyaan1 = Pertanyaan1;
		this.Pertanyaan2 = Pertanyaan2;
		this.Pertanyaan3 = Pertanyaan3;
		this.Pertanyaan4 = Pertanyaan4;
		this.Pertanyaan5 = Pertanyaan5;
		this.Pertanyaan6 = Pertanyaan6;
		this.Pertanyaan7 = Pertanyaan7;
		this.Pertanyaan8 = Pertanyaan8;
		this.Pertanyaan9 = Pertanyaan9;
		this.Keterangan=Keterangan;
		this.AlatBukti=AlatBukti;
		this.InputOleh=InputOleh;
		this.InputWaktu=InputWaktu;
		this.UpdateOleh=UpdateOleh;
		this.UpdateWaktu=UpdateWaktu;
		this.Latitute=Latitute;
		this.Longitute=Longitute;
		this.Android=Android;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getPertanyaan1() {
		return Pertanyaan1;
	}
	public void setPertanyaan1(String Pertanyaan1) {
		this.Pertanyaan1 = Pertanyaan1;
	}

	public String getPertanyaan2() {
		return Pertanyaan2;
	}
	public void setPertanyaan2(String Pertanyaan2) {
		this.Pertanyaan2 = Pertanyaan2;
	}

	public String getPertanyaan3() {
		return Pertanyaan3;
	}
	public void setPertanyaan3(String Pertanyaan3) {
		this.Pertanyaan3 = Pertanyaan3;
	}

	public String getPertanyaan4() {
		return Pertanyaan4;
	}
	public void setPertanyaan4(String Pertanyaan4) {
		this.Pertanyaan4 = Pertanyaan4;
	}

	public String getPertanyaan5() {
		return Pertanyaan5;
	}
	public void setPertanyaan5(String Pertanyaan5) {
		this.Pertanyaan5 = Pertanyaan5;
	}

	public String getPertanyaan6() {
		return Pertanyaan6;
	}
	public void setPertanyaan6(String Pertanyaan6) {
		this.Pertanyaan6 = Pertanyaan6;
	}

	public String getPertanyaan7() {
		return Pertanyaan7;
	}
	public void setPertanyaan7(String Pertanyaan7) {
		this.Pertanyaan7 = Pertanyaan7;
	}

	public String getPertanyaan8() {
		return Pertanyaan8;
	}
	public void setPertanyaan8(String Pertanyaan8) {
		this.Pertanyaan8 = Pertanyaan8;
	}

	public String getPertanyaan9() {
		return Pertanyaan9;
	}
	public void setPertanyaan9(String Pertanyaan9) {
		this.Pertanyaan9 = Pertanyaan9;
	}

	public String getKeterangan() {
		return Keterangan;
	}

	/**
	 * From here on the setters assign without this., which works only because the lower-case
	 * parameter name differs from the capitalised field name.
	 */
	public void setKeterangan(String keterangan) {
		Keterangan = keterangan;
	}

	public String getAlatBukti() {
		return AlatBukti;
	}

	public void setAlatBukti(String alatBukti) {
		AlatBukti = alatBukti;
	}

	public String getInputOleh() {
		return InputOleh;
	}

	public void setInputOleh(String inputOleh) {
		InputOleh = inputOleh;
	}

	public String getInputWaktu() {
		return InputWaktu;
	}

	public void setInputWaktu(String inputWaktu) {
		InputWaktu = inputWaktu;
	}

	public String getUpdateOleh() {
		return UpdateOleh;
	}

	public void setUpdateOleh(String updateOleh) {
		UpdateOleh = updateOleh;
	}

	public String getUpdateWaktu() {
		return UpdateWaktu;
	}

	public void setUpdateWaktu(String updateWaktu) {
		UpdateWaktu = updateWaktu;
	}

	public String getLatitute() {
		return Latitute;
	}

	public void setLatitute(String latitute) {
		Latitute = latitute;
	}

	public String getLongitute() {
		return Longitute;
	}

	public void setLongitute(String longitute) {
		Longitute = longitute;
	}

	public String getAndroid() {
		return Android;
	}

	public void setAndroid(String android) {
		Android = android;
	}


	/**
	 * Only id goes into the text. Two objects with the same id but different Pertanyaan values
	 * therefore print identically.
	 */
	@Override
	public String toString() {
		return "A1ps1 [id=" + id + "]";
	}

}
