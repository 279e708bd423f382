package app.network

import ixvelio.app.remove.data.BackgroundResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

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
     * The mask of the subject of [image] (the image file's bytes), as a PNG: opaque over the
     * subject, transparent over the background.
     */
    @POST("remove-background")
    suspend fun removeBackground(@Body image: RequestBody): ResponseBody
}
