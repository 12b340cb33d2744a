/*
 * Holds a file's title, zoomimg and ext1, set only in the constructor and read through getters.
 */
package com.beldefen.ocr.hepler;

public class TableFileInfo {
	private String title;
	private String zoomimg;
	private String ext1;
	public TableFileInfo(String title,String zoomimg,String ext1) {
		super();
		this.title = title;
		this.zoomimg = zoomimg;

		this.ext1 = ext1;
	}
	public String getTitle() {
		return title;
	}

	public String getZoomimg() {
		return zoomimg;
	}


	public String getExt1() {
		return ext1;
	}

}
