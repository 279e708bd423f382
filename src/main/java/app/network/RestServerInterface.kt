package app.network

import ixvelio.app.remove.data.BackgroundResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's REST server, built by Retrofit over the app's OkHttp client (app.di.HttpModules) at
 * the base URL of app.di.ServerSettings. View models take it as their `call`.
 */
interface RestServerInterface {

    /**
     * The photo backgrounds offered by the edit-background screen; the screen groups them by
     * category.
     */
    @GET("backgrounds")
    suspend fun fetchBackgrounds(): BackgroundResponse

    /**
     * The enhance screen's image (PNG or JPEG in the body) enhanced by the server at [zoom] (2 or
     * 4): a PNG [zoom] times its size.
     */
    @POST("enhance")
    suspend fun enhanceImage(@Query("zoom") zoom: Int, @Body image: RequestBody): ResponseBody
}
