/*
 * Rewrites an http link into an in-app link using URL rules from the application's config. The
 * rule group whose host list contains the link's host is chosen first. Its patterns are then tried
 * for one with as many path segments as the link, each matching literally or through a segment
 * with braces. Captured segments, then the values of query keys the pattern names, fill {p1}, {p2}
 * and so on in that rule's appUrl. Whenever config, a match, a required value or appUrl is
 * missing, the input link is returned unchanged.
 */
package com.dramerex.utils

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.dramerex.DramerexApplication
import com.dramerex.lib_coremodel.bean.ConverLinkBean

object ConverLinkUtils {

    /**
     * Null or empty input gives empty text. Any other input gives either the rewritten link or url
     * itself.
     */
    fun converLink(url: String?): String {
        val app = DramerexApplication.instance
        if (url.isNullOrEmpty()) {
            return ""
        }
        // Only links starting with http are considered, and only once the application object
        // exists.
        if (url.startsWith("http") && app != null) {
            // ss[0] holds the path part and ss[1] the query. A link with several ? marks yields
            // more than two pieces and so skips the query-matching branch below.
            val ss = url.split("?")
            val uri = Uri.parse(ss[0])

            val path = uri.path
            val host = uri.host
            val pathSegments = uri.pathSegments
            Log.e("converLink", "====path=$path")
            val appUpdateResponse = app.appConfigResponse
            // A link with a host but no path segment has nothing to match and is returned as is.
            if (appUpdateResponse != null && appUpdateResponse.urlConfig != null && appUpdateResponse.urlConfig.isIsOpenAppUrl && !pathSegments.isNullOrEmpty()) {
                val urlRuleList = appUpdateResponse.urlConfig.urlRuleList
                if (!urlRuleList.isNullOrEmpty()) {
                    var urlModelsss: List<ConverLinkBean>? = null
                    // The first group listing the host wins, and later groups for the same host
                    // are never read.
                    for (urlModels in urlRuleList) {
                        var bo = false
                        val hostList = urlModels.hostList
                        if (!hostList.isNullOrEmpty() && hostList.contains(host)) {
                            bo = true
                        }
                        if (bo) {
                            urlModelsss = urlModels.urlModels
                            break
                        }
                    }

                    // Once bbbb is set, that pattern's branch always returns, so the first
                    // matching pattern decides the result.
                    if (!urlModelsss.isNullOrEmpty()) {
                        var bbbb = false
                        for (urlModels in urlModelsss) {

                            val urlm = urlModels.url
                            val appUrlm = urlModels.appUrl
                            if (TextUtils.isEmpty(urlm)) {
                                continue
                            }
                            // mb collects placeholder captures, then query values, in order. Entry
                            // i fills {p(i+1)}.
                            val mb = mutableListOf<String>()

                            val urns = urlm.split("?")
                            val st = urns[0]
                            var urlPathSegments = mutableListOf<String>()
                            // The leading slash is dropped so the split yields no empty first
                            // segment. For example, /video/{id} gives video and {id}, lining up
                            // with uri.pathSegments.
                            if (st.startsWith("/")) {
                                urlPathSegments =
                                    st.replaceFirst("/", "").split("/").toMutableList()
                            } else {
                                urlPathSegments = st.split("/").toMutableList()
                            }

                            // Skipping patterns of a different depth keeps every index below valid
                            // for pathSegments.
                            if (urlPathSegments.size != pathSegments.size) {
                                continue
                            }
                            // For example, pattern video/{id} against link segments video and 42
                            // matches literally at index 0, captures 42 at index 1 and sets bbbb.
                            // Any literal mismatch breaks with bbbb still false.
                            for ((index, it) in urlPathSegments.withIndex()) {
                                val pathSegment = pathSegments[index]
                                if (it.contains("{") && it.contains("}")) {
                                    mb.add(pathSegment)
                                    if (index == pathSegments.size - 1) {
                                        bbbb = true
                                        break
                                    }
                                    continue
                                }
                                if (it == pathSegment) {
                                    if (index == pathSegments.size - 1) {
                                        bbbb = true
                                        break
                                    }
                                    continue
                                } else {
                                    //没有找到
                                    break
                                }
                            }

                            if (bbbb) {

                                // Each key=value pair in the pattern's query names a link
                                // parameter that must be present. Pairs without exactly one = are
                                // ignored.
                                if (urns.size == 2 && ss.size == 2) {
                                    val query = urns[1]
                                    val query1 = ss[1]
                                    if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query1)) {
                                        return url
                                    }
                                    val querys = query.split("&")
                                    for (q in querys) {
                                        val s = q.split("=")
                                        if (s.size == 2) {
                                            // The value is read from the full url and comes back
                                            // decoded.
                                            val uk = Uri.parse(url).getQueryParameter(s[0])
                                            if (TextUtils.isEmpty(uk)) {
                                                return url
                                            } else {
                                                mb.add(uk!!)
                                            }
                                        }
                                    }

                                    if (TextUtils.isEmpty(appUrlm)) {
                                        return url
                                    }
                                    var strf = appUrlm
                                    for ((index, s) in mb.withIndex()) {
                                        // With mb holding 42 and 7, detail/{p1}/{p2} becomes
                                        // detail/42/7.
                                        strf = strf.replace("{p${index + 1}}", s)
                                    }
                                    // The link's whole query is appended even when appUrl already
                                    // has one.
                                    return strf + "?" + query1
                                }

                                // A rule that requires query parameters cannot be satisfied by a
                                // link without a query, so the original link is returned.
                                if (urns.size == 2 && ss.size < 2) {
                                    return url
                                }

                                // Reached when the pattern has no single query part, or when it
                                // has one and the link has more than one ? mark.
                                if (TextUtils.isEmpty(appUrlm)) {
                                    return url
                                }
                                var strf = appUrlm
                                for ((index, s) in mb.withIndex()) {
                                    strf = strf.replace("{p${index + 1}}", s)
                                    Log.e("converLink", "====query=" + "{p${index + 1}}")
                                }
                                // The link's query is carried over only if appUrl has none. With
                                // more than two pieces, only ss[1] is kept.
                                if (!strf.contains("?") && ss.size > 1) {
                                    strf = strf + "?" + ss[1]
                                }
                                return strf
                            }
                        }
                    }
                }
            }
        }
        return url
    }

}
