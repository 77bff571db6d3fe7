/*
 * Groups the app's fixed strings and numbers by topic into inner classes, each created through a
 * Const instance; most are plain final fields set at construction. A few classes compute values
 * when built: App reads the external storage paths, CertificateDir reads the cache directory, and
 * TakhfifClass and Text read the cash-discount preference. A new instance therefore reflects the
 * current state, while an existing one keeps what it read. Parallel lists must stay aligned:
 * DatabsesName's index fields with dbNameLists, and KhesarateMali's MaliArray with maliNumber().
 */
package ir.calritia.bimehyaar.MainClasses;

import android.content.Context;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App-wide constants, read from Kotlin as Const().X().MEMBER. The nested classes are inner
 * (non-static) classes with public fields; where callers also use the getter spelling
 * (getX() or the Kotlin property x) the getter is declared too.
 */
public class Const {

    /**
     * These are instance fields, so the storage paths below are read again each time an App is
     * constructed.
     */
    public class App {
        public final String APP_NAME = "Bimehyaar";
        public final String APP_NAME_FA = "بیمه یار";
        public final String DOWNLOAD_LINK = "http://agency.example/download/";
        public final String TELEGRAM_CHANNEL_LINK = "https://t.me/ExampleAgent";
        // Loaded by iText as class-loader resources.
        public final String PDF_FONT_PATH = "assets/fonts/iransans_regular.ttf";
        public final String PDF_FONT_BOLD_PATH = "assets/fonts/iransans_bold.ttf";
        /**
         * A path under the shared external storage root; BASE_DIRECTORY_api29 sits under the
         * public Documents directory instead.
         */
        public final String BASE_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/Bimehyaar";
        public final String BASE_DIRECTORY_api29 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/Bimehyaar";
        /**
         * The PDF names carry their .pdf extension; the IMAG names carry none.
         */
        public final String SALES_FILENAME_PDF = "Salesyar_Gheymat.pdf";
        public final String SALES_FILENAME_IMAG = "Salesyar_Gheymat";
        public final String BADANEH_FILENAME_PDF = "Badanehyar_Gheymat.pdf";
        public final String BADANEH_FILENAME_IMAG = "Badanehyar_Gheymat";
        public final String ATASHSOOZI_FILENAME_PDF = "Atashsoozi_Gheymat.pdf";
    }

    /**
     * Needs a Context, so the path is the calling app's own cache directory at construction time.
     */
    public class CertificateDir {
        public final String FILE_NAME = "bimehyaar_cert.crt";
        public final String CHACHE_DIRECTORY;
        public final String CERT_DOWNLOAD_URL = "http://agency.example/cert/bimehyaar_cert.crt";

        public CertificateDir(Context context) {
            CHACHE_DIRECTORY = context.getCacheDir().getPath();
        }
    }

    /**
     * Each _index field is a position in dbNameLists; for example,
     * dbName(BADANEH_DATABASE_NAME_index) gives "badaneh.db".
     */
    public class DatabsesName {
        public final int BIMEHYAAR_DATABASE_NAME_index = 0;
        public final int SALES_DATABASE_NAME_index = 1;
        public final int BADANEH_DATABASE_NAME_index = 2;
        public final int ATASHSOOZI_DATABASE_NAME_index = 3;
        /**
         * Arrays.asList gives a fixed-size list: set works, but add and remove throw
         * UnsupportedOperationException.
         */
        public final List<String> dbNameLists = Arrays.asList("bimehyaar.db", "sales.db", "badaneh.db", "atashsoozi.db");

        /**
         * An index outside 0..3 throws IndexOutOfBoundsException.
         */
        public String dbName(int index) {
            return dbNameLists.get(index);
        }
    }

    /**
     * Each value is the field's own name as a string; the getters give Kotlin property-style
     * access.
     */
    public class EncryptionKeys {
        public final String MAC_ENCRYPYT = "MAC_ENCRYPYT";
        public final String IMEI_ENCRYPYT = "IMEI_ENCRYPYT";
        public final String PHONE = "PHONE";

        public String getMAC_ENCRYPYT() { return MAC_ENCRYPYT; }
        public String getIMEI_ENCRYPYT() { return IMEI_ENCRYPYT; }
        public String getPHONE() { return PHONE; }
    }

