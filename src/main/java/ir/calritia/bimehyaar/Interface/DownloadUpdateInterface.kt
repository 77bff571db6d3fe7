/*
 * Retrofit call that GETs any given URL; @Streaming leaves the response body unbuffered for
 * reading as a stream.
 */
package ir.calritia.bimehyaar.Interface

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadUpdateInterface {
    @Streaming
    @GET
    fun downloadFileByUrl(@Url fileUrl: String): Call<ResponseBody>
}
