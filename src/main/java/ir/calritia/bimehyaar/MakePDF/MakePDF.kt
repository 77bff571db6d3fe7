/*
 * Builds insurance quote PDFs on A4 pages with iText, then either opens a share chooser for them
 * or passes them to MakeIMAG for conversion to an image. Each public *_PDF method follows the same
 * order: makeDir resolves the output path, a Document is opened over a PdfWriter, the private
 * table builders append their tables through AddTable from the top of the page down, the document
 * is closed, and addLogo stamps two asset images onto page 1 by rewriting the file in place. The
 * builders all draw with the two embedded fonts and the Context held by the instance. Sharing
 * copies the finished file into the external cache and records that copy in tempFile, which
 * ClearTempFile deletes later. Failures inside a *_PDF method reach the user only as a toast
 * carrying the exception message.
 */
package ir.calritia.bimehyaar.MakePDF

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager

import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.PdfWriter

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Holds the Context that every step needs: asset access for the logos, preferences, toasts and
 * startActivity for the chooser. One instance can produce several reports in a row, but tempFile
 * only remembers the copy made by the most recent share.
 */
class MakePDF(val context: Context) {
    /**
     * Loads the regular font when the object is constructed, with IDENTITY_H encoding and
     * embedding turned on, so Unicode Persian text is drawn with glyphs stored inside the PDF. A
     * missing or unreadable font path makes the constructor itself throw, before any *_PDF
     * method's catch could turn the error into a toast.
     */
    private val myFont = BaseFont.createFont(Const().App().PDF_FONT_PATH, BaseFont.IDENTITY_H, true)
    /**
     * Bold counterpart of myFont, used for titles, headers and most value cells. It is created the
     * same way, so the same construction-time failure applies.
     */
    private val myFontBold = BaseFont.createFont(
        Const().App().PDF_FONT_BOLD_PATH,
        BaseFont.IDENTITY_H,
        true
    )
    /**
     * Output folder on devices below Android 10 (API 29). makeDir, pdfFilePath and share each
     * repeat the same SDK test to choose between this folder and base_Directory_api29. The three
     * tests must stay in step, or a file would be written in one folder and looked up in the
     * other.
     */
    val base_Directory = Const().App().BASE_DIRECTORY
    val base_Directory_api29 = Const().App().BASE_DIRECTORY_api29
    /**
     * The cash and instalment sales reports both write this file name, and the two badaneh reports
     * share badaneh_filename, so each new report replaces the previous report of its kind.
     */
    private val sales_fileName = Const().App().SALES_FILENAME_PDF
    private val sales_image_fileName = Const().App().SALES_FILENAME_IMAG
    private val badaneh_filename = Const().App().BADANEH_FILENAME_PDF
    private val badaneh_image_filename = Const().App().BADANEH_FILENAME_IMAG
    private val atashsoozi_filename = Const().App().ATASHSOOZI_FILENAME_PDF
    /**
     * Only sales_ghesty_haghBimeh_table reads a value from these preferences, the int stored under
     * "saal". sales_haghBimeh_table checks this field only for null, and only before adding its
     * header labels.
     */
    val saal_pref: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
    private var Pooshesh_Mahdood = false
    /**
     * After a completed share this points at the cached copy. If share returned early, it is left
     * pointing at the cache folder or at the intended copy path instead. ClearTempFile deletes
     * whatever it points at last.
     */
    var tempFile: File? = null
    /**
     * Set to true once share has finished copying a file into the cache; nothing in this class
     * sets it back to false.
     */
    var intialTempFile = false
    /**
     * Returns the absolute path of fileName inside the output folder chosen for the current SDK,
     * and creates that folder when it is absent. mkdir creates only the last path segment, so if a
     * parent folder is missing the folder stays absent and the later FileOutputStream fails. Any
     * exception leaves the result as an empty string, which callers hand straight to File, so the
     * failure surfaces there as an exception and then as a toast.
     */
    fun makeDir(fileName: String): String {
        var PDF_filePath = ""
        try {
            val mainFolder: File
            mainFolder = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File(base_Directory);
            } else {
                File(base_Directory_api29);
            }
            // A folder that already exists is left untouched. The result of mkdir is not checked,
            // so a failure here only shows up when the PDF stream is opened.
            if (!mainFolder.exists() && !mainFolder.isDirectory) {
                mainFolder.mkdir()
            }
            // Built from absolutePath with a literal slash. pdfFilePath builds the same string
            // from the raw folder constant, and the two match only when that constant is already
            // an absolute path.
            PDF_filePath = mainFolder.absolutePath + "/" + fileName
        } catch (e: Exception) {
        }
        return PDF_filePath
    }

    /**
     * Produces the cash sales quote, in this order down the page: the vehicle details, the
     * premiums for eleven property-damage limits, then the agent block. With createImage false the
     * PDF is shared; with true its path goes to MakeIMAG together with sales_image_fileName
     * instead. Any exception from the builders or from sharing is caught at the bottom and shown
     * as a toast, so callers never see it.
     */
    fun sales_PDF(element: Sales_Variable, createImage: Boolean) {
        try {
            val PDF_filePath = makeDir(sales_fileName)
            // A4 with margins of 1 point on the left and right, 10 at the top and 5 at the bottom.
            // Every report here uses the same geometry, and addLogo places its images from fixed
            // A4 coordinates, not from these margins.
            val document = Document(PageSize.A4, 1f, 1f, 10f, 5f)
            // Opening the FileOutputStream creates or truncates the file at once, so an earlier
            // report with the same name is lost even when a later step fails.
            PdfWriter.getInstance(document, FileOutputStream(File(PDF_filePath)))
            // The document has to be open before any builder adds a table to it.
            document.open()
            addEmptyLine(document, 1)
            page_title(document, "محاسبه حق بیمه شخص ثالث")
            addEmptyLine(document, 1)
            // The argument order must match the parameter order of sales_khodro_info exactly.
            // Every argument is a String, so a swapped pair still compiles and simply prints
            // values beside the wrong labels.
            sales_khodro_info(
                document,
                element.khodro_Name,
                element.morede_Estefadeh,
                element.model,
                element.nafarat,
                element.takfif_sales,
                element.takfif_ranandeh,
                element.mablagh_takfif,
                element.khesarat,
                element.jarimeh_dirkard,
                element.moddat,
                element.khesarateh_jani,
                element.khesarateh_ranandeh,
            )
            addEmptyLine(document, 1)
            // The eleven premium strings are passed in ascending order of the limit they belong
            // to; the builder pairs each one with a header label purely by position.
            sales_haghBimeh_table(
                document,
                element.haghbimeh_53,
                element.haghbimeh_100,
                element.haghbimeh_160,
                element.haghbimeh_240,
                element.haghbimeh_300,
                element.haghbimeh_360,
                element.haghbimeh_400,
                element.haghbimeh_500,
                element.haghbimeh_680,
                element.haghbimeh_800,
                element.haghbimeh_1066,
            )
            // The agent block is always the last table, placed after every report-specific
            // section.
            agentInfoTable(
                document,
                element.agent_name,
                element.agent_code,
                element.agent_phone,
                element.agent_mobile,
                element.agent_website,
                element.agent_address
            )
            // Closing flushes and finishes the file. addLogo reopens it with PdfReader, so both
            // logo steps must come after this call.
            document.close()
            // Each addLogo call reads the whole file and rewrites it with one image on page 1:
            // first the icon at the top left, then the second asset at the top right. Both use
            // width and height 96. With A4 at 595 by 842 points, the left image lands at x 10, y
            // 736 (842 - 10 - 96) and the right one at x 489 (595 - 10 - 96), y 746 (842 - 96).
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/insurance128.png",
                true,
                0F,
                0F,
                96F,
                96F
            )
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/logo_typo1.png",
                false,
                0F,
                0F,
                96F,
                96F
            )
            // The success toast is shown before sharing or image conversion, so it appears even if
            // the share step then returns without opening a chooser.
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, "فایل ایجاد شد", Toast.LENGTH_SHORT
            )
            // pdfFilePath rebuilds the same path that makeDir returned, so MakeIMAG reads the
            // finished file with both logos stamped.
            if (!createImage) {
                share(sales_fileName)
            } else {
                MakeIMAG(context).makeImag(pdfFilePath(sales_fileName), sales_image_fileName)
            }
        } catch (e: Exception) {
            // e.message can be null; toString then yields the text "null", so the toast still
            // shows something.
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, e.message.toString(), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Instalment version of the sales report: the same vehicle and premium blocks, plus a payment
     * plan table before the agent block. Unlike the other report methods, an exception thrown
     * while the open document is being filled closes the document, deletes the partly written file
     * and is rethrown. The outer catch still shows the toast, but no half-built PDF is left
     * behind.
     */
    fun sales_ghesty_PDF(element: Sales_ghesty_Variable, createImage: Boolean) {
        try {
            val PDF_filePath = makeDir(sales_fileName)
            val document = Document(PageSize.A4, 1f, 1f, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(PDF_filePath)))
            document.open()
            try {
            addEmptyLine(document, 1)
            page_title(document, "محاسبه حق بیمه شخص ثالث")
            addEmptyLine(document, 1)
            sales_ghesty_khodro_info(
                document,
                element.khodro_Name,
                element.morede_Estefadeh,
                element.model,
                element.nafarat,
                element.takfif_sales,
                element.takfif_ranandeh,
                element.mablagh_takfif,
                element.khesarat,
                element.jarimeh_dirkard,
                element.moddat,
                element.khesarateh_jani,
                element.khesarateh_ranandeh,
            )
            addEmptyLine(document, 1)
            // Uses the instalment premium builder, whose limit labels can depend on the "saal"
            // preference, unlike the cash builder.
            sales_ghesty_haghBimeh_table(
                document,
                element.haghbimeh_53,
                element.haghbimeh_100,
                element.haghbimeh_160,
                element.haghbimeh_240,
                element.haghbimeh_300,
                element.haghbimeh_360,
                element.haghbimeh_400,
                element.haghbimeh_500,
                element.haghbimeh_680,
                element.haghbimeh_800,
                element.haghbimeh_1066,
            )
            addEmptyLine(document, 1)
            // Also receives element.khesarateh_mali, which sales_ghesty_ghest parses as a number.
            // A value made of anything other than digits and commas throws NumberFormatException
            // here and takes the delete-and-rethrow path below.
            sales_ghesty_ghest(
                document,
                element.haghbimeh_pish_ghest,
                element.haghbimeh_tedad_ghest,
                element.haghbimeh_mablagh_ghest,
                element.khesarateh_mali
            )
            agentInfoTable(
                document,
                element.agent_name,
                element.agent_code,
                element.agent_phone,
                element.agent_mobile,
                element.agent_website,
                element.agent_address
            )
            } catch (e: Exception) {
                // The document is closed first so the writer releases the file before it is
                // deleted; e is then rethrown to the outer catch.
                document.close()
                File(PDF_filePath).delete()
                throw e
            }
            // Reached only when every builder succeeded; from here on the flow is the same as in
            // sales_PDF.
            document.close()
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/insurance128.png",
                true,
                0F,
                0F,
                96F,
                96F
            )
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/logo_typo1.png",
                false,
                0F,
                0F,
                96F,
                96F
            )
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24,
                "فایل ایجاد شد",
                Toast.LENGTH_SHORT
            )
            if (!createImage) {
                share(sales_fileName)
            } else {
                MakeIMAG(context).makeImag(pdfFilePath(sales_fileName), sales_image_fileName)
            }
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, e.message.toString(), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Produces the badaneh quote. element.pooshesh_Kamel chooses the cover section: true prints
     * the fixed main-cover table followed by twelve optional covers, while false prints only the
     * four limited covers. The premium table then shows the instalment and cash totals side by
     * side. A failure in a builder leaves the partly written file on disk.
     */
    fun badaneh_PDF(element: Badaneh_Variable, createImage: Boolean) {
        try {
            val PDF_filePath = makeDir(badaneh_filename)
            val document = Document(PageSize.A4, 1f, 1f, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(PDF_filePath)))
            document.open()
            addEmptyLine(document, 1)
            page_title(document, "محاسبه حق بیمه بدنه اتومبیل")
            addEmptyLine(document, 1)
            // The vehicle block here has five pairs, price included, instead of the eleven pairs
            // of the sales reports.
            badaneh_khodro_info_table(
                document,
                element.khodro_Name,
                element.gheymat,
                element.morede_Estefadeh,
                element.model,
                element.moddat
            )
            addEmptyLine(document, 1)
            // Nine discount strings; badaneh_takhfifha_table highlights each one unless it is
            // exactly "%0".
            badaneh_takhfifha_table(
                document,
                element.takhfif_badaneh,
                element.takhfif_sefr,
                element.takhfif_isar,
                element.takhfif_keyfiat,
                element.takhfif_savari,
                element.takhfif_barkesh,
                element.takhfif_bimehIran,
                element.takhfif_bahar,
                element.takhfif_monasebati,
            )
            addEmptyLine(document, 1)
            // The two branches exclude each other, so a report never shows both the full and the
            // limited cover sections.
            if (element.pooshesh_Kamel) {
                badaneh_pooshesh_asli_table(document)
                badaneh_pooshesh_ezafi_table(
                    document,
                    element.pooshse_shisheh,
                    element.pooshse_balaya,
                    element.pooshse_rangAsid,
                    element.pooshse_serghat,
                    element.pooshse_mikh,
                    element.pooshse_tamirgah,
                    element.pooshse_arzesh,
                    element.pooshse_kharej,
                    element.pooshse_na_motearef,
                    element.pooshse_non_franshiz,
                    element.pooshse_jang,
                    element.pooshse_estehlak
                )
            } else {
                badaneh_pooshesh_mahdood_table(
                    document,
                    element.pooshesh_hadeseKoliVaJozei,
                    element.pooshesh_hadeseKoli,
                    element.pooshesh_AtashsooziKoliVaJozei,
                    element.pooshesh_SerghatKoli
                )
            }
            addEmptyLine(document, 1)
            // The instalment total comes first and the cash total second, matching the two header
            // cells that badaneh_haghBimeh_table builds.
            badaneh_haghBimeh_table(document, element.haghbimeh_ghesti, element.haghbimeh_naghdi)
            agentInfoTable(
                document,
                element.agent_name,
                element.agent_code,
                element.agent_phone,
                element.agent_mobile,
                element.agent_website,
                element.agent_address
            )
            document.close()
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/insurance128.png",
                true,
                0F,
                0F,
                96F,
                96F
            )
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/logo_typo1.png",
                false,
                0F,
                0F,
                96F,
                96F
            )
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, "فایل ایجاد شد", Toast.LENGTH_SHORT
            )
            if (!createImage) {
                share(badaneh_filename)
            } else {
                // The image is written under badaneh_image_filename, taken from the same source
                // path that makeDir produced.
                MakeIMAG(context).makeImag(pdfFilePath(badaneh_filename), badaneh_image_filename)
            }
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, e.message.toString(), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Same layout as badaneh_PDF, plus a payment plan table after the premium table. For the last
     * four optional covers it reads pooshesh_-prefixed fields of Badaneh_ghesty_Variable, where
     * badaneh_PDF reads pooshse_-prefixed ones, so the two element types cannot stand in for each
     * other here.
     */
    fun badaneh_ghesty_PDF(element: Badaneh_ghesty_Variable, createImage: Boolean) {
        try {
            val PDF_filePath = makeDir(badaneh_filename)
            val document = Document(PageSize.A4, 1f, 1f, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(PDF_filePath)))
            document.open()
            addEmptyLine(document, 1)
            page_title(document, "محاسبه حق بیمه بدنه اتومبیل")
            addEmptyLine(document, 1)
            badaneh_khodro_info_table(
                document,
                element.khodro_Name,
                element.gheymat,
                element.morede_Estefadeh,
                element.model,
                element.moddat
            )
            addEmptyLine(document, 1)
            badaneh_takhfifha_table(
                document,
                element.takhfif_badaneh,
                element.takhfif_sefr,
                element.takhfif_isar,
                element.takhfif_keyfiat,
                element.takhfif_savari,
                element.takhfif_barkesh,
                element.takhfif_bimehIran,
                element.takhfif_bahar,
                element.takhfif_monasebati,
            )
            addEmptyLine(document, 1)
            if (element.pooshesh_Kamel) {
                badaneh_pooshesh_asli_table(document)
                badaneh_pooshesh_ezafi_table(
                    document,
                    element.pooshse_shisheh,
                    element.pooshse_balaya,
                    element.pooshse_rangAsid,
                    element.pooshse_serghat,
                    element.pooshse_mikh,
                    element.pooshse_tamirgah,
                    element.pooshse_arzesh,
                    element.pooshse_kharej,
                    element.pooshesh_na_motearef,
                    element.pooshesh_non_franshiz,
                    element.pooshesh_jang,
                    element.pooshesh_estehlak
                )
            } else {
                badaneh_pooshesh_mahdood_table(
                    document,
                    element.pooshesh_hadeseKoliVaJozei,
                    element.pooshesh_hadeseKoli,
                    element.pooshesh_AtashsooziKoliVaJozei,
                    element.pooshesh_SerghatKoli
                )
            }
            addEmptyLine(document, 1)
            badaneh_haghBimeh_table(document, element.haghbimeh_ghesti, element.haghbimeh_naghdi)
            // The plan amounts are printed as received; unlike the sales instalment plan, nothing
            // here parses them, so no limit banner is derived.
            badaneh_ghesty_ghest_table(
                document,
                element.haghbimeh_pish_ghest,
                element.haghbimeh_tedad_ghest,
                element.haghbimeh_mablagh_ghest
            )
            agentInfoTable(
                document,
                element.agent_name,
                element.agent_code,
                element.agent_phone,
                element.agent_mobile,
                element.agent_website,
                element.agent_address
            )
            document.close()
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/insurance128.png",
                true,
                0F,
                0F,
                96F,
                96F
            )
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/logo_typo1.png",
                false,
                0F,
                0F,
                96F,
                96F
            )
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, "فایل ایجاد شد", Toast.LENGTH_SHORT
            )
            if (!createImage) {
                share(badaneh_filename)
            } else {
                MakeIMAG(context).makeImag(pdfFilePath(badaneh_filename), badaneh_image_filename)
            }
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, e.message.toString(), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Produces the atashsoozi report in this order: capital totals, the fixed main covers, sixteen
     * optional covers, an optional table of extra covers, then the cash premium and the agent
     * block. It has no image option and always ends by sharing the file.
     */
    fun atashsoozi_PDF(element: Atashsozi_Variable) {
        try {
            val PDF_filePath = makeDir(atashsoozi_filename)
            val document = Document(PageSize.A4, 1f, 1f, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(PDF_filePath)))
            document.open()
            addEmptyLine(document, 1)
            page_title(document, "محاسبه حق بیمه آتش سوزی")
            addEmptyLine(document, 1)

            // Four capital totals printed as label/value pairs, each value exactly as the element
            // holds it.
            atashsoozi_info_table(
                document,
                element.sumOfSarmayeh_Sakhteman,
                element.sumOfSarmayeh_Tasisat,
                element.sumOfSarmayeh_Asasieh,
                element.sumOfSarmayeh_Asasieh_Serghat,
            )
            addEmptyLine(document, 1)

            // The main covers take no data, so this section is the same on every report of this
            // kind.
            atashsoozi_pooshesh_asli_table(document)
            addEmptyLine(document, 1)
            // The sixteen arguments follow the builder's parameter order. The builder then
            // reorders them internally to pair each value with a label, so adding a cover means
            // editing both of its lists.
            atashsoozi_pooshesh_ezafi_table(
                document,
                element.zelzeleh,
                element.seil,
                element.toofan,
                element.terekidegi,
                element.zayeat_barf,
                element.jesme_khareji,
                element.soghoot_airplan_in5Km,
                element.soghoot_airplan_out5Km,
                element.soghoot_bahman,
                element.ranesh_zamin,
                element.soghoot_ghatat_khodro,
                element.ashoob_balva,
                element.sangini_barf,
                element.khesarat_sakhteman,
                element.serghat,
                element.navasanat_bargh,
            )
            addEmptyLine(document, 1)
            // The extra-covers table and the spacer after it are skipped when no titles were
            // entered. When titles exist, sumOfSarmayeh_array_price must hold at least as many
            // entries, since atashsoozi_others_table reads both lists at the same index.
            if (element.sumOfSarmayeh_array_title.size > 0) {
                atashsoozi_others_table(
                    document,
                    element.sumOfSarmayeh_array_title,
                    element.sumOfSarmayeh_array_price
                )
                addEmptyLine(document, 1)
            }
            atashsoozi_haghBimeh_table(document, element.haghbimeh_naghdi)
            agentInfoTable(
                document,
                element.agent_name,
                element.agent_code,
                element.agent_phone,
                element.agent_mobile,
                element.agent_website,
                element.agent_address
            )
            document.close()
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/insurance128.png",
                true,
                0F,
                0F,
                96F,
                96F
            )
            addLogo(
                PDF_filePath,
                PDF_filePath,
                "images/logo_typo1.png",
                false,
                0F,
                0F,
                96F,
                96F
            )
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, "فایل ایجاد شد", Toast.LENGTH_SHORT
            )
            // Reached only after both logos are stamped, so the shared file is the final one.
            share(atashsoozi_filename)
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(
                R.drawable.baseline_info_24, e.message.toString(), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Writes a one-cell table holding title in bold 17-point blue on white, centred. Every report
     * calls it once, between two spacer lines.
     */
    private fun page_title(mDocument: Document, title: String) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        val mfont = Font(myFontBold, 17f, Font.BOLD, BaseColor.BLUE)
        val mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(
            MContent(
                title,
                mfont,
                MCellAttr(
                    Element.ALIGN_CENTER,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Writes the vehicle block as label/value pairs: each red bold label is followed by its value
     * in the regular black font. The list must keep strict label, value alternation, or every
     * later pair shifts by one cell. Eleven pairs fill the first eleven rows of the two-wide
     * table. The last two cells pass 2 where the pairs pass 0 and hold a blank line and the
     * sentence introducing the premium tables, which brings the count to the 13 passed to
     * initTable.
     */
    private fun sales_khodro_info(
        mDocument: Document,
        khodroName: String,
        moredEstefadeh: String,
        model: String,
        nafarat: String,
        takhfifSales: String,
        takhfifRanandeh: String,
        mablaghTakhfif: String,
        khesart: String,
        jarimehDirkard: String,
        moddat: String,
        khesaratJani: String,
        khesaratRanandeh: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(2, 13, 2)
        val mContentList: ArrayList<MContent> = ArrayList()
        val mfontTitle = Font(myFontBold, 14f, Font.BOLD, BaseColor.RED)
        // Values use the regular face and labels the bold one, so the two halves of each pair stay
        // visually distinct without borders.
        val mfont = Font(myFont, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList.add(
            MContent(
                "نام خودرو : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                khodroName,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "مورد استفاده : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                moredEstefadeh,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "مدل : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                model,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "تعداد نفرات : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                nafarat,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "تخفیف عدم خسارت :", mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                takhfifSales,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "تخفیف عدم خسارت راننده :", mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                takhfifRanandeh,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "تشدید تعدد خسارت : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                khesart,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "جریمه دیرکرد : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                jarimehDirkard,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "مدت بیمه نامه : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                moddat,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "خسارت جانی : ",
                mfontTitle, MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                khesaratJani,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                "حوادث راننده : ",
                mfontTitle,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        mContentList.add(
            MContent(
                khesaratRanandeh,
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    0,
                    BaseColor.WHITE
                )
            )
        )
        // Blank spacer before the closing sentence. Its 2 matches the two-wide table, unlike the
        // pair cells above, which pass 0.
        mContentList.add(
            MContent(
                " ",
                mfont,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    2,
                    BaseColor.WHITE
                )
            )
        )
        val mfontAsli = Font(myFontBold, 14f, Font.BOLD, BaseColor.BLACK)
        mContentList.add(
            MContent(
                "حق بیمه با خسارت های مالی مختلف به شرح ذیل می باشد :",
                mfontAsli,

                MCellAttr(
                    Element.ALIGN_LEFT,
                    0f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 5f),
                    2,
                    BaseColor.WHITE
                )
            )
        )
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Writes the eleven premiums as three grids stacked with spacers between them: four values in
     * the first two grids and three in the last. Each grid has a blue header row of
     * property-damage limits and a value row that starts with a red premium label. The limits come
     * from maliNumber at indexes 0 to 10, so that array needs at least eleven entries; a shorter
     * one throws IndexOutOfBoundsException, which reaches the report method's toast. Index k sits
     * above the k-th premium argument; for example, index 4 heads hagh_300.
     */
    private fun sales_haghBimeh_table(
        mDocument: Document,
        hagh_53: String,
        hagh_100: String,
        hagh_160: String,
        hagh_240: String,
        hagh_300: String,
        hagh_360: String,
        hagh_400: String,
        hagh_500: String,
        hagh_680: String,
        hagh_800: String,
        hagh_1066: String,
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(5, 1, 0)
        var mfont = Font(myFontBold, 12f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("خسارت مالی", mfont, mCellAttr))
        // Fetched once and reused by all three grids, so the labels stay consistent within one
        // report.
        val khad_kasare = Const().KhesarateMali().maliNumber()
        // The limit labels are added only when saal_pref is non-null; this method never reads a
        // preference value.
        if (saal_pref != null) {
            mContentList.add(MContent("${khad_kasare[0]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[1]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[2]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[3]} میلیون تومان", mfont, mCellAttr))
        }
        table.addRowHeader(mContentList)
        var mfontValue = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        // The first cell of the value row uses mfont, the white bold header font, on a red
        // background, while the values after it use mfontValue.
        mContentList.add(MContent("حق بیمه (\u0631\u064a\u0627\u0644)", mfont, mCellAttr))
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(hagh_53, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_100, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_160, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_240, mfontValue, mCellAttr))
        table.addCells(mContentList)
        table.add()

        // Each grid is a separate AddTable, added to the document in turn, with a spacer line
        // between consecutive grids.
        addEmptyLine(mDocument, 1)

        val table2 = AddTable(context, mDocument)
        table2.initTable(5, 1, 0)
        mfont = Font(myFontBold, 12f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        mContentList = ArrayList()
        mContentList.add(MContent("خسارت مالی", mfont, mCellAttr))
        if (saal_pref != null) {
            mContentList.add(MContent("${khad_kasare[4]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[5]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[6]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[7]} میلیون تومان", mfont, mCellAttr))
        }
        mContentList.add(MContent(" ", mfont, mCellAttr))
        table2.addRowHeader(mContentList)
        mfontValue = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList.add(MContent("حق بیمه (\u0631\u064a\u0627\u0644)", mfont, mCellAttr))
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(hagh_300, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_360, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_400, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_500, mfontValue, mCellAttr))
        table2.addCells(mContentList)
        table2.add()

        addEmptyLine(mDocument, 1)

        // The last grid is created narrower, with 4 passed to initTable, to hold the three
        // remaining premiums after its label cell.
        val table3 = AddTable(context, mDocument)
        table3.initTable(4, 1, 0)
        mfont = Font(myFontBold, 12f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        mContentList = ArrayList()
        mContentList.add(MContent("خسارت مالی", mfont, mCellAttr))
        if (saal_pref != null) {
            mContentList.add(MContent("${khad_kasare[8]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[9]} میلیون تومان", mfont, mCellAttr))
            mContentList.add(MContent("${khad_kasare[10]} میلیون تومان", mfont, mCellAttr))
        }
        mContentList.add(MContent(" ", mfont, mCellAttr))
        table3.addRowHeader(mContentList)
        mfontValue = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList.add(MContent("حق بیمه (\u0631\u064a\u0627\u0644)", mfont, mCellAttr))
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(hagh_680, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_800, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_1066, mfontValue, mCellAttr))
        table3.addCells(mContentList)
        table3.add()
    }

    /**
     * Same content and order as sales_khodro_info, but the pair cells all share one MCellAttr
     * instead of each building its own identical copy.
     */
    private fun sales_ghesty_khodro_info(
        mDocument: Document,
        khodroName: String,
        moredEstefadeh: String,
        model: String,
        nafarat: String,
        takhfifSales: String,
        takhfifRanandeh: String,
        mablaghTakhfif: String,
        khesart: String,
        jarimehDirkard: String,
        moddat: String,
        khesaratJani: String,
        khesaratRanandeh: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(2, 13, 2)
        val mContentList: ArrayList<MContent> = ArrayList()
        var mCellAttr = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            0,
            BaseColor.WHITE
        )
        val mfontTitle = Font(myFontBold, 14f, Font.BOLD, BaseColor.RED)
        val mfont = Font(myFont, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList.add(MContent("نام خودرو : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(khodroName, mfont, mCellAttr))
        mContentList.add(MContent("مورد استفاده : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(moredEstefadeh, mfont, mCellAttr))
        mContentList.add(MContent("مدل : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(model, mfont, mCellAttr))
        mContentList.add(MContent("تعداد نفرات : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(nafarat, mfont, mCellAttr))
        mContentList.add(MContent("تخفیف عدم خسارت :", mfontTitle, mCellAttr))
        mContentList.add(MContent(takhfifSales, mfont, mCellAttr))
        mContentList.add(MContent("تخفیف عدم خسارت راننده :", mfontTitle, mCellAttr))
        mContentList.add(MContent(takhfifRanandeh, mfont, mCellAttr))
        mContentList.add(MContent("تشدید تعدد خسارت : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(khesart, mfont, mCellAttr))
        mContentList.add(MContent("جریمه دیرکرد : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(jarimehDirkard, mfont, mCellAttr))
        mContentList.add(MContent("مدت بیمه نامه : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(moddat, mfont, mCellAttr))
        mContentList.add(MContent("خسارت جانی : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(khesaratJani, mfont, mCellAttr))
        mContentList.add(MContent("حوادث راننده : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(khesaratRanandeh, mfont, mCellAttr))
        // The variable is reassigned, not mutated, so the pair cells already in the list keep the
        // earlier attribute, and only the two final cells get the 2.
        mCellAttr = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            2,
            BaseColor.WHITE
        )
        mContentList.add(MContent(" ", mfont, mCellAttr))
        val mfontAsli = Font(myFontBold, 14f, Font.BOLD, BaseColor.BLACK)
        mContentList.add(
            MContent(
                "حق بیمه با خسارت های مالی مختلف به شرح ذیل می باشد :",
                mfontAsli,
                mCellAttr
            )
        )
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Same three-grid layout as sales_haghBimeh_table, but the limit labels depend on the int
     * stored under "saal". The value 1399 selects fixed literal labels. Any other value, including
     * the 1400 default used when the key is absent, takes the labels from maliNumber as the cash
     * version does. For example, with saal set to 1399, the first grid's header uses the literal
     * labels instead of maliNumber entries 0 to 3.
     */
    private fun sales_ghesty_haghBimeh_table(
        mDocument: Document,
        hagh_53: String,
        hagh_100: String,
        hagh_160: String,
        hagh_240: String,
        hagh_300: String,
        hagh_360: String,
        hagh_400: String,
        hagh_500: String,
        hagh_680: String,
        hagh_800: String,
        hagh_1066: String,
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(5, 1, 0)
        var mfont = Font(myFontBold, 12f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("خسارت مالی", mfont, mCellAttr))
        val khad_kasare = Const().KhesarateMali().maliNumber()
        if (saal_pref != null) {
            // getInt is evaluated again in each grid, so all three agree only as long as the
            // preference does not change while the report is being built.
            if (saal_pref.getInt("saal", 1400) == 1399) {
                mContentList.add(MContent("11 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("22 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("34 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("44 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("55 میلیون تومان", mfont, mCellAttr))
            } else {
                mContentList.add(MContent("${khad_kasare[0]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[1]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[2]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[3]} میلیون تومان", mfont, mCellAttr))
            }
        }
        // The header row goes in through addRowHeader and the value row through addCells, the same
        // split as in the cash version.
        table.addRowHeader(mContentList)
        var mfontValue = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList.add(MContent("حق بیمه (\u0631\u064a\u0627\u0644)", mfont, mCellAttr))
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(hagh_53, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_100, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_160, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_240, mfontValue, mCellAttr))
        table.addCells(mContentList)
        table.add()

        addEmptyLine(mDocument, 1)

        val table2 = AddTable(context, mDocument)
        table2.initTable(5, 1, 0)
        mfont = Font(myFontBold, 12f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        mContentList = ArrayList()
        mContentList.add(MContent("خسارت مالی", mfont, mCellAttr))
        if (saal_pref != null) {
            if (saal_pref.getInt("saal", 1400) == 1399) {
                mContentList.add(MContent("90 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("140 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("180 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("220 میلیون تومان", mfont, mCellAttr))
            } else {
                mContentList.add(MContent("${khad_kasare[4]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[5]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[6]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[7]} میلیون تومان", mfont, mCellAttr))
            }
        }
        mContentList.add(MContent(" ", mfont, mCellAttr))
        table2.addRowHeader(mContentList)
        mfontValue = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList.add(MContent("حق بیمه (\u0631\u064a\u0627\u0644)", mfont, mCellAttr))
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(hagh_300, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_360, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_400, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_500, mfontValue, mCellAttr))
        table2.addCells(mContentList)
        table2.add()

        addEmptyLine(mDocument, 1)

        val table3 = AddTable(context, mDocument)
        table3.initTable(4, 1, 0)
        mfont = Font(myFontBold, 12f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        mContentList = ArrayList()
        mContentList.add(MContent("خسارت مالی", mfont, mCellAttr))
        if (saal_pref != null) {
            if (saal_pref.getInt("saal", 1400) == 1399) {
                mContentList.add(MContent("90 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("140 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("180 میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("220 میلیون تومان", mfont, mCellAttr))
            } else {
                mContentList.add(MContent("${khad_kasare[8]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[9]} میلیون تومان", mfont, mCellAttr))
                mContentList.add(MContent("${khad_kasare[10]} میلیون تومان", mfont, mCellAttr))
            }
        }
        mContentList.add(MContent(" ", mfont, mCellAttr))
        table3.addRowHeader(mContentList)
        mfontValue = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList.add(MContent("حق بیمه (\u0631\u064a\u0627\u0644)", mfont, mCellAttr))
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(hagh_680, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_800, mfontValue, mCellAttr))
        mContentList.add(MContent(hagh_1066, mfontValue, mCellAttr))
        table3.addCells(mContentList)
        table3.add()
    }

    /**
     * Writes the payment plan: a blue banner naming the damage limit the plan applies to, then a
     * three-column grid with the down payment, the number of instalments and the amount per
     * instalment under red headers. The three amounts are printed exactly as received; only
     * mali_kasare is parsed.
     */
    private fun sales_ghesty_ghest(
        mDocument: Document,
        pish_pardakht: String,
        tedad_ghest: String,
        mablagh_ghest: String,
        mali_kasare: String
    ) {
        // Amount in rials converted to millions of tomans
        val intakhadkasare = mali_kasare.replace(",", "").toLong() / 10000000
        // Trace: "530,000,000" becomes 530000000, and dividing by 10,000,000 gives 53, so the
        // banner reads 53. "535,000,000" also gives 53 because the division truncates. An empty or
        // non-digit string makes toLong throw NumberFormatException before any table is added.
        val khad_kasare = intakhadkasare.toString()
        val table2 = AddTable(context, mDocument)
        table2.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(
            MContent(
                "نحوه پرداخت اقساطی برای خسارت مالی ${khad_kasare} میلیون تومان",
                mfont,
                mCellAttr
            )
        )
        table2.addCells(mContentList)
        table2.add()

        // The grid is a separate AddTable from the banner, so the banner can carry its own width
        // and attributes.
        val table = AddTable(context, mDocument)
        table.initTable(3, 1, 0)
        mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(MContent("مبلغ پیش پرداخت", mfont, mCellAttr))
        mContentList.add(MContent("تعداد اقساط", mfont, mCellAttr))
        mContentList.add(MContent("مبلغ هر قسط", mfont, mCellAttr))
        table.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(pish_pardakht, mfont, mCellAttr))
        mContentList.add(MContent(tedad_ghest, mfont, mCellAttr))
        mContentList.add(MContent(mablagh_ghest, mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Writes five label/value pairs into a two-wide table, matching the 5 passed to initTable:
     * name, price, usage, model and duration. Every value is printed as given, with no number
     * formatting.
     */
    private fun badaneh_khodro_info_table(
        mDocument: Document,
        khodroName: String,
        gheymat: String,
        moredEstefadeh: String,
        model: String,
        moddat: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(2, 5, 0)
        val mContentList: ArrayList<MContent> = ArrayList()
        var mCellAttr = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            0,
            BaseColor.WHITE
        )
        val mfontTitle = Font(myFontBold, 14f, Font.BOLD, BaseColor.RED)
        val mfont = Font(myFont, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList.add(MContent("نام خودرو : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(khodroName, mfont, mCellAttr))
        mContentList.add(MContent("قیمت خودرو : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(gheymat, mfont, mCellAttr))
        mContentList.add(MContent("مورد استفاده : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(moredEstefadeh, mfont, mCellAttr))
        mContentList.add(MContent("مدل : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(model, mfont, mCellAttr))
        mContentList.add(MContent("مدت بیمه نامه : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(moddat, mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Writes the discounts section: a blue banner, then two five-column grids that hold nine
     * discounts and one filler. A value cell is yellow unless its text is exactly "%0", so a value
     * sent as "0%" or "%0.0" is still highlighted. The values must follow the header order, which
     * is the parameter order copied into takhfifGhesmat1 and takhfifGhesmat2.
     */
    private fun badaneh_takhfifha_table(
        mDocument: Document,
        takhfifBadaneh: String,
        takhfifSefr: String,
        takhfifIsar: String,
        takhfifKeyfiat: String,
        takhfifSavari: String,
        takhfifBarkesh: String,
        takhfifBimehiran: String,
        takhfifBahar: String,
        takhfifMonasebati: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("تخفیف ها", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()

        val table2 = AddTable(context, mDocument)
        table2.initTable(5, 1, 0)
        // Headers use 10-point text, smaller than the 14-point values, so the longer header labels
        // fit in narrow columns.
        mfont = Font(myFontBold, 10f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(
            MContent(
                "عدم خسارت",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("صفر کیلومتر", mfont, mCellAttr))
        mContentList.add(
            MContent(
                "هیئت علمی یا ایثارگران",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("خودرو با کیفیت", mfont, mCellAttr))
        mContentList.add(MContent("ویژه سواری ها", mfont, mCellAttr))
        table2.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        val takhfifGhesmat1 = arrayListOf<String>(
            takhfifBadaneh,
            takhfifSefr,
            takhfifIsar,
            takhfifKeyfiat,
            takhfifSavari
        )
        // The fixed bound 0..4 matches the five entries of takhfifGhesmat1 and the five header
        // cells. Adding a discount means growing the list, the header row and this bound together.
        for (i in 0..4) {
            // The test compares the whole string, so surrounding spaces or a different zero format
            // count as a real discount.
            mCellAttr = if (takhfifGhesmat1[i] != "%0") {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.YELLOW
                )
            } else {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.WHITE
                )
            }
            mContentList.add(MContent(takhfifGhesmat1[i], mfont, mCellAttr))
        }
        table2.addCells(mContentList)
        table2.add()

        val table3 = AddTable(context, mDocument)
        table3.initTable(5, 1, 0)
        mfont = Font(myFontBold, 10f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(MContent("ویژه بارکش یا اتوکار", mfont, mCellAttr))
        mContentList.add(MContent("حمایت از تولید", mfont, mCellAttr))
        mContentList.add(MContent("بیمه عمر", mfont, mCellAttr))
        mContentList.add(MContent("مناسبتی", mfont, mCellAttr))
        mContentList.add(MContent("", mfont, mCellAttr))
        table3.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        // The trailing empty string fills the fifth column. Because "" is not "%0", this filler
        // cell also gets the yellow background.
        val takhfifGhesmat2 = arrayListOf(takhfifBarkesh, takhfifBimehiran, takhfifBahar, takhfifMonasebati, "")
        for (i in 0..4) {
            mCellAttr = if (takhfifGhesmat2[i] != "%0") {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.YELLOW
                )
            } else {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.WHITE
                )
            }
            mContentList.add(MContent(takhfifGhesmat2[i], mfont, mCellAttr))
        }
        table3.addCells(mContentList)
        table3.add()
    }

    /**
     * Writes the main-cover banner and one row of three fixed cover names on white. It takes no
     * data, so the same three covers appear on every full-cover report.
     */
    private fun badaneh_pooshesh_asli_table(mDocument: Document) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("پوشش های اصلی", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()


        val table2 = AddTable(context, mDocument)
        table2.initTable(3, 1, 0)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mContentList.add(
            MContent(
                "سرقت کلی",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("آتش سوزی", mfont, mCellAttr))
        mContentList.add(
            MContent(
                "تصادف",
                mfont,
                mCellAttr
            )
        )
        table2.addCells(mContentList)
        table2.add()
    }

    /**
     * Writes the optional-covers banner and two six-column grids of six covers each, with every
     * value under its red header in parameter order. A value cell is yellow unless its text is
     * exactly "ندارد"; any other text, including an empty string, is highlighted.
     */
    private fun badaneh_pooshesh_ezafi_table(
        mDocument: Document,
        pooshehShisheh: String,
        pooshehBalaya: String,
        pooshehRang: String,
        pooshehSerghat: String,
        pooshehMikh: String,
        pooshehTamirgah: String,
        pooshehArzesh: String,
        pooshehKharej: String,
        pooshesh_na_motearef: String,
        pooshesh_non_franshiz: String,
        pooshesh_jang: String,
        pooshesh_estehlak: String,
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("پوشش های تکمیلی", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()

        val table2 = AddTable(context, mDocument)
        table2.initTable(6, 1, 0)
        mfont = Font(myFontBold, 10f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(
            MContent(
                "شکست شیشه",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("بلایای طبیعی", mfont, mCellAttr))
        mContentList.add(MContent("رنگ و اسید", mfont, mCellAttr))
        mContentList.add(MContent("سرقت قطعات", mfont, mCellAttr))
        mContentList.add(MContent("کشیدن خط و خش", mfont, mCellAttr))
        mContentList.add(MContent("غرامت تعمیرگاه", mfont, mCellAttr))
        table2.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        val pooshesh_tekmil_ghesmat_1 = arrayListOf<String>(
            pooshehShisheh,
            pooshehBalaya,
            pooshehRang,
            pooshehSerghat,
            pooshehMikh,
            pooshehTamirgah
        )
        // 0..5 matches the six header cells and the six list entries; the three must change
        // together.
        for (i in 0..5) {
            mCellAttr = if (pooshesh_tekmil_ghesmat_1[i] != "ندارد") {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.YELLOW
                )
            } else {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.WHITE
                )
            }
            mContentList.add(MContent(pooshesh_tekmil_ghesmat_1[i], mfont, mCellAttr))
        }
        table2.addCells(mContentList)
        table2.add()

        val table3 = AddTable(context, mDocument)
        table3.initTable(6, 1, 0)
        mfont = Font(myFontBold, 10f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(
            MContent(
                "افزایش ارزش وسیله نقلیه",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("خارج از کشور", mfont, mCellAttr))
        mContentList.add(MContent("خودرو نامتعارف", mfont, mCellAttr))
        mContentList.add(MContent("حذف فرانشیز", mfont, mCellAttr))
        mContentList.add(MContent("زیان ناشی از جنگ", mfont, mCellAttr))
        mContentList.add(MContent("حذف استهلاک", mfont, mCellAttr))
        table3.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        // The second half carries the last six parameters, in the same order as the six headers
        // added just above.
        val pooshesh_tekmil_ghesmat_2 = arrayListOf<String>(
            pooshehArzesh,
            pooshehKharej,
            pooshesh_na_motearef,
            pooshesh_non_franshiz,
            pooshesh_jang,
            pooshesh_estehlak
        )
        for (i in 0..5) {
            mCellAttr = if (pooshesh_tekmil_ghesmat_2[i] != "ندارد") {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.YELLOW
                )
            } else {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.WHITE
                )
            }
            mContentList.add(MContent(pooshesh_tekmil_ghesmat_2[i], mfont, mCellAttr))
        }
        table3.addCells(mContentList)
        table3.add()
    }


    /**
     * Writes the limited-covers banner and one four-column grid. The highlight test is the reverse
     * of the optional-cover tables: a value cell is yellow only when it equals "دارد". An empty or
     * unexpected value therefore shows white here, but the same value would show yellow in
     * badaneh_pooshesh_ezafi_table.
     */
    private fun badaneh_pooshesh_mahdood_table(
        mDocument: Document,
        pooshesh_hadeseKoliVaJozei: String,
        pooshesh_hadeseKoli: String,
        pooshesh_AtashsooziKoliVaJozei: String,
        pooshesh_SerghatKoli: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("پوشش های محدود", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()

        val table2 = AddTable(context, mDocument)
        table2.initTable(4, 1, 0)
        mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(
            MContent(
                "حادثه کلی و جزئی",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("حادثه کلی", mfont, mCellAttr))
        mContentList.add(MContent("آتش سوزی کلی و جزئی", mfont, mCellAttr))
        mContentList.add(MContent("سرقت کلی", mfont, mCellAttr))

        table2.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        val pooshesh_mahdood = arrayListOf<String>(
            pooshesh_hadeseKoliVaJozei,
            pooshesh_hadeseKoli,
            pooshesh_AtashsooziKoliVaJozei,
            pooshesh_SerghatKoli
        )
        // The bound 0..3 matches the four entries of pooshesh_mahdood and the four header cells.
        for (i in 0..3) {
            mCellAttr = if (pooshesh_mahdood[i] == "دارد") {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.YELLOW
                )
            } else {
                MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.WHITE
                )
            }
            mContentList.add(MContent(pooshesh_mahdood[i], mfont, mCellAttr))
        }
        table2.addCells(mContentList)
        table2.add()
    }

    /**
     * Two-column grid. The first header cell is the fixed final-premium label above
     * hagheBimehGhesty; the second is NAGHDI_TEXT_PDF from Const above hagheBimehNaghdi. Both rows
     * go into the same AddTable through two addCells calls before a single add, so each value
     * lines up under its header by position.
     */
    private fun badaneh_haghBimeh_table(
        mDocument: Document,
        hagheBimehGhesty: String,
        hagheBimehNaghdi: String,
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(2, 1, 0)
        val mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        val mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        val mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("حق بیمه نهایی", mfont, mCellAttr))
        // The header text is read through Const with the Context, so it comes from the app's
        // resources rather than a literal in this file.
        mContentList.add(MContent(Const().Text(context).NAGHDI_TEXT_PDF, mfont, mCellAttr))
        table.addCells(mContentList)
        val mfont2 = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        val mCellAttr2 = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 9f),
            0,
            BaseColor.WHITE
        )
        val mContentList2: ArrayList<MContent> = ArrayList()
        mContentList2.add(MContent(hagheBimehGhesty, mfont2, mCellAttr2))
        mContentList2.add(MContent(hagheBimehNaghdi, mfont2, mCellAttr2))
        table.addCells(mContentList2)
        table.add()
    }

    /**
     * Same payment grid as sales_ghesty_ghest, but with a fixed banner text; nothing here parses
     * the amount strings.
     */
    private fun badaneh_ghesty_ghest_table(
        mDocument: Document,
        pish_pardakht: String,
        tedad_ghest: String,
        mablagh_ghest: String
    ) {
        val table2 = AddTable(context, mDocument)
        table2.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("نحوه پرداخت اقساطی", mfont, mCellAttr))
        table2.addCells(mContentList)
        table2.add()

        val table = AddTable(context, mDocument)
        table.initTable(3, 1, 0)
        mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.RED
        )
        mContentList = ArrayList()
        mContentList.add(MContent("مبلغ پیش پرداخت", mfont, mCellAttr))
        mContentList.add(MContent("تعداد اقساط", mfont, mCellAttr))
        mContentList.add(MContent("مبلغ هر قسط", mfont, mCellAttr))
        table.addRowHeader(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mContentList.add(MContent(pish_pardakht, mfont, mCellAttr))
        mContentList.add(MContent(tedad_ghest, mfont, mCellAttr))
        mContentList.add(MContent(mablagh_ghest, mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Four label/value pairs for the capital totals in a two-wide table, matching the 4 passed to
     * initTable, with values printed as given.
     */
    private fun atashsoozi_info_table(
        mDocument: Document,
        sumOfSarmayeh_Sakhteman: String,
        sumOfSarmayeh_Tasisat: String,
        sumOfSarmayeh_Asasieh: String,
        sumOfSarmayeh_Asasieh_Serghat: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(2, 4, 0)
        val mContentList: ArrayList<MContent> = ArrayList()
        var mCellAttr = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            0,
            BaseColor.WHITE
        )
        val mfontTitle = Font(myFontBold, 14f, Font.BOLD, BaseColor.RED)
        val mfont = Font(myFont, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList.add(MContent("مجموع سرمایه ساختمان ها : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(sumOfSarmayeh_Sakhteman, mfont, mCellAttr))
        mContentList.add(MContent("مجموع سرمایه تاسیسات : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(sumOfSarmayeh_Tasisat, mfont, mCellAttr))
        mContentList.add(MContent("مجموع سرمایه اثاثیه و محتویات : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(sumOfSarmayeh_Asasieh, mfont, mCellAttr))
        mContentList.add(MContent("مجموع اثاثیه تحت پوشش سرقت : ", mfontTitle, mCellAttr))
        mContentList.add(MContent(sumOfSarmayeh_Asasieh_Serghat, mfont, mCellAttr))

        table.addCells(mContentList)
        table.add()
    }

    /**
     * A fixed banner and one row of three main covers, independent of the element passed to
     * atashsoozi_PDF.
     */
    private fun atashsoozi_pooshesh_asli_table(mDocument: Document) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("پوشش های اصلی", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()


        val table2 = AddTable(context, mDocument)
        table2.initTable(3, 1, 0)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.WHITE
        )
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mContentList = ArrayList()
        mContentList.add(
            MContent(
                "آتش سوزی",
                mfont,
                mCellAttr
            )
        )
        mContentList.add(MContent("انفجار", mfont, mCellAttr))
        mContentList.add(
            MContent(
                "صاعقه",
                mfont,
                mCellAttr
            )
        )
        table2.addCells(mContentList)
        table2.add()
    }

    /**
     * Writes a banner and a six-wide grid with one header row plus one row per entered cover. Each
     * title cell passes 4 and each amount cell 2, which together make the 6 passed to initTable.
     * With two titles, initTable receives 6, 3 and 12, and the grid gets 2 header cells plus 4
     * data cells. Entries are paired by index, so a price list shorter than the title list throws
     * IndexOutOfBoundsException, and extra prices are never printed.
     */
    private fun atashsoozi_others_table(
        mDocument: Document,
        sumOfSarmayeh_array_title: ArrayList<String>,
        sumOfSarmayeh_array_price: ArrayList<String>
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("پوشش های دیگر", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()

        val table2 = AddTable(context, mDocument)
        // One header row plus one row per entry, so the table grows with the number of entries.
        // This point is only reached with a non-empty list.
        table2.initTable(6, sumOfSarmayeh_array_title.size + 1, (sumOfSarmayeh_array_title.size + 1) * 4)
        mContentList = ArrayList()
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            4,
            BaseColor.RED
        )
        // The header row uses white text on red; the data rows switch to black on white inside the
        // loop.
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.WHITE)
        mContentList.add(
            MContent(
                "نوع پوشش",
                mfont,
                mCellAttr
            )
        )
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            2,
            BaseColor.RED
        )
        mContentList.add(MContent("میزان سرمایه", mfont, mCellAttr))
        Toast.makeText(context, sumOfSarmayeh_array_title.size.toString(), Toast.LENGTH_LONG)
            .show()

        // Font and attributes are rebuilt on every pass, so each row's two cells get fresh
        // objects.
        for (i in 0 until sumOfSarmayeh_array_title.size) {
            mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
            mCellAttr = MCellAttr(
                Element.ALIGN_CENTER,
                1f,
                BaseColor.BLACK,
                MPadding(5f, 5f, 5f, 10f),
                4,
                BaseColor.WHITE
            )
            mContentList.add(MContent(sumOfSarmayeh_array_title[i], mfont, mCellAttr))
            mCellAttr = MCellAttr(
                Element.ALIGN_CENTER,
                1f,
                BaseColor.BLACK,
                MPadding(5f, 5f, 5f, 10f),
                2,
                BaseColor.WHITE
            )
            mContentList.add(MContent(sumOfSarmayeh_array_price[i], mfont, mCellAttr))
        }
        table2.addCells(mContentList)
        table2.add()
    }

    /**
     * Writes the optional-covers banner and a sixteen-row grid. Each row is a cover label passing
     * 5 of the 6 grid width, in blue text on yellow, followed by its value. A value other than
     * exactly "ندارد" is drawn in white bold on red; that literal itself is drawn in black on
     * white. The 16 rows match the 16 passed to initTable and the loop's 0..15.
     */
    private fun atashsoozi_pooshesh_ezafi_table(
        mDocument: Document,
        zelzeleh: String,
        seil: String,
        toofan: String,
        terekidegi: String,
        zayeat_barf: String,
        jesme_khareji: String,
        soghoot_airplan_in5Km: String,
        soghoot_airplan_out5Km: String,
        soghoot_bahman: String,
        ranesh_zamin: String,
        soghoot_ghatat_khodro: String,
        ashoob_balva: String,
        sangini_barf: String,
        khesarat_sakhteman: String,
        serghat: String,
        navasanat_bargh: String,
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            3,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("پوشش های تکمیلی", mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()

        val table2 = AddTable(context, mDocument)
        table2.initTable(6, 16, 16 * 4)
        val mfont2 = Font(myFont, 14f, Font.NORMAL, BaseColor.BLUE)
        mContentList = ArrayList()
        // The sixteen label strings are indexed by position, in step with ghesmati_value below.
        val ghesmati_name = arrayListOf<String>(
            "\u0632\u0644\u0632\u0644\u0647 \u0648 \u0622\u062a\u0634\u0641\u0634\u0627\u0646",
            "\u0633\u064a\u0644 \u0648 \u0637\u063a\u064a\u0627\u0646 \u0622\u0628 \u062f\u0631\u064a\u0627\u0647\u0627 \u0648 \u0631\u0648\u062f\u062e\u0627\u0646\u0647 \u0647\u0627",
            "\u0637\u0648\u0641\u0627\u0646 \u0648\u06af\u0631\u062f\u0628\u0627\u062f \u0648 \u062a\u0646\u062f\u0628\u0627\u062f",
            "\u062a\u0631\u0643\u064a\u062f\u06af\u064a \u0644\u0648\u0644\u0647 \u0622\u0628",
            "\u0636\u0627\u064a\u0639\u0627\u062a \u0646\u0627\u0634\u064a \u0627\u0632 \u0622\u0628 \u0628\u0627\u0631\u0627\u0646 \u0648 \u0630\u0648\u0628 \u0628\u0631\u0641",
            "\u0633\u0642\u0648\u0637 \u0647\u0648\u0627\u067e\u06cc\u0645\u0627\u060c \u0647\u0644\u06cc\u06a9\u0648\u067e\u062a\u0631 \u0648 \u06cc\u0627 \u0642\u0637\u0639\u0627\u062a \u0622\u0646\u0647\u0627 \u062f\u0631 \u0645\u0646\u0627\u0637\u0642 \u0646\u0632\u062f\u06cc\u06a9 \u0641\u0631\u0648\u062f\u06af\u0627\u0647(\u0634\u0639\u0627\u0639 5 \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631\u06cc)",
            "\u0633\u0642\u0648\u0637 \u0647\u0648\u0627\u067e\u06cc\u0645\u0627\u060c \u0647\u0644\u06cc\u06a9\u0648\u067e\u062a\u0631 \u0648 \u06cc\u0627 \u0642\u0637\u0639\u0627\u062a \u0622\u0646\u0647\u0627 \u062f\u0631 \u0645\u0646\u0627\u0637\u0642 \u0646\u0632\u062f\u06cc\u06a9 \u0641\u0631\u0648\u062f\u06af\u0627\u0647(\u062e\u0627\u0631\u062c \u0634\u0639\u0627\u0639 5 \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631\u06cc)",
            "\u0628\u0631\u062e\u0648\u0631\u062f \u062c\u0633\u0645 \u062e\u0627\u0631\u062c\u064a \u0628\u0647 \u0627\u0633\u062a\u062b\u0646\u0627\u064a \u0634\u0643\u0633\u062a \u0634\u064a\u0634\u0647",
            "\u0633\u0642\u0648\u0637 \u0628\u0647\u0645\u0646",
            "\u0631\u0627\u0646\u0634 \u060c \u0631\u064a\u0632\u0634 \u0648\u0641\u0631\u0648\u0643\u0634",
            "\u0633\u0642\u0648\u0637 \u0642\u0637\u0639\u0627\u062a \u0645\u0646\u0641\u0635\u0644\u0647 \u0627\u0632\u062e\u0648\u062f\u0631\u0648",
            "\u0622\u0634\u0648\u0628 \u0648 \u0628\u0644\u0648\u0627 \u060c \u0627\u0639\u062a\u0635\u0627\u0628 \u060c \u0642\u064a\u0627\u0645 \u060c \u0627\u063a\u062a\u0634\u0627\u0634 \u062f\u0627\u062e\u0644\u064a \u0648 \u0627\u0642\u062f\u0627\u0645\u0627\u062a \u0627\u062d\u062a\u064a\u0627\u0637\u064a \u0645\u0642\u0627\u0645\u0647\u0627\u064a \u0646\u0638\u0627\u0645\u064a \u0648 \u0627\u0646\u062a\u0638\u0627\u0645\u064a ",
            "\u0633\u0631\u0642\u062a",
            "\u062e\u0633\u0627\u0631\u0627\u062a \u0646\u0627\u0634\u064a \u0627\u0632 \u0633\u0646\u06af\u064a\u0646\u064a \u0628\u0631\u0641",
            "\u062e\u0633\u0627\u0631\u062a \u0648\u0627\u0631\u062f\u0647 \u0628\u0647 \u0633\u0627\u062e\u062a\u0645\u0627\u0646 \u0648 \u062a\u0627\u0633\u064a\u0633\u0627\u062a \u0648 \u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0622\u0646 \u0648 \u0647\u0645\u0686\u0646\u064a\u0646 \u062e\u0633\u0627\u0631\u062a \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0631\u064a\u0632\u0634 \u062f\u064a\u0648\u0627\u0631\u0647 \u0686\u0627\u0647",
            "\u0646\u0648\u0633\u0627\u0646\u0627\u062a \u0628\u0631\u0642",
        )
        // Values are paired with ghesmati_name by their position in this list, not by parameter
        // order. This list puts the two airplane values before jesme_khareji, and serghat before
        // sangini_barf and khesarat_sakhteman, so reordering either list moves values next to
        // different labels.
        val ghesmati_value = arrayListOf<String>(
            zelzeleh,
            seil,
            toofan,
            terekidegi,
            zayeat_barf,
            soghoot_airplan_in5Km,
            soghoot_airplan_out5Km,
            jesme_khareji,
            soghoot_bahman,
            ranesh_zamin,
            soghoot_ghatat_khodro,
            ashoob_balva,
            serghat,
            sangini_barf,
            khesarat_sakhteman,
            navasanat_bargh
        )

        // Each pass adds exactly two cells, so the grid receives 32 cells for its 16 rows.
        // mCellAttr and mfont are reassigned for each cell, which leaves earlier cells holding the
        // objects they were given.
        for (ghesmat in (0..15)) {
            mCellAttr = MCellAttr(
                Element.ALIGN_CENTER,
                1f,
                BaseColor.BLACK,
                MPadding(5f, 5f, 5f, 10f),
                5,
                BaseColor.YELLOW
            )
            mContentList.add(MContent(ghesmati_name[ghesmat], mfont2, mCellAttr))
            if (ghesmati_value[ghesmat] != "ندارد") {
                mCellAttr = MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.RED
                )
                mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.WHITE)
            } else {
                mCellAttr = MCellAttr(
                    Element.ALIGN_CENTER,
                    1f,
                    BaseColor.BLACK,
                    MPadding(5f, 5f, 5f, 10f),
                    0,
                    BaseColor.WHITE
                )
                mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
            }
            mContentList.add(MContent(ghesmati_value[ghesmat], mfont, mCellAttr))
        }

        table2.addCells(mContentList)
        table2.add()
    }

    /**
     * One-column table: a blue header cell with the cash premium below it, both added before the
     * single add call.
     */
    private fun atashsoozi_haghBimeh_table(mDocument: Document, naghdi: String) {
        val table = AddTable(context, mDocument)
        table.initTable(1, 1, 0)
        var mfont = Font(myFontBold, 14f, Font.BOLD, BaseColor.WHITE)
        var mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 10f),
            0,
            BaseColor.BLUE
        )
        var mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("حق بیمه نهایی", mfont, mCellAttr))
        table.addCells(mContentList)
        mfont = Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK)
        mCellAttr = MCellAttr(
            Element.ALIGN_CENTER,
            1f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 9f),
            0,
            BaseColor.WHITE
        )
        mContentList = ArrayList()
        mContentList.add(MContent(naghdi, mfont, mCellAttr))
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Stamps one PNG asset onto page 1 of the PDF at filePath_from and writes the result to
     * filePath_to; callers pass the same path for both, so the file is replaced in place. percX
     * and percY shift the position, while percW and percH set both the offset from the page edge
     * and the final size in points. Any exception is swallowed, so a failed stamp produces no
     * message.
     */
    private fun addLogo(
        filePath_from: String,
        filePath_to: String,
        path: String,
        left: Boolean,
        percX: Float,
        percY: Float,
        percW: Float,
        percH: Float
    ) {
        try {
            // The reader is created before the output stream. Opening FileOutputStream on the same
            // path truncates the file, so the whole PDF must already have been read in through
            // FileInputStream.
            val reader = PdfReader(FileInputStream(filePath_from))
            val stamper = PdfStamper(reader, FileOutputStream(File(filePath_to)))
            // Because stamper.close runs in finally, a missing or undecodable asset still writes
            // the reader's pages back unchanged, instead of leaving the truncated file.
            try {
            val ims: InputStream = context.assets.open(path)
            // use closes the asset stream after decoding. decodeStream returns null for data it
            // cannot decode; calling compress on that null then throws, after finally has closed
            // the stamper, and the outer catch ends the method.
            val bitmap = ims.use { BitmapFactory.decodeStream(it) }
            val stream = ByteArrayOutputStream()
            // The decoded bitmap is re-encoded as PNG at full quality, and those bytes are what
            // iText reads.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val image = Image.getInstance(stream.toByteArray())
            // Fixed A4 dimensions of 595 by 842 points, matching the page size that every report
            // here is created with.
            val pageHeight = PageSize.A4.height
            val pageWidth = PageSize.A4.width
            // Place the image in the top-left or top-right corner of the first page
            if (left) {
                image.setAbsolutePosition(percX + 10, percY + pageHeight - 10 - percH)
            } else {
                // The y term here has no 10-point inset, so with equal sizes the right image sits
                // 10 points higher than the left one.
                image.setAbsolutePosition(percX + pageWidth - 10 - percW, percY + pageHeight - percH)
            }
            // Scaling after positioning keeps the placement, because the absolute position is the
            // lower-left corner and scaling does not move it.
            image.scaleAbsolute(percW, percH)
            // getOverContent draws above the existing page content, so the logo covers anything
            // already printed in that corner of page 1.
            stamper.getOverContent(1).addImage(image)
            } finally {
            stamper.close()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Writes the agent footer into a three-wide table. Name, code and phone fill the first row;
     * mobile and website, which passes 2, fill the second. The address and the two blank cells
     * each pass 3 and take a full row. Each value is placed after its Persian label by a string
     * template, so an empty value still prints its label.
     */
    private fun agentInfoTable(
        mDocument: Document, agent_name: String, agent_code: String,
        agent_phone: String, agent_mobile: String, agent_website: String, agent_address: String
    ) {
        val table = AddTable(context, mDocument)
        table.initTable(3, 3, 3)
        val mfont = Font(myFontBold, 12f, Font.NORMAL, BaseColor.BLACK)
        val mCellAttr = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            0,
            BaseColor.WHITE
        )
        val mContentList: ArrayList<MContent> = ArrayList()
        mContentList.add(MContent("نام نمایندگی : ${agent_name}", mfont, mCellAttr))
        mContentList.add(MContent("کد نمایندگی : ${agent_code}", mfont, mCellAttr))
        mContentList.add(MContent("تلفن: ${agent_phone}", mfont, mCellAttr))
        mContentList.add(MContent("موبایل: ${agent_mobile}", mfont, mCellAttr))

        val mCellAttr2 = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            2,
            BaseColor.WHITE
        )
        val mCellAttr3 = MCellAttr(
            Element.ALIGN_LEFT,
            0f,
            BaseColor.BLACK,
            MPadding(5f, 5f, 5f, 5f),
            3,
            BaseColor.WHITE
        )
        mContentList.add(MContent("وبسایت: ${agent_website}", mfont, mCellAttr2))
        mContentList.add(MContent("آدرس : ${agent_address}", mfont, mCellAttr3))
        mContentList.add(MContent(" ", mfont, mCellAttr3))
        mContentList.add(MContent(" ", mfont, mCellAttr3))
        table.addCells(mContentList)
        table.add()
    }

    /**
     * Writes numberOfRow blank cells into a one-column table, producing that many spacer rows;
     * every report calls it with 1. Only DocumentException is caught here; other exceptions
     * propagate to the report method.
     */
    private fun addEmptyLine(document: Document, numberOfRow: Int) {
        try {
            val table = AddTable(context, document)
            table.initTable(1, numberOfRow, 0)
            val mfont = Font(myFontBold, 16f, Font.BOLD, BaseColor.BLUE)
            val mContentList: ArrayList<MContent> = ArrayList()
            // The zero bottom padding keeps each spacer row shorter than the other padded cells.
            val mCellAttr = MCellAttr(
                Element.ALIGN_CENTER,
                0f,
                BaseColor.BLACK,
                MPadding(5f, 5f, 0f, 5f),
                0,
                BaseColor.WHITE
            )
            for (i in 0 until numberOfRow) {
                mContentList.add(MContent(" ", mfont, mCellAttr))
            }
            table.addCells(mContentList)
            table.add()
        } catch (e: DocumentException) {
        }
    }

    /**
     * Rebuilds the path that makeDir returned, without touching the file system. It is used only
     * to give MakeIMAG the finished PDF.
     */
    private fun pdfFilePath(fileName: String): String {
        val PDF_filePath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            "$base_Directory/$fileName"
        } else {
            "$base_Directory_api29/$fileName"
        }
        return PDF_filePath
    }

    /**
     * Copies the finished PDF into PDF_Files under the external cache, then opens a chooser with
     * an ACTION_SEND intent that carries its URI. From Android 7 (API 24) a content URI from
     * FileProvider is used, which needs a provider declared under the authority packageName plus
     * ".provider"; older versions send a file URI. If the cache folder or the copy target cannot
     * be created, the method returns silently with no chooser. A null externalCacheDir throws
     * NullPointerException, which is not an IOException, so it reaches the caller's catch and
     * toast.
     */
    private fun share(fileName: String) {
        val PDF_filePath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            "$base_Directory/$fileName"
        } else {
            "$base_Directory_api29/$fileName"
        }
        val share = Intent(Intent.ACTION_SEND)
        share.type = "application/pdf"
        // The source file in the SDK-specific folder. If it is missing, FileInputStream throws
        // FileNotFoundException, which the catch below only prints.
        val file = File(PDF_filePath)
        try {
            // Copy the PDF into the external cache so it can be shared through the FileProvider
            val cacheFolder = File(context.externalCacheDir!!.toString() + "/PDF_Files")
            // tempFile is updated step by step, so an early return leaves it pointing at whatever
            // was being created at that moment.
            tempFile = cacheFolder
            if (!tempFile!!.isDirectory) {
                if (!tempFile!!.mkdirs()) {
                    return
                }
            }
            tempFile = File(tempFile!!.path + "/" + fileName)
            // An existing copy is reused and then overwritten by the FileOutputStream below, so
            // sharing the same report again replaces the cached copy.
            if (!tempFile!!.exists()) {
                if (!tempFile!!.createNewFile()) {
                    return
                }
            }
            val inS: InputStream = FileInputStream(file)
            val out: OutputStream = FileOutputStream(tempFile!!)
            val filebytes = ByteArray(1024)
            var read: Int
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the count that was read, so the last partial buffer is not padded.
            while (inS.read(filebytes).also { read = it } > 0) {
                out.write(filebytes, 0, read)
            }
            inS.close()
            out.close()
            intialTempFile = true
            println("File copied.")
            var uri = Uri.fromFile(tempFile)
            // Below API 24 the file URI from the line above is sent unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    tempFile!!
                )
            }
            share.putExtra(Intent.EXTRA_STREAM, uri)

            // The chooser is started from the given Context, so that Context must be able to start
            // activities.
            context.startActivity(Intent.createChooser(share, "اشتراک گذاری با"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes whatever tempFile last pointed at, normally the cached copy from the most recent
     * share; copies from earlier shares with other file names stay in the cache. Does nothing
     * until share has been called at least once.
     */
    fun ClearTempFile() {
        if (tempFile != null) {
            if (tempFile!!.exists()) tempFile!!.delete()
        }
    }
}
