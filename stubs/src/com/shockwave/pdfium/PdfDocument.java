// Stand-in for pdfium-android's PdfDocument (com.shockwave.pdfium), not the library itself: that library is native
// Android code and cannot run on the JVM. An open PDF as the stand-in PdfiumCore hands it out: the Apache PDFBox
// document, its renderer and the file descriptor it was read from.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.HashSet;
import java.util.Set;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;
    final ParcelFileDescriptor fileDescriptor;
    final Set<Integer> openPages = new HashSet<>();

    PdfDocument(PDDocument document, ParcelFileDescriptor fileDescriptor) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
        this.fileDescriptor = fileDescriptor;
    }
}
