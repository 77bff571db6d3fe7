/*
 * An interface with no members, so it declares no request methods.
 */
package ir.calritia.bimehyaar.DownloadFiles

interface ApiService
