/*
 * Mutable data class pairing authority and status strings, with value-based equality.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

data class UrlElement(

    var authority:String,
    var status:String
)
