/*
 * Declares wordtopdf, whose body is empty, so calling it does nothing.
 */
package com.beldefen.ocr.hepler;

public class WordUtil {
	
	public void wordtopdf() {
	}
}
