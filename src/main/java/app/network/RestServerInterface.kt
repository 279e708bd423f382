package app.network

import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.DetectedObjectsResponse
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
     * The objects found in [image] (a PNG or JPEG), each with its kind and bounding box; the photo
     * editor offers them for removal.
     */
    @POST("objects")
    suspend fun detectObjects(@Body image: RequestBody): DetectedObjectsResponse

    /**
     * [image] (a PNG) with its transparent pixels filled from their surroundings, as a PNG: the
     * photo editor clears the pixels of the objects to remove.
     */
    @POST("remove")
    suspend fun removeObjects(@Body image: RequestBody): ResponseBody
}