    /**
     * Two numbered families of string keys, gheymat1-5 and nerkh_payeh1-5, with matching numbers.
     */
    public class Geymat_Keys {
        public final String GEYMAT_1 = "gheymat1";
        public final String GEYMAT_2 = "gheymat2";
        public final String GEYMAT_3 = "gheymat3";
        public final String GEYMAT_4 = "gheymat4";
        public final String GEYMAT_5 = "gheymat5";
        public final String NERKH_PAYEH_1 = "nerkh_payeh1";
        public final String NERKH_PAYEH_2 = "nerkh_payeh2";
        public final String NERKH_PAYEH_3 = "nerkh_payeh3";
        public final String NERKH_PAYEH_4 = "nerkh_payeh4";
        public final String NERKH_PAYEH_5 = "nerkh_payeh5";
    }

    public class GhanoonView {
        public final String SALES = "ghanoon_sales";
        public final String BADANEH = "ghanoon_badaneh";
    }

    /** Property-damage cover labels (rials), as in Pooshesha_tbl rows with pooshesh='Mali'. */
    public class KhesarateMali {
        public final String K_53 = "530,000,000";
        public final String K_100 = "1,000,000,000";
        public final String K_160 = "1,600,000,000";
        public final String K_240 = "2,400,000,000";
        public final String K_300 = "3,000,000,000";
        public final String K_360 = "3,600,000,000";
        public final String K_400 = "4,000,000,000";
        public final String K_500 = "5,000,000,000";
        public final String K_680 = "6,800,000,000";
        public final String K_800 = "8,000,000,000";
        public final String K_1066 = "10,660,000,000";
        /**
         * Lists the labels above in ascending order, the same order maliNumber() uses, so index i
         * in one matches index i in the other.
         */
        public final String[] MaliArray = {K_53, K_100, K_160, K_240, K_300, K_360, K_400, K_500, K_680, K_800, K_1066};

        /** The same covers in millions of tomans, in MaliArray order. */
        public ArrayList<Long> maliNumber() {
            // Each value is the rial label divided by 10,000,000. For example, "3,000,000,000"
            // rials is 300 million tomans, so index 4 holds K_300 in MaliArray and 300 here. A new
            // list is built on every call, so a caller may change its copy freely.
            return new ArrayList<>(Arrays.asList(53L, 100L, 160L, 240L, 300L, 360L, 400L, 500L, 680L, 800L, 1066L));
        }
    }

    /**
     * The codes 101-105 are distinct, so onRequestPermissionsResult can tell which request is
     * being answered.
     */
    public class Permission_RequestCode {
        public final int PERMISSIONS_REQUESTCODE_PHONE = 101;
        public final int PERMISSIONS_REQUESTCODE_READ_EXTERNAL_STORAGE = 102;
        public final int PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE = 103;
        public final int PERMISSIONS_REQUESTCODE_MANAGE_EXTERNAL_STORAGE = 104;
        public final int PERMISSIONS_REQUESTCODE_SEND_SMS = 105;
    }

    /**
     * Each value is its field's own name as a string; only AGENT_NAME and EMAIL_EDT have getters.
     */
    public class PrefereceKeys {
        public final String AGENT_NAME = "AGENT_NAME";
        public final String AGENT_CODE = "AGENT_CODE";
        public final String AGENT_PHONE = "AGENT_PHONE";
        public final String AGENT_MOBILE = "AGENT_MOBILE";
        public final String AGENT_ADDRESS = "AGENT_ADDRESS";
        public final String AGENT_INFO = "AGENT_INFO";
        public final String EMAIL = "EMAIL";
        public final String EMAIL_EDT = "EMAIL_EDT";
        public final String WEB_SITE = "WEB_SITE";
        public final String WEB_SITE_EDT = "WEB_SITE_EDT";
        public final String TAKHFIF_NAGHDI = "TAKHFIF_NAGHDI";
        /**
         * Read by TakhfifClass and Text below as a percent string, with "10" as the default.
         */
        public final String TAKHFIF_NAGHDI_EDT = "TAKHFIF_NAGHDI_EDT";
        public final String PAY_LINK = "PAY_LINK";
        public final String PAY_LINK_EDT = "PAY_LINK_EDT";
        public final String DARK_MODE = "DARK_MODE";
        public final String ALWAYS_ON_DISPLAY = "ALWAYS_ON_DISPLAY";
        public final String SEND_APP_LINK = "SEND_APP_LINK";
        public final String FIRSTRUN_REGISTER_ACTIVITY = "FIRSTRUN_REGISTER_ACTIVITY";
        public final String VERSION_NAME = "VERSION_NAME";
        public final String PAY_CODE = "PAY_CODE";

        public String getAGENT_NAME() { return AGENT_NAME; }
        public String getEMAIL_EDT() { return EMAIL_EDT; }
    }

