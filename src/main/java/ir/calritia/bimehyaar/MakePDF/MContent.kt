/*
 * Pairs optional cell text and iText font with required cell attributes.
 */
package ir.calritia.bimehyaar.MakePDF

import com.itextpdf.text.Font

class MContent(//cell content
            val text: String?,
            val font: Font?,
            val attr: MCellAttr
)
