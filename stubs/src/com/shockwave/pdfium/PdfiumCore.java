// Stand-in for pdfium-android's PdfiumCore (com.shockwave.pdfium), not the library itself: that library is native
// Android code and cannot run on the JVM. Opens a PDF from a ParcelFileDescriptor with Apache PDFBox, gives the page
// count and page sizes in points, renders a page with PDFBox's PDFRenderer on a white ground, scaled to the requested
// size, and copies the pixels into the android Bitmap (setPixels), so each page becomes a real image.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {

    public PdfiumCore(Context context) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        // Read through the descriptor without closing it; closeDocument closes it.
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return new PdfDocument(PDDocument.load(bytes.toByteArray()), fd);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        doc.openPages.add(pageIndex);
        return pageIndex;
    }

    /** Width of the page as shown (crop box, turned by the page rotation), in points. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        return Math.round(shownSize(doc, index)[0]);
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return Math.round(shownSize(doc, index)[1]);
    }

    private float[] shownSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
    }

    /** Draws page pageIndex scaled to drawSizeX x drawSizeY at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        if (drawSizeX <= 0 || drawSizeY <= 0) return;
        float[] size = shownSize(doc, pageIndex);
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            // PDFBox clears the page area with the background colour before drawing: white, not Java's black.
            g.setBackground(Color.WHITE);
            g.clearRect(0, 0, drawSizeX, drawSizeY);
            doc.renderer.renderPageToGraphics(pageIndex, g, drawSizeX / size[0], drawSizeY / size[1]);
        } catch (IOException e) {
            throw new IllegalStateException("cannot render page " + pageIndex, e);
        } finally {
            g.dispose();
        }
        int x0 = Math.max(startX, 0), y0 = Math.max(startY, 0);
        int x1 = Math.min(startX + drawSizeX, bitmap.getWidth()), y1 = Math.min(startY + drawSizeY, bitmap.getHeight());
        if (x1 <= x0 || y1 <= y0) return;
        int w = x1 - x0, h = y1 - y0;
        int[] pixels = image.getRGB(x0 - startX, y0 - startY, w, h, null, 0, w);
        bitmap.setPixels(pixels, 0, w, x0, y0, w, h);
    }

    public void closeDocument(PdfDocument doc) {
        doc.openPages.clear();
        try {
            doc.document.close();
        } catch (IOException ignored) {
        }
        try {
            doc.fileDescriptor.close();
        } catch (IOException | RuntimeException ignored) {
            // the pages are done; a descriptor that will not close (e.g. a JVM host denying access) is left to the GC
        }
    }
}
