/*
 * Turns a Retrofit reply into a yes/no answer for the callback: true only when the HTTP call
 * succeeded, the body is present, its status equals success and its data list is non-empty. Only
 * that true path and onFailure close the activity's progress dialog.
 */
package ir.calritia.bimehyaar

import com.google.android.material.snackbar.Snackbar
import ir.calritia.bimehyaar.MainClasses.SnackbarHelper
import ir.calritia.bimehyaar.Records.FreeEshtrakResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckEshterakFreeCallback(private val callback: (Boolean) -> Unit, private val activity : PaymentActivity)
    : Callback<FreeEshtrakResponse> {
    override fun onResponse(call: Call<FreeEshtrakResponse>, response: Response<FreeEshtrakResponse>) {

        if (response.isSuccessful ) {
            val responseBody = response.body()
            if(responseBody == null || responseBody.status != "success"){
                callback(false)
            }
            else{
                if(responseBody.data.isEmpty()){
                    callback(false)
                }
                else{
                    callback(true)
                    activity.progDialog!!.dismiss()
                }
            }
        }
        else{
            callback(false)
        }
    }

    override fun onFailure(call: Call<FreeEshtrakResponse>, t: Throwable) {
        activity.progDialog!!.dismiss()
        // The snackbar stays until acted on, and its action reruns activity.CheckEshterakFree with
        // the same callback; callback(false) is still sent at once.
        val errSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), "خطا در دریافت اطلاعات\nلطفا دوباره سعی نمایید", Snackbar.LENGTH_INDEFINITE).setAction("تلاش مجدد") {
            activity.CheckEshterakFree(callback)
        }
        SnackbarHelper().configSnackbar(activity, errSnackbar)
        errSnackbar.show()
        callback(false)
    }

}