    /** Subscription kinds (Kala) as stored with a purchase. */
    public class Products_PeriodOfTime {
        /**
         * The stored values are short tags, not the product ids in Products_SKU.
         */
        public final String P_2_DAY = "2Rooz";
        public final String P_5_DAY = "5Rooz";
        public final String P_1_MONTH = "1Maah";
        public final String P_3_MONTH = "3Maah";
        public final String P_6_MONTH = "6Maah";
        public final String P_1_YEAR = "1Year";
        public final String NOT_PURCHASED = "NOT_PURCHASED";

        public String getP_2_DAY() { return P_2_DAY; }
        public String getP_5_DAY() { return P_5_DAY; }
        public String getP_1_MONTH() { return P_1_MONTH; }
        public String getP_3_MONTH() { return P_3_MONTH; }
        public String getP_6_MONTH() { return P_6_MONTH; }
        public String getP_1_YEAR() { return P_1_YEAR; }
        public String getNOT_PURCHASED() { return NOT_PURCHASED; }
    }

    /**
     * Store product ids for the paid periods. P_5_DAY here is "bimehyaar_5_day", while
     * Products_PeriodOfTime.P_5_DAY is "5Rooz", so the two classes cannot be swapped.
     */
    public class Products_SKU {
        public final String P_5_DAY = "bimehyaar_5_day";
        public final String P_1_MONTH = "bimehyaar_1_month";
        public final String P_3_MONTH = "bimehyaar_3_month";
        public final String P_6_MONTH = "bimehyaar_6_month";
        public final String P_1_YEAR = "bimehyaar_1_year";

        public String getP_5_DAY() { return P_5_DAY; }
        public String getP_1_MONTH() { return P_1_MONTH; }
        public String getP_3_MONTH() { return P_3_MONTH; }
        public String getP_6_MONTH() { return P_6_MONTH; }
        public String getP_1_YEAR() { return P_1_YEAR; }
    }

    public class SecretKeys {
        public final String SECRET_KEY = "hOLibjuhNARtxnYzkVZRDltFVAAs3MLQ";
        public final String SALT = "/nYsYuzq32E8nykK0PnWeA==";
        public final String IV = "+YnCk+CK2Tf6n2KAtDoUAg==";
    }

    /** JobScheduler job ids. */
    public class Service {
        /**
         * The ids 1001-1003 are distinct; JobScheduler replaces a pending job that has the same
         * id, so each service keeps its own.
         */
        public final int UPDATE_SERVICE_ID = 1001;
        public final int ALARM_SERVICE_ID = 1002;
        public final int CHECK_ESHTERAK_SERVICE_ID = 1003;
    }

    /** Intent extra key (START) and its values: which card opened the subscription status screen. */
    public class Start_Activities {
        public final String START = "START";
        public final String SALES = "SALES";
        public final String BADANEH = "BADANEH";
    }

    public class StaticNum {
        /** Tax and levy on the premium: 9%. */
        public final double MALIAT = 0.09;
    }

    public class StatusOfActivation {
        /**
         * Persian display labels for the active and not-active states.
         */
        public final String ACTIVE = "فعال";
        public final String not_ACTIVE = "غیر فعال";
    }

    /** Cash-payment discount, the TAKHFIF_NAGHDI_EDT percent preference (default 10) as a fraction. */
    public class TakhfifClass {
        /**
         * Fixed when the object is built; a later change to the preference needs a new
         * TakhfifClass.
         */
        public final double TAKHFIF_NAGHDI;

