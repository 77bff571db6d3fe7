/*
 * Converts a PDF into one JPEG per page and then offers all the pages to other apps through a
 * share chooser. makeImag is the entry point: it gets the output folder from makeDir, checks that
 * the PDF exists and calls convertPdfToImages. That method renders each page with Pdfium, writes
 * name_1.jpg, name_2.jpg and so on, shows a toast and then calls shareAllImages. The single-file
 * share method keeps its cache copy in tempFile and records a finished copy in intialTempFile.
 */
package ir.calritia.bimehyaar.MakePDF

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class MakeIMAG(val context: Context) {

    /**
     * Points to the cache copy made by share. It starts null and is replaced on each call.
     */
    private var tempFile: File? = null
    /**
     * Becomes true only after share has copied a file completely, and nothing in this class sets
     * it back to false.
     */
    private var intialTempFile = false
    private val base_Directory = Const().App().BASE_DIRECTORY
    private val base_Directory_api29 = Const().App().BASE_DIRECTORY_api29

    /**
     * Returns the base folder's absolute path with a trailing slash, so a file name can be
     * appended directly. mkdir creates only the last folder level, so the parent folder must
     * already exist.
     */
    fun makeDir(): String {
        var dir_saveImag = ""

        try {
            // Define the base directory based on the Android API level
            val baseDirectoryPath =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) base_Directory
                else base_Directory_api29

            val baseDirectory = File(baseDirectoryPath)

            // Create the directory if it doesn't exist
            if (!baseDirectory.exists() && !baseDirectory.isDirectory) {
                baseDirectory.mkdir()
            }

            dir_saveImag = "${baseDirectory.absolutePath}/"

        } catch (e: Exception) {
            // Ignored; an empty path is returned
        }

        return dir_saveImag
    }

    /**
     * If the PDF is missing, this only prints a message and shows a toast, so no images are
     * written and nothing is shared. An empty path from makeDir is passed on unchanged.
     */
    fun makeImag(pdfFilePath: String, imagFileName: String) {
        val outputDir = makeDir()
        val pdfFile = File(pdfFilePath)

        if (pdfFile.exists()) {
            convertPdfToImages(pdfFile, outputDir, imagFileName)
        } else {
            val errorMsg = "PDF file not found at path: $pdfFilePath"
            println(errorMsg)
            CustomToastHelper(
                context,
            ).initToast(
                R.drawable.baseline_info_24,
                "عدم ایجاد تصویر",
                0
            )
        }
    }

    /**
     * Pages are rendered at twice their size in points, so an A4 page of 595 x 842 points becomes
     * a 1190 x 1684 bitmap. Any exception, from opening the PDF to writing a JPEG, is printed and
     * ends the run, which skips the remaining pages, the toast and sharing.
     */
    private fun convertPdfToImages(pdfFile: File, outputDirPath: String, imagFileName: String) {
        try {
            val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfiumCore = PdfiumCore(context)
            val pdfDocument = pdfiumCore.newDocument(fileDescriptor)

            val pageCount = pdfiumCore.getPageCount(pdfDocument)

            val outputDir = File(outputDirPath)
            if (!outputDir.exists()) outputDir.mkdirs()
            // Deletes earlier files with the same name prefix, ignoring case, so a PDF with fewer
            // pages cannot leave stale pages for shareAllImages to pick up.
            outputDir.listFiles { f -> f.name.startsWith(imagFileName + "_", ignoreCase = true) }?.forEach { it.delete() }

            for (i in 0 until pageCount) {
                pdfiumCore.openPage(pdfDocument, i)

                val width = (pdfiumCore.getPageWidthPoint(pdfDocument, i) * 2f).toInt()
                val height = (pdfiumCore.getPageHeightPoint(pdfDocument, i) * 2f).toInt()

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, i, 0, 0, width, height)

                // Save image as JPEG
                val outputImageFile = File(outputDir, "${imagFileName}_${i + 1}.jpg")
                // Page numbers in file names start at 1, so page index 0 is saved as name_1.jpg.
                val outputStream = FileOutputStream(outputImageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()

                bitmap.recycle()
            }

            pdfiumCore.closeDocument(pdfDocument)
            println("✅ All PDF pages converted to JPGs successfully.")
            CustomToastHelper(
                context,
            ).initToast(
                R.drawable.baseline_info_24,
                "تصویر ایجاد شد",
                0
            )

            // Sharing starts only after every page has been written, and it uses the same folder
            // and prefix.
            shareAllImages(outputDirPath, imagFileName)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Copies one named file from the base folder into externalCacheDir/IMAGE_Files in 1 KB chunks
     * and sends it with ACTION_SEND. If the cache folder or the file cannot be created, the method
     * returns without sharing.
     */
    private fun share(fileName: String){
        var shareDir: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                "$base_Directory/$fileName"
            } else { "$base_Directory_api29/$fileName" }
        var sourceFile: File
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpg"
        sourceFile = File(shareDir)
        try {
            tempFile = File(context.externalCacheDir!!.toString() + "/IMAGE_Files")
            if (!tempFile!!.isDirectory) {
                if (!tempFile!!.mkdirs()) {
                    return
                }
            }
            tempFile = File(tempFile!!.path + "/" + fileName)
            if (!tempFile!!.exists()) {
                if (!tempFile!!.createNewFile()) {
                    return
                }
            }
            val `is`: InputStream = FileInputStream(sourceFile)
            val os: OutputStream = FileOutputStream(tempFile!!)
            val buff = ByteArray(1024)
            var len: Int
            while ((`is`.read(buff).also { len = it }) > 0) {
                os.write(buff, 0, len)
            }
            `is`.close()
            os.close()
            intialTempFile = true
            println("File copied.")
            var contentUri = Uri.fromFile(tempFile)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    tempFile!!
                )
            }
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            context.startActivity(
                Intent.createChooser(
                    share, "اشتراک گذاری با"
                )
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies each matching page into externalCacheDir/shared_images, overwriting earlier copies. A
     * failure on one file is printed and skipped, so the remaining pages can still be shared.
     */
    private fun shareAllImages(imageDirPath: String, imagFileName: String) {
        val baseDir = File(imageDirPath)
        if (!baseDir.exists() || !baseDir.isDirectory) {
            println("❌ مسیر عکس‌ها پیدا نشد.")
            return
        }

        // The pages are "<imagFileName>_<n>.jpg"; convertPdfToImages removed older pages first.
        val imageFiles = baseDir.listFiles { file ->
            file.name.startsWith(imagFileName + "_", ignoreCase = true)
        } ?: return

        val uriList = ArrayList<Uri>()
        for (file in imageFiles) {
            try {
                val cacheDir = File(context.externalCacheDir, "shared_images")
                if (!cacheDir.exists()) cacheDir.mkdirs()

                val tempImageFile = File(cacheDir, file.name)
                file.copyTo(tempImageFile, overwrite = true)

                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, context.packageName + ".provider", tempImageFile)
                } else {
                    Uri.fromFile(tempImageFile)
                }

                uriList.add(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The chooser opens only when at least one page was copied.
        if (uriList.isNotEmpty()) {
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "image/jpeg"
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                // Lets the receiving app read the content URIs.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "اشتراک گذاری با"
                )
            )
        }
    }

}
