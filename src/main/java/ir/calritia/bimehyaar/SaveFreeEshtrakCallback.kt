/*
 * Handles the server's reply to saving a free subscription. If the response is successful and its
 * status is success, it stores the record's fields locally through
 * activity.registerFreePurchaseInfo and shows a confirmation toast. Otherwise it closes the
 * activity's progress dialog and shows an error toast. That toast ends with 1 when the body is
 * missing or not success, with 2 for a non-2xx HTTP response, and a separate message is shown on
 * network failure.
 */
package ir.calritia.bimehyaar

import android.widget.Toast
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.Records.FreeEshtrakRecords
import ir.calritia.bimehyaar.Records.FreeEshtrakResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveFreeEshtrakCallback(private val activity : PaymentActivity, private val records : FreeEshtrakRecords)
    : Callback<FreeEshtrakResponse> {
    override fun onResponse(call: Call<FreeEshtrakResponse>, response: Response<FreeEshtrakResponse>) {
        var errorMsg = ""

        if (response.isSuccessful ) {
            val responseBody = response.body()
            if(responseBody != null && responseBody.status == "success"){
                //SaveLocalpurchaseInfo
                activity.registerFreePurchaseInfo(records.name!!, records.email!!, records.phone!!, records.kala!!, records.device_Id!!,
                    records.purchase_Date!!, records.purchase_Timestamp!!, records.expiration_Date!!,
                    records.expiration_Timestamp!!, records.transaction_Num!!, records.code_Takhfif!!)

                CustomToastHelper(activity).initToast(R.drawable.baseline_info_24, "اشتراک رایگان ثبت شد",
                    Toast.LENGTH_LONG)
            }
            else{
                activity.progDialog!!.dismiss()
                errorMsg = "1"
                CustomToastHelper(activity).initToast(R.drawable.baseline_info_24, "عدم ثبت اشتراک رایگان$errorMsg", Toast.LENGTH_LONG)
            }
        }
        else{
            activity.progDialog!!.dismiss()
            errorMsg = "2"
            CustomToastHelper(activity).initToast(R.drawable.baseline_info_24, "عدم ثبت اشتراک رایگان$errorMsg", Toast.LENGTH_LONG)
        }
    }

    override fun onFailure(call: Call<FreeEshtrakResponse>, t: Throwable) {
        activity.progDialog!!.dismiss()
        CustomToastHelper(activity).initToast(R.drawable.baseline_info_24, "خطا در ثبت اشتراک رایگان", Toast.LENGTH_LONG)
    }

}
