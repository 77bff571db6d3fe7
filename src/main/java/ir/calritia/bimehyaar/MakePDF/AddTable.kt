/*
 * Builds a right-to-left iText table from MContent items and places it in a Document. initTable
 * must run first, because it creates the table and sets the column and cell counts that
 * addRowHeader and addCells loop over; add then writes the finished table to the document. Each
 * cell is built in the shared cell field and styled by cellAttr before it is added. Errors are
 * shown as a short Toast and swallowed, so a failed step can leave the table partly filled.
 */
package ir.calritia.bimehyaar.MakePDF

import android.content.Context
import android.widget.Toast

import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter

import java.util.ArrayList

class AddTable(private val context: Context,private val document: Document) {


    /**
     * The cell being built; each loop sets it before calling cellAttr, which styles whatever cell
     * it currently holds.
     */
    private var cell:PdfPCell?=null
    private var numCells:Int?=null      /* Hold The Number Of Cells To Fill */
    private var numColumns:Int?=null
    private var numRows:Int?=null
    private var table:PdfPTable?=null

    /**
     * initialize table for start adding
     * @param numColumn is couloms of Table
     * @param numColSpan is numbers of colspan in table
     */
    fun initTable(numColumn: Int, numRow: Int, numColSpan:Int)
    {
        try {
            numColumns = numColumn
            numRows = numRow
            table = PdfPTable(numColumns!!)
            // Spanning cells take up several grid slots, so the count is reduced by numColSpan: 3
            // columns by 4 rows with numColSpan 2 gives 10 cells.
            numCells = numColumns!! * numRows!! - numColSpan
        }
        catch (e: Exception) {
            Toast.makeText(context, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Add Table To Document
     *
     */
    @Throws(DocumentException::class)
    fun add()
    {
        document.add(table)
    }

    /**
     * @param arrayContent is a ArrayList of MContent Object. Content Of Document
     */
    fun addCells(arrayContent: ArrayList<MContent>)
    {
        try {
            // arrayContent needs at least numCells items; a shorter list throws at the first
            // missing index, the Toast shows the error and the remaining cells are skipped.
            for(i in 0 until numCells!!) {
                cell = PdfPCell( Phrase(arrayContent[i].text, arrayContent[i].font) )
                cellAttr(arrayContent[i].attr)
                table!!.runDirection = PdfWriter.RUN_DIRECTION_RTL
                table!!.addCell(cell)
            }
        }
        catch (e: Exception) {
            Toast.makeText(context, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun addRowHeader(arrayContent: ArrayList<MContent>)
    {
        try {
            // Uses only the first numColumns items, one per column, to fill the header row.
            for(i in 0 until numColumns!!) {
                cell = PdfPCell( Phrase(arrayContent[i].text, arrayContent[i].font) )
                cellAttr(arrayContent[i].attr)
                table!!.runDirection = PdfWriter.RUN_DIRECTION_RTL
                table!!.addCell(cell)
            }
        }
        catch (e: Exception) {
            Toast.makeText(context, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun cellAttr(attr: MCellAttr)
    {
        try {
            cell!!.horizontalAlignment = attr.contentAlignment
            cell!!.verticalAlignment = Element.ALIGN_MIDDLE
            cell!!.runDirection=  PdfWriter.RUN_DIRECTION_RTL
            cell!!.paddingBottom = attr.padding.paddingBottom
            cell!!.paddingTop = attr.padding.paddingTop
            cell!!.paddingLeft = attr.padding.paddingLeft
            cell!!.paddingRight = attr.padding.paddingRight
            cell!!.borderWidth = attr.borderWidth
            cell!!.borderColor = attr.borderColor
            cell!!.colspan = attr.collSpan
            cell!!.backgroundColor = attr.backgroundColor
        }
        catch (e: Exception) {
            Toast.makeText(context, "" + e.message, Toast.LENGTH_SHORT).show()
        }
    }




}
