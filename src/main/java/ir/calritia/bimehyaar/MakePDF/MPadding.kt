package ir.calritia.bimehyaar.MakePDF

/**
 * Cell padding in points, given as left, right, top, bottom.
 */
class MPadding(val paddingLeft: Float, val paddingRight: Float, val paddingTop: Float, val paddingBottom: Float)
