/*
 * Generic immutable wrapper pairing results of any type T with total, current-page, total-pages
 * and page-list numbers.
 */
package net.syveno.flamy.data.model

data class PagedResponse<T>(
        val results: T,
        val total: Int,
        val currentPage: Int,
        val totalPages: Int,
        val pages: ArrayList<Int>,
        val first: Int,
        val last: Int
)
