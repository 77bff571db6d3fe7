/*
 * Renders insurance premium quotes as A4 PDF files with iText and hands each file to Android's
 * share sheet. Each public *_PDF method receives a bundle of strings that are already formatted.
 * It opens an iText Document on a PdfWriter aimed at a fixed file name and appends a fixed
 * sequence of tables, each built by a private helper through an AddTable bound to that same
 * Document. After the Document is closed, addLogo reopens the finished file twice to stamp two
 * asset images onto page one, and share copies the result into the external cache and starts a
 * chooser. Close, stamp and share must run in that order, because each step reads the file the
 * step before it wrote, and the last shared copy stays in tempFile for ClearTempFile.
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
import java.util.ArrayList

/**
 * Uses the Context for asset access, default preferences, toasts, table building and starting the
 * share activity. One instance can produce any number of PDFs, but all of them reuse the two fonts
 * loaded at construction and the single tempFile field.
 */
class MakePDF_BK(val context: Context) {
    /**
     * Points at the cache copy made by the most recent share call. share first assigns the
     * PDF_Files folder here and only then the file inside it, so after a share that returned early
     * this may still name the folder.
     */
    var tempFile: File? = null
    /**
     * Both fonts are loaded once, with Identity-H encoding and embedded in the output, so the
     * Persian labels and values are drawn from the font's own glyphs and display on viewers that
     * lack the font. createFont throws if the path from Const cannot be read, which makes
     * construction of this class fail.
     */
    private val myFont = BaseFont.createFont(Const().App().PDF_FONT_PATH, BaseFont.IDENTITY_H, BaseFont.EMBEDDED)
    private val myFontBold = BaseFont.createFont(Const().App().PDF_FONT_BOLD_PATH, BaseFont.IDENTITY_H, BaseFont.EMBEDDED)
    /**
     * Two storage roots exist because makeDir and share each choose one by API level:
     * base_Directory below 29, otherwise base_Directory_api29. Both methods must apply the same
     * rule, or share would look for the file in a different folder from the one it was written to.
     */
    val base_Directory = Const().App().BASE_DIRECTORY
    val base_Directory_api29 = Const().App().BASE_DIRECTORY_api29
    /**
     * Each quote kind writes to one fixed file name, so the cash and instalment variants of a kind
     * share a file, and every new PDF of that kind replaces the previous one.
     */
    private val sales_fileName = Const().App().SALES_FILENAME_PDF
    private val badaneh_filename = Const().App().BADANEH_FILENAME_PDF
    private val atashsoozi_filename = Const().App().ATASHSOOZI_FILENAME_PDF
    /**
     * Read only by the damage-amount header code: a null value suppresses the amount headers, and
     * the instalment variant also reads the integer stored under "saal".
     */
    val saal_pref: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Set to true after share has copied a file into the cache; nothing in this class sets it back
     * to false.
     */
    var intialTempFile = false
    private var Pooshesh_Mahdood = false

    /**
     * Returns the absolute path of fileName inside the storage root for the current API level,
     * creating that folder first if it is absent. For root R and name N the result is R/N. mkdir
     * creates only the last path segment, so the parent of the root must already exist. Any
     * exception leaves the result as the empty string, and the caller's FileOutputStream on
     * File("") then fails, so the error surfaces in the caller's toast.
     */
    fun makeDir(fileName: String): String {
        var pdfFilePath = ""
        try {
            val pdfDir: File =
                if (Build.VERSION.SDK_INT < 29) File(base_Directory) else File(base_Directory_api29)
            // if directory does not exist then create it
            if (!pdfDir.exists() && !pdfDir.isDirectory) { pdfDir.mkdir() }
            // The result of mkdir is not checked, so a folder that could not be created shows up
            // only when the PDF stream is opened on this path.
            pdfFilePath = pdfDir.absolutePath + "/" + fileName
        } catch (e: Exception) { }
        return pdfFilePath
    }