        public TakhfifClass(Context context) {
            // The stored percent string is divided by 100: "10" gives 0.1 and "12.5" gives 0.125.
            // Text that Double.parseDouble cannot read throws NumberFormatException.
            TAKHFIF_NAGHDI = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context).getString(new PrefereceKeys().TAKHFIF_NAGHDI_EDT, "10")) / 100;
        }
    }

    /** Preference keys of the occasional (monasebati) discount. */
    public class TakhfifMonasebatiKeys {
        public final String NAME_OF_TAKHFIF = "NAME_OF_TAKHFIF";
        public final String DARSAD_TAKHFIF = "DARSAD_TAKHFIF";
        public final String TAKHFIF_CHECKBOX = "TAKHFIF_CHECKBOX";
        public final String TAKHFIF_SHENASEH = "TAKHFIF_SHENASEH";
        public final String TAKHFIF_TYPE = "TAKHFIF_TYPE";
        public final String TAKHFIF_VALUE = "DARSAD_TAKHFIF";  // the reset clears the rate under the key it is stored under
        public final String TAKHFIF_DATE = "TAKHFIF_DATE";
    }

    public class Text {
        /**
         * Built from the same preference as TakhfifClass, but from the raw text, so a stored
         * "12.5" appears exactly as typed.
         */
        public final String NAGHDI_TEXT_PDF;

        public Text(Context context) {
            // With the default "10" the line reads "نقدی با 10 درصد تخفیف".
            NAGHDI_TEXT_PDF = "نقدی با " + PreferenceManager.getDefaultSharedPreferences(context).getString(new PrefereceKeys().TAKHFIF_NAGHDI_EDT, "10") + " درصد تخفیف";
        }
    }

    public class Update_Date {
        public final String DATE = "1402/06/15";

        public String getDATE() { return DATE; }
    }

    /** Faghedi_tbl rows. */
    public class faghedi {
        public final String SEFR = "صفر کیلومتر";
        public final String NON_SEFR = "غیر صفر کیلومتر";
        public final String MOZAYEDEH = "مزایده ای";
    }

    /** Kootahmoddat_tbl rows (short-term cover). */
    public class kootahmoddat {
        public final String KOOTAH_1 = "یک ماهه";
        public final String KOOTAH_2 = "دو ماهه";
        public final String KOOTAH_4 = "چهار ماهه";
        public final String KOOTAH_6 = "شش ماهه";
    }

    /** Pooshesha_tbl rows with pooshesh='Ranandeh'. */
    public class poosheshRanandeh {
        /**
         * Labels in the same comma-grouped rial format as KhesarateMali.
         */
        public final String RANANDEH_12 = "12,000,000,000";
        public final String RANANDEH_16 = "16,000,000,000";
    }

    /** Kinds of vehicle as in Vehicle_tbl/Using_tbl.kindOfVehicle. */
    public class sysName_EN {
        public final String SAVARI = "SAVARI";
        public final String MOTOR = "MOTOR";
        public final String VANET = "VANET";
        public final String AUTOCAR = "AUTOCAR";
        public final String AUTOBUS = "AUTOBUS";
        public final String KAMION = "KAMION";
    }

    /** Systems_tbl rows. */
    public class sysName_FA {
        /**
         * Listed in the same order as sysName_EN.
         */
        public final String SAVARI_FA = "سواری";
        public final String MOTOR_FA = "موتورسیکلت";
        public final String VANET_FA = "وانت";
        public final String AUTOCAR_FA = "اتوکار";
        public final String AUTOBUS_FA = "اتوبوس";
        public final String KAMION_FA = "کامیون";
    }

    /** Vehicle_tbl rows. */
    public class vehicleName_FA {
        public final String SA_SILANDR_3 = "سواری سه سیلندر";
        public final String SA_PRIDE = "سواری پراید";
        public final String SA_SILANDR_4 = "سواری چهار سیلندر";
        public final String SA_SILANDR_6 = "سواری شش سیلندر و بیشتر";
        public final String MO_SILANDR_1 = "موتورسیکلت تک سیلندر";
        public final String MO_SILANDR_2 = "موتورسیکلت دو سیلندر و بیشتر";
        public final String VA_1_TON = "وانت تا یک تن";
        public final String VA_3_TON = "وانت یک تا سه تن";
        public final String VA_5_TON = "وانت سه تا پنج تن";
        public final String VA_5_TON_4NAFAR = "وانت سه تا پنج تن چهار نفره";
        public final String VA_10_TON_6NAFAR = "وانت پنج تا ده تن شش نفره";
        public final String VA_1_TON_4NAFAR = "وانت تا یک تن چهار نفره";
        public final String ATC_DOWN_7 = "اتوکار کمتر از هفت نفر";
        public final String ATC_7_TO_15 = "اتوکار هفت تا پانزده نفر";
        public final String ATC_16_TO_26 = "اتوکار شانزده تا بیست و شش نفر";
        public final String ATC_UP_27 = "اتوکار بیست و هفت نفر و بیشتر";
        public final String KA_1_TON = "کامیون تا یک تن";
        public final String KA_3_TON = "کامیون یک تا سه تن";
        public final String KA_5_TON = "کامیون سه تا پنج تن";
        public final String KA_10_TON = "کامیون پنج تا ده تن";
        public final String KA_20_TON = "کامیون ده تا بیست تن";
        public final String KA_UP_20_TON = "کامیون بیش از بیست تن";
        public final String ATB_UP_27 = "اتوبوس بیست و هفت نفر و بیشتر";
    }
}
