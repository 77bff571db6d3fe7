// Stand-in for the HamrahPay billing library's LastPurchase (ir.devage.hamrahpay), not the library itself: no registry
// serves it. One purchase record as the stand-in HamrahPay reports it: Jalali purchase date and today's Jalali date as
// "yyyy-MM-dd", purchase time as unix seconds, days since the purchase and the pay code, all as text.
package ir.devage.hamrahpay;

public class LastPurchase {
    private final String date;
    private final String unixTimestamp;
    private final String currentDate;
    private final String daysAgo;
    private final String payCode;

    public LastPurchase(String date, String unixTimestamp, String currentDate, String daysAgo, String payCode) {
        this.date = date;
        this.unixTimestamp = unixTimestamp;
        this.currentDate = currentDate;
        this.daysAgo = daysAgo;
        this.payCode = payCode;
    }

    public String getDate() { return date; }
    public String getUnixTimestamp() { return unixTimestamp; }
    public String getCurrentDate() { return currentDate; }
    public String getDaysAgo() { return daysAgo; }
    public String getPayCode() { return payCode; }
}
