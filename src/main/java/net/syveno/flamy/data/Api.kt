/*
 * Declares the server's endpoints as a Retrofit interface and hands out one implementation, built
 * again only when the configured base URL changes. Each method returns a Retrofit Call that the
 * caller must execute or enqueue, and Gson maps the JSON bodies.
 */
package net.syveno.flamy.data

import android.content.Context
import net.syveno.flamy.data.model.Motivation
import net.syveno.flamy.data.model.News
import net.syveno.flamy.data.model.PagedResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * REST client of the content server (motivations, tips, search, news). Its base URL is the "api.url" setting, a
 * server on this machine.
 */
object Api {

  /**
   * Paths are relative to the base URL, which therefore must end with a slash for Retrofit to
   * accept it.
   */
  interface Service {
    /**
     * Asks for one page of motivations, filtered by an addicted-level range and a tier.
     */
    @GET("api/motivations")
    fun motivations(@Query("page") page: Int, @Query("min") addictedLevelMin: Int,
                    @Query("max") addictedLevelMax: Int, @Query("tier") tier: String): Call<PagedResponse<List<Motivation>>>

    @GET("api/motivations/{slug}")
    fun motivation(@Path("slug") slug: String): Call<Motivation>

    @GET("api/search")
    fun search(@Query("q") query: String): Call<List<Motivation>>

    @GET("api/tips")
    fun tips(@Query("tag") tag: String, @Query("tier") tier: String): Call<List<Motivation>>

    @POST("api/tips")
    fun createTip(@Body tip: Map<String, String>): Call<Void>

    @GET("api/news")
    fun news(@Query("page") page: Int): Call<PagedResponse<List<News>>>

    /**
     * This overloads news by parameter type: an Int page fetches the list, and a String slug
     * fetches one item.
     */
    @GET("api/news/{slug}")
    fun news(@Path("slug") slug: String): Call<News>
  }

  /**
   * The cached service is stored together with the URL it was built for.
   */
  private var service: Pair<String, Service>? = null

  /**
   * Synchronized, so two threads cannot both build a service and overwrite the cache at the same
   * time.
   */
  @Synchronized
  fun instance(ctx: Context): Service {
    // The system property is read on every call, so a changed value takes effect on the next call.
    val url = System.getProperty("api.url", "http://127.0.0.1:8093/")
    // The cached service is reused only when its URL equals the current one; otherwise a new
    // Retrofit instance replaces the cache.
    return service?.takeIf { it.first == url }?.second
        ?: Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(Service::class.java).also { service = url to it }
  }
}
