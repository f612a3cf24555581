/*
 * Plain mutable data holder laid out like B1 but with six Pertanyaan strings instead of nine: an
 * int id, Keterangan and AlatBukti, four Input/Update strings, and Latitute, Longitute and
 * Android. Values go in through the full constructor or through one setter per field after the
 * no-argument constructor. No method validates or converts anything.
 */
package com.evlarex.siwaslu2020.model;

public class B2 {
	/**
	 * The only int field and the only one toString prints; it defaults to 0.
	 */
	private int id;
	/**
	 * The Pertanyaan fields accept any String, including null.
	 */
	private String Pertanyaan1;
	private String Pertanyaan2;
	private String Pertanyaan3;
	private String Pertanyaan4;
	private String Pertanyaan5;
	private String Pertanyaan6;
	private String Keterangan;
	private String AlatBukti;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	/**
	 * Latitute and Longitute are Strings, so any numeric use needs parsing by the reader.
	 */
	private String Latitute;
	private String Longitute;
	private String Android;


	/**
	 * Leaves every String null and id 0 until setters are called.
	 */
	public B2() {
	}

	/**
	 * There are sixteen positional arguments, and all except id are Strings, so a swapped pair
	 * compiles silently. The order is id, Pertanyaan1 to Pertanyaan6, Keterangan, AlatBukti,
	 * InputOleh, InputWaktu, UpdateOleh, UpdateWaktu, Latitute, Longitute, Android.
	 */
	public B2(int id, String Pertanyaan1, String Pertanyaan2, String Pertanyaan3, String Pertanyaan4
			, String Pertanyaan5, String Pertanyaan6 , String Keterangan, String AlatBukti
			, String InputOleh, String InputWaktu, String UpdateOleh, String UpdateWaktu
			, String Latitute, String Longitute, String Android) {

		this.id = id;
		this.Pertanyaan1 = Pertanyaan1;
		this.Pertanyaan2 = Pertanyaan2;
		this.Pertanyaan3 = Pertanyaan3;
		this.Pertanyaan4 = Pertanyaan4;
		this.Pertanyaan5 = Pertanyaan5;
		this.Pertanyaan6 = Pertanyaan6;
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

	public String getKeterangan() {
		return Keterangan;
	}

	/**
	 * These setters drop this. because the lower-case parameter name cannot clash with the
	 * capitalised field.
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
	 * Prints only id, so records that differ in any other field look the same in logs.
	 */
	@Override
	public String toString() {
		return "A1ps1 [id=" + id + "]";
	}

}
