/*
 * Bundles one iText table cell's layout: alignment, border width and color, padding, column span
 * and background.
 */
package ir.calritia.bimehyaar.MakePDF

import com.itextpdf.text.BaseColor

class MCellAttr(//cell attributes
    val contentAlignment: Int,
            val borderWidth: Float,
            val borderColor: BaseColor,
            val padding: MPadding,
            val collSpan: Int,
            val backgroundColor: BaseColor
)
