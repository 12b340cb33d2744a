/*
 * Plain holder for one user row: an integer id, imei and createtime strings, and nine spare text
 * columns ext1 to ext9, each with a getter and a setter. Nothing is checked or converted here, and
 * a field that is never set stays null. SQLStoreTest reads these accessors back after getUser and
 * finds the users newest id first.
 */
package com.beldefen.ocr.hepler;

/**
 * One table_user row, as SQLDao.getUser fills it.
 */
public class User_Data {
	private int id;
	private String imei;
	private String createtime;
	/**
	 * Generic text columns with no fixed meaning in this class; any of them left empty in the row
	 * stays null.
	 */
	private String ext1, ext2, ext3, ext4, ext5, ext6, ext7, ext8, ext9;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getImei() { return imei; }
	public void setImei(String imei) { this.imei = imei; }
	public String getCreatetime() { return createtime; }
	public void setCreatetime(String createtime) { this.createtime = createtime; }
	public String getExt1() { return ext1; }
	public void setExt1(String ext1) { this.ext1 = ext1; }
	public String getExt2() { return ext2; }
	public void setExt2(String ext2) { this.ext2 = ext2; }
	public String getExt3() { return ext3; }
	public void setExt3(String ext3) { this.ext3 = ext3; }
	public String getExt4() { return ext4; }
	public void setExt4(String ext4) { this.ext4 = ext4; }
	public String getExt5() { return ext5; }
	public void setExt5(String ext5) { this.ext5 = ext5; }
	public String getExt6() { return ext6; }
	public void setExt6(String ext6) { this.ext6 = ext6; }
	public String getExt7() { return ext7; }
	public void setExt7(String ext7) { this.ext7 = ext7; }
	public String getExt8() { return ext8; }
	public void setExt8(String ext8) { this.ext8 = ext8; }
	public String getExt9() { return ext9; }
	public void setExt9(String ext9) { this.ext9 = ext9; }
}
