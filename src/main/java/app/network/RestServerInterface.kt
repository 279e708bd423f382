package app.network

import ixvelio.app.remove.data.AnimeResponse
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.DetectedObjectsResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.http.Path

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
     * Turns the picked image (the body) into anime: renderType is RenderType.value, a new seed
     * gives a new result, and video asks for the video result as well.
     */
    @POST("anime")
    suspend fun renderAnime(
        @Query("render_type") renderType: String,
        @Query("effect") effect: String?,
        @Query("seed") seed: Long,
        @Query("video") video: Boolean,
        @Body image: RequestBody
    ): AnimeResponse

    /** A file the server offers at url (a rendered result). */
    @GET
    suspend fun download(@Url url: String): ResponseBody

    /**
     * The photo [image] (its encoded bytes) in the style [styleId] of the restyle screen; the body
     * is the restyled image.
     */
    @POST("restyle/{styleId}")
    suspend fun restyleImage(@Path("styleId") styleId: String, @Body image: RequestBody): ResponseBody

    /**
     * The mask of the subject of [image] (the image file's bytes), as a PNG: opaque over the
     * subject, transparent over the background.
     */
    @POST("remove-background")
    suspend fun removeBackground(@Body image: RequestBody): ResponseBody

    /**
     * The enhance screen's image (PNG or JPEG in the body) enhanced by the server at [zoom] (2 or
     * 4): a PNG [zoom] times its size.
     */
    @POST("enhance")
    suspend fun enhanceImage(@Query("zoom") zoom: Int, @Body image: RequestBody): ResponseBody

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
