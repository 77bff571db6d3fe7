/*
 * Declares DownloadClass, whose executor method has an empty body.
 */
package ir.calritia.bimehyaar

class DownloadClass {
    fun executor() {
    }
}
