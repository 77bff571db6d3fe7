// Stand-in for the HamrahPay billing library's LastPurchase (ir.devage.hamrahpay), not the library itself: no registry
// serves it. The getters the app calls on a purchase record; the stand-in HamrahPay never reports one (nothing is paid).
package ir.devage.hamrahpay;

public class LastPurchase {
    private String date;
    private String unixTimestamp;
    private String currentDate;
    private String daysAgo;
    private String payCode;

    public String getDate() { return date; }
    public String getUnixTimestamp() { return unixTimestamp; }
    public String getCurrentDate() { return currentDate; }
    public String getDaysAgo() { return daysAgo; }
    public String getPayCode() { return payCode; }
}
