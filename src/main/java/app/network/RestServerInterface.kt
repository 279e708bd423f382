package app.network

import ixvelio.app.remove.data.BackgroundResponse
import retrofit2.http.GET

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
}
