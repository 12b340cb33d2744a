package com.beldefen.ocr.hepler;

import java.io.File;
import java.util.ArrayList;

/**
 * Walks a folder and its subfolders for PDF files.
 */
public class GetPdfFiles {

	/**
	 * Adds every file under folder whose name ends in ".pdf" (any case) to files.
	 */
	public void getAllFiles(File folder, ArrayList<File> files) {
		File[] list = folder.listFiles();
		// listFiles gives null for a folder that cannot be read.
		if (list == null)
			return;
		for (File f : list) {
			if (f.isDirectory())
				getAllFiles(f, files);
			else if (f.getName().toLowerCase().endsWith(".pdf"))
				files.add(f);
		}
	}
}
