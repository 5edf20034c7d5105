package net.syveno.flamy.data

import net.syveno.flamy.stub.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    @Before
    fun startServer() = ContentServer.start()

    @After
    fun stopServer() = ContentServer.stop()

    @Test
    fun pagesMotivationsAndFindsNewsBySlug() {
        val api = Api.instance(RuntimeEnvironment.getApplication())

        val free = api.motivations(1, 1, 6, "free").execute().body()!!
        assertEquals(listOf("first-morning", "money-jar", "breathe-deeper", "quote-waves", "taste-returns"),
                free.results.map { it.slug })
        val pro = api.motivations(2, 1, 6, "pro").execute().body()!!
        assertEquals(listOf(2, 7, 2), listOf(pro.currentPage, pro.total, pro.totalPages))
        assertEquals(listOf("pro-future-self", "pro-one-year"), pro.results.map { it.slug })

        assertEquals(listOf("tip-craving-glass-of-water"), api.tips("5b7543653f38600004525302", "free").execute().body()!!.map { it.slug })
        assertEquals("Call a friend", api.motivation("tip-mood-call-a-friend").execute().body()!!.title.en)

        val news = api.news("quit-together").execute().body()!!
        assertEquals("Quitting together works better", news.title.en)
        assertEquals(1550665800000L, news.publishedDate!!.time)
        assertEquals(404, api.news("no-such-news").execute().code())
    }
}
