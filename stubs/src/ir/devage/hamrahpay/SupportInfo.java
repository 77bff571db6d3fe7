// Stand-in for the HamrahPay billing library's SupportInfo (ir.devage.hamrahpay), not the library itself: no registry
// serves it. The app only names the type in its listener; the stand-in HamrahPay never sends one.
package ir.devage.hamrahpay;

public class SupportInfo {
}