    /**
     * Builds the single-payment third-party quote in a fixed order: title, vehicle details, ten
     * premium values split across three damage-amount tables, and the agent block. Failures from
     * the fonts, the output path or the table helpers are caught below and shown as a toast
     * carrying the exception message. Non-IO exceptions raised inside share are caught there as
     * well.
     */
    fun sales_PDF(element: Sales_Variable) {
        try {
            // x supplies both side margins. The Document constructor takes left, right, top and
            // bottom margins in points, so the page keeps 1pt at each side, 10pt at the top and
            // 5pt at the bottom.
            val x = 1f
            val path = makeDir(sales_fileName)
            // Create a new PDF document
            val document = Document(PageSize.A4, x, x, 10f, 5f)
            // The writer must be attached before open() is called. Once the Document is open,
            // every table the helpers add goes into this Document, and the file is complete only
            // after close() below.
            PdfWriter.getInstance(document, FileOutputStream(File(path))).also { document.open() }
            addEmptyLine(document, 1)
            page_title(document,"محاسبه حق بیمه شخص ثالث")
            addEmptyLine(document, 1)
            // The twelve vehicle strings are passed by position, and every parameter is a String.
            // Swapping two arguments would still compile and would print a value under the wrong
            // label, so the order here must track the helper's parameter list.
            sales_khodro_info(document, element.khodro_Name, element.morede_Estefadeh, element.model, element.nafarat, element.takfif_sales,
                element.takfif_ranandeh, element.mablagh_takfif, element.khesarat, element.jarimeh_dirkard,element.moddat,element.khesarateh_jani,element.khesarateh_ranandeh)
            addEmptyLine(document, 1)
            // The ten premium strings go in ascending order of their name suffix. The helper puts
            // the first four, the next four and the last two into three separate tables, whose
            // headers come from matching positions of the damage-amount list.
            sales_haghBimeh_table(document,element.haghbimeh_53,element.haghbimeh_100,element.haghbimeh_160,element.haghbimeh_240,
                element.haghbimeh_300,element.haghbimeh_360,element.haghbimeh_500,element.haghbimeh_680,element.haghbimeh_800,element.haghbimeh_1066)
            // The agent block is the last content in every quote kind; after it the Document is
            // closed so that addLogo can read a complete file.
            agentInfoTable(document,element.agent_name,element.agent_code,element.agent_phone,element.agent_mobile,element.agent_website,element.agent_address)
            //2. Close the document
            document.close()
            //3. Add logo
            addLogo(path, path, "images/insurance128.png", true,0f, 0f, 96f, 96f)
            // This second stamping call reads the file produced by the first, so the two images
            // build up on page one: the first at the top left and this one at the top right.
            addLogo(path, path, "images/logo_typo1.png", false,0f, 0f, 96f, 96f)
            // The success toast is shown before sharing. If share then fails with an IOException,
            // share shows its own toast with that error's message.
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,"فایل ایجاد شد",Toast.LENGTH_SHORT)
            //4. Share file
            share(sales_fileName)
        } catch (e: Exception) {
            // When the exception has no message, e.message is null and toString() turns it into
            // the literal text "null" shown to the user.
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,e.message.toString(),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Instalment variant of the third-party quote. It follows the sales_PDF sequence, but its
     * premium headers depend on the stored "saal" value, and an instalment table follows the
     * premiums. It writes to the same file name as sales_PDF, so whichever of the two ran last
     * owns that file.
     */
    fun sales_ghesty_PDF(element: Sales_ghesty_Variable) {
        try {
            val x = 1f
            val path = makeDir(sales_fileName)
            // Create a new PDF document
            val document = Document(PageSize.A4, x, x, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(path))).also { document.open() }
            addEmptyLine(document, 1)
            page_title(document,"محاسبه حق بیمه شخص ثالث")
            addEmptyLine(document, 1)
            sales_ghesty_khodro_info(document,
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

            // Unlike sales_haghBimeh_table, this helper reads the "saal" preference and may use
            // fixed header labels instead of the Const list.
            sales_ghesty_haghBimeh_table(
                document,
                element.haghbimeh_53,
                element.haghbimeh_100,
                element.haghbimeh_160,
                element.haghbimeh_240,
                element.haghbimeh_300,
                element.haghbimeh_360,
                element.haghbimeh_500,
                element.haghbimeh_680,
                element.haghbimeh_800,
                element.haghbimeh_1066
            )
            addEmptyLine(document, 1)
            // sales_ghesty_ghest parses khesarateh_mali as a number. On a NumberFormatException
            // the Document is closed here, so the writer finishes and releases its output stream.
            // The exception is then rethrown so the outer catch shows its message. Logo stamping
            // and sharing are skipped in that case, and the file on disk ends after the premium
            // tables.
            try {
                sales_ghesty_ghest(document, element.haghbimeh_pish_ghest, element.haghbimeh_tedad_ghest, element.haghbimeh_mablagh_ghest, element.khesarateh_mali)
            } catch (e: NumberFormatException) {
                document.close()
                throw e
            }
            agentInfoTable(document,element.agent_name,element.agent_code,element.agent_phone,element.agent_mobile,element.agent_website,element.agent_address)
            //2. Close the document
            document.close()
            //3. Add logo
            addLogo(path, path, "images/insurance128.png", true,0f, 0f, 96f, 96f)
            addLogo(path, path, "images/logo_typo1.png", false,0f, 0f, 96f, 96f)
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,"فایل ایجاد شد",Toast.LENGTH_SHORT)
            //4. Share file
            share(sales_fileName)
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,e.message.toString(),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Builds the body-insurance quote: title, five vehicle fields and eight discounts. Next comes
     * either full cover (fixed main coverages plus ten supplementary items) or limited cover (four
     * items), chosen by pooshesh_Kamel. The final premiums and the agent block close the quote.
     */
    fun badaneh_PDF(element: Badaneh_Variable) {
        try {
            val x = 1f
            val path = makeDir(badaneh_filename)
            // Create a new PDF document
            val document = Document(PageSize.A4, x, x, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(path))).also { document.open() }
            addEmptyLine(document, 1)
            page_title(document,"محاسبه حق بیمه بدنه اتومبیل")
            addEmptyLine(document, 1)
            // The body vehicle block puts the price between the name and the usage and has no
            // discount or passenger fields, so it uses its own helper instead of the third-party
            // one.
            badaneh_khodro_info_table(document, element.khodro_Name, element.gheymat, element.morede_Estefadeh, element.model, element.moddat)
            addEmptyLine(document, 1)
            badaneh_takhfifha_table(
                document, element.takhfif_badaneh,
                element.takhfif_sefr,
                element.takhfif_isar,
                element.takhfif_keyfiat,
                element.takhfif_savari,
                element.takhfif_barkesh,
                element.takhfif_bimehIran,
                element.takhfif_bahar
            )
            addEmptyLine(document, 1)
            // When pooshesh_Kamel is true, the fixed main coverage list and the supplementary row
            // are printed. When it is false, only the limited coverage row is printed, and that
            // row highlights cells by the opposite rule (see badaneh_pooshesh_mahdood_table).
            if (element.pooshesh_Kamel) {
                badaneh_pooshesh_asli_table(document)
                badaneh_pooshesh_ezafi_table(document,
                    element.pooshse_shisheh,
                    element.pooshse_balaya,
                    element.pooshse_rangAsid,
                    element.pooshse_serghat,
                    element.pooshse_mikh,
                    element.pooshse_tamirgah,
                    element.pooshse_arzesh,
                    element.pooshse_kharej,
                    element.pooshse_na_motearef,
                    element.pooshse_non_franshiz
                )
            } else badaneh_pooshesh_mahdood_table(document,
                element.pooshesh_hadeseKoliVaJozei,
                element.pooshesh_hadeseKoli,
                element.pooshesh_AtashsooziKoliVaJozei,
                element.pooshesh_SerghatKoli)
            addEmptyLine(document, 1)
            // Two premium values are printed: haghbimeh_ghesti under the final premium heading and
            // haghbimeh_naghdi under the heading text taken from Const.
            badaneh_haghBimeh_table(document, element.haghbimeh_ghesti, element.haghbimeh_naghdi)
            agentInfoTable(document,element.agent_name,element.agent_code,element.agent_phone,element.agent_mobile,element.agent_website,element.agent_address)
            //2. Close the document
            document.close()
            //3. Add logo
            addLogo(path, path, "images/insurance128.png", true,0f, 0f, 96f, 96f)
            addLogo(path, path, "images/logo_typo1.png", false,0f, 0f, 96f, 96f)
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,"فایل ایجاد شد",Toast.LENGTH_SHORT)
            //4. Share file
            share(badaneh_filename)
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,e.message.toString(),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Same layout as badaneh_PDF plus an instalment table after the premiums. For the last two
     * supplementary items this input type names its fields pooshesh_na_motearef and
     * pooshesh_non_franshiz, where the cash type uses the pooshse prefix, so the two call sites
     * are not interchangeable.
     */
    fun badaneh_ghesty_PDF(element: Badaneh_ghesty_Variable) {
        try {
            val x = 1f
            val path = makeDir(badaneh_filename)
            // Create a new PDF document
            val document = Document(PageSize.A4, x, x, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(path))).also { document.open() }
            addEmptyLine(document, 1)
            page_title(document,"محاسبه حق بیمه بدنه اتومبیل")
            addEmptyLine(document, 1)
            badaneh_khodro_info_table(document, element.khodro_Name, element.gheymat, element.morede_Estefadeh, element.model, element.moddat)
            addEmptyLine(document, 1)
            badaneh_takhfifha_table(document,
                element.takhfif_badaneh,
                element.takhfif_sefr,
                element.takhfif_isar,
                element.takhfif_keyfiat,
                element.takhfif_savari,
                element.takhfif_barkesh,
                element.takhfif_bimehIran,
                element.takhfif_bahar
            )
            addEmptyLine(document, 1)
            if (element.pooshesh_Kamel) {
                badaneh_pooshesh_asli_table(document)
                badaneh_pooshesh_ezafi_table(document,
                    element.pooshse_shisheh,
                    element.pooshse_balaya,
                    element.pooshse_rangAsid,
                    element.pooshse_serghat,
                    element.pooshse_mikh,
                    element.pooshse_tamirgah,
                    element.pooshse_arzesh,
                    element.pooshse_kharej,
                    element.pooshesh_na_motearef,
                    element.pooshesh_non_franshiz
                )
            } else {
                badaneh_pooshesh_mahdood_table(document,
                    element.pooshesh_hadeseKoliVaJozei,
                    element.pooshesh_hadeseKoli,
                    element.pooshesh_AtashsooziKoliVaJozei,
                    element.pooshesh_SerghatKoli)
            }
            addEmptyLine(document, 1)
            badaneh_haghBimeh_table(document, element.haghbimeh_ghesti, element.haghbimeh_naghdi)
            // Prepayment, instalment count and per-instalment amount are printed exactly as
            // received. Nothing is parsed, so unlike the third-party instalment path this step
            // cannot raise a NumberFormatException.
            badaneh_ghesty_ghest_table(document,
                element.haghbimeh_pish_ghest, element.haghbimeh_tedad_ghest, element.haghbimeh_mablagh_ghest)
            agentInfoTable(document,element.agent_name,element.agent_code,element.agent_phone,element.agent_mobile,element.agent_website,element.agent_address)
            //2. Close the document
            document.close()
            //3. Add logo
            addLogo(path, path, "images/insurance128.png", true,0f, 0f, 96f, 96f)
            addLogo(path, path, "images/logo_typo1.png", false,0f, 0f, 96f, 96f)
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,"فایل ایجاد شد",Toast.LENGTH_SHORT)
            //4. Share file
            share(badaneh_filename)
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,e.message.toString(),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Builds the fire-insurance quote in this order: title, four capital totals, fixed main
     * coverages, sixteen supplementary coverage rows, an optional table of extra items, the cash
     * premium and the agent block.
     */
    fun atashsoozi_PDF(element: Atashsozi_Variable) {
        try {
            val x = 1f
            val path = makeDir(atashsoozi_filename)
            // Create a new PDF document
            val document = Document(PageSize.A4, x, x, 10f, 5f)
            PdfWriter.getInstance(document, FileOutputStream(File(path))).also { document.open() }
            addEmptyLine(document, 1)
            page_title(document,"محاسبه حق بیمه آتش سوزی")
            addEmptyLine(document, 1)

            // The four capital totals are printed as strings; no arithmetic is done on them here.
            atashsoozi_info_table(document,
                element.sumOfSarmayeh_Sakhteman,
                element.sumOfSarmayeh_Tasisat,
                element.sumOfSarmayeh_Asasieh,
                element.sumOfSarmayeh_Asasieh_Serghat
            )

            addEmptyLine(document, 1)
            atashsoozi_pooshesh_asli_table(document)
            addEmptyLine(document, 1)
            // The sixteen supplementary values are passed in parameter order, and the helper
            // reorders them to line up with its title list.
            atashsoozi_pooshesh_ezafi_table(document,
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
                element.navasanat_bargh)
            addEmptyLine(document, 1)
            // The extra-items table and the blank line after it are added only when at least one
            // title exists. An empty list leaves out the whole section.
            if (element.sumOfSarmayeh_array_title.size > 0) {
                atashsoozi_others_table(document, element.sumOfSarmayeh_array_title, element.sumOfSarmayeh_array_price)
                addEmptyLine(document, 1)
            }
            // This quote kind has only a cash premium, so a single-value premium table is used.
            atashsoozi_haghBimeh_table(document, element.haghbimeh_naghdi)
            agentInfoTable(document,element.agent_name,element.agent_code,element.agent_phone,element.agent_mobile,element.agent_website,element.agent_address)

            //2. Close the document
            document.close()
            //3. Add logo
            addLogo(path, path, "images/insurance128.png", true,0f, 0f, 96f, 96f)
            addLogo(path, path, "images/logo_typo1.png", false,0f, 0f, 96f, 96f)
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,"فایل ایجاد شد",Toast.LENGTH_SHORT)

            //4. Share file
            share(atashsoozi_filename)
        } catch (e: Exception) {
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,e.message.toString(),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Adds the page heading as a one-cell table holding the title centred in bold 17pt blue text
     * on white.
     */
    private fun page_title(document: Document, title: String) {
        val table = AddTable(context,document)
        table.initTable(1,1,0)
        val font = Font(myFontBold,17f,Font.BOLD,BaseColor.BLUE)
        table.addCells(
            arrayListOf(
                MContent(title,font,MCellAttr(Element.ALIGN_CENTER,0f,BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Lays out the vehicle details as label/value pairs: each bold red label is followed by its
     * value in regular black, all left-aligned with MPadding(5f,5f,5f,5f). After the twelve pairs
     * come a blank cell and a sentence introducing the premium tables. Those two cells get 2 as
     * the fifth MCellAttr argument, where every other cell gets 0.
     */
    private fun sales_khodro_info(document: Document, khodroName: String, moredEstefadeh: String, model: String, nafarat: String,
                                  takhfifSales: String, takhfifRanandeh: String, mablaghTakfif: String, khesart: String, jarimehDirkard: String, moddat: String,
                                  khesaratJani: String, khesaratRanandeh: String) {
        val table = AddTable(context,document)
        table.initTable(2,13,2)

        table.addCells(
            arrayListOf(
                MContent("نام خودرو : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khodroName,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مورد استفاده : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(moredEstefadeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مدل : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(model,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تعداد نفرات : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(nafarat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تخفیف عدم خسارت :",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(takhfifSales,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تخفیف عدم خسارت راننده :",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(takhfifRanandeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تشدید تعدد خسارت : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khesart,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("جریمه دیرکرد : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(jarimehDirkard,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مدت بیمه نامه : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(moddat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("خسارت جانی : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khesaratJani,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("حوادث راننده : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khesaratRanandeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(" ",Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),2,BaseColor.WHITE)),
                MContent("حق بیمه با خسارت های مالی مختلف به شرح ذیل می باشد :",Font(myFontBold,14f,Font.BOLD,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),2,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Prints the ten premium values in three tables, each with a header row of damage amounts and
     * a data row of premiums in rials. Headers are entries of Const().KhesarateMali().maliNumber()
     * with " میلیون تومان" appended. Positions 0–3 sit over hagh_53..hagh_240, 4–7 over
     * hagh_300..hagh_680, and 8–9 over hagh_800 and hagh_1066. The list therefore needs at least
     * ten entries or indexing throws. For example, an entry of 120 becomes the header "120 میلیون
     * تومان".
     */
    private fun sales_haghBimeh_table(document: Document, hagh_53: String, hagh_100: String, hagh_160: String,
                                       hagh_240: String, hagh_300: String, hagh_360: String, hagh_500: String, hagh_680: String, hagh_800: String, hagh_1066: String) {
        var table = AddTable(context,document)
        table.initTable(5,1,0)
        val header1 = arrayListOf(
            MContent("خسارت مالی",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
        )
        // The list is fetched once and reused for all three tables.
        val pari: ArrayList<Long> = Const().KhesarateMali().maliNumber()
        // The amount headers are added only when the preference object is non-null. The label cell
        // and the premium row are added either way.
        if (saal_pref != null) {
            header1.add(MContent((pari[0]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header1.add(MContent((pari[1]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header1.add(MContent((pari[2]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header1.add(MContent((pari[3]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        }
        // The header row goes through addRowHeader and the premium cells through addCells. Each
        // data row starts with the red rials label cell, followed by its premiums.
        table.addRowHeader(header1)
        table.addCells(
            arrayListOf(
                MContent("حق بیمه (ريال)",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),

                MContent(hagh_53,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_100,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_160,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_240,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
            )
        )
        table.add()

        // A blank row separates the tables. table is reassigned to a fresh AddTable because each
        // table is added to the document as its own block.
        addEmptyLine(document,1)

        table = AddTable(context,document)
        table.initTable(5,1,0)
        val header2 = arrayListOf(
            MContent("خسارت مالی",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
        )
        if (saal_pref != null) {
            header2.add(MContent((pari[4]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header2.add(MContent((pari[5]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header2.add(MContent((pari[6]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header2.add(MContent((pari[7]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        }
        // This blank header cell is added outside the null check, so it is present even when
        // saal_pref is null.
        header2.add(MContent(" ",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
            MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        table.addRowHeader(header2)
        table.addCells(
            arrayListOf(
                MContent("حق بیمه (ريال)",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),

                MContent(hagh_300,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_360,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_500,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_680,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
            )
        )
        table.add()

        addEmptyLine(document,1)

        // This table's data row has three cells, the label plus two premiums, and initTable gets 3
        // here where the first two tables get 5.
        table = AddTable(context,document)
        table.initTable(3,1,0)
        val header3 = arrayListOf(
            MContent("خسارت مالی",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
        )
        if (saal_pref != null) {
            header3.add(MContent((pari[8]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            header3.add(MContent((pari[9]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        }
        header3.add(MContent(" ",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
            MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        table.addRowHeader(header3)

        table.addCells(
            arrayListOf(
                MContent("حق بیمه (ريال)",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),

                MContent(hagh_800,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_1066,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),

            )
        )
        table.add()
    }

    /**
     * Produces the same label/value layout as sales_khodro_info, but as a separate copy, so a
     * wording or style change must be made in both.
     */
    private fun sales_ghesty_khodro_info(document: Document,
                                         khodroName: String, moredEstefadeh: String,
                                         model: String, nafarat: String,
                                         takhfifSales: String, takhfifRanandeh: String,
                                         mablaghTakfif: String, khesart: String,
                                         jarimehDirkard: String, moddat: String,
                                         khesaratJani: String, khesaratRanandeh: String) {
        val table = AddTable(context,document)
        table.initTable(2,13,2)

        table.addCells(
            arrayListOf(
                MContent("نام خودرو : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khodroName,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مورد استفاده : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(moredEstefadeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مدل : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(model,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تعداد نفرات : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(nafarat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تخفیف عدم خسارت :",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(takhfifSales,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تخفیف عدم خسارت راننده :",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(takhfifRanandeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تشدید تعدد خسارت : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khesart,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("جریمه دیرکرد : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(jarimehDirkard,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مدت بیمه نامه : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(moddat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("خسارت جانی : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khesaratJani,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("حوادث راننده : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khesaratRanandeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(" ",Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),2,BaseColor.WHITE)),
                MContent("حق بیمه با خسارت های مالی مختلف به شرح ذیل می باشد :",Font(myFontBold,14f,Font.BOLD,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),2,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Same three-table premium layout as sales_haghBimeh_table, except that the header text
     * depends on the integer preference "saal". When it equals 1399, fixed label strings are used.
     * Otherwise the headers come from positions of the Const damage-amount list, as in the cash
     * version.
     */
    private fun sales_ghesty_haghBimeh_table(document: Document, hagh_53: String, hagh_100: String, hagh_160: String,
                                             hagh_240: String, hagh_300: String, hagh_360: String, hagh_500: String, hagh_680: String,
                                             hagh_800: String, hagh_1066: String) {
        var table = AddTable(context,document)
        table.initTable(5,1,0)
        val header1 = arrayListOf(
            MContent("خسارت مالی",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
        )
        // The list is fetched even when the 1399 branch never reads it.
        val pari: ArrayList<Long> = Const().KhesarateMali().maliNumber()
        if (saal_pref != null) {
            // getInt returns 1400 when the key is missing, so without a stored value the else
            // branch runs and the Const list is used. In the 1399 branch this first header
            // receives five fixed labels; the else branch adds four list entries.
            if (saal_pref.getInt("saal",1400) == 1399) {
                header1.add(MContent("11 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent("22 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent("34 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent("44 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent("55 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            } else {
                header1.add(MContent((pari[0]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent((pari[1]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent((pari[2]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header1.add(MContent((pari[3]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            }
        }
        table.addRowHeader(header1)
        table.addCells(
            arrayListOf(
                MContent("حق بیمه (ريال)",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),

                MContent(hagh_53,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_100,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_160,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_240,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
            )
        )
        table.add()

        addEmptyLine(document,1)

        table = AddTable(context,document)
        table.initTable(5,1,0)
        val header2 = arrayListOf(
            MContent("خسارت مالی",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
        )
        if (saal_pref != null) {
            // With 1399 the second header gets four fixed labels; otherwise it gets list positions
            // 4 to 7.
            if (saal_pref.getInt("saal",1400) == 1399) {
                header2.add(MContent("90 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header2.add(MContent("140 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header2.add(MContent("180 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header2.add(MContent("220 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            } else {
                header2.add(MContent((pari[4]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header2.add(MContent((pari[5]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header2.add(MContent((pari[6]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header2.add(MContent((pari[7]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            }
        }
        // Added regardless of the preference, so the second header always ends with this blank
        // cell.
        header2.add(MContent(" ",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        table.addRowHeader(header2)
        table.addCells(
            arrayListOf(
                MContent("حق بیمه (ريال)",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),

                MContent(hagh_300,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_360,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_500,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_680,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
            )
        )
        table.add()

        addEmptyLine(document,1)

        table = AddTable(context,document)
        table.initTable(3,1,0)

        val header3 = arrayListOf(
            MContent("خسارت مالی",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
        )
        if (saal_pref != null) {
            // In the 1399 branch this header receives the same four fixed labels as the second
            // header and reads nothing from the list. The else branch adds positions 8 and 9.
            if (saal_pref.getInt("saal",1400) == 1399) {
                header3.add(MContent("90 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header3.add(MContent("140 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header3.add(MContent("180 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header3.add(MContent("220 میلیون تومان",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            } else {
                header3.add(MContent((pari[8]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
                header3.add(MContent((pari[9]).toString().plus(" میلیون تومان"),Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
            }
        }
        header3.add(MContent(" ",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)))
        table.addRowHeader(header3)

        table.addCells(
            arrayListOf(
                MContent("حق بیمه (ريال)",Font(myFontBold,12f,Font.BOLD,BaseColor.WHITE),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),

                MContent(hagh_800,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(hagh_1066,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),

                )
        )
        table.add()
    }

    /**
     * Prints a heading that names the damage amount, then a three-column row of prepayment,
     * instalment count and per-instalment amount. All three values are passed in already
     * formatted.
     */
    private fun sales_ghesty_ghest(document: Document, pishPardakht: String, tedadGhest: String,
                                   mablaghGhest: String, khesaratMali: String) {
        var table: AddTable
        // rial amount to million toman
        val pari: Long = khesaratMali.replace(",","").toLong()/10000000
        table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("نحوه پرداخت اقساطی برای خسارت مالی ${pari.toString()} میلیون تومان",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(3,1,0)
        // The three red column headings are in the same order as the values in the row below:
        // prepayment, count, per-instalment amount.
        table.addRowHeader(
            arrayListOf(
                MContent("مبلغ پیش پرداخت",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("تعداد اقساط",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("مبلغ هر قسط",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
            )
        )

        table.addCells(
            arrayListOf(
                MContent(pishPardakht,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(tedadGhest,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(mablaghGhest,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),

                )
        )
        table.add()
    }

    /**
     * Five label/value pairs for the body quote (vehicle name, price, usage, model and policy
     * term), in the same red-label, black-value style as the third-party vehicle block.
     */
    private fun badaneh_khodro_info_table(document: Document, khodroName: String, gheymat: String, moredEstefadeh: String, model: String,
                                          moddat: String) {
        val table = AddTable(context,document)
        table.initTable(2,5,0)

        table.addCells(
            arrayListOf(
                MContent("نام خودرو : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(khodroName,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("قیمت خودرو : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(gheymat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مورد استفاده : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(moredEstefadeh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مدل : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(model,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مدت بیمه نامه : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(moddat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Prints a blue section heading, then a header row of eight discount names and a row of the
     * eight matching values in the same order. A value that is exactly "%0" is drawn on white. Any
     * other value, for example "%10" or an empty string, is drawn on yellow.
     */
    private fun badaneh_takhfifha_table(document: Document, takhfifBadaneh: String, takhfifSefr: String, takhfifIsar: String,
                                        takhfifKeyfiat: String, takhfifSavari: String, takhfifBarkesh: String, takhfifBimehiran: String, takhfifBahar: String) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("تخفیف ها",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        // initTable gets 8 here, matching the eight headings and eight values.
        table.initTable(8,1,0)
        table.addRowHeader(
            arrayListOf(
                MContent("عدم خسارت",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("صفر کیلومتر",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("هیئت علمی یا ایثارگران",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("خودرو با کیفیت",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("ویژه سواری ها",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("ویژه بارکش یا اتوکار",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("حمایت از تولید",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("بیمه عمر",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),)
        )
        val list1 = ArrayList<MContent>()
        // The value array must stay in the same order as the headings above. forEachIndexed
        // ignores the index, and only each value is used.
        arrayOf(takhfifBadaneh, takhfifSefr, takhfifIsar, takhfifKeyfiat, takhfifSavari, takhfifBarkesh, takhfifBimehiran, takhfifBahar).forEachIndexed { _, i ->
            list1.add(
                if (i != "%0")
                    MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                        MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.YELLOW))
                else MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.WHITE))
            )
        }
        table.addCells(
            arrayListOf(*list1.toTypedArray())
        )
        table.add()

    }

    /**
     * Prints the fixed main coverages of full body cover (theft, fire and collision) in one row,
     * using no values from the input.
     */
    private fun badaneh_pooshesh_asli_table(document: Document) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("پوشش های اصلی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(3,1,0)
        table.addCells(
            arrayListOf(
                MContent("سرقت کلی",Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent("آتش سوزی",Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent("تصادف",Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Prints ten supplementary coverage headings with their matching values below, in the same
     * order. Every value other than the exact text "ندارد" is highlighted yellow, so any amount or
     * label, and also an empty string, is treated as present.
     */
    private fun badaneh_pooshesh_ezafi_table(document: Document, pooshehShisheh: String, pooshehBalaya: String, pooshehRang: String, pooshehSerghat: String,
                                             pooshehMikh: String, pooshehTamirgah: String, pooshehArzesh: String, pooshehKharej: String, pooshesh_na_motearef: String, pooshesh_non_franshiz: String) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("پوشش های تکمیلی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(10,1,0)
        table.addRowHeader(
            arrayListOf(
                MContent("شکست شیشه",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("بلایای طبیعی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("رنگ و اسید",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("سرقت قطعات",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("کشیدن خط و خش",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("غرامت تعمیرگاه",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("افزایش ارزش وسیله نقلیه",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("خارج از کشور",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("جبران خسارت خودرو نامتعارف",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("حذف فرانشیز",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),)
        )

        val list1 = ArrayList<MContent>()
        arrayOf(pooshehShisheh, pooshehBalaya, pooshehRang, pooshehSerghat, pooshehMikh, pooshehTamirgah, pooshehArzesh, pooshehKharej,pooshesh_na_motearef,pooshesh_non_franshiz).forEachIndexed { _, i ->
            list1.add(
                if (i != "ندارد")
                    MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                        MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.YELLOW))
                else MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.WHITE))
            )
        }
        table.addCells(
            arrayListOf(*list1.toTypedArray())
        )
        table.add()
    }

    /**
     * Prints four limited-coverage items. The highlight rule is the reverse of the supplementary
     * table: only the exact text "دارد" gets yellow, and every other value, including a blank,
     * stays white.
     */
    private fun badaneh_pooshesh_mahdood_table(document: Document, poosheshHadeseKoliVaJozei: String, poosheshHadeseKoli: String,
                                               poosheshAtashsooziKoliVaJozei: String, poosheshSerghatKoli: String) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("پوشش های محدود",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(4,1,0)
        table.addRowHeader(
            arrayListOf(
                MContent("حادثه کلی و جزئی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("حادثه کلی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("آتش سوزی کلی و جزئی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("سرقت کلی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
            )
        )
        val list1 = ArrayList<MContent>()
        arrayOf(poosheshHadeseKoliVaJozei, poosheshHadeseKoli, poosheshAtashsooziKoliVaJozei, poosheshSerghatKoli).forEachIndexed { _, i ->
            list1.add(
                if (i == "دارد")
                    MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                        MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.YELLOW))
                else MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.WHITE))
            )
        }
        table.addCells(
            arrayListOf(*list1.toTypedArray())
        )
        table.add()
    }

    /**
     * Two-column premium block in which both the headings and the values are added through
     * addCells, with no addRowHeader call. The headings are the final premium label and the naghdi
     * text from Const, and the values follow in the same order.
     */
    private fun badaneh_haghBimeh_table(document: Document, hagheBimehGhesty: String, hagheBimehNaghdi: String) {
        var table = AddTable(context,document)
        table.initTable(2,1,0)
        table.addCells(
            arrayListOf(
                MContent("حق بیمه نهایی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
                MContent(Const().Text(context).NAGHDI_TEXT_PDF,Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
            )
        )
        table.addCells(
            arrayListOf(
                MContent(hagheBimehGhesty,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,9f),0,BaseColor.WHITE)),
                MContent(hagheBimehNaghdi,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,9f),0,BaseColor.WHITE)),

                )
        )
        table.add()
    }

    /**
     * Prints an instalment heading with no damage amount, then prepayment, count and
     * per-instalment amount exactly as received.
     */
    private fun badaneh_ghesty_ghest_table(document: Document, pishPardakht: String, tedadGhest: String, mablaghGhest: String) {
        var table: AddTable
        table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("نحوه پرداخت اقساطی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(3,1,0)
        table.addRowHeader(
            arrayListOf(
                MContent("مبلغ پیش پرداخت",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("تعداد اقساط",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
                MContent("مبلغ هر قسط",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.RED)),
            )
        )

        table.addCells(
            arrayListOf(
                MContent(pishPardakht,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(tedadGhest,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent(mablaghGhest,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),

                )
        )
        table.add()
    }

    /**
     * Four label/value pairs of capital totals: buildings, installations, furniture and contents,
     * and contents covered for theft. Each is printed as given.
     */
    private fun atashsoozi_info_table(document: Document,
                                      sumOfSarmayeh_Sakhteman: String, sumOfSarmayeh_Tasisat: String,
                                      sumOfSarmayeh_Asasieh: String, sumOfSarmayeh_Asasieh_Serghat: String) {
        val table = AddTable(context,document)
        table.initTable(2,4,0)

        table.addCells(
            arrayListOf(
                MContent("مجموع سرمایه ساختمان ها : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(sumOfSarmayeh_Sakhteman,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مجموع سرمایه تاسیسات : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(sumOfSarmayeh_Tasisat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مجموع سرمایه اثاثیه و محتویات : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(sumOfSarmayeh_Asasieh,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("مجموع اثاثیه تحت پوشش سرقت : ",Font(myFontBold,14f,Font.BOLD,BaseColor.RED),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent(sumOfSarmayeh_Asasieh_Serghat,Font(myFont,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Prints the fixed main fire coverages (fire, explosion and lightning), using no input values.
     */
    private fun atashsoozi_pooshesh_asli_table(document: Document) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("پوشش های اصلی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(3,1,0)
        table.addCells(
            arrayListOf(
                MContent("آتش سوزی",Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent("انفجار",Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
                MContent("صاعقه",Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Prints extra coverage items as title/price pairs taken from two parallel lists, where index
     * i of the price list belongs to index i of the title list. The price list must be at least as
     * long as the title list, or indexing throws IndexOutOfBoundsException. initTable's second and
     * third arguments grow with the title count: three items give initTable(6, 3, 12).
     */
    private fun atashsoozi_others_table(document: Document, sumOfSarmayeh_array_title: ArrayList<String>, sumOfSarmayeh_array_price: ArrayList<String>) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("پوشش های دیگر",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        table.initTable(6,sumOfSarmayeh_array_title.size,4 * sumOfSarmayeh_array_title.size)
        val list1 = ArrayList<MContent>()
        // The header cells get 4 and 2 as the fifth MCellAttr argument, and each title and price
        // cell below repeats that 4/2 split.
        list1.add(MContent("نوع پوشش",Font(myFontBold,14f,Font.NORMAL,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),4,BaseColor.RED)))
        list1.add(MContent("میزان سرمایه",Font(myFontBold,14f,Font.NORMAL,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),2,BaseColor.RED)))
        // Shows the number of extra items as a long toast every time this table is built.
        Toast.makeText(context, sumOfSarmayeh_array_title.size.toString(), Toast.LENGTH_LONG).show()

        // The indices of the title list drive the loop, and each price is read at the same index.
        sumOfSarmayeh_array_title.indices.forEach {
            list1.add(MContent(sumOfSarmayeh_array_title[it],Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),4,BaseColor.WHITE)))
            list1.add(MContent(sumOfSarmayeh_array_price[it],Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),2,BaseColor.WHITE)))
        }
        table.addCells(arrayListOf(*list1.toTypedArray()))
        table.add()
    }

    /**
     * Prints sixteen supplementary fire coverages as title/value pairs. A value other than the
     * exact text "ندارد" is drawn in white on red; "ندارد" is drawn in black on white.
     */
    private fun atashsoozi_pooshesh_ezafi_table(document: Document, zelzeleh: String, seil: String, toofan: String,
                                                terekidegi: String, zayeat_barf: String, jesme_khareji: String,
                                                soghoot_airplan_in5Km: String, soghoot_airplan_out5Km: String,
                                                soghoot_bahman: String, ranesh_zamin: String, soghoot_ghatat_khodro: String,
                                                ashoob_balva: String, sangini_barf: String, khesarat_sakhteman: String,
                                                serghat: String, navasanat_bargh: String) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("پوشش های تکمیلی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),3,BaseColor.BLUE)),
            )
        )
        table.add()

        table = AddTable(context,document)
        // The third argument uses the same count-times-four form as atashsoozi_others_table, here
        // 16 * 4 = 64.
        table.initTable(6,16,16 * 4)
        // titles has sixteen entries, and the value array below has sixteen as well; they are
        // paired by position.
        val titles = arrayOf(
            "زلزله و آتشفشان",
            "سيل و طغيان آب درياها و رودخانه ها",
            "طوفان وگردباد و تندباد",
            "تركيدگي لوله آب",
            "ضايعات ناشي از آب باران و ذوب برف",
            "سقوط هواپیما، هلیکوپتر و یا قطعات آنها در مناطق نزدیک فرودگاه(شعاع 5 کیلومتری)",
            "سقوط هواپیما، هلیکوپتر و یا قطعات آنها در مناطق نزدیک فرودگاه(خارج شعاع 5 کیلومتری)",
            "برخورد جسم خارجي به استثناي شكست شيشه",
            "سقوط بهمن",
            "رانش ، ريزش وفروكش",
            "سقوط قطعات منفصله ازخودرو",
            "آشوب و بلوا ، اعتصاب ، قيام ، اغتشاش داخلي و اقدامات احتياطي مقامهاي نظامي و انتظامي ",
            "سرقت",
            "خسارات ناشي از سنگيني برف",
            "خسارت وارده به ساختمان و تاسيسات و محتويات آن و همچنين خسارت مربوط به ريزش ديواره چاه",
            "نوسانات برق",
        )

        // each title cell is followed by its value cell
        val list1 = ArrayList<MContent>()
        // The values are listed in the titles' order, which differs from the parameter order.
        // jesme_khareji sits at position 7, after the two aircraft items, and serghat at 12,
        // before sangini_barf, matching the theft and snow-load titles. Reordering either array
        // without the other prints values under the wrong titles, and a value array longer than
        // titles throws at titles[index].
        arrayOf(zelzeleh, seil , toofan , terekidegi , zayeat_barf , soghoot_airplan_in5Km , soghoot_airplan_out5Km, jesme_khareji , soghoot_bahman , ranesh_zamin , soghoot_ghatat_khodro , ashoob_balva,serghat ,sangini_barf , khesarat_sakhteman, navasanat_bargh).forEachIndexed { index, i ->
            list1.add(MContent(titles[index],Font(myFont,14f,Font.NORMAL,BaseColor.BLUE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),5,BaseColor.YELLOW)))
            list1.add(
                if (i != "ندارد")
                    MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.WHITE),
                        MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.RED))
                else MContent(i, Font(myFontBold, 14f, Font.NORMAL, BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER, 1f, BaseColor.BLACK, MPadding(5f, 5f, 5f, 10f), 0, BaseColor.WHITE))
            )
        }
        table.addCells(arrayListOf(*list1.toTypedArray()))
        table.add()
    }

    /**
     * Uses two addCells calls on one AddTable: first the heading cell, then the cash premium
     * value.
     */
    private fun atashsoozi_haghBimeh_table(document: Document, hagheBimehNaghdi: String) {
        var table = AddTable(context,document)
        table.initTable(1,1,0)
        table.addCells(
            arrayListOf(
                MContent("حق بیمه نهایی",Font(myFontBold,14f,Font.BOLD,BaseColor.WHITE),MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,10f),0,BaseColor.BLUE)),
            )
        )
        table.addCells(
            arrayListOf(
                MContent(hagheBimehNaghdi,Font(myFontBold,14f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_CENTER,1f, BaseColor.BLACK,MPadding(5f,5f,5f,9f),0,BaseColor.WHITE)),
                )
        )
        table.add()
    }

    /**
     * Stamps an asset image onto page one of an existing PDF and saves the result. The image is
     * decoded into a Bitmap and re-encoded as PNG bytes for iText's Image. Any exception, such as
     * a missing asset, is caught here and not reported, so the caller goes on to its toast and
     * share.
     */
    private fun addLogo(readFilePath: String, writeFilePath: String, imageFileName: String, isLeft: Boolean, x: Float,y: Float, width: Float, heightValue: Float) {
        var outputStream: FileOutputStream? = null
        try {
            // Creating object for the PDF Reader
            val pdfReader = FileInputStream(readFilePath).use { PdfReader(it) }
            outputStream = FileOutputStream(File(writeFilePath))
            val pdfStamper = PdfStamper(pdfReader, outputStream)
            // Creating an image object for the input image
            val inputStream = context.assets.open(imageFileName)

            // decodeStream returns null for data it cannot decode; compress then throws
            // NullPointerException, which the catch below absorbs.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val image = Image.getInstance(stream.toByteArray())
            val h = PageSize.A4.height
            val w = PageSize.A4.width
            // Position for the image (left or right top corner)
            if (isLeft) image.setAbsolutePosition(x + 10f, y + h - 10f - heightValue) else image.setAbsolutePosition(x + w - 10f - width, y + h - heightValue)
            // Scale the image to the given size
            image.scaleAbsolute(width, heightValue)
            // getOverContent draws above the existing page content, so the image covers whatever
            // lies beneath it. Only page 1 is stamped, and closing the stamper writes the new PDF
            // to outputStream.
            pdfStamper.getOverContent(1).addImage(image)
            pdfStamper.close()
        } catch (e: Exception) {
        } finally {
            try { outputStream?.close() } catch (e: IOException) { }
        }
    }

    /**
     * Footer block with agent name, code, phone and mobile, then website and address, each cell
     * holding one label-plus-value string. Two trailing blank cells close the table. The website,
     * address and blank cells get 2 or 3 as the fifth MCellAttr argument, where the first four
     * cells get 0.
     */
    private fun agentInfoTable(document: Document, agentName: String, agentCode: String, agentPhone: String, agentMobile: String,
                               agentWebSite: String, agentAddress: String) {
        val table = AddTable(context,document)
        table.initTable(3,3,0 + 3)
        table.addCells(
            arrayListOf(
                MContent("نام نمایندگی : $agentName",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("کد نمایندگی : $agentCode",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("تلفن: $agentPhone",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("موبایل: $agentMobile",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),0,BaseColor.WHITE)),
                MContent("وبسایت: $agentWebSite",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),2,BaseColor.WHITE)),
                MContent("آدرس : $agentAddress",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),3,BaseColor.WHITE)),
                MContent(" ",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),3,BaseColor.WHITE)),
                MContent(" ",Font(myFontBold,12f,Font.NORMAL,BaseColor.BLACK),
                    MCellAttr(Element.ALIGN_LEFT,0f, BaseColor.BLACK,MPadding(5f,5f,5f,5f),3,BaseColor.WHITE)),
            )
        )
        table.add()
    }

    /**
     * Adds numberOfRow single-space cells to a one-column table to make vertical spacing; with
     * numberOfRow 0 no cells are added. A DocumentException is swallowed, so a spacing failure
     * never stops the surrounding PDF.
     */
    private fun addEmptyLine(document: Document, numberOfRow: Int) {
        try {
            val table = AddTable(context,document)
            table.initTable(1,numberOfRow,0)
            table.addCells(
                (arrayListOf<MContent>().also { arrayList ->
                    for (i in 0 until numberOfRow) {
                        arrayList.add(
                            MContent(" ",Font(myFontBold,16f,Font.BOLD,BaseColor.BLUE),
                                MCellAttr(Element.ALIGN_CENTER,0f, BaseColor.BLACK,MPadding(5f,5f,0f,5f),0,BaseColor.WHITE))
                        )
                    }
                }))
            table.add()
        } catch (e: DocumentException) {
        }
    }

    /**
     * Copies the finished PDF into PDF_Files under the app's external cache and offers that copy
     * through an ACTION_SEND chooser with MIME type application/pdf. The source path follows the
     * same API-level rule as makeDir. An earlier copy of the same name is overwritten, and
     * tempFile is left pointing at the copy for ClearTempFile. If the folder or the file cannot be
     * created, the method returns without sharing and without a message.
     */
    private fun share(fileName: String) {
        val filePath: String = if (Build.VERSION.SDK_INT < 29) "$base_Directory/$fileName" else "$base_Directory_api29/$fileName"
        // create an intent to start sharing
        val share = Intent(Intent.ACTION_SEND)
        share.type = "application/pdf"
        // Create file object to share
        val myNewFile = File(filePath)
        try {
            // externalCacheDir is null when external storage is unavailable. The !! then throws
            // NullPointerException, which this catch does not handle, so it reaches the calling
            // *_PDF method's catch and is shown there.
            tempFile = File(context.externalCacheDir!!.toString() + "/PDF_Files")
            if (tempFile!!.isDirectory || tempFile!!.mkdirs()) {
                tempFile = File(tempFile!!.path + "/" + fileName)
                // createNewFile runs only when the file is missing. An existing copy is opened and
                // overwritten by the FileOutputStream below.
                if (tempFile!!.exists() || tempFile!!.createNewFile()) {
                    val input = FileInputStream(myNewFile)
                    val output = FileOutputStream(tempFile!!)
                    // Copies in 1 KB chunks, and read returns -1 at end of file, which ends the
                    // loop. For example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
                    val buffer = ByteArray(1024)
                    var size = input.read(buffer)
                    while (size > 0) {
                        output.write(buffer, 0, size)
                        size = input.read(buffer)
                    }
                    input.close()
                    output.close()
                    intialTempFile = true
                } else return
            } else return

            // println writes to standard output, which Android routes to the system log.
            println("File copied.")
            // Below API 24 a file: Uri is used directly. From 24 on, the Uri comes from
            // FileProvider with authority package name plus ".provider". That authority must match
            // a provider declared in the manifest whose paths cover this cache folder, otherwise
            // getUriForFile throws IllegalArgumentException, which reaches the caller's catch.
            var uri = Uri.fromFile(tempFile)
            if (Build.VERSION.SDK_INT >= 24)
                uri = FileProvider.getUriForFile(context, context.packageName.toString() + ".provider", tempFile!!)

            share.putExtra(Intent.EXTRA_STREAM, uri)
            // createChooser wraps the send intent, so the user picks the receiving app on every
            // share. The context must be able to start an activity.
            context.startActivity(Intent.createChooser(share,"اشتراک گذاری با"))
        } catch (e: IOException) {
            e.printStackTrace()
            CustomToastHelper(context).initToast(R.drawable.baseline_info_24,e.message.toString(),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Deletes the cache copy made by the last share, if there is one. It leaves the original in
     * the storage root untouched, and tempFile keeps its value afterwards, so a second call finds
     * nothing to delete.
     */
    fun ClearTempFile() {
        // delete temporary file
        if (tempFile != null && tempFile!!.exists()) tempFile!!.delete()
    }
}
